/*
 * Shows a searchable list of supply records fetched from a remote endpoint, and sends the user on
 * to other screens. onCreate reads five string extras from the launching intent. initRecyclerView
 * then builds a GET request from them and runs it off the main thread with OkHttp. The JSON array
 * in the response becomes SuministroDetalle rows. Only back on the UI thread are the RecyclerView,
 * its adapter and the search box wired up, and the same extras are passed on when the user goes
 * back or taps a row.
 */
package com.example.relec

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.adapter.SuministroAdapter
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import java.io.IOException
import java.util.concurrent.TimeUnit

class ListaFugasActivity : AppCompatActivity() {

    /**
     * Session values taken from the intent extras, later sent as query parameters and as extras to
     * the next screens; they must be set before initRecyclerView runs because the URL builder
     * reads them.
     */
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    lateinit var getIDEmpresa: String
    lateinit var getIDCiudad: String
    lateinit var getIDZonal: String
    /**
     * Assigned only inside the UI-thread block after a successful parse, so reading it before the
     * response arrives throws UninitializedPropertyAccessException.
     */
    lateinit var suministroAdapter: SuministroAdapter

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lista_carga)
        val bundle: Bundle? = intent.extras
        // Calling toString on a null result gives the text "null", so a missing extra or absent
        // bundle is sent and forwarded as that literal string instead of failing here.
        getUser=bundle?.get("INTENT_NAME").toString()
        getIDUser=bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa=bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad=bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal=bundle?.get("INTENT_IDZONAL").toString()
        initRecyclerView()

        val btnBack = findViewById<Button>(R.id.btnBack)
        // Reopens the home screen with the same five extras and then finishes, so this list is
        // removed from the back stack.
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

    }

    /**
     * Returns as soon as the request is enqueued; rows are built on the OkHttp callback thread and
     * only then handed to a new adapter.
     */
    fun initRecyclerView() {
        // addQueryParameter below percent-encodes each value, so usuario "u1" and id_empresa "3"
        // give a query starting "?usuario=u1&id_empresa=3".
        val SuperSuministreList = ArrayList<SuministroDetalle>()
        // Construir URL con query parameters
        val httpUrl = "https://relec-api.example/ClienteDemo/API/cargatrabajofugas.php".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("usuario", getUser)
            ?.addQueryParameter("id_empresa", getIDEmpresa)
            ?.addQueryParameter("id_ciudad", getIDCiudad)
            ?.addQueryParameter("id_zonal", getIDZonal)
            ?.build() ?: run {
            // The return exits initRecyclerView, so no request is sent and the list stays empty.
            Toast.makeText(this, "URL mal formada", Toast.LENGTH_SHORT).show()
            return
        }

        val request = Request.Builder()
            .url(httpUrl)
            .build()

        // A new client is built on each call, and a slow server can hold each phase for up to 60
        // seconds before onFailure fires.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        client.newCall(request).enqueue(object : Callback {
            // Connection errors and timeouts arrive on a background thread, so the toast has to be
            // posted through runOnUiThread.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@ListaFugasActivity,
                        "Error de conexi\u00f3n", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every exit, including the early return below, which
                // leaves onResponse itself because use is inline.
                response.use { // Asegura el cierre del response
                    // Non-2xx codes such as 404 or 500 stop here without touching the list or the
                    // views.
                    if (!response.isSuccessful){
                        runOnUiThread {
                        Toast.makeText(this@ListaFugasActivity,
                            "Error en la respuesta del servidor", Toast.LENGTH_SHORT).show()
                        }
                        return
                    }

                    try {
                        // A missing body is parsed as an empty array, which gives an empty list; a
                        // body that is not a JSON array throws and ends in the catch.
                        val responseData = response.body?.string() ?: "[]"
                        val jsonArray = JSONArray(responseData)

                        // Procesar datos
                        for (i in 0 until jsonArray.length()) {
                            // getJSONObject throws if any element is not an object, so the whole
                            // response is discarded instead of just that element.
                            val item = jsonArray.getJSONObject(i)
                            // Absent keys become "N/A", so {"suministro":"123","nombre":"X"} gives
                            // the title "SUMINISTRO: 123" and a detail ending "DIRECCIÓN: N/A".
                            val suministro     = item.optString("suministro", "N/A")
                            val nombreCliente  = item.optString("nombre", "N/A")
                            val direccion      = item.optString("direccion", "N/A")

                            SuperSuministreList.add(
                                SuministroDetalle(
                                    getUser,
                                    getIDUser,
                                    suministro,
                                    "SUMINISTRO: $suministro",                        // Subtitule1
                                    "\u2713 NOMBRE: $nombreCliente\n\u2713 DIRECCI\u00d3N: $direccion",
                                )
                            )
                        }

                        runOnUiThread {
                            val recyclerView = findViewById<RecyclerView>(R.id.rvSuministres)
                            val etBuscarSuministro = findViewById<EditText>(R.id.etBuscarSuministro)
                            // A tap opens FugasActivity with the row's worker name, worker id and
                            // supply, plus the session's company, city and zonal ids; this screen
                            // is not finished, so Back returns to the list.
                            suministroAdapter = SuministroAdapter(SuperSuministreList) { item ->
                                val intent = Intent(this@ListaFugasActivity, FugasActivity::class.java).apply {
                                    putExtra("INTENT_NAME", item.nameTrabajador)
                                    putExtra("INTENT_IDUSER", item.idTrabajador)
                                    putExtra("INTENT_SUMINISTRO", item.suministro_)
                                    putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                                    putExtra("INTENT_IDCIUDAD", getIDCiudad)
                                    putExtra("INTENT_IDZONAL", getIDZonal)
                                }
                                startActivity(intent)

                            }
                            recyclerView.layoutManager = LinearLayoutManager(this@ListaFugasActivity)
                            recyclerView.adapter = suministroAdapter

                            // Each keystroke passes the full current text to the adapter's filter;
                            // the watcher is attached only after data loads, so typing earlier
                            // filters nothing.
                            etBuscarSuministro.addTextChangedListener(object : android.text.TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    // Filtra usando el adapter
                                    suministroAdapter.filter(s.toString())
                                }
                                override fun afterTextChanged(s: android.text.Editable?) {}
                            })
                        }

                    } catch (e: Exception) {
                        // Catches JSON errors and any failure while building rows, in which case
                        // the list is never shown.
                        runOnUiThread {
                            Toast.makeText(this@ListaFugasActivity,
                                "Error procesando respuesta", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })
    }

}
