/*
 * Shows a list of supply points for meter installation fetched from a web service, and lets the
 * user filter the list and open one. onCreate copies the user and location identifiers from the
 * launching Intent into fields. initRecyclerView then sends those fields as query parameters in an
 * asynchronous GET request. The response is parsed on OkHttp's background thread into
 * SuministroDetalle rows, and only afterwards, on the UI thread, are the adapter, layout manager
 * and search watcher set up. The same identifiers are forwarded as extras both to the detail
 * screen and back to the home screen.
 */
package com.example.relec

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.relec.adapter.SuministroAdapter

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request
import okhttp3.Response

import org.json.JSONArray

class ListaInstalacionesMActivity : AppCompatActivity() {
    /**
     * These fields are filled once in onCreate and reused for the request and for every outgoing
     * Intent.
     */
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    lateinit var getIDEmpresa: String
    lateinit var getIDCiudad: String
    lateinit var getIDZonal: String
    lateinit var suministroAdapter: SuministroAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lista_carga)
        val extras = intent.extras
        // Any?.toString() turns a missing extra or a missing bundle into the text "null", so these
        // fields are always initialized before initRecyclerView reads them.
        getUser = extras?.get("INTENT_NAME").toString()
        getIDUser = extras?.get("INTENT_IDUSER").toString()
        getIDEmpresa = extras?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = extras?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = extras?.get("INTENT_IDZONAL").toString()

        // Called after the fields are set because the query parameters are built from them.
        initRecyclerView()

        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener {
            // Rebuilds the same five extras for HomeActivity and finishes this screen, so it does
            // not stay under the home screen.
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            finish()
        }


    }

    fun initRecyclerView() {
        // Filled on the network thread and handed to the adapter only after the parsing loop has
        // finished.
        val SuperSuministreList = ArrayList<SuministroDetalle>()

        val url =
            "https://servicio.example/Cliente/API/cargatrabajoinstalacionesmedidores.php"

        // toHttpUrlOrNull returns null for an unparsable base URL, in which case a toast is shown
        // and no request is sent; addQueryParameter URL-encodes each value.
        val httpUrl = url.toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("usuario", getUser)
            ?.addQueryParameter("id_empresa", getIDEmpresa)
            ?.addQueryParameter("id_ciudad", getIDCiudad)
            ?.addQueryParameter("id_zonal", getIDZonal)
            ?.build()
            ?: run {
                Toast.makeText(this, "URL mal formada", Toast.LENGTH_SHORT).show()
                return
            }

        val request = Request.Builder()
            .url(httpUrl)
            .build()

        // A new client with 60-second connect, read and write limits is built each time this
        // method runs.
        val client = okhttp3.OkHttpClient.Builder()
            .connectTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
            .writeTimeout(60, java.util.concurrent.TimeUnit.SECONDS)
            .build()

        // enqueue runs these callbacks on an OkHttp worker thread, so every Toast and view access
        // below goes through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(
                        this@ListaInstalacionesMActivity,
                        "Error de conexión",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response on every exit, including the early return and a
                    // thrown parsing error.
                    response.use {
                        if (!response.isSuccessful) {
                            runOnUiThread {
                                Toast.makeText(
                                    this@ListaInstalacionesMActivity,
                                    "Error en la respuesta del servidor",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Because use is inline, this returns from onResponse itself, leaving
                            // the RecyclerView without an adapter.
                            return
                        }

                        // A missing body is treated as an empty array, which yields an empty list.
                        val responseData = response.body?.string() ?: "[]"

                        // A body that is not a JSON array, or an element that is not an object,
                        // throws here or in getJSONObject and ends in the catch below.
                        val jsonArray = JSONArray(responseData)

                        for (i in 0 until jsonArray.length()) {
                            val obj = jsonArray.getJSONObject(i)

                            // Missing keys fall back to "N/A"; for example
                            // {"suministro":"123","nombre":"X"} gives "SUMINISTRO: 123" and "✓
                            // NOMBRE: X\n✓ DIRECCIÓN: N/A".
                            val suministro = obj.optString("suministro", "N/A")
                            val nombreCliente = obj.optString("nombre", "N/A")
                            val direccion = obj.optString("direccion", "N/A")

                            val suministroTexto = "SUMINISTRO: $suministro"
                            val detalles = "✓ NOMBRE: $nombreCliente\n" +
                                    "✓ DIRECCIÓN: $direccion"


                            // Each row carries the logged-in user name and id so that the click
                            // handler can forward them.
                            SuperSuministreList.add(
                                SuministroDetalle(getUser, getIDUser, suministro, suministroTexto, detalles)
                            )
                        }

                        // Ahora sí, actualiza la interfaz de usuario
                        runOnUiThread {
                            val recycler = findViewById<RecyclerView>(R.id.rvSuministres)
                            val editTextBuscar = findViewById<EditText>(R.id.etBuscarSuministro)
                            // Clicking a row opens InstaMedidorActivity with that row's supply
                            // number plus the location ids; this screen is not finished, so it
                            // remains open underneath.
                            suministroAdapter = SuministroAdapter(SuperSuministreList) { suministro ->
                                val intent =
                                    Intent(this@ListaInstalacionesMActivity, InstaMedidorActivity::class.java)

                                intent.putExtra("INTENT_NAME", suministro.nameTrabajador)
                                intent.putExtra("INTENT_IDUSER", suministro.idTrabajador)
                                intent.putExtra("INTENT_SUMINISTRO", suministro.suministro_)
                                intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                                intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
                                intent.putExtra("INTENT_IDZONAL", getIDZonal)

                                startActivity(intent)

                            }
                            recycler.layoutManager = LinearLayoutManager(this@ListaInstalacionesMActivity)
                            recycler.adapter = suministroAdapter

                            // The watcher is attached only after suministroAdapter is assigned, so
                            // the lateinit field is already set whenever filter runs.
                            editTextBuscar.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    count: Int,
                                    after: Int
                                ) {
                                }

                                override fun onTextChanged(
                                    s: CharSequence?,
                                    start: Int,
                                    before: Int,
                                    count: Int
                                ) {
                                    // Filtering runs on every text change with the full current
                                    // text of the field.
                                    suministroAdapter.filter(s.toString())
                                }

                                override fun afterTextChanged(s: Editable?) {}
                            })
                        }
                    }
                } catch (e: Exception) {
                    // This covers JSON parsing and element errors; the code inside the
                    // runOnUiThread blocks runs later on the UI thread and is outside this try.
                    runOnUiThread {
                        Toast.makeText(
                            this@ListaInstalacionesMActivity,
                            "Error procesando respuesta",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        })
    }
}
