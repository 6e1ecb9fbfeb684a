/*
 * Robolectric checks on the zonal 1 reading flow over the local database relecaqua.db. They cover
 * browsing districts, zones, pages, streets and blocks, registering and resetting a reading,
 * searching by supply or meter number, and counting a user's readings. Before each test, preparar
 * downloads the month's table with DescargarDB, so every test starts from the server's data.
 * Screens are chained by taking the next started intent from Soporte.siguienteActividad and
 * opening it with abrir. Results are checked against direct queries on that table, the POST log
 * under Soporte.stubRun and the Lecturas .txt file.
 */
package com.example.relec

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Lecturas por ruta (zonal "1", lector1), Buscar y Mis lecturas, sobre la base que baja Actualizar. */
@RunWith(RobolectricTestRunner::class)
class LecturasRutaTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the current month's table, named by the same pattern HomeActivityTest queries, e.g.
     * relec_suministros_7_ followed by the year for July.
     */
    private val tabla = LocalDateTime.now().let { "relec_suministros_${it.monthValue}_${it.year}" }

    @Before
    fun preparar() {
        Soporte.iniciarWorkManager()
        // The download reports completion through its callback, which sets listo. The test waits
        // on that flag with 60 as the limit, then expects the success toast.
        var listo = false
        DescargarDB.descargarBasedeDatos(app) { listo = true }
        assertTrue("la base no bajó", Soporte.esperar(60) { listo })
        assertEquals("Carga de lecturas actualizada", Soporte.ultimoToast())
    }

    private fun sesion(intent: Intent) = Soporte.sesion(intent, "lector1", "1", "1")

    /**
     * Opens whatever activity class the intent names, so navigation can be followed without
     * knowing the target in advance. A null intent fails with a message instead of a
     * NullPointerException.
     */
    private fun <T : Activity> abrir(intent: Intent?): T {
        assertNotNull("no se abrió ninguna pantalla", intent)
        @Suppress("UNCHECKED_CAST")
        val clase = Class.forName(intent!!.component!!.className) as Class<T>
        return Robolectric.buildActivity(clase, intent).setup().get()
    }

    /**
     * Opens the database read-only on each call and returns every row as strings. Each call sees
     * what the screens have written so far, without keeping a connection open between steps.
     */
    private fun consulta(sql: String, vararg args: String): List<List<String?>> {
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("relecaqua.db").path, null, SQLiteDatabase.OPEN_READONLY)
        val filas = mutableListOf<List<String?>>()
        db.rawQuery(sql, args).use { c -> while (c.moveToNext()) filas.add((0 until c.columnCount).map { c.getString(it) }) }
        db.close()
        return filas
    }

    /** Números de suministro que muestra la lista, en orden, y la fila [abrir] pulsada si se pide. */
    private fun suministros(activity: Activity, pulsar: String? = null): List<String> {
        val rv = activity.findViewById<RecyclerView>(R.id.rvSuministres)
        @Suppress("UNCHECKED_CAST")
        val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // There is no null check on the adapter here: these list screens must have set it by the
        // end of setup.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(rv, 0)
            adapter.bindViewHolder(holder, i)
            val numero = holder.itemView.findViewById<TextView>(R.id.tvSuministres).text.removePrefix("SUMINISTRO: ").toString()
            if (numero == pulsar) holder.itemView.performClick()
            numero
        }
    }

    /**
     * Selects the first adapter item equal to texto and throws if none matches. Idling the main
     * looper lets the selection listener run before the next step.
     */
    private fun elegir(activity: Activity, spinner: Int, texto: String) {
        val sp = activity.findViewById<Spinner>(spinner)
        val pos = (0 until sp.adapter.count).first { sp.adapter.getItem(it) == texto }
        sp.setSelection(pos)
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun opciones(activity: Activity, spinner: Int): List<String> {
        val sp = activity.findViewById<Spinner>(spinner)
        return (0 until sp.adapter.count).map { sp.adapter.getItem(it).toString() }
    }

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun distritoZonasYListasPorRutaCalleYManzana() {
        // Un suministro leído (Tomada 1) no sale en las listas.
        miSQLiteHelper(app).updateSuministre("1600003", 0, "500", 0, "1", "01/01/2000", "08:00:00")
        val tomadas = consulta("SELECT Suministro FROM $tabla WHERE Tomada <> 0").map { it[0] }.toSet()
        // Zone 600 holds 1600001 to 1600025. The expected lists are that range, in order, minus
        // the read supplies.
        val pendientes = (1600001..1600025).map { it.toString() }.filter { it !in tomadas }

        val distritos = Robolectric.buildActivity(DistrictsActivity::class.java, sesion(Intent(app, DistrictsActivity::class.java))).setup().get()
        distritos.findViewById<Button>(R.id.btnDistrict1).performClick()
        val zonas = abrir<SelectZoneActivity>(Soporte.siguienteActividad(distritos))
        // The zone spinner must offer exactly these two zones, in this order.
        assertEquals(listOf("ZONA 509 - LA MERCED", "ZONA 600 - CENTRO"), opciones(zonas, R.id.spZones))

        // Zona 600: 20 por página, siguiente y anterior.
        elegir(zonas, R.id.spZones, "ZONA 600 - CENTRO")
        zonas.findViewById<Button>(R.id.btnFilter).performClick()
        val pagina1 = abrir<RouteZoneActivity>(Soporte.siguienteActividad(zonas))
        assertEquals(pendientes.take(20), suministros(pagina1))
        assertFalse(visible(pagina1, R.id.btnAnt))
        pagina1.findViewById<Button>(R.id.btnNext).performClick()
        val pagina2 = abrir<RouteZoneActivity>(Soporte.siguienteActividad(pagina1))
        assertEquals(pendientes.drop(20), suministros(pagina2))
        pagina2.findViewById<Button>(R.id.btnAnt).performClick()
        // The previous button on page 2 must reopen page 1 with the same 20 supplies.
        assertEquals(pendientes.take(20), suministros(abrir<RouteZoneActivity>(Soporte.siguienteActividad(pagina2))))

        // Filtro por calle: JR. JUNIN (vía 102) tiene los lotes 2, 5, 8...
        assertEquals(listOf("AV. GRAU", "CALLE LIMA", "JR. JUNIN"), opciones(pagina1, R.id.spZone))
        elegir(pagina1, R.id.spZone, "JR. JUNIN")
        pagina1.findViewById<Button>(R.id.btnFilter2).performClick()
        val calle = abrir<RouteZone2Activity>(Soporte.siguienteActividad(pagina1))
        // A supply belongs to the street when its offset from 1600001 leaves remainder 1 mod 3.
        // For example, 1600005 has offset 4 and 4 % 3 = 1, so it is in the street list.
        assertEquals(pendientes.filter { (it.toInt() - 1600001) % 3 == 1 }, suministros(calle))

        // Zona 509 va por manzanas: todas, luego solo MZ B (lotes 5 a 8).
        elegir(zonas, R.id.spZones, "ZONA 509 - LA MERCED")
        zonas.findViewById<Button>(R.id.btnFilter).performClick()
        val manzanas = abrir<RouteZone3Activity>(Soporte.siguienteActividad(zonas))
        // Every unread supply from 1509001 to 1509008 appears in this one list, and the block
        // spinner offers MZ A and MZ B.
        assertEquals((1509001..1509008).map { it.toString() }.filter { it !in tomadas }, suministros(manzanas))
        assertEquals(listOf("MZ A", "MZ B"), opciones(manzanas, R.id.spZone))
        elegir(manzanas, R.id.spZone, "MZ B")
        manzanas.findViewById<Button>(R.id.btnFilter2).performClick()
        val manzanaB = abrir<RouteZone4Activity>(Soporte.siguienteActividad(manzanas))
        val manzanaBLista = suministros(manzanaB)
        // Only 1509005 to 1509008 remain, minus any supply already read.
        assertEquals((1509005..1509008).map { it.toString() }.filter { it !in tomadas }, manzanaBLista)

        // Abrir un suministro muestra sus datos.
        val elegido = manzanaBLista.first()
        // The returned list is ignored; the call is made only to click the chosen row.
        suministros(manzanaB, pulsar = elegido)
        val ficha = abrir<RegisterSuministreActivity>(Soporte.siguienteActividad(manzanaB))
        // A four-column row is destructured with the component functions that List already
        // provides.
        val (nombre, direccion, medidor, anterior) = consulta("SELECT Nombre, Direccion, Medidor, LecturaAnterior FROM $tabla WHERE Suministro = ?", elegido)[0]
        // Name, address, meter and previous reading come from the table, while the previous code
        // is shown as Medición normal for this row.
        assertEquals("Suministro: $elegido\n\nNombre: $nombre\n\nDireccion: $direccion\n\nMedidor: $medidor\n\nCodigo Lect.Anterior: Medición normal\n\nLectura Anterior: $anterior\n\n",
            ficha.findViewById<TextView>(R.id.tvSuministre).text.toString())
    }

    @Test
    fun conTodoLeidoLosFiltrosNoTienenQueElegir() {
        // Marking every row as read leaves each filter with nothing to open.
        val db = SQLiteDatabase.openDatabase(app.getDatabasePath("relecaqua.db").path, null, SQLiteDatabase.OPEN_READWRITE)
        db.execSQL("UPDATE $tabla SET Tomada = 1")
        db.close()
        val distritos = Robolectric.buildActivity(DistrictsActivity::class.java, sesion(Intent(app, DistrictsActivity::class.java))).setup().get()
        distritos.findViewById<Button>(R.id.btnDistrict1).performClick()
        // SelectZoneActivity is reached through the district button, while the two route screens
        // are opened directly with zone and page extras.
        val pantallas = listOf(abrir<SelectZoneActivity>(Soporte.siguienteActividad(distritos)) to R.id.btnFilter,
            abrir<RouteZoneActivity>(sesion(Intent(app, RouteZoneActivity::class.java)).putExtra("INTENT_ZONE", "600").putExtra("INTENT_PAGE", 1)) to R.id.btnFilter2,
            abrir<RouteZone3Activity>(sesion(Intent(app, RouteZone3Activity::class.java)).putExtra("INTENT_ZONE", "509")) to R.id.btnFilter2)
        for ((pantalla, filtrar) in pantallas) {
            pantalla.findViewById<Button>(filtrar).performClick()
            // When everything is read, pressing a filter must not start any activity.
            assertEquals(null, Soporte.siguienteActividad(pantalla))
        }
    }

    @Test
    fun registrarLecturaReiniciarYSiguiente() {
        val suministro = "1600019"
        // El servidor marca leído lo que se subió este mes: la prueba parte del suministro sin leer.
        miSQLiteHelper(app).rebootSuministre(suministro)
        // The previous reading drives the warning: with a previous reading of 500, the test enters
        // 499 and later 507.
        val anterior = consulta("SELECT LecturaAnterior FROM $tabla WHERE Suministro = ?", suministro)[0][0]!!.toInt()
        val carpeta = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Lecturas").apply { mkdirs() }
        val txt = File(carpeta, "Lecturas_lector1_1.txt")
        // Seeds two pending lines. The line for 1600018 must survive, and the line for this supply
        // must be replaced by the new reading.
        txt.writeText("UPDATE x SET `Lectura` = '1' WHERE `Suministro` = '1600018' AND `Tomada` = 0;\nUPDATE x SET `Lectura` = '2' WHERE `Suministro` = '$suministro' AND `Tomada` = 0;")

        // The extras match those a list screen sends, so Siguiente can return to zone 600, page 1.
        val desdeLista = sesion(Intent(app, RegisterSuministreActivity::class.java)).putExtra("INTENT_ROUTE", "1")
            .putExtra("INTENT_ZONE", "600").putExtra("INTENT_ZONE2", "0").putExtra("INTENT_PAGE", "1").putExtra("INTENT_SUMINISTRE", suministro)
        val ficha = Robolectric.buildActivity(RegisterSuministreActivity::class.java, desdeLista).setup().get()
        // An unread supply opens without the registered label, the reset button or the second
        // photo button.
        assertFalse(visible(ficha, R.id.tvRegistered) || visible(ficha, R.id.btnReboot) || visible(ficha, R.id.btnTakePhoto2))

        // Código distinto de 0: pide fachada y oculta la advertencia; código 0: sin fachada.
        val etLectura = ficha.findViewById<EditText>(R.id.etLectura)
        // A reading below the previous one must show the warning.
        etLectura.setText((anterior - 1).toString())
        assertTrue(visible(ficha, R.id.tvAdvertencia))
        // Position 3 of the code spinner must show the facade label, photo button and preview and
        // hide the warning. Idling lets the listener apply this.
        ficha.findViewById<Spinner>(R.id.spCodigoLectura).setSelection(3)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(visible(ficha, R.id.tvFachada) && visible(ficha, R.id.btnTakePhoto2) && visible(ficha, R.id.ivPreviewPhoto2))
        assertFalse(visible(ficha, R.id.tvAdvertencia))
        // Position 0 hides the facade views again, and it is later posted as codigolectura 0.
        ficha.findViewById<Spinner>(R.id.spCodigoLectura).setSelection(0)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(visible(ficha, R.id.tvFachada) || visible(ficha, R.id.btnTakePhoto2) || visible(ficha, R.id.ivPreviewPhoto2))
        // Observation position 1 shows the different-meter field, and it is later stored and
        // posted as observacion 13.
        ficha.findViewById<Spinner>(R.id.spObservacion).setSelection(1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(visible(ficha, R.id.etMedidorDiferente))

        val registrar = ficha.findViewById<Button>(R.id.btnRegisterSuministre)
        registrar.performClick()
        // The missing photo is reported first, even though the reading field still holds text.
        assertEquals("Faltan foto(s)", Soporte.ultimoToast())

        // Foto del medidor como la devuelve la cámara: sellada, vista previa y subida en cola.
        ficha.findViewById<Button>(R.id.btnTakePhoto).performClick()
        val camara = shadowOf(ficha).nextStartedActivityForResult
        assertEquals(CameraXActivity::class.java.name, camara.intent.component!!.className)
        assertEquals("Lecturas", camara.intent.getStringExtra("FOLDER_NAME"))
        val nombreFoto = camara.intent.getStringExtra("PHOTO_NAME")!!
        val foto = Soporte.fotoDeCamara("Lecturas", nombreFoto)
        // The file size is read before the result is delivered. It must differ afterwards, which
        // shows that the screen rewrote the photo.
        val tamanoOriginal = File(foto.getStringExtra("PHOTO_PATH")!!).length()
        shadowOf(ficha).receiveResult(camara.intent, Activity.RESULT_OK, foto)
        assertTrue(File(foto.getStringExtra("PHOTO_PATH")!!).length() != tamanoOriginal)
        // The preview image must be filled from the returned photo.
        assertNotNull(ficha.findViewById<ImageView>(R.id.ivPreviewPhoto).drawable)
        // Exactly one unique work named upload_ plus the photo name must be queued.
        val trabajo = WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload_$nombreFoto").get()
        assertEquals(1, trabajo.size)

        // Clearing the reading isolates the empty-reading check now that the photo exists.
        etLectura.setText("")
        registrar.performClick()
        assertEquals("No se ha ingresado lectura", Soporte.ultimoToast())
        val lectura = (anterior + 7).toString()
        etLectura.setText(lectura)
        ficha.findViewById<EditText>(R.id.etMedidorDiferente).setText("M-77")
        registrar.performClick()
        assertEquals("Lectura registrada", Soporte.ultimoToast())

        // Fila local actualizada.
        val hoy = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // Seven columns need component6 and component7, declared at the end of this file. Hora is
        // kept so the POST and the .txt line can be matched against it.
        val (tomada, lect, codigo, obs, fecha, hora, trabajador) =
            consulta("SELECT Tomada, Lectura, CodigoLectura, Observacion, Fecha, Hora, Trabajador FROM $tabla WHERE Suministro = ?", suministro)[0]
        // Trabajador holds lector1's id 1. Codigo 0 and observacion 13 follow from the spinner
        // positions chosen above.
        assertEquals(listOf("1", lectura, "0", "13", hoy, "1"), listOf(tomada, lect, codigo, obs, fecha, trabajador))

        // Lectura enviada al servidor.
        val posts = File(Soporte.stubRun, "posts/uploadlectura.jsonl")
        var campos: Map<String, String>? = null
        // Matching on hora as well as supply and reading picks the POST from this run rather than
        // one left by an earlier run.
        assertTrue(Soporte.esperar(20) {
            campos = if (!posts.exists()) null else posts.readLines().filter { it.isNotBlank() }
                .map { JsonParser.parseString(it).asJsonObject.getAsJsonObject("fields").entrySet().associate { e -> e.key to e.value.asString } }
                .lastOrNull { it["suministro"] == suministro && it["hora"] == hora && it["lectura"] == lectura }
            campos != null
        })
        assertEquals(mapOf("suministro" to suministro, "codigolectura" to "0", "lectura" to lectura, "observacion" to "13",
            "medidordiferente" to "M-77", "trabajador" to "lector1", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "1",
            "fecha" to hoy, "hora" to hora), campos)

        // Línea del .txt reemplazada, la otra se queda.
        val lineas = txt.readLines()
        assertEquals(2, lineas.size)
        assertTrue(lineas[0].contains("'1600018'"))
        assertTrue(lineas[1], lineas[1].startsWith("UPDATE `$tabla` SET `CodigoLectura` = 0, `Lectura` = '$lectura', `Observacion` = 13, `MedidorDiferente` = 'M-77', `Tomada` = 1") &&
            lineas[1].endsWith("`Fecha` = '$hoy', `Hora` = '$hora' WHERE `Suministro` = '$suministro' AND `Tomada` = 0;"))

        // Se reabre como registrado; Siguiente vuelve a la lista de la que vino; Reiniciar lo deja sin leer.
        val registrado = abrir<RegisterSuministreActivity>(Soporte.siguienteActividad(ficha))
        assertTrue(visible(registrado, R.id.tvRegistered) && visible(registrado, R.id.btnNext) && visible(registrado, R.id.btnReboot))
        assertFalse(visible(registrado, R.id.btnRegisterSuministre))
        assertTrue(registrado.findViewById<TextView>(R.id.tvSuministre).text.contains("Lectura: $lectura"))
        registrado.findViewById<Button>(R.id.btnNext).performClick()
        val lista = Soporte.siguienteActividad(registrado)!!
        assertEquals(RouteZoneActivity::class.java.name, lista.component!!.className)
        // Siguiente passes back the zone and page from the original extras, both as strings.
        assertEquals(listOf("600", "1"), listOf(lista.getStringExtra("INTENT_ZONE"), lista.getStringExtra("INTENT_PAGE")))
        registrado.findViewById<Button>(R.id.btnReboot).performClick()
        // Reset must set Tomada, Lectura and Trabajador back to 0 in the table.
        assertEquals(listOf("0", "0", "0"), consulta("SELECT Tomada, Lectura, Trabajador FROM $tabla WHERE Suministro = ?", suministro)[0])
        // Reset reopens the screen, now showing the register button again.
        val reiniciado = abrir<RegisterSuministreActivity>(Soporte.siguienteActividad(registrado))
        assertTrue(visible(reiniciado, R.id.btnRegisterSuministre))
        assertFalse(visible(reiniciado, R.id.tvRegistered))
    }

    @Test
    fun buscarPorSuministroYPorMedidor() {
        // Each search uses a fresh screen and returns the intent it started, which is null if
        // none, together with the last toast.
        fun buscar(campo: Int, boton: Int, texto: String): Pair<Intent?, String?> {
            val buscador = Robolectric.buildActivity(SearchSuministreActivity::class.java, sesion(Intent(app, SearchSuministreActivity::class.java))).setup().get()
            buscador.findViewById<EditText>(campo).setText(texto)
            buscador.findViewById<Button>(boton).performClick()
            return Soporte.siguienteActividad(buscador) to Soporte.ultimoToast()
        }
        val porSuministro = buscar(R.id.etSuministre, R.id.btnSearchSuministre, "1600007").first
        assertTrue(abrir<RegisterSuministreActivity>(porSuministro).findViewById<TextView>(R.id.tvSuministre).text.startsWith("Suministro: 1600007\n"))
        // The meter number found here is the supply number with a leading 2, so 21600008 leads to
        // 1600008.
        val porMedidor = buscar(R.id.etMedidor, R.id.btnSearchMedidor, "21600008").first
        assertTrue(abrir<RegisterSuministreActivity>(porMedidor).findViewById<TextView>(R.id.tvSuministre).text.startsWith("Suministro: 1600008\n"))
        // An unknown number starts nothing, and the toast says which field failed.
        assertEquals(null to "Suministro no encontrado", buscar(R.id.etSuministre, R.id.btnSearchSuministre, "999"))
        assertEquals(null to "Medidor no encontrado", buscar(R.id.etMedidor, R.id.btnSearchMedidor, "999"))
    }

    @Test
    fun misLecturasCuentaLasDelUsuarioEsteMes() {
        fun misLecturas(): MysReadings {
            val home = Robolectric.buildActivity(HomeActivity::class.java, sesion(Intent(app, HomeActivity::class.java))).setup().get()
            home.findViewById<View>(R.id.layoutMisLecturas).performClick()
            return abrir(Soporte.siguienteActividad(home))
        }
        fun texto(pantalla: MysReadings) = pantalla.findViewById<TextView>(R.id.tvMysReadings).text.toString()
        // The expected count is taken from the table itself: the rows whose Trabajador is 1.
        val antes = consulta("SELECT COUNT(*) FROM $tabla WHERE Trabajador = 1")[0][0]!!.toInt()
        assertEquals("Mis Lecturas: $antes", texto(misLecturas()))
        // Una lectura más de lector1 y una de lector2 (esa no cuenta).
        val libres = consulta("SELECT Suministro FROM $tabla WHERE Tomada = 0 LIMIT 2").map { it[0]!! }
        miSQLiteHelper(app).updateSuministre(libres[0], 0, "300", 0, "1", "01/01/2000", "08:00:00")
        miSQLiteHelper(app).updateSuministre(libres[1], 0, "300", 0, "2", "01/01/2000", "08:00:00")
        val pantalla = misLecturas()
        assertEquals("Mis Lecturas: ${antes + 1}", texto(pantalla))
        // Regresar vuelve al menú con la sesión entera (el zonal "1" conserva Buscar y Actualizar).
        pantalla.findViewById<View>(R.id.btnBack).performClick()
        // Only the zonal extra of the intent going back to the menu is checked.
        assertEquals("1", Soporte.siguienteActividad(pantalla)!!.getStringExtra("INTENT_IDZONAL"))
    }
}

/**
 * Kotlin's List only provides component1 to component5. These two private extensions allow the
 * seven-column row above to be destructured.
 */
private operator fun <T> List<T>.component6() = this[5]
private operator fun <T> List<T>.component7() = this[6]
