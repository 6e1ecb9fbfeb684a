/*
 * Screen that fetches a work list of supplies for the current user from a server, shows it in a
 * searchable RecyclerView, and opens CortesActivity for a tapped entry. onCreate copies the user
 * and the company, city and zonal ids from the intent into fields. initRecyclerView then sends
 * them as query parameters in an asynchronous OkHttp GET. The callback parses the JSON array into
 * SuministroDetalle rows on OkHttp's thread, then switches to the UI thread to build the adapter
 * and connect the search box to its filter. The ids go into each outgoing intent, so both
 * CortesActivity and the return to HomeActivity keep the same context.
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
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONArray

class ListaCortesActivity : AppCompatActivity() {
    /**
     * These fields are filled in onCreate before initRecyclerView reads them, and later reused by
     * the background callback and the click handlers.
     */
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    lateinit var getIDEmpresa: String
    lateinit var getIDCiudad: String
    lateinit var getIDZonal: String
    /**
     * Assigned only after a successful response; the search watcher is registered in the same
     * block, so filter is never called before this is set.
     */
    lateinit var suministroAdapter: SuministroAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lista_carga)

        val bundle = intent.extras
        // A missing extra becomes the text "null", because get returns null and null.toString()
        // gives "null"; that text is then sent as a query parameter.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        // Cargar la lista de cortes desde el servidor
        initRecyclerView()

        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener {
            // Going back starts a fresh HomeActivity with the same extras and finishes this
            // screen.
            val intent = Intent(this@ListaCortesActivity, HomeActivity::class.java)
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
        // Filled on OkHttp's worker thread and handed to the adapter only afterwards on the UI
        // thread, so the two threads never touch it at once.
        val SuperSuministreList = mutableListOf<SuministroDetalle>()
        val url = "https://gestion-cortes.example/Consorcio/API/cargatrabajocortes.php".toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("usuario", getUser)
            ?.addQueryParameter("id_empresa", getIDEmpresa)
            ?.addQueryParameter("id_ciudad", getIDCiudad)
            ?.addQueryParameter("id_zonal", getIDZonal)
            ?.build()

        // The base address is a constant, so this branch is taken only if that literal cannot be
        // parsed.
        if (url == null) {
            Toast.makeText(this@ListaCortesActivity, "URL mal formada", Toast.LENGTH_SHORT).show()
            return
        }

        val request = Request.Builder().url(url).build()
        // Cliente con timeouts de 60 segundos
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // enqueue returns at once; the callbacks run on OkHttp's dispatcher thread, which is why
        // every toast and view change goes through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            // On a network error or timeout no adapter is set, so the list stays blank.
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@ListaCortesActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response on every path, including the early return.
                    response.use {
                        if (!response.isSuccessful) {
                            runOnUiThread {
                                Toast.makeText(this@ListaCortesActivity, "Error en la respuesta del servidor", Toast.LENGTH_SHORT).show()
                            }
                            return
                        }

                        // A missing body is treated as an empty array, giving an empty but working
                        // list.
                        val responseData = response.body?.string() ?: "[]"

                        // A body that is not a JSON array, or an element that is not an object,
                        // throws here and is caught below.
                        val jsonArray = JSONArray(responseData)
                        for (i in 0 until jsonArray.length()) {
                            val item = jsonArray.getJSONObject(i)
                            val suministro = item.optString("suministro", "N/A")
                            val nombreCliente = item.optString("nombre", "N/A")
                            val direccionRecibo = item.optString("direccion", "N/A")
                            // Example: {"suministro":"123","nombre":"Ana"} gives "SUMINISTRO: 123"
                            // and a client line ending "DIRECCIÓN: N/A".
                            val suministroTexto = "SUMINISTRO: $suministro"
                            val clienteInfo = "✓ NOMBRE: $nombreCliente\n✓ DIRECCIÓN: $direccionRecibo"

                            SuperSuministreList.add(SuministroDetalle(getUser, getIDUser, suministro, suministroTexto, clienteInfo))
                        }

                        // Configurar adapter, click listener y watcher en UI
                        runOnUiThread {
                            val recycler = findViewById<RecyclerView>(R.id.rvSuministres)
                            val editTextBuscar = findViewById<EditText>(R.id.etBuscarSuministro)

                            // This screen is not finished on a click, so back from CortesActivity
                            // returns to this list.
                            suministroAdapter = SuministroAdapter(SuperSuministreList) { item ->
                                val intent = Intent(this@ListaCortesActivity, CortesActivity::class.java).apply {
                                    putExtra("INTENT_NAME", item.nameTrabajador)
                                    putExtra("INTENT_IDUSER", item.idTrabajador)
                                    putExtra("INTENT_SUMINISTRO", item.suministro_)
                                    putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                                    putExtra("INTENT_IDCIUDAD", getIDCiudad)
                                    putExtra("INTENT_IDZONAL", getIDZonal)
                                }
                                startActivity(intent)
                            }

                            recycler.layoutManager = LinearLayoutManager(this@ListaCortesActivity)
                            recycler.adapter = suministroAdapter

                            editTextBuscar.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    // Called on every keystroke with the whole current text of the
                                    // search box.
                                    suministroAdapter.filter(s.toString())
                                }
                                override fun afterTextChanged(s: Editable?) {}
                            })
                        }
                    }
                } catch (e: Exception) {
                    // Shows "Error procesando respuesta" for parsing failures and for any other
                    // exception raised while handling the response.
                    runOnUiThread {
                        Toast.makeText(this@ListaCortesActivity, "Error procesando respuesta", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }
}
