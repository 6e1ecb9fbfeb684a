/*
 * Records that a cut service was checked. The supply number arrives as an extra, is shown
 * read-only, and drives a background lookup of the customer's name, address and meter. Four photos
 * are taken through CameraXActivity. Each returned file is turned upright by its EXIF tag, stamped
 * with the date and time, rewritten in place as JPEG, previewed, flagged in its confirmPhoto field
 * and queued with WorkManager for upload. Registering needs all four flags: it posts the record as
 * a form, appends an UPDATE line to a per-user text file and opens ListaServiciosCerradosActivity.
 */
package com.example.relec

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
import android.os.Bundle
import android.os.Environment
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.example.relec.databinding.ActivityServiciosCortadosBinding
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
import okhttp3.Response

import org.json.JSONObject

/** Registers the check of a cut service chosen in ListaServiciosCerradosActivity. */
class ServiciosCortadosActivity : AppCompatActivity() {

    private lateinit var binding: ActivityServiciosCortadosBinding

    /**
     * Photo slot flags. Each stays 0 until onActivityResult receives a non-empty file for its
     * request code, which sets it to 1. Registering is refused until all four are 1, and nothing
     * here sets a flag back to 0.
     */
    private var confirmPhoto1:Int = 0
    private var confirmPhoto2:Int = 0
    private var confirmPhoto3:Int = 0
    private var confirmPhoto4:Int = 0

    /**
     * Supply number from the INTENT_SUMINISTRO extra. It fills the locked field, is part of every
     * photo name and is the lookup key for the customer data.
     */
    private lateinit var getSuministro_:String
    /**
     * The worker id and name are passed on to the next screens and form the SQL file name; getUser
     * is also posted as trabajador and written into the SQL line.
     */
    private lateinit var getIDUser:String
    private lateinit var getUser:String

    /**
     * The company, city and zonal ids are forwarded to later screens and posted with the record.
     * getIDZonal also selects the photo upload URL from Constants.FOTOSSC_URLS.
     */
    private lateinit var getIDEmpresa:String
    private lateinit var getIDCiudad:String
    private lateinit var getIDZonal:String

    companion object {
        private const val REQUEST_CODE_CAM1 = 101
        private const val REQUEST_CODE_CAM2 = 102
        private const val REQUEST_CODE_CAM3 = 103
        private const val REQUEST_CODE_CAM4 = 104
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityServiciosCortadosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras

        // Calling toString() on a null bundle value, whether the bundle or the key is missing,
        // yields the text "null". So every lateinit field is assigned here, but a field may hold
        // that text.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()

        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        getSuministro_ = bundle?.get("INTENT_SUMINISTRO").toString()

        // Back goes to HomeActivity with the identity extras only, not the supply, and finishes
        // this screen. The flags are lost with it, while uploads already queued keep running.
        binding.btnBack.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }

        //BOTONES DE TOMAR FOTO
        binding.btnTakePhoto.setOnClickListener { takePicture1() }
        binding.btnTakePhoto2.setOnClickListener { takePicture2() }
        binding.btnTakePhoto3.setOnClickListener { takePicture3() }
        binding.btnTakePhoto4.setOnClickListener { takePicture4() }

        //MOSTRAR SUMINISTRO
        binding.etSuministroCR.setText(getSuministro_)
        binding.etSuministroCR.isEnabled = false
        ExtraerNombre(getSuministro_)

