/*
 * Registers a scattered notification for a supply number: it collects two photos, sends the record
 * to a server and appends a matching SQL INSERT line to a local text file. Typing in the supply
 * field goes to a SuministroWatcher, which receives both photo buttons. Each photo is taken by
 * CameraXActivity and comes back through onActivityResult. There it is rotated, stamped with the
 * time and rewritten in place, shown as a thumbnail, flagged as done and queued for upload with
 * WorkManager. Registering needs a non-empty supply number and both photo flags set, and it then
 * leaves for CRRegistradaActivity.
 */
package com.example.relec

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.media.ExifInterface
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.example.relec.utils.Constants

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

class NotiDispersasActivity : AppCompatActivity() {
    /**
     * Read by takePicture1 and takePicture2 to build photo names, and by ExtraerNombre to drop
     * stale replies; as a lateinit it must be assigned before any of these run, or the read
     * throws.
     */
    lateinit var getSuministro_: String
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    companion object {
        private const val REQUEST_CODE_CAM1 = 101

        private const val REQUEST_CODE_CAM2 = 102
    }

    private var confirmPhoto1 = 0
    private var confirmPhoto2 = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_noti_dispersas)

        // When there are no extras or a key is missing, the safe call yields null and toString()
        // gives the text "null", so these fields are never absent, only possibly "null".
        val bundle = intent.extras
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        // Passes the same five extras back so HomeActivity gets the session it was opened with.
        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener{
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }

        val btnTakePhoto = findViewById<Button>(R.id.btnTakePhoto)
        // Both photo buttons start disabled; afterwards the only code here that gets hold of them
        // is the SuministroWatcher attached to the supply field.
        btnTakePhoto.isEnabled = false
        btnTakePhoto.setOnClickListener {
            takePicture1()
        }

        val btnTakePhoto2 = findViewById<Button>(R.id.btnTakePhoto2)
        btnTakePhoto2.isEnabled = false
        btnTakePhoto2.setOnClickListener {
            takePicture2()
        }



        val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)

        etSuministroCR.addTextChangedListener(
            SuministroWatcher(
                btnTakePhoto,
                btnTakePhoto2,
                this // el Activity
            )
        )

        //REGISTRAR
        val btnRegistrarCR = findViewById<Button>(R.id.btnRegistrarCR)
        // The field is read again at click time, so the number registered is whatever it holds
        // now, which may differ from getSuministro_ used in the photo names.
        btnRegistrarCR.setOnClickListener {
            val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
            val StringSuministro = etSuministroCR.text.toString()

            val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
            val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M")) //IMPORTANTE: REVISAR SI SE USA UN 0 DELANTE DEL MES O NO
            val Dia = LocalDateTime.now().dayOfMonth
            val HoraActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))

            // Day and month come unpadded, so day 5 of month 3 gives "5/3/" followed by the
            // four-digit year.
            val StringFecha = "$Dia/$Month/$Year"

            // An empty number is checked first, so with no number the message is about missing
            // data even when the photos are also missing.
            if(StringSuministro.isNotEmpty()){
                if(confirmPhoto1 == 1 && confirmPhoto2 == 1){
                    // The POST is only enqueued here and its outcome is not awaited, so it goes
                    // out even if the local append below fails.
                    uploadCR(
                        this,
                        StringSuministro,
                        StringFecha,
                        HoraActual,
                        getUser,
                        getIDEmpresa,
                        getIDCiudad,
                        getIDZonal,
                        "https://app.example/ClienteServicio/uploadsNotiDispersasDB.php" //serverurl
                    )

                    // Each value passes through escaparSql, so a quote in any field is doubled,
                    // for example a'b becomes a''b.
                    var lineaSQL = "INSERT INTO notificaciones_dispersas (Suministro, Fecha,Hora,Trabajador,ID_Empresa,ID_Ciudad, ID_Zonal) VALUES ('${escaparSql(StringSuministro)}','${escaparSql(StringFecha)}','${escaparSql(HoraActual)}','${escaparSql(getUser)}','${escaparSql(getIDEmpresa)}','${escaparSql(getIDCiudad)}','${escaparSql(getIDZonal)}');"
                    // One file per worker name and user id; every registration appends one more
                    // line to it.
                    val archivoLineaSQL = "Notificaciones_" + getUser + "_" + getIDUser + ".txt"
                    // On failure the screen stays open so the user sees the error and can try
                    // again.
                    if (!guardarDatosEnArchivo(lineaSQL, archivoLineaSQL)) {
                        Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    Toast.makeText(this, "Datos registrados", Toast.LENGTH_SHORT).show()

                    // finish() removes this screen from the back stack, so returning does not
                    // reopen a form whose photos were already used.
                    val intent = Intent(this, CRRegistradaActivity::class.java)
                    intent.putExtra("INTENT_NAME", getUser)
                    intent.putExtra("INTENT_IDUSER", getIDUser)
                    intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                    intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
                    intent.putExtra("INTENT_IDZONAL", getIDZonal)
                    startActivity(intent)
                    finish()

                }else{
                    Toast.makeText(this, "Faltan fotos por registrar", Toast.LENGTH_SHORT).show()
                }

            }else{
                Toast.makeText(this, "Faltan datos por registrar", Toast.LENGTH_SHORT).show()
            }
        }



    }//FIN ONCREATE

    // Duplica las comillas simples para que el valor no rompa la sentencia SQL
    private fun escaparSql(valor: String): String = valor.replace("'", "''")

    /**
     * Looks up the customer for a supply number with an asynchronous GET and writes name, address
     * and meter, one per line, into tvCliente.
     */
    fun ExtraerNombre(suministro: String) {

        val tvCliente = findViewById<TextView>(R.id.tvCliente)

        // toHttpUrlOrNull returns null for a malformed base, and the elvis branch then reports it
        // and leaves without sending anything.
        val url: HttpUrl = "https://app.example/ClienteServicio/"
            .toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("datacli.php")
            ?.addQueryParameter("suministro", suministro)
            ?.build() ?: run {
            tvCliente.setText("URL mal formada")
            return
        }

        val request = Request.Builder()
            .url(url)
            .build()

        // A new client is built on every lookup.
        val client = OkHttpClient()

        // OkHttp runs these callbacks off the main thread, so every TextView update is posted with
        // runOnUiThread. Replies can come back out of order: one for a number the field no longer
        // holds is dropped.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    if (suministro == getSuministro_) tvCliente.setText("SUMINISTRO INCORRECTO")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response on every path; the return inside the inline lambda
                    // leaves onResponse.
                    response.use { resp ->
                        if (!resp.isSuccessful) {
                            runOnUiThread {
                                if (suministro == getSuministro_) tvCliente.setText("SUMINISTRO INCORRECTO")
                            }
                            return
                        }

                        val jsonString = resp.body?.string()
                        // A missing body is parsed as an empty object, so all three fields come
                        // out blank and the text becomes "SUMINISTRO INCORRECTO".
                        val json = JSONObject(jsonString ?: "{}")

                        val nombre = json.optString("nombre", "")
                        val direccion = json.optString("direccion", "")
                        val medidor = json.optString("medidor", "")

                        // A reply counts as unknown only when both name and address are blank; a
                        // blank meter alone still shows. A literal backslash-n in the server text
                        // becomes a real line break, so "Calle 1\nPiso 2" sent with an escaped
                        // backslash shows as two lines.
                        val resultado = if (nombre.isBlank() && direccion.isBlank()) {
                            "SUMINISTRO INCORRECTO"
                        } else {
                            "$nombre\n$direccion\n$medidor"
                                .replace("\\n", "\n")
                        }

                        // Actualiza la TextView en el hilo principal
                        runOnUiThread {
                            if (suministro == getSuministro_) tvCliente.setText(resultado)
                        }
                    }
                } catch (e: Exception) {
                    // Covers JSON that fails to parse and any other exception raised while reading
                    // the body.
                    runOnUiThread {
                        if (suministro == getSuministro_) tvCliente.setText("ERROR AL PROCESAR RESPUESTA")
                    }
                }
            }
        })
    }

    /**
     * Called as either camera opens, so the supply number can no longer be edited once a photo has
     * been requested.
     */
    private fun bloquearText() {
        val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
        etSuministroCR.isEnabled = false // Bloquea la edición
    }

