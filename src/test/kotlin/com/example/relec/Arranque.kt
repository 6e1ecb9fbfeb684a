package com.example.relec

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The start launcher (the host's part, not the app's): starts the app as a device does, by its
 * LAUNCHER activity (MainActivity) under Robolectric, and prints what each screen shows.
 * Steps come from -Dpasos, separated by ";" (see README): escribir <id> <texto>, tocar <id>,
 * elegir <id> <posición>, item <n>, foto, permitir, ubicacion <lat> <lon>, esperar <segundos>, atras.
 * Not a test: surefire's default includes skip it; start.sh runs it with -Dtest=Arranque.
 */
@RunWith(RobolectricTestRunner::class)
class Arranque {
    private val app = RuntimeEnvironment.getApplication()
    private val pila = mutableListOf<ActivityController<out Activity>>()
    private val actual get() = pila.last().get()
    private var servicio: LocationService? = null

    @Test
    fun arrancar() {
        Soporte.iniciarWorkManager()
        Soporte.conectarRed()

        pila.add(Robolectric.buildActivity(MainActivity::class.java).setup())
        Soporte.esperar(2) { false }
        mostrar()
        for (paso in (System.getProperty("pasos") ?: "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            println("\n── $paso")
            ejecutar(paso)
            Soporte.esperar(2) { false }
            seguir()
            mostrar()
        }
    }

    private fun vista(nombre: String) = actual.findViewById<android.view.View>(
        app.resources.getIdentifier(nombre, "id", app.packageName)) ?: error("No hay vista '$nombre' en esta pantalla")

    private fun ejecutar(paso: String) {
        val partes = paso.split(" ", limit = 3)
        when (partes[0]) {
            "escribir" -> (vista(partes[1]) as EditText).setText(partes.getOrElse(2) { "" })
            "tocar" -> vista(partes[1]).let { if (it.isEnabled) it.performClick() else println("   (${partes[1]} está desactivado)") }
            "elegir" -> (vista(partes[1]) as Spinner).setSelection(partes[2].toInt())
            "item" -> {
                val lista = vista("rvSuministres") as RecyclerView
                lista.measure(0, 0); lista.layout(0, 0, 1080, 100000)
                lista.findViewHolderForAdapterPosition(partes[1].toInt())!!.itemView.performClick()
            }
            "foto" -> {
                // The camera is a device: hand the screen the JPEG that CameraXActivity would save.
                val pedido = shadowOf(actual).nextStartedActivityForResult ?: error("Ninguna pantalla pidió una foto")
                val datos = Soporte.fotoDeCamara(pedido.intent.getStringExtra("FOLDER_NAME")!!, pedido.intent.getStringExtra("PHOTO_NAME")!!)
                shadowOf(actual).receiveResult(pedido.intent, Activity.RESULT_OK, datos)
            }
            "permitir" -> shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            "ubicacion" -> {
                val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                    latitude = partes[1].toDouble(); longitude = partes[2].toDouble(); time = System.currentTimeMillis()
                })
            }
            "esperar" -> Soporte.esperar(partes[1].toLong()) { false }
            "atras" -> actual.onBackPressed()
            else -> error("Paso desconocido: $paso")
        }
    }

    /**
     * Follows the app as Android does: opens the screen it started (the one below stops), drops the
     * ones it finished and brings back the one below (onRestart, onResume); starts its service.
     */
    private fun seguir() {
        val siguiente = shadowOf(actual).peekNextStartedActivity()
        if (siguiente != null && siguiente.component == null) {
            println("   [sistema] ${shadowOf(actual).nextStartedActivity.action}")
        } else if (siguiente != null && siguiente.component?.className != CameraXActivity::class.java.name) {
            shadowOf(actual).nextStartedActivity
            if (!actual.isFinishing) pila.last().pause().stop()
            pila.add(Robolectric.buildActivity(Class.forName(siguiente.component!!.className) as Class<Activity>, siguiente).setup())
        }
        pila.removeAll { it.get().isFinishing && it !== pila.last() }
        if (actual.isFinishing && pila.size > 1) {
            pila.removeAt(pila.size - 1)
            pila.last().restart().resume().visible()
        }
        val pedido = shadowOf(app).nextStartedService
        if (pedido != null && servicio == null) {
            servicio = Robolectric.buildService(LocationService::class.java, pedido).create().startCommand(0, 1).get()
            println("   [servicio] LocationService iniciado en primer plano")
        }
    }

    private fun mostrar() {
        println("   → ${actual.javaClass.simpleName}")
        Soporte.textos(actual.window.decorView).forEach { println("   $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d ->
            val textos = listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).mapNotNull { d.findViewById<TextView>(it)?.text }
            println("   [diálogo] ${textos.joinToString(" · ")}")
        }
        ShadowToast.getTextOfLatestToast()?.let { println("   [aviso] $it") }
        ShadowToast.reset()
        val documentos = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)!!
        documentos.walk().filter { it.isFile }.forEach { println("   [archivo] ${it.relativeTo(documentos)}: ${it.readLines().size} línea(s)") }
    }
}