        //BOTÓN DE REGISTRAR
        binding.btnRegistrarCR.setOnClickListener {

            val etSuministroCRString = binding.etSuministroCR.text.toString()

            // Each line reads the clock again. The date is day/month/year without zero padding, so
            // day 5 of month 3 gives "5/3/" followed by the four-digit year.
            val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
            val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
            val HoraActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
            val Dia = LocalDateTime.now().dayOfMonth.toString()

            val StringFecha:String = "$Dia/" + "$Month/" + "$Year"

            // Only an empty field is rejected; the lookup result from ExtraerNombre does not block
            // registering.
            if(etSuministroCRString.length > 0){

                if(confirmPhoto1 == 1 && confirmPhoto2 == 1 && confirmPhoto3 == 1 && confirmPhoto4 == 1){
                    // The form post is only enqueued. The file write, toast and navigation below
                    // run without waiting for it, and its outcome never reaches this screen.
                    uploadCR(this, etSuministroCRString, StringFecha, HoraActual,
                        getUser, getIDEmpresa, getIDCiudad, getIDZonal, Constants.UrlParaSCDB)
                    // Las comillas simples se duplican para que la sentencia SQL siga siendo válida
                    val LineaSQL = "UPDATE servicios_cortados SET Fecha = '" + escaparSql(StringFecha) +
                            "', Hora = '" + escaparSql(HoraActual) + "', Trabajador = '" + escaparSql(getUser) +
                            "', Registrada = 1" +
                            " WHERE Suministro = '" + escaparSql(etSuministroCRString) + "' AND Registrada = 0;"
                    // One file per worker: getUser "op" with getIDUser "7" gives
                    // ServiciosCortados_op_7.txt, and each registration appends one line to it.
                    val ArchivoLineaSQL = "ServiciosCortados_" + "$getUser" + "_" + "$getIDUser" + ".txt"
                    // If the write fails the screen stays open, but the form post above is already
                    // enqueued. Pressing register again therefore posts the record a second time.
                    if (!guardarDatosEnArchivo(LineaSQL, ArchivoLineaSQL)) {
                        Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    Toast.makeText(this, "Datos registrados", Toast.LENGTH_SHORT).show()

                    val intent = Intent(this, ListaServiciosCerradosActivity::class.java)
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
    }

    // Duplica las comillas simples para que el valor no rompa la sentencia SQL
    private fun escaparSql(valor: String): String = valor.replace("'", "''")

    //OBTENER DATOS DEL CLIENTE
    private fun ExtraerNombre(suministro: String) {
        val tvCliente = binding.tvCliente

        // Adds the datacli.php segment and the supply as an encoded query parameter to
        // Constants.URLGENERAL. toHttpUrlOrNull gives null when the base is not a valid http or
        // https URL, and the check below shows a message for that case.
        val url = Constants.URLGENERAL
            .toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("datacli.php")
            ?.addQueryParameter("suministro", suministro)
            ?.build()

        if (url == null) {
            tvCliente.text = "URL mal formada"
            return
        }

        val request = Request.Builder()
            .url(url)
            .build()

        // A new client is built for each lookup. enqueue runs the callbacks on an OkHttp
        // background thread, so every view update below goes through runOnUiThread.
        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    tvCliente.text = "SUMINISTRO INCORRECTO"
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use {
                        if (!it.isSuccessful) {
                            runOnUiThread {
                                tvCliente.text = "SUMINISTRO INCORRECTO"
                            }
                            return
                        }

                        // A missing body is parsed as "{}". That yields three empty strings and
                        // the invalid-supply text.
                        val responseData = it.body?.string()
                        val json = JSONObject(responseData ?: "{}")
                        val nombre = json.optString("nombre", "")
                        val direccion = json.optString("direccion", "")
                        val medidor = json.optString("medidor", "")
                        // A supply counts as found when nombre or direccion is non-blank; medidor
                        // alone is not enough. The replace turns literal backslash-n pairs inside
                        // the values into real line breaks.
                        val resultado = if (nombre.isBlank() && direccion.isBlank()) {
                            "SUMINISTRO INCORRECTO"
                        } else {
                            "$nombre\n$direccion\n$medidor".replace("\\n", "\n")
                        }

                        runOnUiThread {
                            tvCliente.text = resultado
                        }
                    }
                } catch (e: Exception) {
                    // Any exception here shows this text instead of escaping the callback; this
                    // includes non-JSON text, which makes JSONObject throw, and a failed body
                    // read.
                    runOnUiThread {
                        tvCliente.text = "ERROR AL PROCESAR RESPUESTA"
                    }
                }
            }
        })
    }


    //ABRIR CAMARA
    private fun takePicture1() {
        // The name is fixed per supply, slot and day. Supply 123 on day 5 of month 3 gives
        // ServicioCortado_123_5_3_ plus the year and .jpeg, so a retake on the same day reuses the
        // name.
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ServicioCortado_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","ServiciosCortados")
        startActivityForResult(intent, REQUEST_CODE_CAM1)
    }

    /**
     * Same as takePicture1 except for the 2 in the prefix and REQUEST_CODE_CAM2; takePicture3 and
     * takePicture4 follow the same pattern.
     */
    private fun takePicture2() {
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ServicioCortado2_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","ServiciosCortados")
        startActivityForResult(intent, REQUEST_CODE_CAM2)
    }

    private fun takePicture3() {
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ServicioCortado3_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","ServiciosCortados")
        startActivityForResult(intent, REQUEST_CODE_CAM3)
    }

    private fun takePicture4() {
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ServicioCortado4_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","ServiciosCortados")
        startActivityForResult(intent, REQUEST_CODE_CAM4)
    }


    /**
     * A cancelled result, a missing PHOTO_PATH, or an absent or empty file returns early and
     * leaves the slot's flag unchanged. Otherwise the photo is rotated, stamped, written back over
     * the same file, previewed and queued. The upload URL is Constants.FOTOSSC_URLS[getIDZonal],
     * and its !! throws when that zonal id is not a key.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            data?.let { intent ->
                val photoPath = intent.getStringExtra("PHOTO_PATH") ?: return
                val photoFile = File(photoPath)
                if (!photoFile.exists() || photoFile.length() == 0L) return

                val now = LocalDateTime.now()
                // The stamp text is day/month/year - HH:mm:ss with an unpadded date, for example
                // "5/3/", then the year, then " - 14:07:09".
                val fechaHora = "${now.dayOfMonth}/${now.monthValue}/${now.year} - ${now.format(
                    DateTimeFormatter.ofPattern("HH:mm:ss"))}"

                val originalBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
                val rotatedBitmap = rotateBitmapByExif(photoFile.absolutePath, originalBitmap)
                // Stamping happens after rotation, so the text runs along the bottom edge of the
                // upright image.
                val bitmapModificado = addTimestampToBitmap(rotatedBitmap, fechaHora)

                // Guarda el bitmap mejorado en el archivo original (para subir con fecha incluida)
                FileOutputStream(photoFile).use { out ->
                    bitmapModificado.compress(Bitmap.CompressFormat.JPEG, 75, out)
                }

                // The 100x100 preview ignores the aspect ratio, so a 3000x4000 photo is squeezed
                // into a square. The full stamped file is what gets uploaded.
                val resizedBitmap = Bitmap.createScaledBitmap(bitmapModificado, 100, 100, true)

                // An unknown request code fills no slot, yet the photo is still rewritten and
                // queued below.
                when (requestCode) {
                    REQUEST_CODE_CAM1 -> {
                        binding.ivPreviewPhoto.setImageBitmap(resizedBitmap)
                        confirmPhoto1 = 1
                    }
                    REQUEST_CODE_CAM2 -> {
                        binding.ivPreviewPhoto2.setImageBitmap(resizedBitmap)
                        confirmPhoto2 = 1
                    }
                    REQUEST_CODE_CAM3 -> {
                        binding.ivPreviewPhoto3.setImageBitmap(resizedBitmap)
                        confirmPhoto3 = 1
                    }
                    REQUEST_CODE_CAM4 -> {
                        binding.ivPreviewPhoto4.setImageBitmap(resizedBitmap)
                        confirmPhoto4 = 1
                    }
                }

                // Ahora sube la imagen mejorada (con timestamp)
                scheduleUpload(this, photoFile, Constants.FOTOSSC_URLS[getIDZonal]!!)

                // Libera memoria
                rotatedBitmap.recycle()
                // When rotateBitmapByExif returned its input, rotatedBitmap is the decoded
                // original, so that bitmap is released as well. The thumbnail is a separate scaled
                // copy and stays valid.
                bitmapModificado.recycle()
            }
        }
    }

    /**
     * Reads the orientation tag from the file, with NORMAL when the tag is absent, and builds a
     * matrix for it. A value not listed below, such as UNDEFINED, leaves the matrix empty and
     * returns the bitmap unchanged.
     */
    private fun rotateBitmapByExif(filePath: String, bitmap: Bitmap): Bitmap {
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        val matrix = Matrix()

        when (orientation) {
            // Sin rotación EXIF: si la imagen es horizontal se rota a vertical
            ExifInterface.ORIENTATION_NORMAL -> {
                // Only untagged images get this size test. A 4000x3000 landscape decode is turned
                // 270 degrees into 3000x4000, while a square or portrait image is left alone.
                if (bitmap.width > bitmap.height) {
                    matrix.postRotate(270f) // vertical
                }
            }

            // Voltear horizontal (espejo izquierda-derecha)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.preScale(-1f, 1f)

            // Rotar 180°
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)

            // Voltear vertical (espejo arriba-abajo)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.preScale(1f, -1f)

            // Transposición (rotar 90° + voltear horizontal)
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }

            // Rotar 90° horario
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)

            // Transversa (rotar 270° + voltear horizontal)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }

            // Rotar 270° (90° antihorario)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        // With no transform the input object itself is returned, so the caller can hold one bitmap
        // under two names.
        return if (matrix.isIdentity) {
            bitmap
        } else {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }


    /**
     * Bitmaps from decodeFile are immutable by default, so the text is drawn on a mutable
     * ARGB_8888 copy. That copy is returned, and the input is left for the caller to recycle.
     */
    private fun addTimestampToBitmap(bitmap: Bitmap, timestamp: String): Bitmap {
        val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(mutableBitmap)

        val paint = Paint().apply {
            color = Color.WHITE
            textSize = 40f
            style = Paint.Style.FILL
            isAntiAlias = true
            setShadowLayer(1f, 0f, 0f, Color.BLACK)
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }

        val x = 100f
        // Size and position are fixed in pixels whatever the resolution. On a 3000x4000 image the
        // 40px text starts 100px from the left, with its baseline at y = 3880.
        val y = mutableBitmap.height - 120f

        canvas.drawText(timestamp, x, y, paint)
        return mutableBitmap
    }


    //SUBIR DATOS A LA DB
    private fun uploadCR(
        context: Context,
        suministro: String,
        fecha: String,
        hora: String,
        trabajador: String,
        idEmpresa: String,
        idCiudad: String,
        idZonal: String,
        serverUrl: String) {

        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // Construir el cuerpo de la solicitud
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

        // UploadCallback only prints failures and closes the response, so neither success nor a
        // server error reaches the screen.
        client.newCall(request).enqueue(UploadCallback())
    }

    // Función para programar el Worker de WorkManager con la URL específica
    fun scheduleUpload(context: Context, imageFile: File, serverUrl: String) {
        // filePath and serverUrl are the keys UploadWorker reads, so both sides must use the same
        // names.
        val data = workDataOf("filePath" to imageFile.absolutePath, "serverUrl" to serverUrl)

        // Crear restricciones de red
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The job waits for a network connection and is kept by WorkManager after this activity
        // finishes. It is unique work named after the file with KEEP, so a same-day retake is not
        // queued again while the earlier job is unfinished. That job reads the file's contents
        // when it runs.
        val uploadWork = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()

        // Encolar el trabajo único con WorkManager
        WorkManager
            .getInstance(context)
            .enqueueUniqueWork(
                "upload_${imageFile.name}",  // Nombre único del trabajo
                ExistingWorkPolicy.KEEP,     // Política de trabajo existente
                uploadWork
            )
    }

    /**
     * Appends one line to ServiciosCortados/<nombreArchivo> under the app's external Documents
     * folder, creating the folder first. It returns false when an IOException occurs and true
     * otherwise.
     */
    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        val ruta = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "ServiciosCortados")
        try {
            // Verificar si la ruta de la carpeta existe, y si no, crearla
            if (!ruta.exists()) {
                // The mkdirs result is not checked. If the folder still does not exist, opening
                // the writer throws an IOException and the method returns false.
                ruta.mkdirs()
            }

            // Escribir la línea al final del archivo
            val bufferedWriter = BufferedWriter(FileWriter(File(ruta, nombreArchivo), true))
            bufferedWriter.use { it.write(datos + "\n") }
            bufferedWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
