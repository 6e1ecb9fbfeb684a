/*
 * Runs a screen for recording one supervision: the caller passes the worker's name and ids as
 * intent extras, the worker picks an activity, takes four photos and types a supply number.
 * Picking an activity resets and enables the four camera slots. Typing the supply number starts a
 * background lookup that fills the client text view. Each photo that comes back is rotated,
 * stamped with the time, recompressed in place, shown as a thumbnail and queued for background
 * upload. The register button needs a non-empty supply number and all four photo flags set; it
 * then posts the form, appends an SQL-style line to a local text file and restarts the screen.
 */
package com.example.relec

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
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
import java.io.FileWriter
import java.io.IOException
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import unnamed.MyTrustManager

class SupervisionesActivity : AppCompatActivity() {

    /**
     * Every id below is read in onCreate with toString() on a nullable value, so a missing extra
     * becomes the four-letter text "null" rather than an empty string.
     */
    private lateinit var getUser:String
    private lateinit var getIDUser:String
    private lateinit var getIDEmpresa:String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String
    /**
     * Holds the supply number used in photo names, and each lookup reply compares against it to
     * drop stale results; afterTextChanged overwrites the value from the intent as soon as the
     * field is edited.
     */
    private lateinit var getSuministro_: String

    /**
     * Each flag is 0 until onActivityResult accepts a photo for its slot, then 1. Changing the
     * activity resets all four to 0, and registering requires all four to be 1.
     */
    private var confirmPhoto1:Int = 0
    private var confirmPhoto2:Int = 0
    private var confirmPhoto3:Int = 0
    private var confirmPhoto4:Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supervisiones)
        //RECIBIR
        val bundle = intent.extras
        // Only INTENT_SUMINISTRO is read here and never sent on by the back button or the restart
        // after registering, so both of those start with the text "null" in this field.
        getUser = bundle?.get("INTENT_NAME").toString()//recibir datos por INTENT
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        getSuministro_ = bundle?.get("INTENT_SUMINISTRO").toString()
        val btnBack = findViewById<Button>(R.id.btnBack)
        // Returns to HomeActivity with the five identity extras and finishes this screen, dropping
        // any photos and typed data not yet registered.
        btnBack.setOnClickListener() {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME",getUser )
            intent.putExtra("INTENT_IDUSER",getIDUser )
            intent.putExtra("INTENT_IDEMPRESA",getIDEmpresa )
            intent.putExtra("INTENT_IDCIUDAD",getIDCiudad)
            intent.putExtra("INTENT_IDZONAL",getIDZonal)
            startActivity(intent)
            finish()
        }//btnBACK

        // Botones Camara
        val btnTakePhoto=findViewById<Button>(R.id.btnTakePhoto)
        // The camera buttons start disabled; only the spinner listener enables them, once a real
        // activity (position 1 to 7) is chosen, so no photo can be taken under the prompt entry.
        btnTakePhoto.isEnabled = false
        btnTakePhoto.setOnClickListener(){ takePicture1() }
        val btnTakePhoto2=findViewById<Button>(R.id.btnTakePhoto2)
        btnTakePhoto2.isEnabled = false
        btnTakePhoto2.setOnClickListener(){ takePicture2() }
        val btnTakePhoto3=findViewById<Button>(R.id.btnTakePhoto3)
        btnTakePhoto3.isEnabled = false
        btnTakePhoto3.setOnClickListener(){ takePicture3() }
        val btnTakePhoto4=findViewById<Button>(R.id.btnTakePhoto4)
        btnTakePhoto4.isEnabled = false
        btnTakePhoto4.setOnClickListener(){ takePicture4() }

        // Act
        val spActividad=findViewById<Spinner>(R.id.spActividad)
        // Index 0 is the prompt and index i holds getActividad(i) for i from 1 to 7, so a spinner
        // position equals its activity code; getIDActividad and getPhotoPrefix both depend on this
        // layout.
        val codigosact = arrayOf("Selecciona actividad", getActividad(1), getActividad(2), getActividad(3), getActividad(4), getActividad(5), getActividad(6), getActividad(7));//array
        val arrayAdapterActividades = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, codigosact)//adaptador de array
        spActividad.adapter = arrayAdapterActividades
        spActividad.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, view: View?, position: Int, p3: Long) {
                // The previews are cleared below, so photos taken under another activity count no more.
                confirmPhoto1 = 0; confirmPhoto2 = 0; confirmPhoto3 = 0; confirmPhoto4 = 0
                // Positions 1 to 7 all restore the four captions and placeholder images and enable
                // the buttons. Any other position, in practice 0 for the prompt, does the same
                // reset but disables the buttons.
                when (position) {
                    1 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    2 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    3 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    4 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    5 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    6 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    7 -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        btnTakePhoto.isEnabled = true
                        btnTakePhoto2.isEnabled = true
                        btnTakePhoto3.isEnabled = true
                        btnTakePhoto4.isEnabled = true
                    }
                    else -> {
                        findViewById<TextView>(R.id.tvFoto1).text = "Foto A"
                        findViewById<ImageView>(R.id.ivPreviewPhoto).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto2).text = "Foto B"
                        findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto3).text = "Foto C"
                        findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageDrawable(getDrawable(R.mipmap.imagen))

                        findViewById<TextView>(R.id.tvFoto4).text = "Foto D"
                        findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageDrawable(getDrawable(R.mipmap.imagen))
                        // Disabling here, together with the flag reset above, means the register
                        // check can only pass after all four photos were taken under one real
                        // activity.
                        btnTakePhoto.isEnabled = false
                        btnTakePhoto2.isEnabled = false
                        btnTakePhoto3.isEnabled = false
                        btnTakePhoto4.isEnabled = false
                    }
                }
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {
                // Manejar el evento de no selección
            }
        }//fin spinner ACTIVIDAD

        // Logs the supply number as received, which is the text "null" when the extra was absent.
        Log.d("SUPERVISION", "Suministro: " + getSuministro_ )
        val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
        etSuministroCR.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No se necesita implementar
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No se necesita implementar
            }
            // Runs on each edit, so every keystroke starts its own lookup. Example: typing "123"
            // sends three lookups, for "1", "12" and "123".
            override fun afterTextChanged(s: Editable?) {
                // The lookup is queued before the field below is updated, but its reply is
                // compared on the UI thread, which only runs after this method returns, so the
                // comparison already sees the new value.
                ExtraerNombre(s.toString())
                getSuministro_ = s.toString()
            }
        })


        // REGISTRAR
        val btnRegistrarCR=findViewById<Button>(R.id.btnRegistrarCR)
        btnRegistrarCR.setOnClickListener{
            //suministro
            val etSuministroCR = findViewById<EditText>(R.id.etSuministroCR)
            val etSuministroCRString = etSuministroCR.text.toString()
            //actividad
            val spActividad=findViewById<Spinner>(R.id.spActividad)
            // Converts the spinner position to the activity id as text. Example: "Cortes" is at
            // position 4, so the value is "4".
            val etActividadString = getIDActividad(spActividad.selectedItemPosition).toString()
            //fecha y hora
            val Year =  LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
            // Month and day are not zero-padded here, so the date text has a variable width; only
            // the unique code below uses the padded ddMMyyyy form.
            val Month =  LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
            val Dia =  LocalDateTime.now().dayOfMonth
            val HoraActual =  LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss"))
            // Builds the date as day/month/year, using four digits for the year and one or two for
            // day and month.
            val StringFecha = "$Dia/$Month/$Year"
            //codigo unico (día y mes con dos cifras: 1/12 y 11/2 no dan el mismo)
            val CodigoUni = etActividadString+etSuministroCRString+LocalDateTime.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"))

            // Any non-empty text passes, including spaces; the activity is not checked here
            // because the photo flags can only all be 1 under a real activity.
            if(etSuministroCRString.length > 0) {
                if((confirmPhoto1==1) && (confirmPhoto2==1) && (confirmPhoto3==1) && (confirmPhoto4==1) ){
                    // The post is sent asynchronously and its result is only logged, so the steps
                    // below run whether or not the server accepted the data.
                    uploadCR(
                        this,
                        CodigoUni,
                        etSuministroCRString,
                        etActividadString,
                        StringFecha,
                        HoraActual,
                        getUser,
                        getIDEmpresa,
                        getIDCiudad,
                        getIDZonal,
                        "https://app.example/servicio/uploadsSupervisionesDB.php"
                    )
                    // Builds a single INSERT line from the same values that were posted, with each
                    // value placed between single quotes as it stands.
                    val lineaSQL = "INSERT INTO supervisiones (CodigoUnico,Suministro,Actividad,Fecha,Hora,Trabajador,ID_Empresa,ID_Ciudad, ID_Zonal) VALUES ('$CodigoUni','$etSuministroCRString','$etActividadString','$StringFecha','$HoraActual','${getUser}','${getIDEmpresa}','${getIDCiudad}','${getIDZonal}');"
                    // There is one file per worker name and id, and each registration appends one
                    // line to it.
                    val archivoLineaSQL = "Supervision_${getUser}_${getIDUser}.txt"
                    // The post has already been queued by now, so if the write fails the screen
                    // stays open with its data while the server request still goes ahead.
                    if (!guardarDatosEnArchivo(lineaSQL, archivoLineaSQL)) {
                        Toast.makeText(this, "No se pudo guardar el registro", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }

                    Toast.makeText(this, "Datos registrados", Toast.LENGTH_SHORT).show()
                    // Reopens this screen with fresh state, meaning empty flags and placeholder
                    // images. It passes the identity extras but not the supply number, then
                    // finishes the current instance.
                    val intent = Intent(this, SupervisionesActivity::class.java)
                    intent.putExtra("INTENT_NAME",getUser )
                    intent.putExtra("INTENT_IDUSER",getIDUser )
                    intent.putExtra("INTENT_IDEMPRESA",getIDEmpresa )
                    intent.putExtra("INTENT_IDCIUDAD",getIDCiudad )
                    intent.putExtra("INTENT_IDZONAL",getIDZonal )
                    startActivity(intent)//ahora para enviar la informacion
                    finish()
                }//if confirmPhoto
                else {
                    Toast.makeText(this, "Faltan fotos por registrar", Toast.LENGTH_SHORT).show()
                }
            }//if etsuministroCR
            else {
                Toast.makeText(this, "Faltan datos por registrar", Toast.LENGTH_SHORT).show()
            }
        }//fin btnRegistrarCR

    }//onCreate

    /**
     * Looks up client data for one supply number and writes the result into tvCliente. Every
     * outcome goes through a check that the field still holds the same number, so a late reply for
     * an older keystroke cannot overwrite a newer one.
     */
    private fun ExtraerNombre(suministro: String) {
        val tvCliente = findViewById<TextView>(R.id.tvCliente)

        // Construir URL segura
        val url = "https://app.example/servicio/".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addPathSegment("datacli.php")
            ?.addQueryParameter("suministro", suministro)
            ?.build()
            ?: run {
                tvCliente.text = "URL mal formada"
                return
            }

        val request = Request.Builder().url(url).build()
        // A new client is built on every call, without the settings that uploadCR applies to its
        // own client.
        val client = OkHttpClient()

        // Replies can come back out of order: one for a number the field no longer holds is dropped.
        client.newCall(request).enqueue(object : Callback {
            // Network errors show the same message as an unknown supply number, so the screen
            // cannot tell the two apart.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    if (suministro == getSuministro_) tvCliente.text = "SUMINISTRO INCORRECTO"
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response on every path, and because use is inline, the return
                    // below leaves onResponse itself.
                    response.use { resp ->
                        if (!resp.isSuccessful) {
                            runOnUiThread {
                                if (suministro == getSuministro_) tvCliente.text = "SUMINISTRO INCORRECTO"
                            }
                            return
                        }

                        val responseData = resp.body?.string()
                        // An empty body becomes "{}", so every field below reads as blank and the
                        // result is the incorrect-supply message; a body that is not JSON throws
                        // and lands in the catch.
                        val json = JSONObject(responseData ?: "{}")

                        val nombre = json.optString("nombre", "")
                        val direccion = json.optString("direccion", "")
                        val medidor = json.optString("medidor", "")

                        // Only a blank name together with a blank address counts as not found; a
                        // blank meter number alone still shows the data. A literal backslash
                        // followed by n inside the values is turned into a real line break.
                        val resultado = if (nombre.isBlank() && direccion.isBlank()) {
                            "SUMINISTRO INCORRECTO"
                        } else {
                            (nombre + "\n" + direccion + "\n" + medidor).replace("\\n", "\n")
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
     * Maps an activity code to its label: 0 gives "NN", 1 to 7 give the spinner labels, and any
     * other value gives an empty string.
     */
    fun getActividad(code:Int): String{
        var namecode = ""
        when(code){
            0 -> namecode = "NN"
            1 -> namecode = "Recibos"
            2 -> namecode = "Notificaciones"
            3 -> namecode = "Lecturas - Criticas"
            4 -> namecode = "Cortes"
            5 -> namecode = "Reaperturas"
            6 -> namecode = "Fugas"
            7 -> namecode = "Instalaciones"
            else -> {
            }//else
        }//end-when
        return namecode
    }//fin getcod actividad

    /**
     * Returns the position itself for 0 to 7 and 0 for anything else. Example: position 5 gives 5,
     * and position 9 gives 0.
     */
    fun getIDActividad(position: Int): Int{
        var idcode = 0
        when(position){
            0 -> idcode = 0
            1 -> idcode = 1
            2 -> idcode = 2
            3 -> idcode = 3
            4 -> idcode = 4
            5 -> idcode = 5
            6 -> idcode = 6
            7 -> idcode = 7
            else -> {
            }//else
        }//end-when
        return idcode
    }//idcode array_actividad

    /**
     * Maps the selected spinner label to a file-name prefix, so these strings must match the
     * labels from getActividad exactly; any other label, including the prompt, falls back to
     * "SupervisionFoto".
     */
    private fun getPhotoPrefix(): String {
        val spActividad = findViewById<Spinner>(R.id.spActividad)
        return when (spActividad.selectedItem.toString()) {
            "Instalaciones" -> "InstalacionSupervision"
            "Recibos" -> "ReciboSupervision"
            "Notificaciones" -> "NotificacionSupervision"
            "Fugas" -> "FugaSupervision"
            "Lecturas - Criticas" -> "LecturaSupervision"
            "Reaperturas" -> "ReaperturaSupervision"
            "Cortes" -> "CorteSupervision"
            else -> "SupervisionFoto"
        }
    }

    /**
     * Builds the photo name from the prefix, the current supply text and an unpadded day, month
     * and year, then opens CameraXActivity. Example: "Cortes" with supply "12345" gives
     * "CorteSupervision_12345_", then day, month and year joined by underscores, then ".jpeg".
     * Taking the same slot again on the same day for the same supply gives the same name.
     */
    private fun takePicture1() {
        val now = LocalDateTime.now()
        val Year =  now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month =  now.format(DateTimeFormatter.ofPattern("M"))
        val Dia =  LocalDateTime.now().dayOfMonth
        val photoName = "${getPhotoPrefix()}_${getSuministro_}_${Dia}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME", "Supervisiones")
        // The request code is how onActivityResult knows which preview and flag to update.
        startActivityForResult(intent, REQUEST_CODE_CAM1)
    }

    private fun takePicture2() {
        val now = LocalDateTime.now()
        val Year =  now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month =  now.format(DateTimeFormatter.ofPattern("M"))
        val Dia =  LocalDateTime.now().dayOfMonth
        // Slots 2 to 4 put their digit straight after the prefix, for example
        // "CorteSupervision2_", so the four photos of one supervision have different names.
        val photoName = "${getPhotoPrefix()}2_${getSuministro_}_${Dia}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME", "Supervisiones")
        startActivityForResult(intent, REQUEST_CODE_CAM2)
    }

    private fun takePicture3() {
        val now = LocalDateTime.now()
        val Year =  now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month =  now.format(DateTimeFormatter.ofPattern("M"))
        val Dia =  LocalDateTime.now().dayOfMonth
        val photoName = "${getPhotoPrefix()}3_${getSuministro_}_${Dia}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME", "Supervisiones")
        startActivityForResult(intent, REQUEST_CODE_CAM3)
    }

    private fun takePicture4() {
        val now = LocalDateTime.now()
        val Year =  now.format(DateTimeFormatter.ofPattern("yyyy"))
        val Month =  now.format(DateTimeFormatter.ofPattern("M"))
        val Dia =  LocalDateTime.now().dayOfMonth
        val photoName = "${getPhotoPrefix()}4_${getSuministro_}_${Dia}_${Month}_${Year}.jpeg"
        val intent = Intent(this, CameraXActivity::class.java)
        intent.putExtra("PHOTO_NAME", photoName)
        intent.putExtra("FOLDER_NAME", "Supervisiones")
        startActivityForResult(intent, REQUEST_CODE_CAM4)
    }

    /**
     * Handles the photo that CameraXActivity returns through the PHOTO_PATH extra. A cancelled
     * capture, a missing extra or a missing or empty file leaves the slot unchanged and schedules
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != RESULT_OK || data == null) return

        val photoPath = data.getStringExtra("PHOTO_PATH") ?: return
        val photoFile = File(photoPath)

        if (!photoFile.exists() || photoFile.length() <= 0) return

        // 👉 Timestamp
        val now = LocalDateTime.now()
        // This stamp uses day/month/year plus a 24-hour time. It is taken when the result arrives,
        // not when the camera was opened.
        val fechaHora = "${now.dayOfMonth}/${now.monthValue}/${now.year} - " +
                now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))

        // 👉 Procesar imagen (rotación + timestamp)
        val originalBitmap = BitmapFactory.decodeFile(photoFile.absolutePath)
        // Rotation runs before the text is drawn, so the stamp always sits along the bottom of the
        // picture as it will be viewed.
        val rotatedBitmap = rotateBitmapByExif(photoFile.absolutePath, originalBitmap)
        val bitmapModificado = addTimestampToBitmap(rotatedBitmap, fechaHora)

        // 👉 Guardar comprimida UNA vez
        photoFile.outputStream().use { out ->
            bitmapModificado.compress(Bitmap.CompressFormat.JPEG, 75, out)
        }

        // 👉 Thumbnail
        val previewBitmap = Bitmap.createScaledBitmap(bitmapModificado, 100, 100, true)

        // 👉 Mostrar en UI según requestCode
        when (requestCode) {
            REQUEST_CODE_CAM1 -> {
                findViewById<ImageView>(R.id.ivPreviewPhoto).setImageBitmap(previewBitmap)
                confirmPhoto1 = 1
            }
            REQUEST_CODE_CAM2 -> {
                findViewById<ImageView>(R.id.ivPreviewPhoto2).setImageBitmap(previewBitmap)
                confirmPhoto2 = 1
            }
            REQUEST_CODE_CAM3 -> {
                findViewById<ImageView>(R.id.ivPreviewPhoto3).setImageBitmap(previewBitmap)
                confirmPhoto3 = 1
            }
            REQUEST_CODE_CAM4 -> {
                findViewById<ImageView>(R.id.ivPreviewPhoto4).setImageBitmap(previewBitmap)
                confirmPhoto4 = 1
            }
        }

        // 👉 Enviar al servidor
        scheduleUpload(
            this,
            photoFile,
            Constants.FOTOSSUPERVISIONES_URLS[getIDZonal]!!
        )

        // 👉 liberar memoria
        rotatedBitmap.recycle()
        bitmapModificado.recycle()
    }

    /**
     * Builds one transform from the EXIF orientation tag, read with NORMAL as the default when the
     * tag is absent, and applies it in a single createBitmap call. When no transform is needed,
     * the same bitmap object is returned unchanged, which onActivityResult relies on when it
     * recycles.
     */
    private fun rotateBitmapByExif(filePath: String, bitmap: Bitmap): Bitmap {
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )

        val matrix = Matrix()

        when (orientation) {

            // ⚠️ Corrige imágenes mal reportadas (horizontal → vertical)
            ExifInterface.ORIENTATION_NORMAL -> {
                // A NORMAL tag on a landscape bitmap is rotated to portrait anyway. Example: 4000
                // by 3000 becomes 3000 by 4000, while a portrait bitmap with a NORMAL tag is left
                // as it is.
                if (bitmap.width > bitmap.height) {
                    matrix.postRotate(270f)
                }
            }

            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)

            // Espejados
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> {
                // preScale runs before any rotation in the matrix, so the flip happens in the
                // image's own axes.
                matrix.preScale(-1f, 1f)
            }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                matrix.preScale(1f, -1f)
            }

            // Transpose is a horizontal mirror followed by a 90 degree turn; transverse is the
            // same mirror followed by a 270 degree turn.
            ExifInterface.ORIENTATION_TRANSPOSE -> {
                matrix.postRotate(90f)
                matrix.preScale(-1f, 1f)
            }

            ExifInterface.ORIENTATION_TRANSVERSE -> {
                matrix.postRotate(270f)
                matrix.preScale(-1f, 1f)
            }
        }

        // Orientation values that match no branch, such as undefined, also leave the matrix as
        // identity and return the input.
        return if (matrix.isIdentity) {
            bitmap
        } else {
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }

    /**
     * Draws the stamp on an ARGB_8888 copy and returns that copy; the input bitmap is not changed.
     */
    private fun addTimestampToBitmap(bitmap: Bitmap, timestamp: String): Bitmap {
        val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = android.graphics.Canvas(mutableBitmap)

        val paint = android.graphics.Paint().apply {
            color = android.graphics.Color.WHITE
            textSize = 40f
            style = android.graphics.Paint.Style.FILL
            isAntiAlias = true
            // The one-pixel black shadow keeps the white text readable on light backgrounds.
            setShadowLayer(1f, 0f, 0f, android.graphics.Color.BLACK)
            typeface =
                android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL)
        }

        val x = 100f
        // This is the text baseline, 120 px above the bottom edge and 100 px from the left, at a
        // 40 px text size. Example: for a 4000 px tall image the baseline is at y = 3880.
        val y = mutableBitmap.height - 120f

        canvas.drawText(timestamp, x, y, paint)
        return mutableBitmap
    }

    companion object {
        /**
         * Each of the four camera slots has its own request code, and onActivityResult maps each
         * one to a preview and a flag.
         */
        private const val REQUEST_CODE_CAM1 = 101
        private const val REQUEST_CODE_CAM2 = 102
        private const val REQUEST_CODE_CAM3 = 103
        private const val REQUEST_CODE_CAM4 = 104
    }

    /**
     * Posts the supervision as form fields with 60-second connect, read and write timeouts.
     * Failures are only logged and the response is closed unread, so the caller learns nothing
     * about the outcome.
     */
    private fun uploadCR(context: Context,codigoUnico:String, suministro:String,actividad:String,fecha:String,hora:String,trabajador:String,idEmpresa:String,idCiudad:String,idZonal:String, serverUrl:String) {

        // The client's TLS socket factory is built from MyTrustManager, and that same instance is
        // passed to sslSocketFactory as its trust manager.
        val myTrustManager = MyTrustManager()
            // Crear el SSLContext con el TrustManager personalizado
        val sslContext = SSLContext.getInstance("TLS").apply {
            init(null, arrayOf(myTrustManager), null)
        }

        // Configurar OkHttpClient con SSLContext y el TrustManager
        val client = OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, myTrustManager)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()


        val requestBody = FormBody.Builder()
            .add("codigounico", codigoUnico)
            .add("suministro", suministro)
            .add("actividad", actividad)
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

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e("HTTP", "Error al enviar datos", e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Closing the response frees its connection; the body is not read.
                response.close()
            }
        })
    }

    /**
     * Queues a background upload of one file through UploadWorker, passing the path and URL as
     * input data under the keys filePath and serverUrl, and runs only while a network connection
     * is available.
     */
    fun scheduleUpload(context: Context, imageFile: File, serverUrl: String) {
        val data = workDataOf(
            "filePath" to imageFile.absolutePath,
            "serverUrl" to serverUrl
        )

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // esperar internet
            .build()

        val uploadWork = OneTimeWorkRequestBuilder<UploadWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .build()

        // The work name comes from the file name, and KEEP means a new request is dropped while
        // work with the same name is still queued or running. Example: retaking a slot's photo on
        // the same day before the first upload finishes adds no second job.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "upload_${imageFile.name}",
            ExistingWorkPolicy.KEEP,
            uploadWork
        )
    }

    /**
     * Appends one line to a file in the app's external Documents/Supervisiones folder, creating
     * the folder first if needed. It returns false only when an IOException is thrown; otherwise
     * it returns true.
     */
    private fun guardarDatosEnArchivo(datos: String, nombreArchivo: String): Boolean {
        val ruta = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Supervisiones")

        try {
            if (!ruta.exists()) {
                ruta.mkdirs() // Crear el directorio si no existe
            }

            val archivo = File(ruta, nombreArchivo) // Crear el archivo en la ruta especificada
            // Opening in append mode keeps earlier registrations, so the file grows by one line
            // per successful call.
            val fileWriter = FileWriter(archivo, true) // true para añadir al archivo existente
            val bufferedWriter = BufferedWriter(fileWriter)
            bufferedWriter.use { it.write("$datos\n") }
            bufferedWriter.close()
            fileWriter.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

}//end-class
