/*
 * Each test opens one typed-supply screen with a session and clicks register at each stage to
 * check the missing-data and missing-photos toasts. It types the supply until the client text
 * loads, then takes the required photos through a faked camera result. Three outputs are then
 * checked: the JSON post logged under Soporte.stubRun, the last INSERT line in the screen's
 * Documents .txt, and byte-equal copies of the stamped photos uploaded by WorkManager. The helpers
 * work on the same activity and files, so they must be called in the screen's own order.
 */
package com.example.relec

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import java.io.File
import java.time.LocalDate
import java.time.format.DateTimeFormatter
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

/** Screens opened from the home menu where the worker types the supply: Noti, Recibos, Supervisiones, Inspecciones. */
@RunWith(RobolectricTestRunner::class)
class RegistroConSuministroEscritoTest {

    /**
     * Both steps run before every test. Network state is set per test, and WorkManager must be
     * started again because androidx.startup remembers a previous initialisation in the same JVM.
     */
    @Before
    fun antes() {
        Soporte.conectarRed()
        Soporte.iniciarWorkManager()
    }

    @Test
    fun notificacionesDispersas_registraYPasaAConstanciaYVuelveAlMenu() {
        val a = abrir(NotiDispersasActivity::class.java)
        val fotos = listOf(a.findViewById<Button>(R.id.btnTakePhoto) to a.findViewById<ImageView>(R.id.ivPreviewPhoto),
            a.findViewById<Button>(R.id.btnTakePhoto2) to a.findViewById<ImageView>(R.id.ivPreviewPhoto2))
        // The post count is taken before any action, so nuevoPost looks only at lines added by
        // this test. The server log keeps posts from earlier runs.
        val antes = posts("uploadsNotiDispersasDB").size

        // Registering with nothing typed gives the missing-data toast. Once the supply is typed
        // but only the first of two photos is taken, it gives the missing-photos toast.
        registrar(a, "Faltan datos por registrar")
        escribirSuministro(a, "1600001", "GARCIA LOPEZ JUAN\nAV. GRAU 100 MZ A LT 1\n21600001", fotos.map { it.first })
        val tomadas = listOf(foto(a, fotos[0]))
        registrar(a, "Faltan fotos por registrar")
        val todas = tomadas + foto(a, fotos[1])
        registrar(a, "Datos registrados")

        val campos = nuevoPost("uploadsNotiDispersasDB", antes, "1600001")
        // hora is removed before the map comparison because it depends on the clock. Its posted
        // value is reused to build the expected SQL line.
        assertEquals(mapOf("suministro" to "1600001", "fecha" to hoy(), "trabajador" to "lector1", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "1"), campos - "hora")
        assertEquals("INSERT INTO notificaciones_dispersas (Suministro, Fecha,Hora,Trabajador,ID_Empresa,ID_Ciudad, ID_Zonal) VALUES ('1600001','${hoy()}','${campos["hora"]}','lector1','1','1','1');",
            ultimaLinea(a, "Notificaciones/Notificaciones_lector1_1.txt"))
        // For lector1 on zonal 1 the photos land under main. The lector2 test on zonal 2 expects
        // regionA, so the upload folder follows the session's zonal.
        subidas("main/uploadsNotiDispersas", todas)

        // The confirmation screen is built from the intent the form started, which checks that its
        // back button carries the same session to HomeActivity.
        val constancia = Soporte.siguienteActividad(a)!!
        assertSesion(constancia, CRRegistradaActivity::class.java)
        val cr = Robolectric.buildActivity(CRRegistradaActivity::class.java, constancia).setup().get()
        assertEquals("Registro guardado correctamente", cr.findViewById<TextView>(R.id.tvMensaje).text.toString())
        cr.findViewById<Button>(R.id.btnBack).performClick()
        assertSesion(Soporte.siguienteActividad(cr)!!, HomeActivity::class.java)
        assertTrue(cr.isFinishing)
    }

