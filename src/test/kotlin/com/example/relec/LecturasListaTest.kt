/*
 * Robolectric checks on the zonal 2 flow. ListaSuministros shows a per-user list taken either from
 * the server or from SharedPreferences, and RegisterSuministro2Activity records a reading for one
 * entry. Rows are read by binding each adapter position into a fresh holder, which also lets a
 * chosen row be clicked. The list test covers filtering, the refresh button and two users sharing
 * one device. The register test walks through the validation toasts, a camera result and the save,
 * then checks the JSON POST logged under Soporte.stubRun, the local .txt line, and the entry's
 * removal from the saved list.
 */
package com.example.relec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Lecturas desde la lista del servidor (zonal "2": lector2, lector3) y RegisterSuministro2Activity. */
@RunWith(RobolectricTestRunner::class)
class LecturasListaTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file the list screen reads. Writing suministros_guardados and
     * suministros_sesion here preloads what it shows.
     */
    private val prefs = app.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
    /**
     * Supply numbers the server may assign to each user. Results are checked as non-empty subsets,
     * since entries registered in earlier runs drop out of these lists.
     */
    private val listaDe = mapOf("lector2" to (1700001..1700006).map { it.toString() }, "lector3" to (1700007..1700012).map { it.toString() })

    /**
     * Runs before each test, ahead of the WorkManager lookups for photo upload work.
     */
    @Before
    fun preparar() = Soporte.iniciarWorkManager()

    /**
     * Returns the controller without driving the lifecycle, so each caller decides how far to go;
     * the zonal is fixed to 2.
     */
    private fun lista(usuario: String, id: String): ActivityController<ListaSuministros> =
        Robolectric.buildActivity(ListaSuministros::class.java, Soporte.sesion(Intent(app, ListaSuministros::class.java), usuario, id, "2"))

    /** Sin lista guardada la pantalla la pide al servidor; espera esa respuesta antes de onResume. */
    private fun listaDelServidor(usuario: String, id: String): ListaSuministros {
        val controlador = lista(usuario, id).create()
        // A non-null adapter is taken as the sign that the server reply has been applied.
        assertTrue(Soporte.esperar { controlador.get().findViewById<RecyclerView>(R.id.rvSuministres).adapter != null })
        return controlador.start().postCreate(null).resume().visible().get()
    }

    private fun suministros(activity: Activity, pulsar: String? = null): List<String> {
        val rv = activity.findViewById<RecyclerView>(R.id.rvSuministres)
        @Suppress("UNCHECKED_CAST")
        val adapter = (rv.adapter ?: return emptyList()) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position is bound into its own new holder, so the text can be read and the row
        // clicked without a layout pass. The row whose number equals pulsar is clicked, which
        // starts that entry's screen.
        return (0 until adapter.itemCount).map { i ->
            val holder = adapter.createViewHolder(rv, 0)
            adapter.bindViewHolder(holder, i)
            val numero = holder.itemView.findViewById<TextView>(R.id.tvSuministres).text.removePrefix("SUMINISTRO: ").toString()
            if (numero == pulsar) holder.itemView.performClick()
            numero
        }
    }

    @Test
    fun listaDelServidorPorUsuarioFiltroYRefresco() {
        val pantalla = listaDelServidor("lector2", "2")
        val deLector2 = suministros(pantalla)
        assertTrue(deLector2.toString(), deLector2.isNotEmpty() && listaDe["lector2"]!!.containsAll(deLector2))

        // Escribir filtra la lista; borrar la devuelve entera.
        val buscar = pantalla.findViewById<EditText>(R.id.etBuscarSuministro)
        // Typing the last number, e.g. 1700006, must leave only that one entry.
        buscar.setText(deLector2.last())
        assertEquals(listOf(deLector2.last()), suministros(pantalla))
        buscar.setText("")
        assertEquals(deLector2, suministros(pantalla))

        // Con una lista guardada no se consulta al servidor; el botón de refresco sí.
        prefs.edit().putString("suministros_guardados", "[]").putString("suministros_sesion", "2/1/1/2").commit()
        val guardada = lista("lector2", "2").setup().get()
        assertEquals(emptyList<String>(), suministros(guardada))
        // The refresh button fetches again despite the saved list, and must end with lector2's
        // full server list.
        guardada.findViewById<ImageButton>(R.id.btnImagen).performClick()
        assertEquals("Actualizando...", Soporte.ultimoToast())
        assertTrue(Soporte.esperar { suministros(guardada).isNotEmpty() })
        assertEquals(deLector2, suministros(guardada))

        // Otro usuario en el mismo equipo, con la lista de lector2 guardada, ve la suya.
        val deLector3 = suministros(listaDelServidor("lector3", "3"))
        assertTrue(deLector3.toString(), deLector3.isNotEmpty() && listaDe["lector3"]!!.containsAll(deLector3))
    }

    @Test
    fun registrarDesdeLaListaLoQuitaDeElla() {
        // Lista guardada como la deja ListaSuministros; 1610004 no está en ninguna lista de trabajo
        // del servidor, así que registrarlo no agota las de lector2/lector3 al repetir la prueba.
        fun item(s: String, codigoA: String, lecturaA: String) = SuministroDetalleLecturas("lector2", "2", s, "SUMINISTRO: $s",
            "✓ MEDIDOR: 2$s", "CLIENTE $s", "CALLE $s", "2$s", codigoA, lecturaA)
        // 1610004 carries N/A as its previous code and reading, which the register screen must
        // show as they are.
        prefs.edit().putString("suministros_guardados", Gson().toJson(listOf(item("1610004", "N/A", "N/A"), item("1610005", "0", "400"))))
            .putString("suministros_sesion", "2/1/1/2").commit()
        val controlador = lista("lector2", "2").setup()
        // Clicking 1610004 while reading the rows starts its register intent, which
        // Soporte.siguienteActividad then returns.
        assertEquals(listOf("1610004", "1610005"), suministros(controlador.get(), pulsar = "1610004"))
        val abre = Soporte.siguienteActividad(controlador.get())!!
        // Pausing here means the later resume runs onResume again and reloads the saved list.
        controlador.pause()

        val registro = Robolectric.buildActivity(RegisterSuministro2Activity::class.java, abre).setup().get()
        assertEquals("Suministro: 1610004\n\nNombre: CLIENTE 1610004\n\nDireccion: CALLE 1610004\n\nMedidor: 21610004\n\nCodigo Lect.Anterior: N/A\n\nLectura Anterior: N/A\n\n",
            registro.findViewById<TextView>(R.id.tvSuministre).text.toString())
        val registrar = registro.findViewById<Button>(R.id.btnRegisterSuministre)
        registrar.performClick()
        // Registering without a photo is rejected before the reading is looked at.
        assertEquals("Faltan foto(s)", Soporte.ultimoToast())
        registro.findViewById<Button>(R.id.btnTakePhoto).performClick()
        val camara = shadowOf(registro).nextStartedActivityForResult
        val nombreFoto = camara.intent.getStringExtra("PHOTO_NAME")!!
        assertEquals("Lecturas", camara.intent.getStringExtra("FOLDER_NAME"))
        // The camera result built by Soporte.fotoDeCamara for this folder and name must queue
        // exactly one unique work named upload_ plus the photo name.
        shadowOf(registro).receiveResult(camara.intent, Activity.RESULT_OK, Soporte.fotoDeCamara("Lecturas", nombreFoto))
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload_$nombreFoto").get().size)
        registrar.performClick()
        // With the photo present, the empty reading becomes the blocking error.
        assertEquals("No se ha ingresado lectura", Soporte.ultimoToast())

        val posts = File(Soporte.stubRun, "posts/uploadlectura.jsonl")
        // Lines already in the POST log are skipped, so only lines written during this run are
        // searched.
        val yaHabia = if (posts.exists()) posts.readLines().size else 0
        registro.findViewById<EditText>(R.id.etLectura).setText("345")
        registrar.performClick()
        assertEquals("Lectura registrada", Soporte.ultimoToast())
        // A successful save is expected to finish the register screen.
        assertTrue(registro.isFinishing)

        val hoy = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        var campos: Map<String, String>? = null
        // The POST is sent after the screen finishes, so the log is polled for the last line about
        // 1610004 from lector2, with 20 passed as the wait limit.
        assertTrue(Soporte.esperar(20) {
            campos = if (!posts.exists()) null else posts.readLines().drop(yaHabia).filter { it.isNotBlank() }
                .map { JsonParser.parseString(it).asJsonObject.getAsJsonObject("fields").entrySet().associate { e -> e.key to e.value.asString } }
                .lastOrNull { it["suministro"] == "1610004" && it["trabajador"] == "lector2" }
            campos != null
        })
        // hora is the moment of saving and cannot be known in advance, so it is dropped before
        // comparing. fecha is today as dd/MM/yyyy. With no spinner changed, codigolectura and
        // observacion are 0 and medidordiferente is empty.
        assertEquals(mapOf("suministro" to "1610004", "codigolectura" to "0", "lectura" to "345", "observacion" to "0", "medidordiferente" to "",
            "trabajador" to "lector2", "id_empresa" to "1", "id_ciudad" to "1", "id_zonal" to "2", "fecha" to hoy), campos!! - "hora")
        // The file name combines the user and its id. It must hold exactly one UPDATE line, ending
        // with the same Hora that was posted.
        val txt = File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Lecturas/Lecturas_lector2_2.txt").readLines()
        assertEquals(1, txt.size)
        assertTrue(txt[0], txt[0].contains("`Lectura` = '345'") && txt[0].contains("`ID_Zonal` = '2'") &&
            txt[0].endsWith("`Hora` = '${campos!!["hora"]}' WHERE `Suministro` = '1610004' AND `Tomada` = 0;"))

        // De vuelta en la lista (recarga la lista guardada en onResume) ya no está.
        controlador.resume()
        assertEquals(listOf("1610005"), suministros(controlador.get()))
    }
}
