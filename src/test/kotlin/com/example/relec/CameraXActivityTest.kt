/*
 * Robolectric checks on CameraXActivity, each opened through abrir with a photo name and folder
 * extras. With the camera permission granted but the camera unable to start, the screen must stay
 * open, keep its preview and capture button visible, and show a toast. Without the permission, it
 * must request CAMERA and nothing else.
 */
package com.example.relec

import android.Manifest
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CameraXActivityTest {
    private fun abrir(): CameraXActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CameraXActivity::class.java)
            .putExtra("PHOTO_NAME", "Prueba.jpeg").putExtra("FOLDER_NAME", "Reaperturas")
        // setup() runs create, start, resume and visible, so the permission check and the camera
        // start-up have already run when the activity is returned.
        return Robolectric.buildActivity(CameraXActivity::class.java, intent).setup().get()
    }

    @Test
    fun sinCamaraMuestraLaVistaYAvisaSinCaerse() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = abrir()
        assertTrue(Soporte.esperar { Soporte.ultimoToast() == "No se pudo iniciar la cámara" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.previewView).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnCapture).visibility)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun sinPermisoLoPide() {
        val activity = abrir()
        val pedido = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), pedido.requestedPermissions.toList())
    }
}
