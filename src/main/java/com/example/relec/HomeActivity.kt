/*
 * Serves as the home screen reached after login. It reads five identity extras, greets the user,
 * and hides the search and update sections unless the zonal id is "1". When online, it uploads
 * pending .txt files from nine category folders to their server endpoints. Local files are deleted
 * only after a reply containing an ok status. It then secures fine and, where the platform has it,
 * background location permission, requesting them in one or two rounds by Android version, and
 * starts a foreground location service. Each menu handler passes the same five extras on to the
 * next screen and finishes this one.
 */
package com.example.relec

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

/**
 * The five lateinit strings are set only in onCreate and read by every click handler and by
 * startLocationService, so none of those may run before onCreate has assigned them.
 */
class HomeActivity : AppCompatActivity() {

    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    /**
     * Both permission rounds use this one code, so onRequestPermissionsResult handles the first
     * answer and the follow-up background answer alike.
     */
    private val PERMISSION_REQUEST_CODE = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        val bundle = intent.extras
        // bundle?.get gives null when the extras or the key are absent, and toString on null
        // yields the text "null", so these fields always end up assigned; a missing INTENT_IDZONAL
        // becomes "null", which is not "1".
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        findViewById<TextView>(R.id.tvWelcome).text = "Bienvenido $getUser"

        val layoutBuscar = findViewById<View>(R.id.layoutBuscar)
        val layoutActualizar = findViewById<View>(R.id.layoutActualizar)

        // The zonal id is compared as text, so only exactly "1" keeps search and update visible.
        if (getIDZonal != "1") {
            layoutBuscar.visibility = View.GONE
            layoutActualizar.visibility = View.GONE
        }

        // Without internet capability the upload is simply skipped here; nothing retries it later
        // except the manual sync button.
        if (isNetworkAvailable(this)) {
            ApartadosSincronizar()
        }