    @Test
    fun repartoDeRecibos_registraYPasaAConstancia() {
        val a = abrir(RepartoRecibosActivity::class.java)
        val fotos = listOf(a.findViewById<Button>(R.id.btnTakePhoto) to a.findViewById<ImageView>(R.id.ivPreviewPhoto),
            a.findViewById<Button>(R.id.btnTakePhoto2) to a.findViewById<ImageView>(R.id.ivPreviewPhoto2))
        val antes = posts("uploadsRecibosDB").size

        registrar(a, "Faltan datos por registrar")
        escribirSuministro(a, "1600002", "LOPEZ RAMIREZ CARMEN\nJR. JUNIN 100 MZ A LT 2\n21600002", fotos.map { it.first })
        val tomadas = listOf(foto(a, fotos[0]))
        registrar(a, "Faltan fotos por registrar")
        val todas = tomadas + foto(a, fotos[1])
        registrar(a, "Datos registrados")

        val campos = nuevoPost("uploadsRecibosDB", antes, "1600002")
        assertEquals(mapOf("suministro" to "1600002", "fecha" to hoy(), "trabajador" to "lector1", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "1"), campos - "hora")
        assertEquals("INSERT INTO reparto_recibos (Suministro, Fecha,Hora,Trabajador,ID_Empresa, ID_Ciudad, ID_Zonal) VALUES ('1600002','${hoy()}','${campos["hora"]}','lector1','1','1','1');",
            ultimaLinea(a, "Recibos/Recibos_lector1_1.txt"))
        subidas("main/uploadsRecibos", todas)
        assertSesion(Soporte.siguienteActividad(a)!!, CRRegistradaActivity::class.java)
    }

    @Test
    fun supervisiones_laActividadHabilitaLasFotosYRegistraReabriendoLaPantalla() {
        val a = abrir(SupervisionesActivity::class.java)
        val ids = listOf(R.id.btnTakePhoto to R.id.ivPreviewPhoto, R.id.btnTakePhoto2 to R.id.ivPreviewPhoto2,
            R.id.btnTakePhoto3 to R.id.ivPreviewPhoto3, R.id.btnTakePhoto4 to R.id.ivPreviewPhoto4)
        val fotos = ids.map { a.findViewById<Button>(it.first) to a.findViewById<ImageView>(it.second) }
        val antes = posts("uploadsSupervisionesDB").size

        registrar(a, "Faltan datos por registrar")
        // Supervisiones keeps all four photo buttons off until an activity is chosen. Spinner
        // position 4 turns them on and relabels the four captions.
        assertTrue(fotos.none { it.first.isEnabled })
        a.findViewById<Spinner>(R.id.spActividad).setSelection(4) // "Cortes"
        assertTrue(Soporte.esperar { fotos.all { it.first.isEnabled } })
        assertEquals(listOf("Foto A", "Foto B", "Foto C", "Foto D"),
            listOf(R.id.tvFoto1, R.id.tvFoto2, R.id.tvFoto3, R.id.tvFoto4).map { a.findViewById<TextView>(it).text.toString() })
        // The buttons are passed as an empty list because they are already enabled here.
        // escribirSuministro's check that none is enabled would fail otherwise.
        escribirSuministro(a, "1600003", "RAMIREZ TORRES ROSA\nCALLE LIMA 100 MZ A LT 3\n21600003", emptyList())
        registrar(a, "Faltan fotos por registrar")
        val todas = fotos.map { foto(a, it) }
        // The photo name starts with CorteSupervision, followed by the supply, because the chosen
        // activity is Cortes.
        assertTrue(todas[0].name.startsWith("CorteSupervision_1600003_"))
        registrar(a, "Datos registrados")

        val campos = nuevoPost("uploadsSupervisionesDB", antes, "1600003")
        // The unique code joins the activity number, the supply and today's date as ddMMyyyy.
        // Activity 4 and supply 1600003 give the prefix 41600003, followed by eight date digits.
        val codigo = "41600003" + LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"))
        assertEquals(mapOf("codigounico" to codigo, "suministro" to "1600003", "actividad" to "4", "fecha" to hoy(), "trabajador" to "lector1", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "1"), campos - "hora")
        assertEquals("INSERT INTO supervisiones (CodigoUnico,Suministro,Actividad,Fecha,Hora,Trabajador,ID_Empresa,ID_Ciudad, ID_Zonal) VALUES ('$codigo','1600003','4','${hoy()}','${campos["hora"]}','lector1','1','1','1');",
            ultimaLinea(a, "Supervisiones/Supervision_lector1_1.txt"))
        subidas("main/uploadsSupervisiones", todas)
        // After registering, Supervisiones starts itself again rather than going back to
        // HomeActivity.
        assertSesion(Soporte.siguienteActividad(a)!!, SupervisionesActivity::class.java)
    }

