/*
 * WorkManager job queued by scheduleUpload. It reads the file path and server URL from its input
 * data and sends the file as a JPEG multipart body. It uses a client built per run with 60-second
 * timeouts and calls execute synchronously, since doWork already runs on a background thread.
 */
package com.example.relec

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Sube la foto ya sellada ("filePath") al servidor de fotos ("serverUrl") en la parte "archivo".
 * Una respuesta 2xx termina el trabajo; cualquier otra respuesta o error de red lo reintenta.
 */
class UploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // These !! throw when a key is missing from the input data. WorkManager records an
        // exception thrown from doWork as a failure, so that case is not retried.
        val filePath = inputData.getString("filePath")!!
        val serverUrl = inputData.getString("serverUrl")!!
        // The file is read only while the body is written. A deleted file then raises an
        // IOException, which the catch below turns into a retry.
        val archivo = File(filePath)

        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("archivo", archivo.name, archivo.asRequestBody("image/jpeg".toMediaType()))
            .build()

        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()

        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        return try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) Result.success() else Result.retry()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // Retry reschedules the job under the request's backoff policy, which scheduleUpload
            // leaves at WorkManager's default.
            Result.retry()
        }
    }
}
