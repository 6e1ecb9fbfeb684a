/*
 * Records a receipt delivery for one supply number. Typing the number enables both camera buttons
 * and starts an asynchronous customer lookup whose text is shown under the field. Each photo
 * returned by CameraXActivity is rotated by its EXIF tag, stamped with the date and time,
 * rewritten in place as JPEG, previewed, and queued for background upload with WorkManager.
 * Registering needs connectivity, a non-empty number and both photo flags at 1. It then posts a
 * form to the server, appends an INSERT line to a per-user text file and opens
 * CRRegistradaActivity. The user and location ids received as extras are passed unchanged to
 * whichever activity opens next.
 */
package com.example.relec

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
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
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONObject

/**
 * The number must be typed before either camera can start, and starting a camera locks the number
 * field, so both photos and the registered record share one supply number.
 */
class RepartoRecibosActivity : AppCompatActivity() {

    /**
     * Set to 1 only in onActivityResult, after that photo has been processed and saved. Nothing
     * here resets them, and registration requires both to equal 1.
     */
    private var confirmPhoto1 = 0
    private var confirmPhoto2 = 0

    /**
     * Filled in onCreate from intent extras. A missing extra gives null, and toString on null
     * yields the text "null", so these never stay uninitialised after onCreate.
     */
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String
    /**
     * Updated on every edit of the supply field. It is read by the lookup callbacks to drop stale
     * replies and by both photo methods to build file names.
     */
    internal lateinit var getSuministro_: String

    /**
     * These codes let onActivityResult tell which photo came back, and so which preview and flag
     * to set.
     */
    companion object {
        private const val REQUEST_CODE_CAM1 = 101
        private const val REQUEST_CODE_CAM2 = 102
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reparto_recibos)

        // Each value is read with get and then turned into a string, whatever type the caller
        // stored.
        var extras = intent.extras
        getUser = extras?.get("INTENT_NAME").toString()
        getIDUser = extras?.get("INTENT_IDUSER").toString()
        getIDEmpresa = extras?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = extras?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = extras?.get("INTENT_IDZONAL").toString()

        Log.d("LOGIN", "Empresa ingresado: ${getIDEmpresa}")
        Log.d("LOGIN", "Ciudad ingresado: ${getIDCiudad}")
        Log.d("LOGIN", "Zonal ingresado: ${getIDZonal}")