    @Test
    fun inspeccionInterna_pideTodosLosDatosYOchoFotosYRegistra() {
        val a = abrir(InspeccInternasActivity::class.java)
        val ids = listOf(R.id.btnTakePhoto to R.id.ivPreviewPhoto, R.id.btnTakePhoto2 to R.id.ivPreviewPhoto2,
            R.id.btnTakePhoto3 to R.id.ivPreviewPhoto3, R.id.btnTakePhoto4 to R.id.ivPreviewPhoto4,
            R.id.btnTakePhoto5 to R.id.ivPreviewPhoto5, R.id.btnTakePhoto6 to R.id.ivPreviewPhoto6,
            R.id.btnTakePhoto7 to R.id.ivPreviewPhoto7, R.id.btnTakePhoto8 to R.id.ivPreviewPhoto8)
        val fotos = ids.map { a.findViewById<Button>(it.first) to a.findViewById<ImageView>(it.second) }
        val antes = posts("uploadsInspeccionesDB").size

        escribirSuministro(a, "1600004", "TORRES FLORES MIGUEL\nAV. GRAU 102 MZ A LT 4\n21600004", fotos.map { it.first })
        a.findViewById<EditText>(R.id.etLecturaInspeccion).setText("1234")
        a.findViewById<Spinner>(R.id.spTipologia).setSelection(2)
        // The supply, reading and typology are already filled, so the missing complaint number
        // alone causes the missing-data toast.
        registrar(a, "Faltan datos por registrar") // sin número de reclamo
        a.findViewById<EditText>(R.id.etNumeroReclamo).setText("5501")
        registrar(a, "Faltan fotos por registrar")
        val todas = fotos.map { foto(a, it) }
        // The eighth photo's name carries its index, the supply, then the month and the year
        // without zero padding. There is no day part.
        assertEquals("InspeccionInterna8_1600004_${LocalDate.now().monthValue}_${LocalDate.now().year}.jpeg", todas[7].name)
        registrar(a, "Datos registrados")

        val campos = nuevoPost("uploadsInspeccionesDB", antes, "1600004")
        // Typology position 2 is posted as the label Comercial, not as its index.
        assertEquals(mapOf("suministro" to "1600004", "numeroreclamo" to "5501", "lectura" to "1234", "tipologia" to "Comercial", "fecha" to hoy(), "trabajador" to "lector1", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "1"), campos - "hora")
        assertEquals("INSERT INTO inspecciones_internas (Suministro, NumeroReclamo, Lectura, Tipologia, Fecha, Hora, Trabajador, ID_Empresa, ID_Ciudad, ID_Zonal) VALUES ('1600004','5501','1234','Comercial','${hoy()}','${campos["hora"]}','lector1','1','1','1');",
            ultimaLinea(a, "Inspecciones/Inspecciones_lector1_1.txt"))
        subidas("main/uploadsInspecciones", todas)
        assertSesion(Soporte.siguienteActividad(a)!!, HomeActivity::class.java)
    }

