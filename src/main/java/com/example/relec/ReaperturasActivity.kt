/*
 * Records a service reopening for one supply number: identity and supply IDs arrive as intent
 * extras, customer details are fetched over HTTP, and four photos are taken through
 * CameraXActivity. Each returned photo is rotated upright, stamped with the date and time, written
 * back over its file, previewed, and queued for upload with WorkManager. Registering posts the
 * form to a server, appends a matching SQL UPDATE line to a per-user text file, then opens
 * ListaReaperturasActivity. The supply number of the "before" photo is kept in the "MisDatos"
 * SharedPreferences so that photo is not asked for again on a later visit; it is cleared once a
 * registration succeeds.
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
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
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

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import unnamed.MyTrustManager

/**
 * Screen state is the four confirmPhoto flags plus the ID strings read in onCreate; nothing in
 * this class sets a flag back to 0, so a flag stays 1 for the life of the instance once its photo
 * is accepted.
 */
class ReaperturasActivity : AppCompatActivity()  {

    /**
     * A flag is 0 until its photo comes back through onActivityResult; flag 1 can also be preset
     * in onCreate from the stored before-photo supply. Registration requires all four flags to be
     * 1.
     */
    private var confirmPhoto1:Int = 0
    private var confirmPhoto2:Int = 0
    private var confirmPhoto3:Int = 0
    private var confirmPhoto4:Int = 0

    /**
     * These are filled once in onCreate from intent extras and, as lateinit, must not be read
     * before that.
     */
    private lateinit var getSuministro_:String
    private lateinit var getIDUser:String
    private lateinit var getUser:String

    private lateinit var getIDEmpresa:String
    private lateinit var getIDCiudad:String
    private lateinit var getIDZonal:String

    /**
     * The request codes let onActivityResult tell which of the four photo slots a returned result
     * belongs to.
     */
    companion object {
        private const val REQUEST_CODE_CAM1 = 101
        private const val REQUEST_CODE_CAM2 = 102
        private const val REQUEST_CODE_CAM3 = 103
        private const val REQUEST_CODE_CAM4 = 104
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reaperturas)

        val bundle = intent.extras

        // bundle?.get gives null when the extras or the key are missing, and Kotlin's toString on
        // that null returns the text "null", so these fields always get a value but may hold
        // "null".
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()

        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        getSuministro_ = bundle?.get("INTENT_SUMINISTRO").toString()

        val btnBack = findViewById<Button>(R.id.btnBack)

