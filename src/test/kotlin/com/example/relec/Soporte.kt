package com.example.relec

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.io.FileOutputStream
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The host's part shared by the tests and the start launcher: what a device would do. */
object Soporte {
    /** stubs/run of the server stand-in (set by the pom from stub.run). */
    val stubRun = File(System.getProperty("stub.run") ?: "stubs/run")

    /**
     * WorkManager starts from androidx.startup's provider on a device; Robolectric creates no
     * providers, and androidx.startup remembers (per JVM) that it already ran the initializer.
     */
    fun iniciarWorkManager() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        for (campo in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(campo).apply { isAccessible = true }.set(null, null)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.example.relec.androidx-startup")
    }

    /** A device on a working network: validated internet (HomeActivity checks INTERNET, WorkManager's CONNECTED needs VALIDATED). */
    fun conectarRed() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capacidades = ShadowNetworkCapabilities.newInstance()
        shadowOf(capacidades).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capacidades).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capacidades)
    }

    /** Idles the main looper until [listo] holds (network answers arrive on OkHttp's threads). */
    fun esperar(segundos: Long = 15, listo: () -> Boolean): Boolean {
        val limite = System.currentTimeMillis() + segundos * 1000
        while (System.currentTimeMillis() < limite) {
            shadowOf(Looper.getMainLooper()).idle()
            if (listo()) return true
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return listo()
    }

    /** The five session extras that MainActivity hands to HomeActivity. */
    fun sesion(intent: Intent, usuario: String, id: String, zonal: String): Intent = intent
        .putExtra("INTENT_NAME", usuario).putExtra("INTENT_IDUSER", id)
        .putExtra("INTENT_IDEMPRESA", "1").putExtra("INTENT_IDCIUDAD", "1").putExtra("INTENT_IDZONAL", zonal)

    /** A real JPEG where the camera would leave it, as CameraXActivity returns it. */
    fun fotoDeCamara(carpeta: String, nombre: String): Intent {
        val archivo = File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "$carpeta/$nombre")
        archivo.parentFile!!.mkdirs()
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.BLUE)
        FileOutputStream(archivo).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Intent().putExtra("PHOTO_PATH", archivo.absolutePath)
    }

    fun ultimoToast(): String? = ShadowToast.getTextOfLatestToast()

    fun siguienteActividad(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

    /** Every visible text of a screen, one per line, as a person reads it. */
    fun textos(vista: View): List<String> {
        val salida = mutableListOf<String>()
        fun recorrer(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) salida.add(v.text.toString())
            else if (v is TextView && !v.hint.isNullOrEmpty()) salida.add("[${v.hint}]")
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) recorrer(v.getChildAt(i))
        }
        recorrer(vista)
        return salida
    }
}