    @Test
    fun inspeccionExterna_pideLecturaYCuatroFotosYRegistra() {
        // lector2 with user id 2 and zonal 2 checks that the worker, the zonal, the .txt name and
        // the upload folder all follow the session.
        val a = abrir(InspeccExternasActivity::class.java, "lector2", "2", "2")
        val ids = listOf(R.id.btnTakePhoto to R.id.ivPreviewPhoto, R.id.btnTakePhoto2 to R.id.ivPreviewPhoto2,
            R.id.btnTakePhoto3 to R.id.ivPreviewPhoto3, R.id.btnTakePhoto4 to R.id.ivPreviewPhoto4)
        val fotos = ids.map { a.findViewById<Button>(it.first) to a.findViewById<ImageView>(it.second) }
        val antes = posts("uploadsInspeccionesDB").size

        escribirSuministro(a, "1600005", "FLORES CHAVEZ JOSE\nJR. JUNIN 102 MZ A LT 5\n21600005", fotos.map { it.first })
        registrar(a, "Faltan datos por registrar") // sin lectura
        // The reading holds a single quote. The post keeps it as typed, while the SQL line doubles
        // it as 'O''87', the SQL escape for a quote inside a literal.
        a.findViewById<EditText>(R.id.etLecturaInspeccion).setText("O'87")
        // Three of the four photos are taken, so the register click that follows must still report
        // missing photos.
        val tomadas = fotos.take(3).map { foto(a, it) }
        registrar(a, "Faltan fotos por registrar")
        val todas = tomadas + foto(a, fotos[3])
        registrar(a, "Datos registrados")

        val campos = nuevoPost("uploadsInspeccionesDB", antes, "1600005")
        assertEquals(mapOf("suministro" to "1600005", "lectura" to "O'87", "fecha" to hoy(), "trabajador" to "lector2", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "2"), campos - "hora")
        assertEquals("INSERT INTO inspecciones_externas (Suministro, Lectura, Fecha, Hora, Trabajador, ID_Empresa, ID_Ciudad, ID_Zonal) VALUES ('1600005','O''87','${hoy()}','${campos["hora"]}','lector2','1','1','2');",
            ultimaLinea(a, "Inspecciones/Inspecciones_lector2_2.txt"))
        subidas("regionA/uploadsInspecciones", todas)
        assertSesion(Soporte.siguienteActividad(a)!!, HomeActivity::class.java, "lector2", "2", "2")
    }

    // ---- the device's part and the stub's records

    private fun <T : Activity> abrir(clase: Class<T>, usuario: String = "lector1", id: String = "1", zonal: String = "1"): T =
        Robolectric.buildActivity(clase, Soporte.sesion(Intent(RuntimeEnvironment.getApplication(), clase), usuario, id, zonal)).setup().get()

    /**
     * The latest toast is read right after the click, with no wait. This works only for toasts the
     * screen shows while handling the click.
     */
    private fun registrar(a: Activity, toast: String) {
        a.findViewById<Button>(R.id.btnRegistrarCR).performClick()
        assertEquals(toast, Soporte.ultimoToast())
    }

    /** Types the supply: its client appears and the photo buttons turn on. */
    private fun escribirSuministro(a: Activity, suministro: String, cliente: String, botones: List<Button>) {
        assertTrue(botones.none { it.isEnabled })
        a.findViewById<EditText>(R.id.etSuministroCR).setText(suministro)
        val tvCliente = a.findViewById<TextView>(R.id.tvCliente)
        // The client text arrives from the network, hence the wait. The failure message shows the
        // text that was actually displayed.
        assertTrue("cliente: " + tvCliente.text, Soporte.esperar { tvCliente.text.toString() == cliente })
        assertTrue(botones.all { it.isEnabled })
    }

