/*
 * Login screen that, on creation, fetches a version descriptor in the background and offers an
 * update dialog when the server's version_code is higher than the installed one. checkLogin checks
 * that both fields are filled. One fixed user and password pair runs a local folder cleanup
 * instead of a login; any other pair goes to a web endpoint through checkUserAndPasswordAPI. That
 * method's OkHttp callback runs off the main thread and hands back a UsuarioInfo or null.
 * checkLogin then switches to the UI thread and either starts HomeActivity with five extras or
 * shows an error toast. Every failure path in the login request ends in callback(null).
 */
package com.example.relec

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The version check starts before the button listener is set, but it runs asynchronously,
        // so the screen stays usable and the dialog may appear at any later moment.
        verificarActualizacion(
            this,
            "https://app.example/cliente/version.json"
        )

        val btnLogin = findViewById<Button>(R.id.btnLogin)
        btnLogin.setOnClickListener {
            checkLogin()
        }
    }

    fun checkLogin() {
        val etUser = findViewById<EditText>(R.id.etUser)
        val etPassword = findViewById<EditText>(R.id.etPassword)

        // If either field is blank, no request is sent and only the generic prompt toast is shown.
        if (etUser.text.isNotEmpty() && etPassword.text.isNotEmpty()) {

            // Credenciales especiales: limpian las carpetas locales
            if (etUser.text.toString() == "LMP" && etPassword.text.toString() == "1234") {
                // This pair never reaches the server: it only deletes the local picture and
                // document folders and stays on this screen.
                LimpiarCarpetas()
                return
            }

            // Verificación normal
            checkUserAndPasswordAPI(
                etUser.text.toString(),
                etPassword.text.toString()
            ) { usuarioInfo ->
                runOnUiThread {
                    // Views and startActivity are reached only inside runOnUiThread, because the
                    // callback is normally invoked from an OkHttp worker thread.
                    if (usuarioInfo != null) {
                        // Destructuring relies on the same positional order used when UsuarioInfo
                        // is built below: ID, user name, company, city, zonal.
                        val (idUsuario, usuario, idEmpresa, idCiudad, idZonal) = usuarioInfo

                        val intent = Intent(this, HomeActivity::class.java)
                        // These five extra keys are what HomeActivity receives; MysReadings reads
                        // and forwards the same keys when it goes back there.
                        intent.putExtra("INTENT_NAME", usuario)
                        intent.putExtra("INTENT_IDUSER", idUsuario)
                        intent.putExtra("INTENT_IDEMPRESA", idEmpresa)
                        intent.putExtra("INTENT_IDCIUDAD", idCiudad)
                        intent.putExtra("INTENT_IDZONAL", idZonal)
                        Log.d("LOGIN", "Empresa ingresado: $idEmpresa")
                        Log.d("LOGIN", "Ciudad ingresado: $idCiudad")
                        Log.d("LOGIN", "Zona ingresado: $idZonal")
                        startActivity(intent)
                        // finish closes the login screen, so pressing Back from HomeActivity does
                        // not return here.
                        finish()
                        etUser.text.clear()
                        etPassword.text.clear()
                    } else {
                        showErrorUserPassword()
                    }
                }
            }
        } else {
            showErrorLogin()
        }
    }

    fun showErrorLogin() {
        Toast.makeText(this, "Ingresa un usuario y una contraseña", Toast.LENGTH_SHORT).show()
    }

    fun showErrorUserPassword() {
        Toast.makeText(this, "El usuario y/o contraseña son incorrectos", Toast.LENGTH_SHORT).show()
    }

    fun checkUserAndPasswordAPI(
        user: String,
        pass: String,
        callback: (UsuarioInfo?) -> Unit
    ) {
        // Credentials are sent as the query parameters usuario and clave; toHttpUrlOrNull returns
        // null for an unparsable base, and the check below turns that into a failure.
        val url = "https://app.example/cliente/API/ingresoapp.php".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("usuario", user)
            ?.addQueryParameter("clave", pass)
            ?.build()

        if (url == null) {
            runOnUiThread { Toast.makeText(this, "URL mal formada", Toast.LENGTH_SHORT).show() }
            // On this path the callback runs synchronously on the caller's thread, unlike the
            // network paths.
            callback(null)
            return
        }

        val request = Request.Builder().url(url).build()

        // A new client with 60-second connect, read and write timeouts is built for each login
        // attempt.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@MainActivity, "Error de conexión", Toast.LENGTH_SHORT)
                        .show()
                }
                // After a timeout or lost connection, checkLogin receives null and shows the
                // wrong-credentials toast right after this connection toast.
                callback(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every exit, including the early return for a non-2xx
                // status.
                response.use { resp ->
                    if (!resp.isSuccessful) {
                        runOnUiThread {
                            Toast.makeText(
                                this@MainActivity,
                                "Error en la respuesta del servidor",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        callback(null)
                        return
                    }

                    // A missing body becomes an empty string, which JSONObject rejects, so that
                    // case ends in the catch below.
                    val responseData = resp.body?.string() ?: ""

                    try {
                        // ✅ Parsear JSON
                        val jsonObject = JSONObject(responseData)

                        // ID, Usuario, Empresa, Ciudad y Zonal
                        val idUsuario = jsonObject.optString("ID", "")
                        val usuario = jsonObject.optString("Usuario", "")
                        val idEmpresa = jsonObject.optString("Empresa", "")
                        val idCiudad = jsonObject.optString("Ciudad", "")
                        val idZonal = jsonObject.optString("Zonal", "")


                        // Login succeeds only when both ID and Usuario are non-empty; optString
                        // yields "" for absent keys, so a reply with only an ID gives null.
                        // Empresa, Ciudad and Zonal may still be empty.
                        if (idUsuario.isNotEmpty() && usuario.isNotEmpty()) {
                            // ✅ Usuario válido → enviamos los datos a la activity
                            callback(UsuarioInfo(idUsuario, usuario, idEmpresa, idCiudad, idZonal))
                        } else {
                            callback(null)
                        }

                    } catch (e: Exception) {
                        runOnUiThread {
                            Toast.makeText(this@MainActivity, "Error procesando respuesta", Toast.LENGTH_SHORT).show()
                        }
                        callback(null)
                    }
                }
            }
        })
    }

    /**
     * Deletes the app-specific external Pictures and Documents directories with all their
     * contents; getExternalFilesDir can return null when that storage is unavailable, hence the
     * safe call.
     */
    private fun LimpiarCarpetas() {
        val carpetas = listOf(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        )

        carpetas.forEach { it?.deleteRecursively() }
        Toast.makeText(this, "Carpetas limpias", Toast.LENGTH_SHORT).show()
    }

    /**
     * longVersionCode is truncated to Int. Any failure returns -1, so any server version_code of 0
     * or more then counts as newer.
     */
    fun obtenerVersionCodeActual(context: Context): Int {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.longVersionCode.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Expects JSON with version_code, mensaje and url. A missing key or a non-integer version_code
     * throws into the catch, and no dialog is shown. The comparison runs on the OkHttp thread;
     * only the dialog is posted to the main looper.
     */
    fun verificarActualizacion(context: Context, url: String) {
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()

        client.newCall(request)
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }

                override fun onResponse(call: Call, response: Response) {
                    response.body?.string()?.let { body ->
                        try {
                            val json = JSONObject(body)
                            val versionServidor = json.getInt("version_code")
                            val mensaje = json.getString("mensaje")
                            val urlApk = json.getString("url")

                            val versionLocal = obtenerVersionCodeActual(context)

                            if (versionServidor > versionLocal) {
                                Handler(Looper.getMainLooper()).post {
                                    // After a login this screen is gone and can no longer show a dialog.
                                    if (!isFinishing && !isDestroyed) mostrarDialogoActualizar(context, mensaje, urlApk)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
    }

    /**
     * The dialog cannot be cancelled and has only the Actualizar button, so neither Back nor an
     * outside tap dismisses it. The button opens urlApk with ACTION_VIEW in a new task.
     */
    fun mostrarDialogoActualizar(context: Context, mensaje: String, urlApk: String) {
        AlertDialog.Builder(context)
            .setTitle("Actualización disponible")
            .setMessage(mensaje)
            .setCancelable(false)
            .setPositiveButton("Actualizar") { _, _ ->
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(urlApk)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
            .show()
    }
}