//-------------------------------INICIO FOTO1-----------------------------------------
    private fun takePicture1() {
        val now = LocalDateTime.now()
        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M")) //IMPORTANTE: REVISAR SI SE USA UN 0 DELANTE DEL MES O NO

        bloquearText()

        // Day is not part of the name, so for supply 123 in month 3 this gives
        // "Notificaciones_123_3_" plus the year plus ".jpeg", and a retake in the same month
        // reuses that name.
        val photoName = "Notificaciones_" + getSuministro_ + "_" + Month + "_" + Year + ".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName) // <--- nombre exacto
        intent.putExtra("FOLDER_NAME", "Notificaciones")
        startActivityForResult(intent, REQUEST_CODE_CAM1)
    }

    //-------------------------------INICIO FOTO2-----------------------------------------
    private fun takePicture2() {
        val now = LocalDateTime.now()
        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M")) //IMPORTANTE: REVISAR SI SE USA UN 0 DELANTE DEL MES O NO

        bloquearText()

        // Same pattern as the first photo with the prefix "Fachada_", so the two photos never
        // share a name.
        val photoName = "Fachada_" + getSuministro_ + "_" + Month + "_" + Year + ".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName) // <--- nombre exacto
        intent.putExtra("FOLDER_NAME", "Notificaciones")
        startActivityForResult(intent, REQUEST_CODE_CAM2)
    }

    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled capture, a missing result or a result without PHOTO_PATH leaves the flags
        // untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("PHOTO_PATH") ?:          return
            val capturedFile = File(path)

            // An empty or absent file is skipped entirely, so no flag is set and nothing is
            // queued.
            if (capturedFile.exists() && capturedFile.length() > 0) {
                //CON MARCA DE AGUA
                // Formatear la fecha y hora
                val fechaActual = LocalDateTime.now()
                val formatter = DateTimeFormatter.ofPattern("HH:mm:ss")
                // Produces, for example, "5/3/" plus the year plus " - 14:07:09"; day and month
                // are unpadded. The picture is then rotated, stamped and written back over the
                // same file at JPEG quality 75, with its rotation now held in the pixels. The 100
                // by 100 thumbnail ignores the aspect ratio.
                val fechaFormateada = "${fechaActual.dayOfMonth}/${fechaActual.monthValue}/${fechaActual.year} - ${fechaActual.format(formatter)}"

                /// Decodificar la imagen original
                val bitmap: Bitmap = BitmapFactory.decodeFile(capturedFile.absolutePath)
                // Rotar imagen según EXIF
                val rotatedBitmap = rotateBitmapByExif(capturedFile.absolutePath, bitmap)
                // Agregar la marca de tiempo
                val bitmapModificado: Bitmap = addTimestampToBitmap(rotatedBitmap, fechaFormateada)

                // Guardar la imagen modificada
                FileOutputStream(capturedFile).use { fos ->
                    bitmapModificado.compress(Bitmap.CompressFormat.JPEG, 75, fos) // calidad al 75%
                }

                //CREAR THUMBNAIL
                val thumbnail = Bitmap.createScaledBitmap(bitmapModificado, 100, 100, true)

                // The request code decides which preview and which flag this result belongs to.
                when (requestCode) {
                    REQUEST_CODE_CAM1 -> {
                        val imageView = findViewById<ImageView>(R.id.ivPreviewPhoto)
                        imageView.setImageBitmap(thumbnail)
                        confirmPhoto1 = 1
                    }
                    REQUEST_CODE_CAM2 -> {
                        val imageView2 = findViewById<ImageView>(R.id.ivPreviewPhoto2)
                        imageView2.setImageBitmap(thumbnail)
                        confirmPhoto2 = 1
                    }
                }

                // The zonal id must be a key of this map, or the !! throws after the file has been
                // rewritten and the flag set.
                val serverUrl = Constants.FOTOSNOTIFICACIONES_URLS[getIDZonal]!!

                // The file is queued only after it has been rewritten, so the uploaded picture
                // carries the rotation and the timestamp.
                scheduleUpload(this, capturedFile, serverUrl)

                // The thumbnail was drawn from bitmapModificado before this point and is not
                // recycled, since the ImageView still shows it.
                rotatedBitmap.recycle()
                bitmapModificado.recycle()
            }
        }
    }


    // Método para rotar la imagen según el EXIF
    private fun rotateBitmapByExif(filePath: String, bitmap: Bitmap): Bitmap {
        // The tag is read from the file before it is overwritten; a missing tag reads as
        // ORIENTATION_NORMAL.
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        val matrix = android.graphics.Matrix()
        // An orientation matching no branch, such as undefined, leaves the matrix as identity and
        // the bitmap unchanged.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90f)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.preScale(1f, -1f)
            }
            // preScale is applied to points before the earlier postRotate, so the picture is
            // mirrored first and then rotated.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }
            // Si EXIF = ORIENTATION_NORMAL (1), verificar si está horizontal
            ExifInterface.ORIENTATION_NORMAL -> {
                // A NORMAL tag on a landscape bitmap is still turned to portrait: a 4000x3000
                // image becomes 3000x4000 after the 270° turn.
                val isHorizontal = bitmap.width > bitmap.height
                if (isHorizontal) {
                    matrix.postRotate(270f)
                }
            }
        }

        // Si no se aplicó ninguna transformación, retorna el bitmap original
        return if (matrix.isIdentity) {
            // No copy is made here, so the caller may receive the very object it passed in.
            bitmap
        } else {
            // Filtering is on so rotated pixels are smoothed; the result is a new bitmap sized to
            // the turned picture.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    // Método para agregar la marca de tiempo a la imagen
    private fun addTimestampToBitmap(bitmap: Bitmap, timestamp: String): Bitmap {
        // Drawing needs a mutable bitmap, so the text goes onto an ARGB_8888 copy and the source
        // is left as it was.
        val bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmapCopy)
        val paint = Paint()

        paint.color = Color.WHITE
        // The size is in pixels, so the text looks smaller on bigger photos.
        paint.textSize = 40f
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // Aplicar sombra negra alrededor del texto
        paint.setShadowLayer(1f, 0f, 0f, Color.BLACK)

        // Aplicar fuente normal
        paint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)

        // Posiciones: izquierda abajo
        val x = 100f // Margen izquierdo
        // The text baseline sits 120 px above the bottom and 100 px from the left, so a 4000 px
        // tall image gets its baseline at y = 3880.
        val y = bitmapCopy.height - 120f // Margen inferior

        canvas.drawText(timestamp, x, y, paint)
        return bitmapCopy
    }

    //-------------------------------FIN FOTO-----------------------------------------

    private fun uploadCR(
        context: Context,
        suministro: String,
        fecha: String,
        hora: String,
        trabajador: String,
        idEmpresa: String,
        idCiudad: String,
        idZonal: String,
        serverUrl: String
    ) {
        // The 60-second timeouts apply to this one registration call.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()



        // Sent as url-encoded form fields with the same values that go into the local SQL line.
        val requestBody = FormBody.Builder()
            .add("suministro", suministro)
            .add("fecha", fecha)
            .add("hora", hora)
            .add("trabajador", trabajador)
            .add("id_empresa", idEmpresa)
            .add("id_ciudad", idCiudad)
            .add("id_zonal", idZonal)
            .build()

        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()

        // Only enqueued; what happens with the response is left to UploadCallback.
        client.newCall(request).enqueue(UploadCallback())

    }

    /**
     * Hands the file path and server URL to UploadWorker as input data, to run once a network
     * connection is available.
     */
    fun scheduleUpload(context: Context, imageFile: File, serverUrl: String) {
        val data = workDataOf(
            "filePath" to imageFile.absolutePath,
            "serverUrl" to serverUrl
        )

        // REQUISITOS: solo cuando haya red
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val uploadWork = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()

        // The unique name is built from the file name, and KEEP means that while earlier work with
        // that name is still pending or running, a new request for the same file is ignored.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "upload_" + imageFile.name,
                ExistingWorkPolicy.KEEP,
                uploadWork
            )
    }

    //-----------------------------------------FIN FOTO-----------------------------------------

    // -----------------------------------------GUARDAR ARCHIVOS-----------------------------------------
    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        // Obtener la ruta del directorio
        val ruta = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Notificaciones")
        // On an IOException it returns false, so the caller stays on the screen and says so.
        try {
            // Crear el directorio si no existe
            if (!ruta.exists()) {
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // writer throws an IOException and the method returns false.
                ruta.mkdirs()
            }

            // Crear el archivo si no existe
            val archivo = File(ruta, nombreArchivo)

            // Abrir el archivo en modo APPEND
            val fileWriter = FileWriter(archivo, true) // 'true' para agregar datos en lugar de sobreescribir
            // Append mode keeps earlier records, so the file grows by one line per call.
            val bufferedWriter = BufferedWriter(fileWriter)

            // Escribir los datos
            bufferedWriter.use { it.write(datos + "\n") } // Agrega un salto de línea al final

            // Cerrar los recursos
            bufferedWriter.close()
            // use has already closed both writers by this point, and a second close on them does
            // nothing.
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // Only IOException is caught; any other exception passes up to the click handler.
            return false
        }
        return true
    }
    // -----------------------------------------FIN-----------------------------------------
}