        // Going back passes the same five extras to HomeActivity, so the session data survives the
        // round trip.
        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener{
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME",getUser)
            intent.putExtra("INTENT_IDUSER",getIDUser)
            intent.putExtra("INTENT_IDEMPRESA",getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD",getIDCiudad)
            intent.putExtra("INTENT_IDZONAL",getIDZonal)
            startActivity(intent)
            finish()
        }

        // CAMERA CONFIG 1
        val btnTakePhoto = findViewById<Button>(R.id.btnTakePhoto)
        // Both camera buttons start disabled. The text watcher only enables them once the field is
        // non-empty, which ensures getSuministro_ is set before a photo name is built from it.
        btnTakePhoto.isEnabled = false
        btnTakePhoto.setOnClickListener {
            takePicture1()
        }

        // CAMERA CONFIG 2
        val btnTakePhoto2 = findViewById<Button>(R.id.btnTakePhoto2)
        btnTakePhoto2.isEnabled = false
        btnTakePhoto2.setOnClickListener{
            takePicture2()
        }

        // REGISTRAR REPARTO
        val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
        etSuministroCR.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Guarda el suministro, habilita las cámaras y busca los datos del cliente
            override fun afterTextChanged(s: Editable?) {
                // Runs on every keystroke, so typing "123" fires lookups for "1", "12" and "123".
                // Only the reply whose number matches the current field text is shown.
                getSuministro_ = s.toString()
                val habilitar = getSuministro_.isNotEmpty()
                btnTakePhoto.isEnabled = habilitar
                btnTakePhoto2.isEnabled = habilitar
                if (habilitar) {
                    ExtraerNombre(getSuministro_)
                }
            }
        })
        val btnRegistrar = findViewById<Button>(R.id.btnRegistrarCR)
        btnRegistrar.setOnClickListener {
        //Validación de conexión
            if (!isInternetAvailable(this)) {
                Toast.makeText(this, "No hay conexión a internet", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The field is read again here rather than from getSuministro_, but both hold the same
            // text because the watcher updates on every change.
            val etSuministroCRString = etSuministroCR.text.toString()
            val Year=LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
            val Month=LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
            val Dia=LocalDateTime.now().dayOfMonth
            val HoraActual=LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
            // Day and month are not zero-padded. For example, day 5 of month 3 gives "5/3/"
            // followed by the four-digit year, and the hour keeps the HH:mm:ss form.
            val StringFecha=Dia.toString()+"/"+ Month + "/" +Year


            if (!etSuministroCRString.isNullOrEmpty()){
                if(confirmPhoto1 ==1 && confirmPhoto2 ==1) {
                    // The form post is asynchronous and its result is never checked. The local
                    // file write and the screen change go ahead whether or not the server accepts
                    // it.
                    uploadCR(this, etSuministroCRString,StringFecha,HoraActual,getUser,getIDEmpresa,getIDCiudad,getIDZonal,
                        "https://recibos.example/cliente/uploadsRecibosDB.php")
                    // The same seven values sent to the server are kept as one SQL statement,
                    // quoted as plain text.
                    val lineaSQL = "INSERT INTO reparto_recibos (Suministro, Fecha,Hora,Trabajador,ID_Empresa, ID_Ciudad, ID_Zonal) VALUES ('${etSuministroCRString}','$StringFecha','$HoraActual','$getUser','$getIDEmpresa','$getIDCiudad','$getIDZonal');"
                    // The file name depends only on the user name and id, so each registration by
                    // that user adds a line to the same file.
                    val archivoLineaSQL = "Recibos_${getUser}_${getIDUser}.txt"
                    if (!guardarDatosEnArchivo(lineaSQL,archivoLineaSQL)) {
                        Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    Toast.makeText(this,"Datos registrados",Toast.LENGTH_SHORT).show()
                    val intent = Intent(this,CRRegistradaActivity::class.java)
                    intent.putExtra("INTENT_NAME",getUser)
                    intent.putExtra("INTENT_IDUSER",getIDUser)
                    intent.putExtra("INTENT_IDEMPRESA",getIDEmpresa)
                    intent.putExtra("INTENT_IDCIUDAD",getIDCiudad)
                    intent.putExtra("INTENT_IDZONAL",getIDZonal)
                    startActivity(intent)
                    finish()
                }else
                    Toast.makeText(this,"Faltan fotos por registrar",Toast.LENGTH_SHORT).show()
            }else
                Toast.makeText(this,"Faltan datos por registrar",Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns false when there is no active network or no capability data. Otherwise it reports
     * only whether the network claims internet capability, not whether the server can be reached.
     */
    fun isInternetAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Builds the lookup URL with the number as a query parameter, which HttpUrl encodes. A fresh
     * client is created per call. Callbacks run off the main thread, so every text update goes
     * through runOnUiThread.
     */
    internal fun ExtraerNombre(suministro: String) {
        val tvCliente = findViewById<TextView>(R.id.tvCliente)
        val client = OkHttpClient()
        val httpUrl = "https://recibos.example/cliente/".toHttpUrlOrNull()?.newBuilder()
            ?.addPathSegment("datacli.php")
            ?.addQueryParameter("suministro", suministro)
            ?.build()
        if (httpUrl == null) {
            tvCliente.text = "URL mal formada"
            return
        }
        val request = Request.Builder().url(httpUrl).build()
        // Replies can come back out of order: one for a number the field no longer holds is dropped.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    if (suministro == getSuministro_) tvCliente.text = "SUMINISTRO INCORRECTO"
                }
            }
            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!response.isSuccessful) {
                            runOnUiThread {
                                if (suministro == getSuministro_) tvCliente.text = "SUMINISTRO INCORRECTO"
                            }
                            return
                        }

                        // A missing body is treated as an empty object. That yields empty fields
                        // and the "SUMINISTRO INCORRECTO" text. A body that is not JSON throws and
                        // ends in the catch below.
                        val responseData = response.body?.string()
                        val json = JSONObject(responseData ?: "{}")

                        val nombre = json.optString("nombre", "")
                        val direccion = json.optString("direccion", "")
                        val medidor = json.optString("medidor", "")

                        // The supply is judged unknown only when both name and address are blank,
                        // so a meter value alone is not enough. The replace turns literal
                        // backslash-n sequences sent by the server into real line breaks.
                        val datoFinal = if (nombre.isNullOrBlank() && direccion.isNullOrBlank()) {
                            "SUMINISTRO INCORRECTO"
                        } else {
                            "$nombre\n$direccion\n$medidor".replace("\\n", "\n")
                        }

                        runOnUiThread {
                            if (suministro == getSuministro_) tvCliente.text = datoFinal
                        }
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        if (suministro == getSuministro_) tvCliente.text = "ERROR AL PROCESAR RESPUESTA"
                    }
                }
            }
        })
    }

    /**
     * Called before either camera starts. Nothing here re-enables the field, so the number cannot
     * change after the first photo.
     */
    private fun bloquearText() {
        val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
        etSuministroCR.isEnabled = false
    }

    //CAMERA 1
    private fun takePicture1() {
        val now = LocalDateTime.now()
        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        bloquearText()
        // For supply 123 in month 3 this gives "Recibo_123_3_" plus the year and ".jpeg". A retake
        // in the same month reuses the name, and so reuses the file and the upload work name.
        val name = "Recibo_${getSuministro_}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", name)
        intent.putExtra("FOLDER_NAME", "Recibos")
        startActivityForResult(intent, REQUEST_CODE_CAM1)
    }

    //CAMERA 2
    private fun takePicture2() {
        val now = LocalDateTime.now()
        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        bloquearText()
        // The "Fachada" prefix keeps the second photo apart from the receipt photo even though
        // both go to the same folder.
        val name = "Fachada_${getSuministro_}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", name)
        intent.putExtra("FOLDER_NAME", "Recibos")
        startActivityForResult(intent, REQUEST_CODE_CAM2)
    }

    // Agrega la fecha y hora a la foto
