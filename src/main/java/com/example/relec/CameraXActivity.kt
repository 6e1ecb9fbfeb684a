/*
 * Takes one photo with the back camera and hands its file path back to the activity that started
 * it. The caller passes PHOTO_NAME and FOLDER_NAME. onCreate checks the camera permission and
 * either starts the camera or asks for it, and onRequestPermissionsResult resumes the same path.
 * startCamera binds a preview and an ImageCapture use case to this activity's lifecycle, and only
 * after that does the capture button do anything. takePhoto writes the picture under the app's
 * external Pictures folder and finishes with RESULT_OK and a PHOTO_PATH extra.
 */
package com.example.relec

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.example.relec.databinding.ActivityCameraXactivityBinding
import java.io.File

class CameraXActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCameraXactivityBinding
    /**
     * Stays null until startCamera has bound the camera, so a capture tap before then is ignored
     * by the early return in takePhoto.
     */
    private var imageCapture: ImageCapture? = null

    private lateinit var photoName: String
    private lateinit var folderName: String

    companion object {
        /**
         * Only this request code is handled in onRequestPermissionsResult; other codes pass
         * through untouched.
         */
        private const val REQUEST_CODE_PERMISSIONS = 10
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraXactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        photoName = bundle?.get("PHOTO_NAME").toString()
        folderName = bundle?.get("FOLDER_NAME").toString()

        //PERMISO DE CÁMARA
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_PERMISSIONS)
        }

        //BOTÓN DE CAPTURAR
        binding.btnCapture.setOnClickListener { takePhoto() }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // An empty result array, as when the request is interrupted, counts as a denial: the
            // activity finishes without setting a result, so the caller receives RESULT_CANCELED.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            } else {
                Toast.makeText(this, "Permiso de cámara requerido", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    //INICIAR CÁMARA TRASERA CON VISTA PREVIA
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so the Toast and the view binding inside it are
        // touched from the UI thread.
        cameraProviderFuture.addListener({
            try {
                val cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.previewView.surfaceProvider)

                imageCapture = ImageCapture.Builder().build()

                // Unbinding first clears use cases left from an earlier bind, so a repeated call
                // ends with just this preview and capture pair bound.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture)
            } catch (e: Exception) {
                // Sin cámara disponible (o CameraX no pudo iniciar)
                e.printStackTrace()
                Toast.makeText(this, "No se pudo iniciar la cámara", Toast.LENGTH_SHORT).show()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    //TOMAR FOTO Y DEVOLVER LA RUTA
    private fun takePhoto() {
        val imageCapture = imageCapture ?: return

        // The path is <external Pictures>/<folderName>/<photoName>; a caller that reuses a name
        // overwrites the earlier file.
        val carpeta = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName)
        if (!carpeta.exists()) {
            carpeta.mkdirs()
        }
        val photoFile = File(carpeta, photoName)

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // La foto ya está escrita en el archivo
                    setResult(RESULT_OK, Intent().putExtra("PHOTO_PATH", photoFile.absolutePath))
                    finish()
                }

                // On failure the activity stays open so the user can press capture again; no
                // result is set.
                override fun onError(exception: ImageCaptureException) {
                    exception.printStackTrace()
                    Toast.makeText(this@CameraXActivity, "Error al tomar la foto", Toast.LENGTH_SHORT).show()
                }
            })
    }
}
