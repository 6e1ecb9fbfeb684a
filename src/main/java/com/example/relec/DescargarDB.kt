/*
 * Downloads a database file over HTTP on a background thread into the app's databases directory as
 * relecaqua.db, then reports the outcome on the main thread with a toast and calls onFinish. The
 * one method opens an HttpURLConnection and streams the body into a ".part" file. It then checks
 * the file against the announced length, renaming it into place or deleting it. The success,
 * HTTP-error and exception paths each post onFinish to the main looper once, so a caller can wait
 * on it before going on.
 */
package com.example.relec

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

object DescargarDB {
    fun descargarBasedeDatos(context: Context, onFinish: () -> Unit) {
        val fileUrl = "https://lecturas-panel.example/Panel/lecturas.db"
        val fileName = "relecaqua.db"

        // The download runs on a new thread because Android forbids network I/O on the main
        // thread, so this method returns at once and the result arrives only through onFinish.
        Thread {
            var connection: HttpURLConnection? = null
            try {
                // This is the directory Android uses by default for named SQLite databases, so the
                // renamed file takes the place of an existing relecaqua.db; mkdirs creates it on a
                // first run.
                val databasesDir = File(context.applicationInfo.dataDir + "/databases")
                if (!databasesDir.exists()) databasesDir.mkdirs()

                // Bytes are written into a temporary file; relecaqua.db is replaced only by a
                // complete download, so a dropped one leaves the existing copy as it was.
                val file = File(databasesDir, "$fileName.part")
                val url = URL(fileUrl)
                connection = url.openConnection() as HttpURLConnection
                connection.apply {
                    requestMethod = "GET"
                    connectTimeout = 60_000
                    readTimeout = 60_000
                    connect()
                }

                // Only 200 counts as success; any other code skips the file entirely and shows
                // "Error HTTP".
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    // This is -1 when the server sends no Content-Length, which selects the looser
                    // acceptance rule below.
                    val fileSize = connection.contentLengthLong
                    BufferedInputStream(connection.inputStream).use { inputStream ->
                        FileOutputStream(file).use { outputStream ->
                            val data = ByteArray(1024)
                            var total: Long = 0
                            var count: Int
                            // read fills at most 1024 bytes per call and returns -1 at end of
                            // stream; also stores the count so write copies only the bytes
                            // actually read.
                            while (inputStream.read(data).also { count = it } != -1) {
                                outputStream.write(data, 0, count)
                                total += count
                            }
                            outputStream.flush()
                        }
                    }

                    val downloadedSize = file.length()
                    // Example: a header of 2048000 with 2048000 bytes on disk is complete; 1000000
                    // bytes on disk means the .part file is deleted. With no length, any non-empty
                    // file is accepted.
                    val esCompleta = fileSize > 0 && downloadedSize == fileSize
                    if (esCompleta || (fileSize <= 0 && downloadedSize > 0)) file.renameTo(File(databasesDir, fileName)) else file.delete()

                    // Toasts and the caller's callback must run on the main thread, so the outcome
                    // is posted there.
                    Handler(Looper.getMainLooper()).post {
                        // Sin longitud conocida, basta con que se haya escrito algo
                        if (esCompleta || (fileSize <= 0 && downloadedSize > 0)) {
                            Toast.makeText(context, "Carga de lecturas actualizada", Toast.LENGTH_LONG).show()
                        } else {
                            Toast.makeText(context, "Error de conexión.", Toast.LENGTH_LONG).show()
                        }

                        // ✅ Avisar a Activity que ya puede continuar
                        onFinish()
                    }
                } else {
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(context, "Error HTTP", Toast.LENGTH_LONG).show()
                        onFinish() // aun si falla, desbloqueamos
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Connect or read failures, including the 60-second timeouts, end here, and
                // onFinish still runs.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(context, "Error al descargar la base de datos.", Toast.LENGTH_LONG).show()
                    onFinish() // desbloqueamos aunque haya error
                }
            } finally {
                // Runs after the posts are queued, so the connection is released on every path.
                connection?.disconnect()
            }
        }.start()
    }
}