        // Back passes the identity extras (not the supply) to HomeActivity, and finish removes
        // this screen from the back stack.
        btnBack.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }

        //BOTÓN DE TOMAR FOTO
        val btnTakePhoto = findViewById<Button>(R.id.btnTakePhoto)
        btnTakePhoto.setOnClickListener { takePicture1() }

        //BOTÓN DE TOMAR FOTO
        val btnTakePhoto2 = findViewById<Button>(R.id.btnTakePhoto2)
        btnTakePhoto2.setOnClickListener { takePicture2() }

        val btnTakePhoto3 = findViewById<Button>(R.id.btnTakePhoto3)
        btnTakePhoto3.setOnClickListener { takePicture3() }

        val btnTakePhoto4 = findViewById<Button>(R.id.btnTakePhoto4)
        btnTakePhoto4.setOnClickListener { takePicture4() }

        // The order of this array must match getIDCodigoCR. For example, position 2 shows the
        // label for 706, and getIDCodigoCR(2) returns "706".
        val spCodigosCR = findViewById<Spinner>(R.id.spCodigosCR)
        val codigoscr = arrayOf(
            getCodigoCR(700), //0
            getCodigoCR(703), //1
            getCodigoCR(706), //2
            getCodigoCR(707), //3
            getCodigoCR(709) //4
        )

        val arrayAdapterCodigosCR = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, codigoscr)
        spCodigosCR.adapter = arrayAdapterCodigosCR

        //PERIODO REAPERTURAS
        val previewfotoantes = findViewById<ImageView>(R.id.ivPreviewPhoto)
        val textviewfotoantes = findViewById<TextView>(R.id.tvFoto1)


        // When the stored supply equals this one, the before photo was taken on an earlier visit,
        // so its button, preview and label are hidden and flag 1 is preset. A missing key gives
        // null, which never equals the string, so the controls stay visible.
        val prefs = getSharedPreferences("MisDatos", MODE_PRIVATE)
        val FotoAntes_Suministro = prefs.getString("FotoAntes_Suministro", null)

        if(FotoAntes_Suministro == getSuministro_) {
            btnTakePhoto.visibility = View.GONE
            previewfotoantes.visibility = View.GONE
            textviewfotoantes.visibility = View.GONE
            confirmPhoto1 = 1
        }
        else{
            btnTakePhoto.visibility = View.VISIBLE
            previewfotoantes.visibility = View.VISIBLE
            textviewfotoantes.visibility = View.VISIBLE
        }


        //MOSTRAR SUMINISTRO
        Log.d("REAPERTURAS", "Suministro: $getSuministro_")

        // The field is filled and locked so the registered supply is always the one passed in.
        // ExtraerNombre then fills tvCliente asynchronously.
        val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
        etSuministroCR.setText(getSuministro_)
        etSuministroCR.isEnabled = false
        ExtraerNombre(getSuministro_)


        //BOTÓN DE REGISTRAR REAPERTURAS
        val btnRegistrarCR = findViewById<Button>(R.id.btnRegistrarCR)
        // Checks run in this order: both text fields must be non-empty, then all four photos must
        // be confirmed. Only then does it post the data, append the SQL line, clear the
        // before-photo marker and navigate.
        btnRegistrarCR.setOnClickListener {

            val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
            val etSuministroCRString = etSuministroCR.text.toString()

            val spCodigosCR = findViewById<Spinner>(R.id.spCodigosCR)
            // If nothing is selected, the position is -1 (AdapterView.INVALID_POSITION), which
            // maps to "".
            val etCodigoCRString = getIDCodigoCR(spCodigosCR.selectedItemPosition)

            val etPapeletaCR = findViewById<EditText>(R.id.etPapeletaCR)
            val etPapeletaCRString = etPapeletaCR.text.toString()

            // Each part comes from its own now() call, and day and month are not zero-padded. For
            // example, day 5 of month 3 gives "5/3/" followed by the four-digit year.
            val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
            val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
            val HoraActual = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
            val Dia = LocalDateTime.now().dayOfMonth.toString()

            val StringFecha:String = "$Dia/" + "$Month/" + "$Year"

            if(etSuministroCRString.length > 0 && etPapeletaCRString.length > 0){

                 if(confirmPhoto1 == 1 && confirmPhoto2 == 1 && confirmPhoto3 == 1 && confirmPhoto4 == 1){
                     // The post is enqueued and not awaited; the file write, the toast and
                     // navigation go ahead whatever the server answers.
                     uploadCR(this, etSuministroCRString, etCodigoCRString, etPapeletaCRString, StringFecha, HoraActual, getUser, "https://portal.example/app/uploadsReaperturasDB.php")
                     // Las comillas simples se duplican para que la sentencia SQL siga siendo válida
                     val LineaSQL = "UPDATE reaperturas SET Codigo = '" + "$etCodigoCRString" +
                             "', N_Papeleta = '" + etPapeletaCRString.replace("'", "''") + "', Fecha = '" + "$StringFecha" +
                             "', Hora = '" + "$HoraActual" + "', Trabajador = '" + getUser.replace("'", "''") +
                             "', Registrada = 1" +
                             " WHERE Suministro = '" + etSuministroCRString.replace("'", "''") + "' AND Registrada = 0;"
                     // The file is named from the user name and user ID, so each user gets their
                     // own file, and every registration appends one line. The code value is not
                     // escaped because it comes from the fixed list in getIDCodigoCR.
                     val ArchivoLineaSQL = "Reaperturas_" + "$getUser" + "_" + "$getIDUser" + ".txt"
                     // On a write failure the handler returns before clearing the marker and
                     // leaving the screen, so the user can press again. The server post has
                     // already been enqueued by then.
                     if (!guardarDatosEnArchivo(LineaSQL, ArchivoLineaSQL)) {
                         Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                         return@setOnClickListener
                     }

                     //REINICIAR VALORES DE PERIODO REAPERTURAS
                     val prefs = getSharedPreferences("MisDatos", MODE_PRIVATE)
                     val editor = prefs.edit()
                     editor.remove("FotoAntes_Suministro")
                     editor.apply()

                     Toast.makeText(this, "Datos registrados", Toast.LENGTH_SHORT).show()

                     val intent = Intent(this, ListaReaperturasActivity::class.java)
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


    //OBTENER DATOS DEL CLIENTE
    private fun ExtraerNombre(suministro: String) {
        // The HttpUrl builder query-encodes the supply value. OkHttp runs callbacks on a
        // background thread, so every change to tvCliente goes through runOnUiThread.
        val tvCliente = findViewById<TextView>(R.id.tvCliente)

        // Usa el endpoint con query params para obtener los datos del cliente
        val url = "https://portal.example/app/"
            .toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("datacli.php")
            ?.addQueryParameter("suministro", suministro)
            ?.build()

        // toHttpUrlOrNull returns null for a base it cannot parse, and the safe-call chain then
        // yields null as well.
        if (url == null) {
            tvCliente.text = "URL mal formada"
            return
        }

        val request = Request.Builder()
            .url(url)
            .build()

        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    tvCliente.text = "SUMINISTRO INCORRECTO"
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response on every path, including the early return for a
                    // non-2xx status.
                    response.use {
                        if (!it.isSuccessful) {
                            runOnUiThread {
                                tvCliente.text = "SUMINISTRO INCORRECTO"
                            }
                            return
                        }

                        // A missing body becomes "{}", whose fields read as blank and end in
                        // "SUMINISTRO INCORRECTO". A body that is not JSON throws JSONException,
                        // which the outer catch turns into "ERROR AL PROCESAR RESPUESTA".
                        val responseData = it.body?.string()
                        val json = JSONObject(responseData ?: "{}")
                        val nombre = json.optString("nombre", "")
                        val direccion = json.optString("direccion", "")
                        val medidor = json.optString("medidor", "")
                        // The supply counts as invalid only when both name and address are blank;
                        // an empty meter alone does not. The replace turns literal backslash-n
                        // pairs in the server text into real line breaks.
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
                    runOnUiThread {
                        tvCliente.text = "ERROR AL PROCESAR RESPUESTA"
                    }
                }
            }
        })
    }


    /**
     * The outer when filters to the accepted codes, and the inner when picks the label, for
     * example 703 gives "Codigo: 703 - Reapertura drastica con reposicion". A code in the outer
     * list without an inner label (such as 501 or 721), or any code outside the list, returns "".
     */
    fun getCodigoCR(code:Int): String {
        var namecode:String = ""
        when (code) { 700, 703, 706, 707, 709, 720, 721, 950, 960, 533, 535, 609, 610, 539, 540,
            541, 543, 553, 558, 560, 580, 901, 903, 4013, 608, 500, 501, 502, 503, 504, 505, 506, 507,
            508, 509, 520, 521 -> {
                namecode = when (code) {
                    500 -> "Codigo: "+code+" - Cierre simple conexion"
                    502 -> "Codigo: "+code+" - Cierre de agua potable con elemento de obturacion"
                    503 -> "Codigo: "+code+" - Cierre con retiro de 1/2 metro de tuberia"
                    506 -> "Codigo: "+code+" - Obturacion de conexion de alcantarillado"
                    509 -> "Codigo: "+code+" - Cierre del servicio de alcantarillado por exceso VMA"
                    521 -> "Codigo: "+code+" - Se encontro servicio cortado"
                    533 -> "Codigo: "+code+" - Impedimento temporal material, animal, otros"
                    535 -> "Codigo: "+code+" - Impedimento pista vereda"
                    539 -> "Codigo: "+code+" - Suspension de cierre por presentar reclamo"
                    540 -> "Codigo: "+code+" - Suspension de cierre por presentar recibo cancelado"
                    541 -> "Codigo: "+code+" - Corte por autoreapertura"
                    543 -> "Codigo: "+code+" - Suspension de cierre por zona desabastecida"
                    553 -> "Codigo: "+code+" - Acceso no permitido"
                    558 -> "Codigo: "+code+" - Conexion profunda"
                    560 -> "Codigo: "+code+" - Caja sellada"
                    580 -> "Codigo: "+code+" - Conexion interior"
                    608 -> "Codigo: "+code+" - Se opuso al cierre"
                    609 -> "Codigo: "+code+" - Predio no ubicado"
                    610 -> "Codigo: "+code+" - Conexion no ubicada"
                    700 -> "Codigo: "+code+" - Reapertura simple conexion domiciliaria"
                    703 -> "Codigo: "+code+" - Reapertura drastica con reposicion"
                    706 -> "Codigo: "+code+" - Reapertura de obturacion de conexion de alcantarillado"
                    707 -> "Codigo: "+code+" - Reapertura drastica en tuberia matriz"
                    709 -> "Codigo: "+code+" - Reapertura del servicio de alcantarillado por adecuacion VMA"
                    720 -> "Codigo: "+code+" - Cierre simple de agua activos por exceso VMA"
                    901 -> "Codigo: "+code+" - Terreno baldio"
                    903 -> "Codigo: "+code+" - Predio demolido o en demolicion"
                    950 -> "Codigo: "+code+" - Predio deshabitado"
                    960 -> "Codigo: "+code+" - Suspension de cierre por doble codigo"
                    4013 -> "Codigo: "+code+" - Corte temporal del servicio de agua a peticion"
                    else -> ""
                }
            }
        }
        return namecode
    }

    /**
     * This is the reverse of the spinner order built in onCreate; positions outside 0..4 return
     * "".
     */
    fun getIDCodigoCR(position:Int): String {
        var idcode:String = ""
        when (position) {
            0 -> idcode = "700"
            1 -> idcode = "703"
            2 -> idcode = "706"
            3 -> idcode = "707"
            4 -> idcode = "709"
        }
        return idcode
    }

    //ABRIR CAMARA
    private fun takePicture1() {
        // The name joins the slot prefix, the supply, and the unpadded day, month and year, with
        // no time. Retaking the same slot on the same day therefore reuses the file name, and so
        // also the unique work name in scheduleUpload.
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ReaperturaAntes_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","Reaperturas")
        startActivityForResult(intent, REQUEST_CODE_CAM1)
    }


    /**
     * This is the same as takePicture1 for the "Despues" slot; its result arrives under
     * REQUEST_CODE_CAM2.
     */
    private fun takePicture2() {
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ReaperturaDespues_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","Reaperturas")
        startActivityForResult(intent, REQUEST_CODE_CAM2)
    }

    /**
     * This is the same as takePicture1 for the "Papeleta" slot; its result arrives under
     * REQUEST_CODE_CAM3.
     */
    private fun takePicture3() {
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ReaperturaPapeleta_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","Reaperturas")
        startActivityForResult(intent, REQUEST_CODE_CAM3)
    }

    /**
     * This is the same as takePicture1 for the "Fachada" slot; its result arrives under
     * REQUEST_CODE_CAM4.
     */
    private fun takePicture4() {
        val now = LocalDateTime.now()

        val Year = now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = now.format(DateTimeFormatter.ofPattern("M"))
        val Dia = LocalDateTime.now().dayOfMonth.toString()

        val photoName = "ReaperturaFachada_" + "$getSuministro_" +"_" + "$Dia" +"_" + "$Month" + "_" + "$Year" +".jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME","Reaperturas")
        startActivityForResult(intent, REQUEST_CODE_CAM4)
    }


    /**
     * Only RESULT_OK with a PHOTO_PATH that points to an existing, non-empty file is processed. A
     * cancel or an empty file returns early and leaves the slot's flag as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            data?.let { intent ->
                val photoPath = intent.getStringExtra("PHOTO_PATH") ?: return
                val photoFile = File(photoPath)
                if (!photoFile.exists() || photoFile.length() == 0L) return

                // The stamp looks like "5/3/" plus the year, then " - " and the zero-padded
                // HH:mm:ss; day and month are not padded.
                val now = LocalDateTime.now()
                val fechaHora = "${now.dayOfMonth}/${now.monthValue}/${now.year} - ${now.format(
                    DateTimeFormatter.ofPattern("HH:mm:ss"))}"

                val originalBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
                val rotatedBitmap = rotateBitmapByExif(photoFile.absolutePath, originalBitmap)
                // Rotation comes before stamping so the text lands at the bottom of the upright
                // image. Bitmap.compress writes a new JPEG without the original EXIF data, so the
                // saved file relies on the rotated pixels rather than an orientation tag.
                val bitmapModificado = addTimestampToBitmap(rotatedBitmap, fechaHora)

                // Guarda el bitmap mejorado en el archivo original (para subir con fecha incluida)
                FileOutputStream(photoFile).use { out ->
                    bitmapModificado.compress(Bitmap.CompressFormat.JPEG, 75, out)
                }

                // The 100x100 thumbnail ignores aspect ratio and is used only for the preview.
                val resizedBitmap = Bitmap.createScaledBitmap(bitmapModificado, 100, 100, true)

                // Only the before slot also stores the supply in preferences; that value is what
                // onCreate checks to skip this photo on a later visit.
                when (requestCode) {
                    REQUEST_CODE_CAM1 -> {
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageBitmap(resizedBitmap)
                        confirmPhoto1 = 1

                        //GUARDAR SUMINISTRO
                        val prefs = getSharedPreferences("MisDatos", MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putString("FotoAntes_Suministro", getSuministro_)
                        editor.apply()
                    }
                    REQUEST_CODE_CAM2 -> {
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageBitmap(resizedBitmap)
                        confirmPhoto2 = 1
                    }
                    REQUEST_CODE_CAM3 -> {
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageBitmap(resizedBitmap)
                        confirmPhoto3 = 1
                    }
                    REQUEST_CODE_CAM4 -> {
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageBitmap(resizedBitmap)
                        confirmPhoto4 = 1
                    }
                }

                // Ahora sube la imagen mejorada (con timestamp)
                scheduleUpload(this, photoFile, Constants.FOTOSREAPERTURAS_URLS[getIDZonal]!!)

                // Libera memoria
                rotatedBitmap.recycle()
                bitmapModificado.recycle()
            }
        }
    }

    /**
     * If the photo has no orientation tag, the default makes it read as ORIENTATION_NORMAL. If the
     * matrix stays identity, the same bitmap object is returned rather than a copy.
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
                // An untagged landscape image is turned to portrait. For example, 4000x3000
                // becomes 3000x4000 after the 270° turn.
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
                // preScale puts the mirror before the rotation in the matrix, so each point is
                // flipped first and then rotated.
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }

            // Rotar 90° horario
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)

            // Transversa (rotar 270° + voltear horizontal)
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                // As with TRANSPOSE, the mirror set by preScale is applied to points before the
                // 270° rotation.
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }

            // Rotar 270° (90° antihorario)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
        }

        return if (matrix.isIdentity) {
            bitmap
        } else {
            // filter=true smooths pixels when the transform is not a plain 90° multiple; the
            // result has swapped width and height for 90° and 270° turns.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }


    /**
     * Canvas needs a mutable bitmap, so the text is drawn on an ARGB_8888 copy and the input
     * bitmap is left unchanged.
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
        // The text baseline sits 120 px above the bottom edge and 100 px from the left, in a fixed
        // 40 px size whatever the resolution. For example, a 3000x4000 image gets baseline y =
        // 3880.
        val y = mutableBitmap.height - 120f

        canvas.drawText(timestamp, x, y, paint)
        return mutableBitmap
    }


    //SUBIR DATOS A LA DB
    private fun uploadCR(
        context: Context,
        suministro: String,
        codigo: String,
        papeleta: String,
        fecha: String,
        hora: String,
        trabajador: String,
        serverUrl: String) {

        // Inicializar un nuevo MyTrustManager
        val trustManager: MyTrustManager = MyTrustManager()

        // Inicializar el SSLContext con el MyTrustManager
        val sslContext: SSLContext = SSLContext.getInstance("TLS")

        // Certificate checks for this client are decided by MyTrustManager, and the same instance
        // is passed to sslSocketFactory below.
        sslContext.init(null, arrayOf<TrustManager>(trustManager), null)

        // Crear un cliente OkHttpClient con el SSLContext
        val client = OkHttpClient.Builder()
            .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // Construir el cuerpo de la solicitud
        val requestBody = FormBody.Builder()
            .add("suministro", suministro)
            .add("codigo", codigo)
            .add("papeleta", papeleta)
            .add("fecha", fecha)
            .add("hora", hora)
            .add("trabajador", trabajador)
            .build()

        // Crear la solicitud
        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()

        // Ejecutar la solicitud en un hilo separado
        client.newCall(request).enqueue(object : Callback {
            // A failure is only printed. Nothing here retries the post or tells the UI, which has
            // already shown "Datos registrados".
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            // The response is closed without reading its status or body, so a server-side
            // rejection goes unnoticed here.
            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    // Función para programar el Worker de WorkManager con la URL específica
    fun scheduleUpload(context: Context, imageFile: File, serverUrl: String) {
        // Crear los datos para el worker
        val filePathKey = "filePath"
        // The worker gets only the file path and URL, so the file must still exist when the work
        // runs. The CONNECTED constraint holds the work until a network is available. KEEP ignores
        // a new request while work with the same "upload_" plus file name is still pending or
        // running.
        val serverUrlKey = "serverUrl"
        val data = workDataOf(filePathKey to imageFile.absolutePath, serverUrlKey to serverUrl)

        // Crear restricciones de red
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Crear una solicitud de trabajo único con los datos, restricciones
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
     * The file opens in append mode with a newline after each entry, so each call adds exactly one
     * line under the app's external Documents/Reaperturas folder.
     */
    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        val ruta = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Reaperturas")
        try {
            // Verificar si la ruta de la carpeta existe, y si no, crearla
            if (!ruta.exists()) {
                // The result of mkdirs is not checked. If the folder still does not exist, opening
                // the writer throws FileNotFoundException, which is an IOException and lands in
                // the catch below.
                ruta.mkdirs()
            }

            // Crear un objeto File con el nombre del archivo y la ruta de la carpeta
            val archivo = File(ruta, nombreArchivo)

            // Crear un objeto FileWriter para escribir en el archivo
            val fileWriter = FileWriter(archivo, true)

            // Crear un objeto BufferedWriter para facilitar la escritura
            val bufferedWriter = BufferedWriter(fileWriter)

            // Escribir los datos en el archivo
            bufferedWriter.use { it.write(datos + "\n") }

            // Cerrar el BufferedWriter para liberar recursos
            bufferedWriter.close()

            // Cerrar el FileWriter para liberar recursos
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
            // false tells the click handler to stay on the screen and keep the before-photo
            // marker.
            return false
        }
        return true
    }
}