override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only a RESULT_OK reply with a PHOTO_PATH extra and a non-empty file is processed. Anything
    // else leaves the flags and previews unchanged.
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
        val filePath = data?.getStringExtra("PHOTO_PATH") ?: return
        val imageFile = File(filePath)

        if (imageFile.exists() && imageFile.length() > 0) {
            // Obtener fecha y hora actual
            val now = LocalDateTime.now()
            // Uses the same unpadded day/month/year form as the registration date, followed by " -
            // " and the time.
            val formattedTimestamp = "${now.dayOfMonth}/${now.monthValue}/${now.year} - ${now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))}"

            // 1. Decodificar la imagen a un Bitmap
            val originalBitmap = BitmapFactory.decodeFile(imageFile.absolutePath)

            // 2. Rotar si es necesario
            val rotatedBitmap = rotateBitmapByExif(imageFile.absolutePath, originalBitmap)

            // 3. Agregar la marca de tiempo
            val finalBitmap = addTimestampToBitmap(rotatedBitmap, formattedTimestamp)

            // 4. Guardar, preview y subir
            FileOutputStream(imageFile).use { out ->
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out)
            }

            // The preview is forced to 100 by 100 pixels whatever the photo's aspect ratio. It is
            // created before the larger bitmaps are recycled.
            val thumbnail = Bitmap.createScaledBitmap(finalBitmap, 100, 100, true)
            // The request code chooses which preview and which flag this photo fills.
            when (requestCode) {
                REQUEST_CODE_CAM1 -> {
                    val ivPreviewPhoto = findViewById<ImageView>(R.id.ivPreviewPhoto)
                    ivPreviewPhoto.setImageBitmap(thumbnail)
                    confirmPhoto1 = 1
                }
                REQUEST_CODE_CAM2 -> {
                    val ivPreviewPhoto2 = findViewById<ImageView>(R.id.ivPreviewPhoto2)
                    ivPreviewPhoto2.setImageBitmap(thumbnail)
                    confirmPhoto2 = 1
                }
            }

            Log.d("LOGIN", "Empresa ingresado: ${getIDEmpresa}")
            Log.d("LOGIN", "Ciudad ingresado: ${getIDCiudad}")
            Log.d("LOGIN", "Zonal ingresado: ${getIDZonal}")

            // The zonal id must be a key of FOTOSRECIBOS_URLS, because the !! throws when the
            // lookup returns null.
            scheduleUpload(
                context = this,
                imageFile = imageFile,
                serverUrl = Constants.FOTOSRECIBOS_URLS[getIDZonal]!!
            )

            // Limpiar memoria
            rotatedBitmap.recycle()
            // The thumbnail is not recycled because the ImageView still shows it.
            finalBitmap.recycle()
        }
    }
}

    // Función para rotar la imagen basado en EXIF
    private fun rotateBitmapByExif(filePath: String, bitmap: Bitmap): Bitmap {
        // Reads the orientation tag and falls back to normal when the tag is absent, then builds
        // one matrix for the correction.
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                // With a normal tag, a 4000 by 3000 bitmap comes out 3000 by 4000, while a
                // portrait bitmap is left alone.
                if (bitmap.width > bitmap.height) matrix.postRotate(270f) // Rota 270° si es landscape
            }
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                matrix.preScale(-1f, 1f) // Espejo horizontal
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                matrix.postRotate(180f)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.preScale(1f, -1f) // Espejo vertical
            }
            // preScale applies the mirror before the 90° rotation that is already in the matrix,
            // so the image is flipped first and then turned.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                matrix.postRotate(90f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                // Same order as transpose: mirror first, then turn by 270°.
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                matrix.postRotate(270f)
            }
        }
        // Si la matriz no tiene transformaciones, devolver la imagen original
        return if (matrix.isIdentity) bitmap else {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * Draws on an ARGB_8888 mutable copy, leaving the input bitmap unchanged. The text is a fixed
     * 40 px whatever the resolution, with its baseline 100 px from the left and 120 px above the
     * bottom. On a 4000-pixel-high image the baseline is at y 3880.
     */
    private fun addTimestampToBitmap(bitmap: Bitmap, timestamp: String): Bitmap {
        // Crea un nuevo bitmap que sea mutable
        val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)
        val paint = Paint()
        paint.color = Color.WHITE
        paint.textSize = 40f
        paint.style = Paint.Style.FILL
        // Configurar para un texto más delgado con sombreado
        paint.isAntiAlias = true
        // A black shadow with zero offset outlines the white text, so it stays readable on light
        // backgrounds.
        paint.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        paint.typeface = Typeface.create("sans-serif", Typeface.NORMAL) // Texto delgado
        // Dibuja el texto en el canvas
        canvas.drawText(timestamp, 100f, mutableBitmap.height - 120f, paint)
        return mutableBitmap
    }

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
        // Each call builds its own client with 60-second connect, read and write limits.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS) // Aumenta el tiempo de conexión
            .readTimeout(60, TimeUnit.SECONDS) // Aumenta el tiempo de lectura
            .writeTimeout(60, TimeUnit.SECONDS) // Aumenta el tiempo de escritura
            .build()

        // Sent as a form-encoded POST. The field names are the keys the server script receives.
        val requestBody: RequestBody = FormBody.Builder()
            .add("suministro", suministro)
            .add("fecha", fecha)
            .add("hora", hora)
            .add("trabajador", trabajador)
            .add("id_empresa", idEmpresa)
            .add("id_ciudad", idCiudad)
            .add("id_zonal", idZonal)
            .build()

        val request: Request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()

        // The outcome is not reported to the screen. A failure only prints its stack trace, and a
        // response is closed without reading its body.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    fun scheduleUpload(context: Context, imageFile: File, serverUrl: String) {
        // UploadWorker receives the file path and target URL under these two keys.
        val inputData = workDataOf(
            "filePath" to imageFile.absolutePath,
            "serverUrl" to serverUrl
        )

        // The work waits until some network is connected, unlike the registration button, which
        // refuses to act offline.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // Solo subir si hay red
            .build()

        val uploadRequest = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(inputData)
            .setConstraints(constraints)
            .build()

        // Work is unique per file name, and KEEP drops a new request while one with the same name
        // is still pending. A same-month retake of a photo therefore does not queue a second
        // upload while the first is waiting.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "upload_${imageFile.name}", // Usamos el nombre del archivo como ID único
            ExistingWorkPolicy.KEEP, // No duplicar si ya está en cola
            uploadRequest
        )
    }

    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        // Writes to the app's own Documents area under a Recibos folder, the same folder name
        // passed to the camera.
        val ruta = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Recibos")
        try {
            if (!ruta.exists()) {
                ruta.mkdirs() // Crear la carpeta si no existe
            }
            val archivo = File(ruta, nombreArchivo)
            // Opened in append mode, so each call adds exactly one line with a trailing newline.
            val fileWriter = FileWriter(archivo, true) // El 'true' permite agregar texto sin borrar el existente
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.use { it.write(datos + "\n") } // Escribir los datos con un salto de línea
            bufferedWriter.close() // Cerrar el BufferedWriter
            fileWriter.close() // Cerrar el FileWriter
        } catch (e: IOException) {
            e.printStackTrace() // Manejar errores de I/O
            // Only an IOException makes this return false, and the caller then stays on the screen
            // without navigating.
            return false
        }
        return true
    }

}
