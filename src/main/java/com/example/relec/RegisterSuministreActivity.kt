/*
 * Shows one supply point's record from a month-named SQLite table, takes a meter photo and
 * sometimes a facade photo, and registers a new reading. onCreate copies the launch extras into
 * the string fields, and getSuministre then fills the screen and decides which controls are
 * visible. onActivityResult handles each photo when CameraXActivity returns: it stamps the time on
 * the image, rewrites the file, sets the matching photo flag and queues an upload.
 * RegisterSuministre needs those flags first. It then updates the local row, posts the reading
 * over HTTP and stores an UPDATE statement in a per-user text file before leaving the screen.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import javax.net.ssl.SSLContext

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import unnamed.MyTrustManager

class RegisterSuministreActivity : AppCompatActivity() {
    /**
     * Every lateinit string here is set in onCreate from the launch extras and forwarded on each
     * outgoing Intent. A missing extra or a missing bundle still assigns a value, because calling
     * toString on a null gives the text "null".
     */
    private lateinit var getSuministro_ : String
    private lateinit var getUser : String
    private lateinit var getIDUser : String
    private lateinit var getIDEmpresa : String
    private lateinit var getIDCiudad : String
    private lateinit var getIDZonal : String
    private lateinit var getRoute : String
    private lateinit var getZone : String
    private lateinit var getZone2 : String
    private lateinit var getPage : String
    /**
     * These three are filled only when getSuministre finds the row. They stay 0 when the supply is
     * not in the current month's table.
     */
    private var getDistrito_: Int = 0
    private var getCiclo_: Int = 0
    private var getCategoria_: Int = 0
    /**
     * A flag becomes 1 only after the matching camera result leaves a non-empty file. Nothing in
     * this class sets it back to 0, so a photo counts for the rest of this activity instance.
     */
    private var confirmPhoto1 = 0
    private var confirmPhoto2 = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_suministre)
        val bundle = intent.extras
        // If the extra is absent, the Kotlin nullable toString stores "null" instead of throwing.
        // A later toInt on route or zone would then fail with NumberFormatException.
        getSuministro_ = bundle?.get("INTENT_SUMINISTRE").toString()
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        getRoute = bundle?.get("INTENT_ROUTE").toString()
        getZone = bundle?.get("INTENT_ZONE").toString()
        getZone2 = bundle?.get("INTENT_ZONE2").toString()
        getPage = bundle?.get("INTENT_PAGE").toString()

        val btnBack = findViewById<Button>(R.id.btnBack)
        // Back goes to HomeActivity with only the user and organisation extras. Route, zone, page
        // and supply are not passed on.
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

        // This must run after setContentView because it looks up and fills views. It also hides or
        // shows the entry controls before the buttons below can be used.
        getSuministre(getSuministro_)

        val btnTakePhoto = findViewById<Button>(R.id.btnTakePhoto)
        btnTakePhoto.setOnClickListener {
            takePicture1()
        }

        val btnTakePhoto2 = findViewById<Button>(R.id.btnTakePhoto2)
        btnTakePhoto2.setOnClickListener {
            takePicture2()
        }

        val btnRegisterSuministre = findViewById<Button>(R.id.btnRegisterSuministre)
        btnRegisterSuministre.setOnClickListener {
            RegisterSuministre()
        }

        val btnReboot = findViewById<Button>(R.id.btnReboot)
        btnReboot.setOnClickListener {
            // Asks the helper to reset this supply, then relaunches this same screen with the full
            // set of extras. The new instance runs getSuministre again, so the screen is rebuilt
            // from whatever the table now holds.
            val registerSuministreDBHelper = miSQLiteHelper(this)
            registerSuministreDBHelper.rebootSuministre(getSuministro_)
            val intent = Intent(this, RegisterSuministreActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ROUTE", getRoute)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_ZONE2", getZone2)
            intent.putExtra("INTENT_PAGE", getPage)
            intent.putExtra("INTENT_SUMINISTRE", getSuministro_)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.setOnClickListener {
            // The destination is chosen from route, zone and zone2 parsed as integers, and a
            // non-numeric value throws here. For example, route 2, zone 3 and zone2 0 open
            // RouteZone3Activity. Route 1 with zone 0 matches no branch and returns to
            // HomeActivity.
            var getRouteInt = getRoute.toInt()
            var getZoneInt = getZone.toInt()
            var getZone2Int = getZone2.toInt()
            // This first value is always replaced by one of the branches below.
            var intent = Intent(this, RouteZoneActivity::class.java)
            if(getRouteInt == 1 && getZoneInt > 0 && getZone2Int == 0){
                intent = Intent(this, RouteZoneActivity::class.java)
            } else if (getRouteInt == 1 && getZoneInt > 0 && getZone2Int > 0){
                intent = Intent(this, RouteZone2Activity::class.java)
            } else if (getRouteInt == 2 && getZoneInt > 0 && getZone2Int == 0) {
                intent = Intent(this, RouteZone3Activity::class.java)
            } else if (getRouteInt == 2 && getZoneInt > 0 && getZone2Int > 0) {
                intent = Intent(this, RouteZone4Activity::class.java)
            } else {
                intent = Intent(this, HomeActivity::class.java)
            }
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_SUMINISTRE", getSuministro_)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_ZONE2", getZone2)
            intent.putExtra("INTENT_PAGE", getPage)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Reads the JSON list kept under "suministros_guardados" in the private "AppPrefs" preferences
     * and drops every entry whose suministro_ equals idSuministro. It then writes the list back
     * with apply, which saves in the background. If the key has never been written, nothing
     * happens. If no entry matches, the same list is stored again unchanged. For example, three
     * entries with one match leave two.
     */
    fun eliminarSuministroPorID(context: Context, idSuministro: String) {
        val sharedPreferences = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE)
        val gson = Gson()
        val json = sharedPreferences.getString("suministros_guardados", null)

        if (json != null) {
            // Gson needs the full generic type through a TypeToken. A plain List class would not
            // tell it the element type.
            val type = object : TypeToken<List<SuministroDetalleLecturas>>() {}.type
            val listaSuministros: List<SuministroDetalleLecturas> = gson.fromJson(json, type)

            // Filtrar para eliminar el que tenga el suministro igual a idSuministro
            val listaFiltrada = listaSuministros.filterNot { it.suministro_ == idSuministro }

            // Guardar lista actualizada
            val nuevoJson = gson.toJson(listaFiltrada)
            sharedPreferences.edit().putString("suministros_guardados", nuevoJson).apply()
        }
    }

    /**
     * Builds the meter photo name from the supply, the month without zero padding and the
     * four-digit year. Supply "1234" in month 3 gives "1234_3_" followed by the year and ".jpeg".
     * Every retake in the same month therefore gets the same name. The name also becomes the
     * unique upload work name in scheduleUpload.
     */
    private fun takePicture1() {
        val current = LocalDateTime.now()
        val formatterYear = DateTimeFormatter.ofPattern("yyyy")
        val Year = current.format(formatterYear)
        val formatterMonth = DateTimeFormatter.ofPattern("M")
        val Month = current.format(formatterMonth)
        val nombreimagen = "${getSuministro_}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java).apply {
            putExtra("PHOTO_NAME", nombreimagen) // Nombre personalizado
            putExtra("FOLDER_NAME", "Lecturas") // Carpeta personalizada
        }
        // REQUEST_CODE_CAM1 tells onActivityResult to update the first preview and confirmPhoto1.
        startActivityForResult(intent, REQUEST_CODE_CAM1)
    }

    private fun takePicture2() {
        val current = LocalDateTime.now()
        val formatterYear = DateTimeFormatter.ofPattern("yyyy")
        val Year = current.format(formatterYear)
        val formatterMonth = DateTimeFormatter.ofPattern("M")
        val Month = current.format(formatterMonth)
        // Same scheme as takePicture1, but with a "Fachada_" prefix, so the two photos of one
        // supply never share a file name or an upload work name.
        val nombreimagen = "Fachada_${getSuministro_}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java).apply {
            putExtra("PHOTO_NAME", nombreimagen) // Nombre personalizado
            putExtra("FOLDER_NAME", "Lecturas") // Carpeta personalizada
        }
        startActivityForResult(intent, REQUEST_CODE_CAM2)
    }

    /**
     * Acts only on RESULT_OK with data. It returns quietly when the PHOTO_PATH extra is missing
     * and skips files that are absent or empty. Otherwise it decodes the file, straightens it from
     * its EXIF tag, draws the time on it and overwrites the same file as a JPEG. It then shows a
     * thumbnail, sets the flag for the request code and queues the upload.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            val path = data.getStringExtra("PHOTO_PATH") // Ruta donde se guardó la foto
            val file = path?.let { File(it) } ?: return
            if (file.exists() && file.length() > 0) {
                val current = LocalDateTime.now()
                val formatterTime = DateTimeFormatter.ofPattern("HH:mm:ss")
                // Day and month are not zero padded, while the time is. Day 5 of month 3 at
                // 14:07:09 gives "5/3/", then the year, then " - 14:07:09".
                val fechaHora = "${current.dayOfMonth}/${current.monthValue}/${current.year} - ${current.format(formatterTime)}"

                val bitmapOriginal = BitmapFactory.decodeFile(file.absolutePath)
                var bitmapRotado = rotateBitmapByExif(file.absolutePath, bitmapOriginal)
                val bitmapModificado = addTimestampToBitmap(bitmapRotado, fechaHora)
                // FileOutputStream truncates the original, so the stored and uploaded file carries
                // the rotation and the stamp. Quality 75 also usually makes it smaller than the
                // camera output.
                FileOutputStream(file).use { out ->
                    bitmapModificado.compress(Bitmap.CompressFormat.JPEG, 75, out) // Calidad 75%
                }

                // A fixed 100 by 100 size ignores the aspect ratio, so previews of tall photos
                // appear squeezed. Filtering is on to smooth the downscale.
                val thumbnail = Bitmap.createScaledBitmap(bitmapModificado, 100, 100, true)
                // Any other request code sets no preview or flag, but the photo is still rewritten
                // and queued for upload below.
                when (requestCode) {
                    REQUEST_CODE_CAM1 -> {
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageBitmap(thumbnail)
                        confirmPhoto1 = 1
                    }
                    REQUEST_CODE_CAM2 -> {
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageBitmap(thumbnail)
                        confirmPhoto2 = 1
                    }
                    else -> {}
                }

                // The upload URL is looked up by the zonal id string. The !! throws if Constants
                // has no entry for that zonal.
                val serverUrl = Constants.FOTOSLECTURAS_URLS[getIDZonal]!!
                // The upload is queued only after the stamped file is fully written, because the
                // worker receives just the path.
                scheduleUpload(this, file, serverUrl)
                // bitmapRotado can be the same object as bitmapOriginal when no rotation was
                // needed, so in that case this frees the decoded bitmap too. The thumbnail is left
                // alone because the ImageView still shows it.
                bitmapRotado.recycle()
                bitmapModificado.recycle()
            }
        }
    }

    /**
     * Builds a Matrix from the EXIF orientation tag, which defaults to NORMAL when the tag is
     * absent. An UNDEFINED tag matches no case, keeps the identity matrix and is returned
     * unchanged. For NORMAL, a landscape image is turned to portrait: a 4000 by 3000 bitmap comes
     * back 3000 by 4000.
     */
    private fun rotateBitmapByExif(filePath: String, bitmap: Bitmap): Bitmap {
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_NORMAL -> {
                // Only images wider than tall are turned; square or portrait images with a NORMAL
                // tag are kept as they are.
                if (bitmap.width > bitmap.height){
                    matrix.postRotate(270f)
                }
            }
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
            // preScale puts the mirror before the rotation already in the matrix, so pixels are
            // flipped first and then turned. This gives the transpose and transverse layouts.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }
        }
        // Si no se requiere rotar, se retorna el mismo objeto.
        if (matrix.isIdentity) {
            return bitmap
        } else {
            // Passing the full width and height with the matrix produces a new bitmap whose size
            // already reflects the rotation. The filter flag smooths the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * Draws the timestamp onto a mutable ARGB_8888 copy, because Canvas needs a mutable bitmap and
     * the input is not guaranteed to be one. The input bitmap is not changed. Text is 40 px, white
     * with a black shadow, starting 100 px from the left. Its baseline is 120 px above the bottom,
     * so a 4000 px tall image gets y = 3880.
     */
    private fun addTimestampToBitmap(bitmap: Bitmap, timestamp: String): Bitmap {
        val finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(finalBitmap)
        val paint = Paint().apply {
            color = Color.WHITE             // Color del texto
            textSize = 40f                  // Tamaño de fuente en píxeles
            style = Paint.Style.FILL        // Relleno completo
            isAntiAlias = true              // Suavizado de bordes
            setShadowLayer(1f, 0f, 0f, Color.BLACK) // Sombra para mejorar visibilidad
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        }
        val xPos = 100f  // Posición horizontal
        val yPos = finalBitmap.height - 120f  // Posición vertical (120 px desde abajo)
        canvas.drawText(timestamp, xPos, yPos, paint)
        return finalBitmap
    }

    /**
     * Reads one row from the table named after the current month and year, for example
     * "relec_suministros_3_" plus the year. Supplies stored under another month are not found. The
     * supply is bound as a query argument. If no row matches, the views keep their layout defaults
     * and the spinners get no adapters. The column order in the SELECT fixes the cursor indexes
     * used below.
     */
    fun getSuministre(suministre: String) {
        val current = LocalDateTime.now()
        val formatterYear = DateTimeFormatter.ofPattern("yyyy")
        val Year = current.format(formatterYear)
        val formatterMonth = DateTimeFormatter.ofPattern("M")
        val Month = current.format(formatterMonth)
        val suministreDBHelper = miSQLiteHelper(this)
        val db = suministreDBHelper.readableDatabase
        val query = "SELECT Suministro,Nombre,Direccion,Medidor,CodigoLecturaA,LecturaAnterior,CodigoLectura,Lectura,Tomada,ID_distrito,ID_ciclo,Categoria FROM relec_suministros_${Month}_${Year} WHERE Suministro = ?"
        val cursor = db.rawQuery(query, arrayOf(suministre))

        // Only the first matching row is used.
        if (cursor.moveToFirst()) {
            val getSuministro = cursor.getString(0)
            val getNombre = cursor.getString(1)
            val getDireccion = cursor.getString(2)
            val getMedidor = cursor.getString(3)
            val getCodigoLecturaA = cursor.getInt(4)
            val getLecturaAnterior = cursor.getInt(5)
            val getCodigoLectura = cursor.getInt(6)
            val getLectura = cursor.getInt(7)
            val getTomada = cursor.getInt(8)
            val getDistrito = cursor.getInt(9)
            val getCiclo = cursor.getInt(10)
            val getCategoria = cursor.getInt(11)
            getDistrito_ = getDistrito
            getCiclo_ = getCiclo
            getCategoria_ = getCategoria

            val tvSuministre = findViewById<TextView>(R.id.tvSuministre)
            val tvRegistered = findViewById<TextView>(R.id.tvRegistered)
            val tvLectura = findViewById<TextView>(R.id.tvLectura)
            val etLectura = findViewById<EditText>(R.id.etLectura)
            val tvAdvertencia = findViewById<TextView>(R.id.tvAdvertencia)
            val tvCodigoLectura = findViewById<TextView>(R.id.tvCodigoLectura)
            val spCodigoLectura = findViewById<Spinner>(R.id.spCodigoLectura)
            val tvObservacion = findViewById<TextView>(R.id.tvObservacion)
            val spObservacion = findViewById<Spinner>(R.id.spObservacion)
            val etMedidorDiferente = findViewById<EditText>(R.id.etMedidorDiferente)
            val btnRegisterSuministre = findViewById<Button>(R.id.btnRegisterSuministre)
            val btnNext = findViewById<Button>(R.id.btnNext)
            val btnReboot = findViewById<Button>(R.id.btnReboot)
            val ivPreviewPhoto = findViewById<ImageView>(R.id.ivPreviewPhoto)
            val btnTakePhoto = findViewById<Button>(R.id.btnTakePhoto)
            val tvFotoMedidor = findViewById<TextView>(R.id.tvFotomedidor)
            val ivPreviewPhotoFachada = findViewById<ImageView>(R.id.ivPreviewPhoto2)
            val btnTakePhotoFachada = findViewById<Button>(R.id.btnTakePhoto2)
            val tvFachada = findViewById<TextView>(R.id.tvFachada)

            // Consumption is computed only when the current code is 0 and the previous code is 0
            // or 6; every other pair shows 0. For example, a previous reading of 1200 and a
            // reading of 1235 give 35.
            var consumo: Int = 0
            if( (getCodigoLecturaA == 0 && getCodigoLectura == 0) || (getCodigoLecturaA == 6 && getCodigoLectura == 0) ){
                consumo = getLectura - getLecturaAnterior
            }
            // This short text is always set. For a taken supply the branch below replaces it with
            // a longer one that adds the code, the reading and the consumption.
            tvSuministre.setText("Suministro: $getSuministro\n\nNombre: $getNombre\n\nDireccion: $getDireccion\n\nMedidor: $getMedidor\n\nCodigo Lect.Anterior: ${getCodeName(getCodigoLecturaA)}\n\nLectura Anterior: $getLecturaAnterior\n\n")

            // Tomada 0 hides the registered notice, Next and Reboot. Tomada 1 shows those three
            // and hides every entry and photo control. Any other value leaves the layout defaults.
            when (getTomada){
                0 -> {
                    tvRegistered.setVisibility(View.GONE)
                    btnNext.setVisibility(View.GONE)
                    btnReboot.setVisibility(View.GONE)
                }
                1 -> {
                    tvSuministre.setText("Suministro: $getSuministro\n\nNombre: $getNombre\n\nDireccion: $getDireccion\n\nMedidor: $getMedidor\n\nCodigo Lect.Anterior: ${getCodeName(getCodigoLecturaA)}\n\nLectura Anterior: $getLecturaAnterior\n\nCodigoLectura: ${getCodeName(getCodigoLectura)}\n\nLectura: $getLectura\n\nConsumo: $consumo m3")
                    tvRegistered.setVisibility(View.VISIBLE)
                    btnNext.setVisibility(View.VISIBLE)
                    btnReboot.setVisibility(View.VISIBLE)
                    tvLectura.setVisibility(View.GONE)
                    etLectura.setVisibility(View.GONE)
                    tvCodigoLectura.setVisibility(View.GONE)
                    spCodigoLectura.setVisibility(View.GONE)
                    tvObservacion.setVisibility(View.GONE)
                    spObservacion.setVisibility(View.GONE)
                    btnRegisterSuministre.setVisibility(View.GONE)
                    ivPreviewPhoto.setVisibility(View.GONE)
                    ivPreviewPhotoFachada.setVisibility(View.GONE)
                    btnTakePhoto.setVisibility(View.GONE)
                    btnTakePhotoFachada.setVisibility(View.GONE)
                    tvFotoMedidor.setVisibility(View.GONE)
                    tvFachada.setVisibility(View.GONE)
                }
                else -> {}
            }

            // The order of these labels must match getIDCodigoLectura position by position.
            // Position 3 shows code 6 and maps back to "6". Adding or reordering a code means
            // changing both lists together.
            val codigoslecturas = arrayOf(
                getCodeName2(0),getCodeName2(2),getCodeName2(4),getCodeName2(6),getCodeName2(7),
                getCodeName2(9),getCodeName2(10),getCodeName2(12),getCodeName2(24),getCodeName2(25),getCodeName2(28),getCodeName2(32),getCodeName2(45)
            )
            // Position 0 has no code label and maps to observation id "0" in
            // getIDCodigoObservacion. Positions 1 and 2 map to 13 and 17.
            val observaciones = arrayOf(
                "Sin observación",getCodeName2(13),getCodeName2(17)
            )
            val arrayAdapterObservaciones = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, observaciones)
            spObservacion.setAdapter(arrayAdapterObservaciones)
            val arrayAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, codigoslecturas)
            spCodigoLectura.setAdapter(arrayAdapter)
            // The listeners receive the reading input, the warning text and the facade photo
            // controls. RegisterSuministre later reads the facade button's visibility to decide
            // whether a second photo is required.
            spCodigoLectura.onItemSelectedListener = CodigoLecturaSelectedListener(tvLectura,etLectura,tvAdvertencia,ivPreviewPhotoFachada,btnTakePhotoFachada,tvFachada)
            spObservacion.onItemSelectedListener = ObservacionSelectedListener(etMedidorDiferente)
            // The watcher is given the previous reading and the warning view to compare the typed
            // value against.
            etLectura.addTextChangedListener(LecturaTextWatcher(getLecturaAnterior,tvAdvertencia))
        }
        // The cursor and the database are closed whether or not a row was found.
        cursor.close()
        db.close()
    }

    /**
     * Maps a reading or observation code to its label. Codes outside 0 to 46 return an empty
     * string. Codes 13 and 19, and codes 14 and 20, return identical text.
     */
    fun getCodeName(code: Int): String {
        var namecode: String = ""
        when(code){
            0 -> namecode = "Medición normal"
            1 -> namecode = "Medición inicial"
            2 -> namecode = "Medidor averiado"
            3 -> namecode = "Medidor con impedimento temporal"
            4 -> namecode = "Medidor desaparecido"
            5 -> namecode = "Sin medidor"
            6 -> namecode = "Medidor invertido"
            7 -> namecode = "Medidor opaco"
            8 -> namecode = "Superficie rayada"
            9 -> namecode = "Proteccion dura o bloqueada"
            10 -> namecode = "Medidor inaccesible"
            11 -> namecode = "Vidrio quebrado"
            12 -> namecode = "Medidor enterrado"
            13 -> namecode = "Numero de medidor diferente"
            14 -> namecode = "Dirección alterada"
            15 -> namecode = "Número de predio no localizado"
            16 -> namecode = "Calle no localizada"
            17 -> namecode = "Fuga en instalación del predio"
            18 -> namecode = "No corresponde número de unidad de uso"
            19 -> namecode = "Numero de medidor diferente"
            20 -> namecode = "Dirección alterada"
            21 -> namecode = "No tiene caja de medidor"
            22 -> namecode = "Caja de medidor sin tapa"
            23 -> namecode = "Caja de medidor empotrada"
            24 -> namecode = "Caja de medidor profunda"
            25 -> namecode = "Caja de medidor inundada"
            26 -> namecode = "Caja de medidor sellada"
            27 -> namecode = "Prescinto violado"
            28 -> namecode = "Medidor Vandalizado"
            29 -> namecode = "Llave de Paso Cerrada"
            30 -> namecode = "Categoria distinta"
            31 -> namecode = "Nombre diferente"
            32 -> namecode = "Medidor en interior de predio"
            33 -> namecode = "Medidor sin dispositivo de seguridad"
            34 -> namecode = "Medidor inclinado"
            35 -> namecode = "Sin habitantes"
            36 -> namecode = "Conexión clandestina"
            37 -> namecode = "Caja de desague sellada"
            38 -> namecode = "Caja de desague profunda"
            39 -> namecode = "No tiene caja de desague"
            40 -> namecode = "Caja de desague sin tapa"
            41 -> namecode = "Conexión rehabilitada"
            42 -> namecode = "Medición reinstalación"
            43 -> namecode = "Medición retiro temporal"
            44 -> namecode = "Medición retiro definitivo"
            45 -> namecode = "Medición corte de servicio"
            46 -> namecode = "Medición reapertura de servicio"
        }
        return namecode
    }

    /**
     * Same table as getCodeName, but each label is prefixed with "Codigo: n - " so spinner entries
     * show the number. Unknown codes again return an empty string.
     */
    fun getCodeName2(code: Int): String {
        var namecode: String = ""
        when(code){
            0 -> namecode = "Codigo: 0 - Medición normal"
            1 -> namecode = "Codigo: 1 - Medición inicial"
            2 -> namecode = "Codigo: 2 - Medidor averiado"
            3 -> namecode = "Codigo: 3 - Medidor con impedimento temporal"
            4 -> namecode = "Codigo: 4 - Medidor desaparecido"
            5 -> namecode = "Codigo: 5 - Sin medidor"
            6 -> namecode = "Codigo: 6 - Medidor invertido"
            7 -> namecode = "Codigo: 7 - Medidor opaco"
            8 -> namecode = "Codigo: 8 - Superficie rayada"
            9 -> namecode = "Codigo: 9 - Proteccion dura o bloqueada"
            10 -> namecode = "Codigo: 10 - Medidor inaccesible"
            11 -> namecode = "Codigo: 11 - Vidrio quebrado"
            12 -> namecode = "Codigo: 12 - Medidor enterrado"
            13 -> namecode = "Codigo: 13 - Numero de medidor diferente"
            14 -> namecode = "Codigo: 14 - Dirección alterada"
            15 -> namecode = "Codigo: 15 - Número de predio no localizado"
            16 -> namecode = "Codigo: 16 - Calle no localizada"
            17 -> namecode = "Codigo: 17 - Fuga en instalación del predio"
            18 -> namecode = "Codigo: 18 - No corresponde número de unidad de uso"
            19 -> namecode = "Codigo: 19 - Numero de medidor diferente"
            20 -> namecode = "Codigo: 20 - Dirección alterada"
            21 -> namecode = "Codigo: 21 - No tiene caja de medidor"
            22 -> namecode = "Codigo: 22 - Caja de medidor sin tapa"
            23 -> namecode = "Codigo: 23 - Caja de medidor empotrada"
            24 -> namecode = "Codigo: 24 - Caja de medidor profunda"
            25 -> namecode = "Codigo: 25 - Caja de medidor inundada"
            26 -> namecode = "Codigo: 26 - Caja de medidor sellada"
            27 -> namecode = "Codigo: 27 - Prescinto violado"
            28 -> namecode = "Codigo: 28 - Medidor Vandalizado"
            29 -> namecode = "Codigo: 29 - Llave de Paso Cerrada"
            30 -> namecode = "Codigo: 30 - Categoria distinta"
            31 -> namecode = "Codigo: 31 - Nombre diferente"
            32 -> namecode = "Codigo: 32 - Medidor en interior de predio"
            33 -> namecode = "Codigo: 33 - Medidor sin dispositivo de seguridad"
            34 -> namecode = "Codigo: 34 - Medidor inclinado"
            35 -> namecode = "Codigo: 35 - Sin habitantes"
            36 -> namecode = "Codigo: 36 - Conexión clandestina"
            37 -> namecode = "Codigo: 37 - Caja de desague sellada"
            38 -> namecode = "Codigo: 38 - Caja de desague profunda"
            39 -> namecode = "Codigo: 39 - No tiene caja de desague"
            40 -> namecode = "Codigo: 40 - Caja de desague sin tapa"
            41 -> namecode = "Codigo: 41 - Conexión rehabilitada"
            42 -> namecode = "Codigo: 42 - Medición reinstalación"
            43 -> namecode = "Codigo: 43 - Medición retiro temporal"
            44 -> namecode = "Codigo: 44 - Medición retiro definitivo"
            45 -> namecode = "Codigo: 45 - Medición corte de servicio"
            46 -> namecode = "Codigo: 46 - Medición reapertura de servicio"
        }
        return namecode
    }

    /**
     * The meter photo is always required. The facade photo is required only when its button is
     * VISIBLE, because && binds tighter than ||. A facade button set to INVISIBLE satisfies
     * neither side and blocks registration. The reading text only has to be non-empty and is not
     * checked to be numeric.
     */
    fun RegisterSuministre() {
        val btnTakePhotoFachada = findViewById<Button>(R.id.btnTakePhoto2)
        if (confirmPhoto1 == 1 && btnTakePhotoFachada.visibility == View.GONE || confirmPhoto1 == 1 && btnTakePhotoFachada.visibility == View.VISIBLE && confirmPhoto2 == 1) {
            val current = LocalDateTime.now()
            val formatterDate = DateTimeFormatter.ofPattern("dd/MM/yyyy")
            val Date = current.format(formatterDate)
            val formatterTime = DateTimeFormatter.ofPattern("HH:mm:ss")
            val Hour = current.format(formatterTime)
            val formatterYear = DateTimeFormatter.ofPattern("yyyy")
            val Year = current.format(formatterYear)
            val formatterMonth = DateTimeFormatter.ofPattern("M")
            val Month = current.format(formatterMonth)
            val spCodigoLectura = findViewById<Spinner>(R.id.spCodigoLectura)
            val etLectura = findViewById<EditText>(R.id.etLectura)
            val spObservacion = findViewById<Spinner>(R.id.spObservacion)
            val etMedidorDiferente = findViewById<EditText>(R.id.etMedidorDiferente)
            // An unselected spinner reports a position outside the table, which maps to "". The
            // toIntOrNull default then records code 0.
            val idCodigoLectura = getIDCodigoLectura(spCodigoLectura.selectedItemPosition)
            val getValueCodigoLectura = idCodigoLectura.toIntOrNull() ?: 0  // Valor por defecto si falla el parsing
            val getValueLectura = etLectura.text.toString()
            val idCodigoObservacion = getIDCodigoObservacion(spObservacion.selectedItemPosition)
            val getValueObservacion = idCodigoObservacion.toIntOrNull() ?: 0
            val getValueMedidorDiferente = etMedidorDiferente.text.toString()
            if(getValueLectura.length > 0){
                val registerSuministreDBHelper = miSQLiteHelper(this)
                // Order matters here: the local row is updated and the HTTP post is queued before
                // the file line is written. A file failure shows a toast and returns, but those
                // two effects have already happened.
                registerSuministreDBHelper.updateSuministre(getSuministro_,getValueCodigoLectura,getValueLectura,getValueObservacion,getIDUser,Date,Hour)
                uploadLectura(this,getSuministro_,getValueCodigoLectura,getValueLectura,getValueObservacion,getValueMedidorDiferente,getUser,getIDEmpresa,getIDCiudad,getIDZonal,Date,Hour,"https://api.example/lecturas/uploadlectura.php")
                // Valores de texto escritos como literales escapados para no romper la sentencia
                val sql = "UPDATE `relec_suministros_${Month}_${Year}` SET `CodigoLectura` = $getValueCodigoLectura, `Lectura` = ${sqlLiteral(getValueLectura)}, `Observacion` = $getValueObservacion, `MedidorDiferente` = ${sqlLiteral(getValueMedidorDiferente)}, `Tomada` = 1, `Foto` = 1, `Trabajador` = ${sqlLiteral(getUser)}, `ID_Empresa` = ${sqlLiteral(getIDEmpresa)}, `ID_Ciudad` = ${sqlLiteral(getIDCiudad)}, `ID_Zonal` = ${sqlLiteral(getIDZonal)}, `Fecha` = ${sqlLiteral(Date)}, `Hora` = ${sqlLiteral(Hour)} WHERE `Suministro` = ${sqlLiteral(getSuministro_)} AND `Tomada` = 0;"
                // The statement built above matches on the supply and on Tomada = 0, so running it
                // again against a row already marked taken changes nothing. The file name is per
                // user, in the form "Lecturas_" plus the user name, "_", the user id and ".txt".
                val rutaArchivo = "Lecturas_${getUser}_${getIDUser}.txt"
                if (!guardarDatosEnArchivo(sql, rutaArchivo)) {
                    Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                    return
                }
                Toast.makeText(this, "Lectura registrada", Toast.LENGTH_SHORT).show()
                // For zonal "1" the screen is relaunched on the same supply. Every other zonal
                // removes the supply from the saved preferences list and opens ListaSuministros.
                if (getIDZonal == "1"){
                    val intent = Intent(this, RegisterSuministreActivity::class.java)
                    intent.putExtra("INTENT_NAME", getUser)
                    intent.putExtra("INTENT_IDUSER", getIDUser)
                    intent.putExtra("INTENT_ROUTE", getRoute)
                    intent.putExtra("INTENT_ZONE", getZone)
                    intent.putExtra("INTENT_ZONE2", getZone2)
                    intent.putExtra("INTENT_PAGE", getPage)
                    intent.putExtra("INTENT_SUMINISTRE", getSuministro_)
                    intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                    intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
                    intent.putExtra("INTENT_IDZONAL", getIDZonal)
                    startActivity(intent)
                    finish()
                } else{
                    eliminarSuministroPorID(this, getSuministro_)
                    val intent = Intent(this, ListaSuministros::class.java)
                    intent.putExtra("INTENT_NAME", getUser)
                    intent.putExtra("INTENT_IDUSER", getIDUser)
                    intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                    intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
                    intent.putExtra("INTENT_IDZONAL", getIDZonal)
                    startActivity(intent)
                    finish()
                }
            }
            else{
                Toast.makeText(this, "No se ha ingresado lectura", Toast.LENGTH_SHORT).show()
            }
        } else{
            Toast.makeText(this, "Faltan foto(s)", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Converts a reading-code spinner position (0 to 12) into the code string. Any other position,
     * including an unselected spinner, gives "".
     */
    fun getIDCodigoLectura(position: Int): String{
        var idcode: String = ""
        when(position){
            0 -> idcode = "0"
            1 -> idcode = "2"
            2 -> idcode = "4"
            3 -> idcode = "6"
            4 -> idcode = "7"
            5 -> idcode = "9"
            6 -> idcode = "10"
            7 -> idcode = "12"
            8 -> idcode = "24"
            9 -> idcode = "25"
            10 -> idcode = "28"
            11 -> idcode = "32"
            12 -> idcode = "45"
        }
        return idcode
    }

    /**
     * Converts an observation spinner position (0 to 2) into "0", "13" or "17". Any other position
     * gives "".
     */
    fun getIDCodigoObservacion(position: Int): String{
        var idcode: String = ""
        when(position){
            0 -> idcode = "0"
            1 -> idcode = "13"
            2 -> idcode = "17"
        }
        return idcode
    }

    /**
     * Passes only the file path and server URL to UploadWorker, and the worker waits for a
     * connected network. The unique name is the file's name, for example "upload_1234_3_" plus the
     * year and ".jpeg". KEEP means a retake queued while an earlier upload with that name is still
     * pending or running is dropped, not queued again.
     */
    fun scheduleUpload(context: Context, imageFile: File, serverUrl: String) {
        val data = workDataOf(
            "filePath" to imageFile.absolutePath,
            "serverUrl" to serverUrl
        )
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // Solo ejecuta si hay red
            .build()
        val uploadWork = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(data)
            .setConstraints(constraints) // Aplica las restricciones
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(
            "upload_${imageFile.name}",
            ExistingWorkPolicy.KEEP,
            uploadWork
        )
    }

    /**
     * Sends the reading as form fields in a POST to serverUrl with a new OkHttp client. The
     * client's TLS certificate checks are done by MyTrustManager. enqueue returns at once and runs
     * the call on OkHttp's own threads. UploadLecturaCallback receives the response, so
     * registration never waits for or sees the server result.
     */
    private fun uploadLectura(context: Context, suministro: String, codigoLectura: Int, lectura: String, observacion: Int, medidorDiferente: String, trabajador: String, idEmpresa: String, idCiudad: String, idZonal: String, fecha: String, hora: String, serverUrl: String) {
        // Crear un TrustManager personalizado
        val trustManager = MyTrustManager()
        // Configurar el contexto SSL
        val sslContext = SSLContext.getInstance("TLS")
        // Null key managers mean no client certificate is offered. A null SecureRandom lets the
        // TLS provider use its default.
        sslContext.init(null, arrayOf(trustManager), null)
        // Configurar el cliente OkHttp con el TrustManager personalizado
        val client = OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .build()
        // Crear el cuerpo de la solicitud con los datos de la lectura
        val requestBody = FormBody.Builder()
            .add("suministro", suministro)
            .add("codigolectura", codigoLectura.toString())
            .add("lectura", lectura)
            .add("observacion", observacion.toString())
            .add("medidordiferente", medidorDiferente)
            .add("trabajador", trabajador)
            .add("id_empresa", idEmpresa)
            .add("id_ciudad", idCiudad)
            .add("id_zonal", idZonal)
            .add("fecha", fecha)
            .add("hora", hora)
            .build()
        // Crear la solicitud HTTP
        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()
        // Ejecutar la solicitud de forma asíncrona
        client.newCall(request).enqueue(UploadLecturaCallback())
    }

    /**
     * Keeps one SQL line per supply in Documents/Lecturas under the app's external files
     * directory, creating the folder on first use. A new statement replaces the line for the same
     * supply or is appended at the end. The whole file is then rewritten. The result is false only
     * when an IOException is thrown.
     */
    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        val directorio = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Lecturas")
        try {
            if (!directorio.exists()) {
                directorio.mkdirs()
            }
            val archivo = File(directorio, nombreArchivo)
            val fileWriter = FileWriter(archivo, true) // true para agregar al final del archivo
            val writer = BufferedWriter(fileWriter)
            writer.close() // it only creates the file; the list is written whole below
            val listaDatos = mutableListOf<String>() // Lista para manejar los datos
            // The FileWriter above has just created the file if it was missing, so this read
            // returns an empty list for a new file.
            if (archivo.exists()) {
                listaDatos.addAll(archivo.readLines())
            }
            val suministroNuevo = extraerSuministro(datos) // Extraer valor de "Suministro" de la nueva lectura
            // Lines are compared by the supply value taken from their WHERE clause. With lines for
            // supplies A and B, a new statement for B replaces the B line in place and keeps A
            // first.
            val indexExistente = listaDatos.indexOfFirst { extraerSuministro(it) == suministroNuevo }
            if (indexExistente != -1) {
                listaDatos[indexExistente] = datos // Si ya existe, se reemplaza por la lectura más reciente
            } else {
                listaDatos.add(datos) // Si no existe, se agrega la nueva lectura
            }
            // writeText replaces the whole file, and joinToString leaves no trailing newline after
            // the last statement.
            archivo.writeText(listaDatos.joinToString("\n")) // Guardar la lista actualizada
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }
    /**
     * Doubles each backslash and each single quote, then wraps the value in single quotes. For
     * example, O'Brien becomes 'O''Brien'.
     */
    private fun sqlLiteral(valor: String): String {
        return "'" + valor.replace("\\", "\\\\").replace("'", "''") + "'"
    }
    /**
     * Returns the text between quotes after the first "Suministro =" in the line. Backticks are
     * optional and case is ignored. In the statements built by RegisterSuministre the first match
     * is the WHERE clause, so "WHERE `Suministro` = '1234'" gives "1234". A line without a match
     * gives null.
     */
    private fun extraerSuministro(linea: String): String? {
        val regex = Regex("`?Suministro`?\\s*=\\s*'([^']+)'", RegexOption.IGNORE_CASE)
        return regex.find(linea)?.groupValues?.get(1)
    }
    /**
     * These two request codes tie each camera result in onActivityResult to its preview and photo
     * flag.
     */
    companion object {
        private const val REQUEST_CODE_CAM1 = 101
        private const val REQUEST_CODE_CAM2 = 102
    }

}
