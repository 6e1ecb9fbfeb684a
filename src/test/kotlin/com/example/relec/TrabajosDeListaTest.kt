/*
 * Each test is a single call to recorrer with a list screen, a detail screen and the job's
 * expected data. recorrer walks the list, the filter, the detail, back to home, and then a full
 * registration of a second supply with its post, SQL line and uploads. Jobs with an extra required
 * field pass campo and valor, which adds a missing-data step. cortesSimples also picks a code
 * through elegir, and reaperturas adds a cancelled-photo check afterwards.
 */
package com.example.relec

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.utils.Constants
import java.io.File
import java.time.LocalDate
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The five list → detail jobs (Cortes, Reaperturas, Servicios cortados, Fugas, Instalación de
 * medidores), each as lector1 uses it: the server's list, the filter, the click, the client text,
 * the toasts, then a registration (post at the stub, SQL line in the folder's .txt, stamped photos
 * uploaded to the zonal's photo URL) and the way back to the list.
 * [listado] is only looked at (no test registers it); [registrado] is the supply registered.
 */
@RunWith(RobolectricTestRunner::class)
class TrabajosDeListaTest {

    /**
     * Every test gets a validated network and a freshly started WorkManager, which the
     * photo-upload checks at the end of recorrer need.
     */
    @Before
    fun antes() {
        Soporte.conectarRed()
        Soporte.iniciarWorkManager()
    }

    @Test
    fun cortesSimples() {
        recorrer(ListaCortesActivity::class.java, CortesActivity::class.java, "1600022", "22", "1600023",
            carpeta = "Cortes", fotos = listOf("CorteAntes", "CorteDespues", "CortePapeleta", "CorteFachada"),
            clavePost = "uploadsCortesDB", urlFotos = Constants.FOTOSCORTES_URLS.getValue("1"),
            campo = R.id.etPapeletaCR, valor = "P'7",
            camposExtra = mapOf("codigo" to "4013", "papeleta" to "P'7"),
            sql = "UPDATE cortes SET Codigo = '4013', N_Papeleta = 'P''7', Fecha = '%F', Hora = '%H', Trabajador = 'lector1', Registrada = 1 WHERE Suministro = '1600023' AND Registrada = 0;"
        ) { detalle ->
            // the spinner offers the 25 cut codes with getCodigoCR's labels
            val sp = detalle.findViewById<Spinner>(R.id.spCodigosCR)
            // Position 24 is picked because its code, 4013, is the one camposExtra and the SQL
            // expect.
            assertEquals(25, sp.adapter.count)
            assertEquals("Codigo: 500 - Cierre simple conexion", sp.adapter.getItem(0))
            assertEquals("Codigo: 4013 - Corte temporal del servicio de agua a peticion", sp.adapter.getItem(24))
            sp.setSelection(24)
        }
    }

    @Test
    fun reaperturas() {
        // conIds is false because the reopening post carries no company, city or zonal fields. It
        // has only supply, date, time, worker and the extras.
        recorrer(ListaReaperturasActivity::class.java, ReaperturasActivity::class.java, "1600024", "24", "1600025",
            carpeta = "Reaperturas", fotos = listOf("ReaperturaAntes", "ReaperturaDespues", "ReaperturaPapeleta", "ReaperturaFachada"),
            clavePost = "uploadsReaperturasDB", urlFotos = Constants.FOTOSREAPERTURAS_URLS.getValue("1"),
            campo = R.id.etPapeletaCR, valor = "R'1", conIds = false,
            camposExtra = mapOf("codigo" to "700", "papeleta" to "R'1"),
            sql = "UPDATE reaperturas SET Codigo = '700', N_Papeleta = 'R''1', Fecha = '%F', Hora = '%H', Trabajador = 'lector1', Registrada = 1 WHERE Suministro = '1600025' AND Registrada = 0;")

        // A before photo the camera gave up on still has to be taken when the supply opens again.
        val intent = Soporte.sesion(Intent(RuntimeEnvironment.getApplication(), ReaperturasActivity::class.java), "lector1", "1", "1").putExtra("INTENT_SUMINISTRO", "1600024")
        // The test opens 1600024 directly, cancels the camera, then opens the supply again. The
        // before-photo button must still be visible, so a cancelled result records nothing.
        val primera = Robolectric.buildActivity(ReaperturasActivity::class.java, intent).setup().get()
        primera.findViewById<Button>(R.id.btnTakePhoto).performClick()
        shadowOf(primera).receiveResult(shadowOf(primera).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        val otraVez = Robolectric.buildActivity(ReaperturasActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, otraVez.findViewById<Button>(R.id.btnTakePhoto).visibility)
    }

    @Test
    fun serviciosCortados() {
        recorrer(ListaServiciosCerradosActivity::class.java, ServiciosCortadosActivity::class.java, "1598001", "8001", "1598002",
            carpeta = "ServiciosCortados", fotos = listOf("ServicioCortado", "ServicioCortado2", "ServicioCortado3", "ServicioCortado4"),
            clavePost = "uploadsSCDB", urlFotos = Constants.FOTOSSC_URLS.getValue("1"),
            sql = "UPDATE servicios_cortados SET Fecha = '%F', Hora = '%H', Trabajador = 'lector1', Registrada = 1 WHERE Suministro = '1598002' AND Registrada = 0;")
    }

    @Test
    fun fugas() {
        // lector1 has a single leak; the registration uses a supply of no leak list
        recorrer(ListaFugasActivity::class.java, FugasActivity::class.java, "1509001", "9001", "1509003",
            carpeta = "Fugas", fotos = listOf("Fuga", "Fuga2", "Fuga3", "Fuga4"),
            clavePost = "uploadsFugasDB", urlFotos = Constants.FOTOSFUGAS_URLS.getValue("1"),
            sql = "UPDATE fugas SET Fecha = '%F', Hora = '%H', Trabajador = 'lector1', Registrada = 1 WHERE Suministro = '1509003' AND Registrada = 0;")
    }

    @Test
    fun instalacionDeMedidores() {
        // Only three photo names are given, so recorrer uses just the first three buttons and
        // previews.
        recorrer(ListaInstalacionesMActivity::class.java, InstaMedidorActivity::class.java, "1509002", "9002", "1509004",
            carpeta = "InstaMedidor", fotos = listOf("InstaMedidor", "InstaMedidor2", "InstaMedidor3"),
            clavePost = "uploadsInstaMedidorDB", urlFotos = Constants.FOTOSINSTALACIONES_URLS.getValue("1"),
            campo = R.id.etMedidorIM, valor = "M'9", camposExtra = mapOf("medidor" to "M'9"),
            sql = "UPDATE instalacion_medidores SET Medidor = 'M''9', Fecha = '%F', Hora = '%H', Trabajador = 'lector1', Registrada = 1 WHERE Suministro = '1509004' AND Registrada = 0;")
    }

    private fun recorrer(
        claseLista: Class<out Activity>, claseDetalle: Class<out Activity>,
        listado: String, filtro: String, registrado: String,
        carpeta: String, fotos: List<String>, clavePost: String, urlFotos: String,
        campo: Int? = null, valor: String = "", conIds: Boolean = true,
        camposExtra: Map<String, String> = emptyMap(), sql: String,
        elegir: (Activity) -> Unit = {},
    ) {
        val app = RuntimeEnvironment.getApplication()
        // 1. the list comes from the server for this user, and typing filters it
        val lista = Robolectric.buildActivity(claseLista, Soporte.sesion(Intent(app, claseLista), "lector1", "1", "1")).setup().get()
        val rv = lista.findViewById<RecyclerView>(R.id.rvSuministres)
        // The rows arrive from the network, so the test waits for at least one before reading any.
        assertTrue(Soporte.esperar { (rv.adapter?.itemCount ?: 0) > 0 })
        // The newline after the supply stops a longer supply number from matching a shorter
        // prefix.
        assertTrue(filas(rv).any { it.startsWith("SUMINISTRO: $listado\n") })
        lista.findViewById<EditText>(R.id.etBuscarSuministro).setText(filtro)
        // The filter is a fragment of the listed supply, for example 22 for 1600022. single()
        // fails unless exactly one row remains.
        val fila = filas(rv).single()
        assertTrue(fila, fila.startsWith("SUMINISTRO: $listado\n✓ NOMBRE: "))
        // The lines after the first are label and value pairs. Destructuring takes the name and
        // the address, so a row needs at least three lines.
        val (nombre, direccion) = fila.lines().drop(1).map { it.substringAfter(": ") }

        // 2. clicking opens the detail with the supply and the session
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val abierto = shadowOf(lista).nextStartedActivity
        assertEquals(claseDetalle.name, abierto.component!!.className)
        assertEquals(listado, abierto.getStringExtra("INTENT_SUMINISTRO"))
        sesionEn(abierto)

        // 3. the detail shows the supply locked and the client text; missing data / photos toasts
        val detalle = Robolectric.buildActivity(claseDetalle, abierto).setup().get()
        val etSuministro = detalle.findViewById<EditText>(R.id.etSuministroCR)
        assertEquals(listado, etSuministro.text.toString())
        // A supply that comes from the list is shown locked, so it cannot be edited.
        assertFalse(etSuministro.isEnabled)
        val tvCliente = detalle.findViewById<TextView>(R.id.tvCliente)
        assertTrue(Soporte.esperar { tvCliente.text.isNotEmpty() })
        // The client text must start with the row's name and address, each followed by a newline.
        // More lines may come after them.
        assertTrue(tvCliente.text.toString(), tvCliente.text.startsWith("$nombre\n$direccion\n"))
        val registrar = detalle.findViewById<Button>(R.id.btnRegistrarCR)
        // Only jobs with an extra field go through a missing-data step. Every job then hits
        // missing photos, since no photo has been taken yet.
        if (campo != null) {
            registrar.performClick()
            assertEquals("Faltan datos por registrar", Soporte.ultimoToast())
            detalle.findViewById<EditText>(campo).setText(valor)
        }
        registrar.performClick()
        assertEquals("Faltan fotos por registrar", Soporte.ultimoToast())
        // Back from the detail goes to HomeActivity, not to the list, and finishes the detail.
        detalle.findViewById<Button>(R.id.btnBack).performClick()
        val casa = shadowOf(detalle).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, casa.component!!.className)
        sesionEn(casa)
        assertTrue(detalle.isFinishing)

        // 4. registering another supply with all fields and photos
        val otro = Robolectric.buildActivity(claseDetalle, Intent(abierto).putExtra("INTENT_SUMINISTRO", registrado)).setup().get()
        campo?.let { otro.findViewById<EditText>(it).setText(valor) }
        elegir(otro)
        // The date is read once and reused for the photo names, the posted date and the SQL line.
        val hoy = LocalDate.now()
        // Four button and preview ids cover the longest photo list. fotos.indices limits each job
        // to the number of names it gives.
        val botones = listOf(R.id.btnTakePhoto, R.id.btnTakePhoto2, R.id.btnTakePhoto3, R.id.btnTakePhoto4)
        val vistas = listOf(R.id.ivPreviewPhoto, R.id.ivPreviewPhoto2, R.id.ivPreviewPhoto3, R.id.ivPreviewPhoto4)
        val archivos = fotos.indices.map { i ->
            otro.findViewById<Button>(botones[i]).performClick()
            val pedido = shadowOf(otro).nextStartedActivityForResult.intent
            assertEquals(CameraXActivity::class.java.name, pedido.component!!.className)
            assertEquals(carpeta, pedido.getStringExtra("FOLDER_NAME"))
            val nombreFoto = pedido.getStringExtra("PHOTO_NAME")!!
            // A photo name is the prefix, the supply, then day, month and year without padding,
            // ending in .jpeg. CorteAntes for 1600023 starts "CorteAntes_1600023_".
            assertEquals("${fotos[i]}_${registrado}_${hoy.dayOfMonth}_${hoy.monthValue}_${hoy.year}.jpeg", nombreFoto)
            val respuesta = Soporte.fotoDeCamara(carpeta, nombreFoto)
            val archivo = File(respuesta.getStringExtra("PHOTO_PATH")!!)
            val deCamara = archivo.readBytes()
            shadowOf(otro).receiveResult(pedido, Activity.RESULT_OK, respuesta)
            // previewed at 100x100, and the file rewritten with the stamped bitmap (Robolectric
            // draws no glyphs, so the stamp itself can't be seen in the pixels)
            val vista = (otro.findViewById<ImageView>(vistas[i]).drawable as BitmapDrawable).bitmap
            assertEquals(100, vista.width)
            assertFalse(archivo.readBytes().contentEquals(deCamara))
            archivo
        }
        // The count is taken before the click and filtered by supply, so the wait below sees only
        // this post.
        val postsAntes = posts(clavePost, registrado).size
        otro.findViewById<Button>(R.id.btnRegistrarCR).performClick()
        assertEquals("Datos registrados", Soporte.ultimoToast())
        // After registering, the detail returns to its own list screen with the same session.
        val vuelta = shadowOf(otro).nextStartedActivity
        assertEquals(claseLista.name, vuelta.component!!.className)
        sesionEn(vuelta)
        assertTrue(otro.isFinishing)

        // the post at the stub
        assertTrue(Soporte.esperar { posts(clavePost, registrado).size > postsAntes })
        val campos = posts(clavePost, registrado).last()
        val fecha = "${hoy.dayOfMonth}/${hoy.monthValue}/${hoy.year}"
        val hora = campos.getValue("hora")
        // The expected map starts with the four base fields. The ids are added only when conIds is
        // true, and then the job's extras are added or override.
        val esperado = mutableMapOf("suministro" to registrado, "fecha" to fecha, "hora" to hora, "trabajador" to "lector1")
        if (conIds) esperado += mapOf("id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "1")
        esperado += camposExtra
        assertEquals(esperado, campos)
        // hora must be zero-padded HH:MM:SS, unlike the unpadded date.
        assertTrue(hora.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))

        // the SQL line in Documents/<carpeta>/<carpeta>_<user>_<id>.txt
        val txt = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "$carpeta/${carpeta}_lector1_1.txt")
        // %F and %H in the template become the posted date and time, so the .txt line and the post
        // must agree on both.
        assertEquals(sql.replace("%F", fecha).replace("%H", hora), txt.readLines().last())

        // the stamped photos reach the zonal's photo URL (stub key = region/endpoint)
        val clave = urlFotos.removePrefix("http://203.0.113.10/").removeSuffix(".php")
        for (archivo in archivos) {
            val subido = File(Soporte.stubRun, "uploads/$clave/${archivo.name}")
            assertTrue(archivo.name, Soporte.esperar(30) { subido.exists() && subido.readBytes().contentEquals(archivo.readBytes()) })
        }
    }

    private fun sesionEn(intent: Intent) {
        assertEquals(listOf("lector1", "1", "1", "1", "1"),
            listOf("INTENT_NAME", "INTENT_IDUSER", "INTENT_IDEMPRESA", "INTENT_IDCIUDAD", "INTENT_IDZONAL").map { intent.getStringExtra(it) })
    }

    /** The texts of each row the list shows. */
    private fun filas(rv: RecyclerView): List<String> {
        // An always-true check idles the main looper once, so pending adapter updates apply before
        // the layout pass.
        Soporte.esperar { true }
        // Measuring and laying out at 1080x4000 binds the rows as child views that can be read.
        // Only rows fitting this height are seen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return (0 until rv.childCount).map { Soporte.textos(rv.getChildAt(it)).joinToString("\n") }
    }

    /** Fields of the posts stored at the stub under [clave] for [suministro], oldest first. */
    private fun posts(clave: String, suministro: String): List<Map<String, String>> {
        val log = File(Soporte.stubRun, "posts/$clave.jsonl")
        if (!log.exists()) return emptyList()
        // Blank lines are skipped so that a trailing newline in the log does not break JSON
        // parsing.
        return log.readLines().filter { it.isNotBlank() }.map { JSONObject(it).getJSONObject("fields") }
            .filter { it.optString("suministro") == suministro }
            .map { f -> f.keys().asSequence().associateWith { f.getString(it) } }
    }
}