    /** Presses the photo button and answers as CameraXActivity does; the preview shows the stamped photo. */
    private fun foto(a: Activity, boton: Pair<Button, ImageView>): File {
        boton.first.performClick()
        // The request is popped from Robolectric's queue, so each call uses up exactly one camera
        // request.
        val pedido = shadowOf(a).nextStartedActivityForResult
        assertEquals(CameraXActivity::class.java.name, pedido.intent.component!!.className)
        // The folder and name come from the screen's own request, so the fake JPEG is written
        // where the screen expects to find it.
        val resultado = Soporte.fotoDeCamara(pedido.intent.getStringExtra("FOLDER_NAME")!!, pedido.intent.getStringExtra("PHOTO_NAME")!!)
        val archivo = File(resultado.getStringExtra("PHOTO_PATH")!!)
        // The bytes are kept before the result is delivered, so the screen's stamped rewrite of
        // the file can be detected.
        val original = archivo.readBytes()
        shadowOf(a).receiveResult(pedido.intent, Activity.RESULT_OK, resultado)
        // The 300x400 camera bitmap from fotoDeCamara is previewed 100 pixels wide.
        assertEquals(100, (boton.second.drawable as BitmapDrawable).bitmap.width)
        assertFalse("sellada", original.contentEquals(archivo.readBytes()))
        return archivo
    }

    /**
     * A missing log file means nothing has been posted yet, which gives an empty list rather than
     * an error.
     */
    private fun posts(clave: String): List<String> =
        File(Soporte.stubRun, "posts/$clave.jsonl").let { if (it.exists()) it.readLines() else emptyList() }

    /** Fields of the post for [suministro] that reached the stub after the first [antes] lines. */
    private fun nuevoPost(clave: String, antes: Int, suministro: String): Map<String, String> {
        // campos is a var captured by the lambda, so the match from the last poll outlives the
        // wait. lastOrNull keeps the newest post when the same supply was posted twice.
        var campos: JSONObject? = null
        assertTrue("post $clave", Soporte.esperar {
            campos = posts(clave).drop(antes).map { JSONObject(it).getJSONObject("fields") }
                .lastOrNull { it.optString("suministro") == suministro }
            campos != null
        })
        // Every field is read with getString, so numeric JSON values are compared as their text.
        return campos!!.keys().asSequence().associateWith { campos!!.getString(it) }
    }

    /** Each stamped photo reaches the photo server (UploadWorker run by WorkManager). */
    private fun subidas(clave: String, fotos: List<File>) = fotos.forEach { f ->
        val subida = File(Soporte.stubRun, "uploads/$clave/${f.name}")
        // Uploads run on WorkManager's threads, hence the 30-second limit. Byte equality with the
        // local file shows that the stamped version, not the camera original, was sent.
        assertTrue("subida ${subida.path}", Soporte.esperar(30) { subida.exists() && subida.readBytes().contentEquals(f.readBytes()) })
    }

    /**
     * The whole file is read and only its last line is kept, so lines from earlier registrations
     * are ignored. An empty file makes last() throw.
     */
    private fun ultimaLinea(a: Activity, ruta: String) =
        File(a.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), ruta).readLines().last()

    /**
     * The date is built without zero padding: day 7 of month 3 gives "7/3/" followed by the year.
     */
    private fun hoy() = LocalDate.now().let { "${it.dayOfMonth}/${it.monthValue}/${it.year}" }

    /**
     * The defaults describe lector1's session. Company and city are expected to be 1 for every
     * user in these tests.
     */
    private fun assertSesion(intent: Intent, clase: Class<*>, usuario: String = "lector1", id: String = "1", zonal: String = "1") {
        assertEquals(clase.name, intent.component!!.className)
        assertEquals(listOf(usuario, id, "1", "1", zonal),
            listOf("INTENT_NAME", "INTENT_IDUSER", "INTENT_IDEMPRESA", "INTENT_IDCIUDAD", "INTENT_IDZONAL").map { intent.getStringExtra(it) })
    }
}
