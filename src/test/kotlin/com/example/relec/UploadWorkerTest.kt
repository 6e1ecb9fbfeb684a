/*
 * Tests, under Robolectric, how the reopening screen handles a camera photo and how its upload
 * runs through WorkManager. The first test presses the photo button, returns a camera result, and
 * checks four things: the file bytes changed, a preview is shown, the unique work named upload_
 * plus the photo name succeeds, and the server copy matches the changed bytes. The second test
 * schedules an upload to a documentation-range address and expects the work to be retried.
 */
package com.example.relec

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File
import org.junit.Assert.assertArrayEquals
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

@RunWith(RobolectricTestRunner::class)
class UploadWorkerTest {
    @Before
    fun iniciar() {
        Soporte.conectarRed()
        Soporte.iniciarWorkManager()
    }

    private fun reapertura(): ReaperturasActivity {
        val intent = Soporte.sesion(Intent(RuntimeEnvironment.getApplication(), ReaperturasActivity::class.java), "lector1", "1", "1")
            .putExtra("INTENT_SUMINISTRO", "1600024")
        return Robolectric.buildActivity(ReaperturasActivity::class.java, intent).setup().get()
    }

    /**
     * Blocks on the future for the work infos stored under this unique work name; the list is
     * empty until something has been enqueued.
     */
    private fun trabajos(nombre: String) =
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(nombre).get()

    @Test
    fun fotoSelladaSeMuestraYLlegaAlServidorDeFotos() {
        val activity = reapertura()
        activity.findViewById<Button>(R.id.btnTakePhoto2).performClick()
        val camara = shadowOf(activity).nextStartedActivityForResult
        val nombre = camara.intent.getStringExtra("PHOTO_NAME")!!
        val resultado = Soporte.fotoDeCamara(camara.intent.getStringExtra("FOLDER_NAME")!!, nombre)
        val foto = File(resultado.getStringExtra("PHOTO_PATH")!!)
        // The bytes are read before the result is delivered, so the comparison below shows that
        // the result handler rewrote the file.
        val original = foto.readBytes()

        shadowOf(activity).receiveResult(camara.intent, Activity.RESULT_OK, resultado)

        val sellada = foto.readBytes()
        assertFalse(original.contentEquals(sellada))
        assertNotNull(activity.findViewById<ImageView>(R.id.ivPreviewPhoto2).drawable)
        // firstOrNull keeps the check false while no work exists yet, so polling continues until
        // the first entry reports SUCCEEDED.
        assertTrue(Soporte.esperar(30) { trabajos("upload_$nombre").firstOrNull()?.state == WorkInfo.State.SUCCEEDED })
        assertArrayEquals(sellada, File(Soporte.stubRun, "uploads/main/uploadsReaperturas/$nombre").readBytes())
    }

    @Test
    fun respuestaNo2xxReintenta() {
        val activity = reapertura()
        val foto = File(Soporte.fotoDeCamara("Reaperturas", "Reintento.jpeg").getStringExtra("PHOTO_PATH")!!)
        activity.scheduleUpload(activity, foto, "http://203.0.113.10/main/noexiste.php")
        assertTrue(Soporte.esperar(30) {
            // A worker that returns retry goes back to ENQUEUED with runAttemptCount increased, so
            // ENQUEUED with at least one attempt means it ran and asked to retry rather than
            // failing.
            trabajos("upload_Reintento.jpeg").firstOrNull()?.let { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount >= 1 } == true
        })
    }
}