        // The sync above only enqueues requests and returns, so the permission flow starts without
        // waiting for any upload.
        if (hasLocationPermissions()) {
            startLocationService()
        } else {
            requestLocationPermissions()
        }
    }

    /**
     * Each call scans its own subfolder of the app's documents directory and sends its own
     * request, so one category failing or being empty does not affect the others; completion order
     * is not tied to call order.
     */
    fun ApartadosSincronizar() {
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxt.php", "Lecturas") // Lecturas
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtCortes.php", "Cortes") // Cortes Simples
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtReaperturas.php", "Reaperturas") // Reaperturas
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtSC.php", "ServiciosCortados") // Servicios Cortados
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtFugas.php", "Fugas") // Fugas
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtInstaMedidor.php", "InstaMedidor") // Instalación de medidores
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtNotificaciones.php", "Notificaciones") // Notificaciones
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtInspecciones.php", "Inspecciones") // Inspecciones
        uploadSincronizacion(this, "https://app.example/uploads/uploadtxtSupervisiones.php", "Supervisiones") // Supervisiones
    }

    // --- LÓGICA DE PERMISOS Y RASTREO ---

    private fun hasLocationPermissions(): Boolean {
        // Returns true only when fine location and, from Android 10 on, background location are
        // both granted.
        val fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        // Background location exists from Android 10 on; before that, fine location covers it.
        val backgroundLocation = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) PackageManager.PERMISSION_GRANTED
            else ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        return fineLocation == PackageManager.PERMISSION_GRANTED && backgroundLocation == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Builds the request list by version: below Android 10 it asks for [fine]; on Android 10 for
     * [fine, background]; on 11+ without fine for [fine]; on 11+ with fine already granted for
     * [background] only.
     */
    private fun requestLocationPermissions() {
        val permissions = mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // Android 10 asks for both at once; from Android 11 on, background location is asked on
        // its own once fine location is granted (a request with both is ignored).
        val fineGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        // Clearing first means that on 11+ with fine granted, the list ends up holding just
        // background after the next step adds it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && fineGranted) permissions.clear()
        // The && binds tighter than ||, so this reads as (Q) or (R or later and fine granted).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && fineGranted)
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)

        ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
    }

    /**
     * Three outcomes follow: all needed permissions present starts tracking; an 11+ first round
     * that granted fine triggers the background round; anything else shows a message and, on 11+,
     * opens the app's settings page.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (hasLocationPermissions()) {
                startLocationService()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.ACCESS_FINE_LOCATION in permissions &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // The second round asks only for background, so its result no longer contains fine
                // in permissions; a background denial therefore falls to the else branch instead
                // of asking again in a loop.
                requestLocationPermissions()
            } else {
                // Below Android 11 the user only sees this toast; the settings screen is opened
                // just for 11 and later.
                Toast.makeText(this, "Permisos requeridos para rastreo", Toast.LENGTH_LONG).show()
                // Si deniega, lo mandamos a la configuración de la app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = android.net.Uri.parse("package:$packageName")
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Only the user name is passed to the service. ContextCompat picks startForegroundService on
     * newer platforms and plain startService on older ones.
     */
    private fun startLocationService() {
        val intentService = Intent(this, LocationService::class.java)
        intentService.putExtra("INTENT_NAME", getUser)
        ContextCompat.startForegroundService(this, intentService)
    }

    /**
     * Like the other menu handlers, it forwards all five values under the same keys it read, then
     * calls finish so Back does not return to this screen.
     */
    fun onRepartoRecibosClick(view: View) {
        val intent = Intent(this, RepartoRecibosActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    fun onBuscarClick(view: View) {
        val intent = Intent(this, SearchSuministreActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    fun onMisLecturasClick(view: View) {
        val intent = Intent(this, MysReadings::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    /**
     * Zonal "1" opens the districts screen; any other value, including "null", opens the supply
     * list directly. Both routes receive the same extras.
     */
    fun onRutaClick(view: View) {
        if (getIDZonal == "1") {
            val intent = Intent(this, DistrictsActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        } else {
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

    fun onCortesSimplesClick(view: View) {
        val intent = Intent(this, ListaCortesActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    fun onReaperturasClick(view: View) {
        val intent = Intent(this, ListaReaperturasActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    fun onServiciosCortadosClick(view: View) {
        val intent = Intent(this, ListaServiciosCerradosActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    fun onFugasClick(view: View) {
        val intent = Intent(this, ListaFugasActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    // Botón InstaMedidor
    fun onInstaMedidorClick(view: View) {
        val intent = Intent(this, ListaInstalacionesMActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    // Botón Noti Dispersas
    fun onNotiDispersasClick(view: View) {
        val intent = Intent(this, NotiDispersasActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    // Botón Inspeccion Interna
    fun onInspeccionInternaClick(view: View) {
        val intent = Intent(this, InspeccInternasActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    // Botón Inspeccion Externa
    fun onInspeccionExternaClick(view: View) {
        val intent = Intent(this, InspeccExternasActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    // Botón Supervisiones
    fun onSupervisionesClick(view: View) {
        val intent = Intent(this, SupervisionesActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
        intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
        intent.putExtra("INTENT_IDZONAL", getIDZonal)
        startActivity(intent)
        finish()
    }

    /**
     * With no internet nothing happens and no message is shown. The toast appears as soon as the
     * uploads are queued, before any server reply arrives.
     */
    fun onSincronizarClick(view: View) {
        if (isNetworkAvailable(this)) {
            ApartadosSincronizar()
            Toast.makeText(this, "Sincronización exitosa.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The dialog cannot be cancelled by the user and stays up until
     * DescargarDB.descargarBasedeDatos invokes the lambda passed to it.
     */
    fun onActualizarClick(view: View) {
        val dialogo = mostrarDialogoCarga()
        DescargarDB.descargarBasedeDatos(
            this
        ) {
            dialogo.dismiss()
        }
    }

    /**
     * Re-reads name and id from the launching intent; these locals shadow the fields but come from
     * the same extras. Only those two values are passed back to MainActivity.
     */
    fun onSalirClick(view: View) {
        val bundle = intent.extras
        val getUser = bundle?.get("INTENT_NAME").toString()
        val getIDUser = bundle?.get("INTENT_IDUSER").toString()

        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("INTENT_NAME", getUser)
        intent.putExtra("INTENT_IDUSER", getIDUser)
        startActivity(intent)
        finish()
    }

    /**
     * Returns false when there is no active network or its capabilities are unavailable. It checks
     * the INTERNET capability, not whether the connection was validated.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * setCancelable(false) blocks dismissal by Back or an outside tap. A ProgressBar built from a
     * context shows the platform's default indeterminate spinner.
     */
    private fun mostrarDialogoCarga(): AlertDialog {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage("Actualizando...")

        // ProgressBar indeterminado
        val progressBar = ProgressBar(this)
        builder.setView(progressBar)

        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    /**
     * Sends every .txt file in one category folder as a single multipart POST. After a confirmed
     * reply, only the files that were sent are removed.
     */
    fun uploadSincronizacion(context: Context, serverUrl: String, subdirectorio: String) {
        val directorio = File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), subdirectorio
        )

        // listFiles returns null if the folder does not exist or cannot be read. The extension
        // check ignores case, so "R1.TXT" is sent while "r1.txt.bak" is not.
        val archivosTxt = directorio.listFiles { file ->
            file.isFile && file.extension.lowercase(Locale.ROOT) == "txt"
        }

        // A missing or empty folder returns before any client is built, so no request is made.
        if (archivosTxt.isNullOrEmpty()) {
            Handler(Looper.getMainLooper()).post {
            }
            return
        }

        // A fresh client is built per call. Each phase may take up to 60 seconds, which allows for
        // large files on slow links.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The form carries cargar=1 plus one part per file under the repeated field name
        // archivo[], each part holding the file name and its content as text/plain.
        val requestBodyBuilder = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("cargar", "1")

        for (archivo in archivosTxt) {
            requestBodyBuilder.addFormDataPart(
                "archivo[]",
                archivo.name,
                archivo.asRequestBody("text/plain".toMediaType())
            )
        }

        val requestBody = requestBodyBuilder.build()

        val request = Request.Builder()
            .url(serverUrl)
            .post(requestBody)
            .build()

        // enqueue returns at once; the callbacks run on an OkHttp worker thread, not the main
        // thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                Handler(Looper.getMainLooper()).post {
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // string() consumes the body, so it is read exactly once here and kept for the
                // check below.
                val responseBody = response.body?.string()
                // Success needs a 2xx status and the exact text "status":"ok" with no spaces; a
                // reply like {"status": "ok"} would not match, and the files would be kept for the
                // next sync.
                val fueExitosa = response.isSuccessful && responseBody != null && responseBody.contains("\"status\":\"ok\"")

                // Solo se borran los archivos locales si el servidor confirmó la carga
                Handler(Looper.getMainLooper()).post {
                    // Only files from this request's snapshot are deleted, so .txt files written
                    // after the listing stay for the next sync. The exists check skips files
                    // already removed in the meantime.
                    if (fueExitosa) {
                        for (archivo in archivosTxt) {
                            if (archivo.exists()) {
                                archivo.delete()
                            }
                        }
                    }
                }
            }
        })
    }
}
