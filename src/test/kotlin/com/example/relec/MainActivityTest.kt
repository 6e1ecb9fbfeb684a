/*
 * Drives the login screen through its buttons and checks the outcomes. A valid login opens
 * HomeActivity with the five session extras and finishes. Empty or wrong credentials show a toast.
 * The LMP user wipes the local Cortes folders. The update dialog appears only when the server's
 * version.json reports a newer code and the screen is still alive. Each call to ingresar builds a
 * fresh MainActivity, fills both fields and clicks login, so every check starts from a new screen.
 */
package com.example.relec

import android.os.Environment
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun ingresar(usuario: String, clave: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etUser).setText(usuario)
        activity.findViewById<EditText>(R.id.etPassword).setText(clave)
        activity.findViewById<Button>(R.id.btnLogin).performClick()
        return activity
    }

    @Test
    fun ingresoCorrectoAbreElMenuConLaSesion() {
        val activity = ingresar("lector2", "clave2")
        // The login answer comes from the network. The test idles the looper until an activity
        // start is queued, and only then pops it.
        assertTrue(Soporte.esperar { shadowOf(activity).peekNextStartedActivity() != null })
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, intent.component!!.className)
        // The extras are in the order name, user id, company, city, zonal. Here lector2 gets user
        // id 2 and zonal 2, while company and city are 1.
        assertEquals(listOf("lector2", "2", "1", "1", "2"),
            listOf("INTENT_NAME", "INTENT_IDUSER", "INTENT_IDEMPRESA", "INTENT_IDCIUDAD", "INTENT_IDZONAL").map { intent.getStringExtra(it) })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun camposVaciosYClaveIncorrectaDanSuAviso() {
        // The empty-password toast is read at once. The wrong-password toast below needs a wait,
        // because it shows only after the server replies.
        ingresar("lector1", "")
        assertEquals("Ingresa un usuario y una contraseña", Soporte.ultimoToast())
        val activity = ingresar("lector1", "otra")
        assertTrue(Soporte.esperar { Soporte.ultimoToast() == "El usuario y/o contraseña son incorrectos" })
        // No activity may be queued after a rejected login.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun lmpLimpiaLasCarpetasLocales() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val foto = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Cortes/a.jpeg")
        val txt = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Cortes/Cortes_x_1.txt")
        for (f in listOf(foto, txt)) { f.parentFile!!.mkdirs(); f.writeText("x") }
        // The LMP/1234 pair clears the Pictures and Documents Cortes folders written just above
        // instead of logging in.
        ingresar("LMP", "1234")
        assertFalse(foto.exists() || txt.exists())
        assertEquals("Carpetas limpias", Soporte.ultimoToast())
    }

    @Test
    fun avisaSoloCuandoElServidorTieneUnaVersionNueva() {
        val version = File(Soporte.stubRun, "version.json")
        try {
            // Writing version.json under stubRun sets the server's answer. Code 2 must make the
            // dialog appear, while code 1 further down must not.
            version.writeText("{\"version_code\": 2, \"mensaje\": \"Nueva version 2\"}")
            Robolectric.buildActivity(MainActivity::class.java).setup()
            assertTrue(Soporte.esperar { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialogo = ShadowDialog.getLatestDialog()
            assertEquals("Actualización disponible", dialogo.findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
            dialogo.dismiss()

            // Si la pantalla ya se cerró (se ingresó antes de la respuesta), no hay aviso.
            version.writeText("{\"version_code\": 2, \"delay\": 2}")
            ShadowDialog.reset()
            Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
            Soporte.esperar(4) { false }
            assertNull(ShadowDialog.getLatestDialog())

            // With version_code 1 no dialog may exist after a full 3-second idle, because esperar
            // with a false check always runs to its limit.
            version.writeText("{\"version_code\": 1}")
            ShadowDialog.reset()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            Soporte.esperar(3) { false }
            assertNull(ShadowDialog.getLatestDialog())
        } finally {
            // The file is removed even when an assertion fails, so its answer does not carry over
            // to later tests.
            version.delete()
        }
    }
}
