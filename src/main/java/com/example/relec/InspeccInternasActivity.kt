/*
 * Records an internal inspection with eight photos, a claim number, a reading and a service type
 * picked from a five-entry spinner. Typing the supply number starts a customer lookup and enables
 * the photo buttons. Each returned photo is rotated by its EXIF tag, stamped with the date and
 * time, rewritten in place, previewed and queued for upload through WorkManager. Registering needs
 * the three text fields and all eight flags set. It then posts the form, appends an escaped INSERT
 * for inspecciones_internas to the worker's text file and returns to HomeActivity. The first photo
 * request locks the supply field, which keeps the number fixed.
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
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.example.relec.databinding.ActivityInspeccInternasBinding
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

class InspeccInternasActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInspeccInternasBinding

    /**
     * Assigned only by the text watcher. The photo buttons that lead to takePicture stay disabled
     * until it holds a non-empty value, so takePicture always finds it set. A read before any edit
     * would throw UninitializedPropertyAccessException.
     */
    internal lateinit var getSuministro_: String
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    // Una bandera por foto: 1 cuando la foto ya fue sellada y guardada
    private val confirmPhotos = IntArray(8)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInspeccInternasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val bundle = intent.extras
        // If the launching intent lacks an extra, toString on the null result stores the text
        // "null". That text is then used in file names, the form and the INSERT line.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        binding.btnBack.setOnClickListener {
            volverAlMenu()
        }

        // Las cámaras empiezan deshabilitadas hasta que se escriba el suministro
        val botonesFoto = listOf(
            binding.btnTakePhoto, binding.btnTakePhoto2, binding.btnTakePhoto3, binding.btnTakePhoto4,
            binding.btnTakePhoto5, binding.btnTakePhoto6, binding.btnTakePhoto7, binding.btnTakePhoto8
        )
        // Button i requests photo i + 1, giving photos 1 to 8 and request codes 101 to 108.
        botonesFoto.forEachIndexed { i, boton ->
            boton.isEnabled = false
            boton.setOnClickListener { takePicture(i + 1) }
        }

        // Tipología del servicio
        val tipologias = arrayOf("Social", "Doméstico", "Comercial", "Industrial", "Estatal")
        // Five fixed service types. A spinner with an adapter selects its first entry by default,
        // so selectedItem is "Social" until the user picks another one.
        binding.spTipologia.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, tipologias)

        // Guarda el suministro, habilita las cámaras y busca los datos del cliente
        binding.etSuministroCR.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Fires on every edit, so each keystroke sends a new lookup. An empty field disables
            // all eight photo buttons again and sends no request.
            override fun afterTextChanged(s: Editable?) {
                getSuministro_ = s.toString()
                val habilitar = getSuministro_.isNotEmpty()
                botonesFoto.forEach { it.isEnabled = habilitar }
                if (habilitar) {
                    ExtraerNombre(getSuministro_)
                }
            }
        })

        //REGISTRAR
        binding.btnRegistrarCR.setOnClickListener {
            // Read from the widget directly. The watcher keeps getSuministro_ equal to this text.
            val StringSuministro = binding.etSuministroCR.text.toString()
            val StringReclamo = binding.etNumeroReclamo.text.toString()
            val StringLectura = binding.etLecturaInspeccion.text.toString()
            // Never empty, because the spinner always holds a selection. That is why the check
            // below covers only the three text fields.
            val StringTipologia = binding.spTipologia.selectedItem.toString()

            val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
            val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
            val Dia = LocalDateTime.now().dayOfMonth
            val HoraActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
            // No leading zeros: day 9 of month 1 gives "9/1/" plus the four-digit year. The time
            // is 24-hour HH:mm:ss.
            val StringFecha = "$Dia/$Month/$Year"

            if (StringSuministro.isNotEmpty() && StringReclamo.isNotEmpty() && StringLectura.isNotEmpty()) {
                // Every one of the eight flags must be 1. Only a successful stamp-and-save in
                // onActivityResult sets a flag.
                if (confirmPhotos.all { it == 1 }) {
                    // The asynchronous post is sent first. A later failure to append to the file
                    // keeps the activity open, but this post is already enqueued.
                    uploadCR(
                        this,
                        StringSuministro,
                        StringReclamo,
                        StringLectura,
                        StringTipologia,
                        StringFecha,
                        HoraActual,
                        getUser,
                        getIDEmpresa,
                        getIDCiudad,
                        getIDZonal,
                        Constants.UrlParaInspeccionesDB
                    )

                    // Ten columns, each value escaped and single-quoted. The statement is stored
                    // as text in a file, not executed here.
                    val lineaSQL = "INSERT INTO inspecciones_internas (Suministro, NumeroReclamo, Lectura, Tipologia, Fecha, Hora, Trabajador, ID_Empresa, ID_Ciudad, ID_Zonal) VALUES ('${escaparSql(StringSuministro)}','${escaparSql(StringReclamo)}','${escaparSql(StringLectura)}','${escaparSql(StringTipologia)}','${escaparSql(StringFecha)}','${escaparSql(HoraActual)}','${escaparSql(getUser)}','${escaparSql(getIDEmpresa)}','${escaparSql(getIDCiudad)}','${escaparSql(getIDZonal)}');"
                    // The same folder and name pattern as in InspeccExternasActivity, so one
                    // worker's internal and external records end up in the same file.
                    val archivoLineaSQL = "Inspecciones_" + getUser + "_" + getIDUser + ".txt"
                    if (!guardarDatosEnArchivo(lineaSQL, archivoLineaSQL)) {
                        Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    Toast.makeText(this, "Datos registrados", Toast.LENGTH_SHORT).show()

                    // Reached only after the append succeeded. On failure the user keeps the
                    // filled form.
                    volverAlMenu()
                } else {
                    Toast.makeText(this, "Faltan fotos por registrar", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Faltan datos por registrar", Toast.LENGTH_SHORT).show()
            }
        }
    }//FIN ONCREATE

    /**
     * Sends the five received extras back to HomeActivity and finishes this activity, so Back does
     * not return to the form.
     */
    private fun volverAlMenu() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    // Duplica las comillas simples para que el valor no rompa la sentencia SQL
    private fun escaparSql(valor: String): String = valor.replace("'", "''")

    /**
     * The URL is built with HttpUrl: the datacli.php path segment plus an encoded suministro query
     * parameter. An unparseable URLGENERAL only sets an error text on the label.
     */
    internal fun ExtraerNombre(suministro: String) {
        val tvCliente = binding.tvCliente
        val url = Constants.URLGENERAL.toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("datacli.php")
            ?.addQueryParameter("suministro", suministro)
            ?.build() ?: run {
            tvCliente.text = "URL mal formada"
            return
        }

        val request = Request.Builder().url(url).build()
        val client = OkHttpClient()

        // Replies can come back out of order: one for a number the field no longer holds is dropped.
        client.newCall(request).enqueue(object : Callback {
            // A transport error is shown as an incorrect supply number, the same text a non-2xx
            // reply gets.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    if (suministro == getSuministro_) tvCliente.text = "SUMINISTRO INCORRECTO"
                }
            }

            // Runs on an OkHttp background thread, so label writes are posted with runOnUiThread.
            // The return inside use exits onResponse after the response is closed.
            override fun onResponse(call: Call, response: Response) {
                try {
                    response.use { resp ->
                        if (!resp.isSuccessful) {
                            runOnUiThread {
                                if (suministro == getSuministro_) tvCliente.text = "SUMINISTRO INCORRECTO"
                            }
                            return
                        }

                        // A null body becomes "{}", which leads to the incorrect-supply text.
                        // Malformed JSON throws and is caught below.
                        val json = JSONObject(resp.body?.string() ?: "{}")
                        val nombre = json.optString("nombre", "")
                        val direccion = json.optString("direccion", "")
                        val medidor = json.optString("medidor", "")

                        // Blank name and blank address together mean an unknown supply; the meter
                        // does not take part in that check. The replace converts a literal
                        // backslash-n pair inside a field into a real newline.
                        val resultado = if (nombre.isBlank() && direccion.isBlank()) {
                            "SUMINISTRO INCORRECTO"
                        } else {
                            "$nombre\n$direccion\n$medidor".replace("\\n", "\n")
                        }

                        runOnUiThread {
                            if (suministro == getSuministro_) tvCliente.text = resultado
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
     * Called on each photo request. Nothing in this activity enables the field again, so all eight
     * photo names and the registration share one supply number.
     */
    private fun bloquearText() {
        binding.etSuministroCR.isEnabled = false // Bloquea la edición
    }

    //-------------------------------FOTOS-----------------------------------------
    // Foto n (1 a 8): "InspeccionInterna<n>_<suministro>_<mes>_<año>.jpeg", código 100 + n
    private fun takePicture(numero: Int) {
        val now = LocalDateTime.now()
        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))

        bloquearText()

        // Photo 8 for supply 777 in month 12 is named "InspeccionInterna8_777_12_" plus the year
        // and ".jpeg", and uses request code 108.
        val photoName = "InspeccionInterna" + numero + "_" + getSuministro_ + "_" + Month + "_" + Year + ".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME", "Inspecciones")
        startActivityForResult(intent, REQUEST_CODE_CAM1 + numero - 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Maps the request code to a zero-based slot: 108 - 101 = 7, the eighth flag and preview.
        // Codes outside 101 to 108 fail the indices check and are skipped, as are cancelled or
        // data-less results.
        val indice = requestCode - REQUEST_CODE_CAM1
        if (resultCode == Activity.RESULT_OK && data != null && indice in confirmPhotos.indices) {
            // No PHOTO_PATH means the result is ignored. A missing or zero-length file leaves the
            // flag at 0 as well.
            val path = data.getStringExtra("PHOTO_PATH") ?: return
            val capturedFile = File(path)

            if (capturedFile.exists() && capturedFile.length() > 0) {
                //CON MARCA DE AGUA
                val fechaActual = LocalDateTime.now()
                // The stamp uses the time the result is handled, written as day/month/year -
                // HH:mm:ss without leading zeros on day and month.
                val fechaFormateada = "${fechaActual.dayOfMonth}/${fechaActual.monthValue}/${fechaActual.year} - ${fechaActual.format(DateTimeFormatter.ofPattern("HH:mm:ss"))}"

                // The bitmap is decoded and rotated upright before stamping. It is then
                // recompressed at quality 75 over the same file, so the path scheduled below holds
                // the stamped image.
                val bitmap: Bitmap = BitmapFactory.decodeFile(capturedFile.absolutePath)
                val rotatedBitmap = rotateBitmapByExif(capturedFile.absolutePath, bitmap)
                val bitmapModificado: Bitmap = addTimestampToBitmap(rotatedBitmap, fechaFormateada)

                // Guardar la imagen con la fecha incluida
                FileOutputStream(capturedFile).use { fos ->
                    bitmapModificado.compress(Bitmap.CompressFormat.JPEG, 75, fos)
                }

                // Forced to 100 by 100 pixels for the preview, regardless of the photo's
                // proportions.
                val thumbnail = Bitmap.createScaledBitmap(bitmapModificado, 100, 100, true)
                val previews = listOf(
                    binding.ivPreviewPhoto, binding.ivPreviewPhoto2, binding.ivPreviewPhoto3, binding.ivPreviewPhoto4,
                    binding.ivPreviewPhoto5, binding.ivPreviewPhoto6, binding.ivPreviewPhoto7, binding.ivPreviewPhoto8
                )
                previews[indice].setImageBitmap(thumbnail)
                confirmPhotos[indice] = 1

                // The zonal id selects the upload URL from FOTOSINSPECCIONES_URLS. A missing key
                // makes !! throw NullPointerException.
                scheduleUpload(this, capturedFile, Constants.FOTOSINSPECCIONES_URLS[getIDZonal]!!)

                // Releases the pixel memory of the intermediate rotated and stamped bitmaps after
                // the file and thumbnail are written.
                rotatedBitmap.recycle()
                bitmapModificado.recycle()
            }
        }
    }

    // Método para rotar la imagen según el EXIF
    private fun rotateBitmapByExif(filePath: String, bitmap: Bitmap): Bitmap {
        // Without an orientation tag the default NORMAL is used. Tags with no branch, such as
        // ORIENTATION_UNDEFINED, leave the matrix unchanged.
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val matrix = Matrix()
        when (orientation) {
            // Even when tagged NORMAL, a wider-than-tall bitmap such as 1920 by 1080 is rotated
            // 270 degrees to 1080 by 1920.
            ExifInterface.ORIENTATION_NORMAL -> {
                if (bitmap.width > bitmap.height) matrix.postRotate(270f) // Rota 270° si es landscape
            }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.preScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.preScale(1f, -1f)
            // preScale applies the mirror before the rotation already in the matrix: TRANSPOSE
            // mirrors and then turns 90 degrees, and TRANSVERSE mirrors and then turns 270
            // degrees.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }
        }
        // The identity case hands back the very bitmap it received. Any other case creates a new,
        // filtered bitmap.
        return if (matrix.isIdentity) bitmap else {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    // Método para agregar la marca de tiempo a la imagen
    private fun addTimestampToBitmap(bitmap: Bitmap, timestamp: String): Bitmap {
        // The input may be immutable and Canvas needs a mutable bitmap, so drawing happens on an
        // ARGB_8888 copy.
        val bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmapCopy)
        val paint = Paint()
        paint.color = Color.WHITE
        paint.textSize = 40f
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        paint.setShadowLayer(1f, 0f, 0f, Color.BLACK)
        paint.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        // The baseline is 100 px in from the left and 120 px up from the bottom edge, y = 1800 on
        // a 1920-pixel-tall image. The 40 px text does not scale with image size.
        canvas.drawText(timestamp, 100f, bitmapCopy.height - 120f, paint)
        return bitmapCopy
    }

    //-------------------------------FIN FOTOS-----------------------------------------

    private fun uploadCR(
        context: Context,
        suministro: String,
        numeroReclamo: String,
        lectura: String,
        tipologia: String,
        fecha: String,
        hora: String,
        trabajador: String,
        idEmpresa: String,
        idCiudad: String,
        idZonal: String,
        serverUrl: String
    ) {
        // A fresh client per registration, with 60-second connect, read and write timeouts. The
        // result goes to UploadCallback.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // These are the field names the server receives, including numeroreclamo and tipologia.
        val requestBody = FormBody.Builder()
            .add("suministro", suministro)
            .add("numeroreclamo", numeroReclamo)
            .add("lectura", lectura)
            .add("tipologia", tipologia)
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

        client.newCall(request).enqueue(UploadCallback())
    }

    /**
     * Creates one WorkManager request per photo, with the file path and URL as input data. The
     * request runs only while a network is connected.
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

        // The unique name is "upload_" plus the file name. KEEP drops a new request while a job of
        // that name is still unfinished, for example a retake of the same photo number for the
        // same supply in the same month.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "upload_" + imageFile.name,
                ExistingWorkPolicy.KEEP,
                uploadWork
            )
    }

    // -----------------------------------------GUARDAR ARCHIVOS-----------------------------------------
    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        // The Inspecciones subfolder of the app's external Documents directory, created if
        // missing.
        val ruta = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Inspecciones")
        try {
            if (!ruta.exists()) {
                ruta.mkdirs()
            }
            val archivo = File(ruta, nombreArchivo)
            // Appends one line per call, so the file grows by one INSERT per registration.
            val fileWriter = FileWriter(archivo, true) // 'true' para agregar datos en lugar de sobreescribir
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.use { it.write(datos + "\n") }
            bufferedWriter.close()
            fileWriter.close()
        } catch (e: IOException) {
            // Only an IOException returns false. The caller then shows a toast and stays on the
            // form.
            e.printStackTrace()
            return false
        }
        return true
    }

    companion object {
        // Fotos 1 a 8: códigos 101 a 108
        private const val REQUEST_CODE_CAM1 = 101
    }
}
