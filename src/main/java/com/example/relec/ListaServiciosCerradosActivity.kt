/*
 * Shows a list of closed service supplies fetched from a remote endpoint and opens a detail screen
 * for the one tapped. onCreate reads the user, company, city and zonal identifiers from the
 * launching intent, then initRecyclerView builds a GET request from them. OkHttp runs the call on
 * a background thread and the JSON array is turned into SuministroDetalle rows there. Adapter
 * setup, the search box and every Toast are handed back to the main thread with runOnUiThread. The
 * identifier fields are written once in onCreate and are later read by the back button, the
 * request and the row-click handler.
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
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import java.io.IOException
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
class ListaServiciosCerradosActivity : AppCompatActivity() {

    /**
     * Filled only in onCreate before initRecyclerView runs, so the request and click handlers
     * never see an uninitialized lateinit value.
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


        val bundle = intent.extras
        // If there are no extras or a key is missing, the null value's toString() gives the text
        // "null", and that text is what is stored and later sent as a query parameter.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()


        // Must run after the fields above are set, because the query parameters are read from
        // them.
        initRecyclerView()


        val btnBack = findViewById<Button>(R.id.btnBack)

        // Botón de Back
        btnBack.setOnClickListener {
            // Passes the same five identifiers back so HomeActivity receives the extras it was
            // started with.
            val intent = Intent(this, HomeActivity::class.java).apply {
                putExtra("INTENT_NAME", getUser)
                putExtra("INTENT_IDUSER", getIDUser)
                putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                putExtra("INTENT_IDCIUDAD", getIDCiudad)
                putExtra("INTENT_IDZONAL", getIDZonal)
            }
            startActivity(intent)
            // Finishing removes this screen from the back stack, so returning from HomeActivity
            // does not land here again.
            finish()
        }
    }

    fun initRecyclerView() {

        // Filled on the OkHttp callback thread and handed to the adapter only after every item has
        // been parsed.
        val superSuministreList = mutableListOf<SuministroDetalle>()

        // toHttpUrlOrNull returns null for an unparsable base URL, and the safe calls carry that
        // null through to the check below.
        val url = "https://app.example/API/cargatrabajoservicioscerrados.php".toHttpUrlOrNull()?.newBuilder()
            ?.addQueryParameter("usuario", getUser)
            ?.addQueryParameter("id_empresa", getIDEmpresa)
            ?.addQueryParameter("id_ciudad", getIDCiudad)
            ?.addQueryParameter("id_zonal", getIDZonal)
            ?.build()
        if (url == null) {
            Toast.makeText(this, "URL mal formada", Toast.LENGTH_SHORT).show()
            return
        }

        val request = Request.Builder().url(url).build()

        // A new client with 60-second connect, read and write limits is built on each call.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // enqueue returns immediately, and onFailure or onResponse later run on an OkHttp worker
        // thread, not the main thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@ListaServiciosCerradosActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                val activityRef = this@ListaServiciosCerradosActivity

                try {
                    // use closes the response body on every exit path, including the early return
                    // below and thrown exceptions.
                    response.use { resp ->
                        if (!resp.isSuccessful) {
                            runOnUiThread {
                                Toast.makeText(activityRef, "Error en la respuesta del servidor", Toast.LENGTH_SHORT).show()
                            }
                            return
                        }

                        // A missing body is treated as an empty array, which produces zero rows
                        // and an empty list.
                        val responseData = resp.body?.string() ?: "[]"
                        // Text that is not a JSON array throws here, and so does a non-object
                        // element in getJSONObject, ending in the catch below.
                        val jsonArray = JSONArray(responseData)

                        for (i in 0 until jsonArray.length()) {
                            val item = jsonArray.getJSONObject(i)
                            // Missing keys fall back to "N/A"; for example, an item with only
                            // suministro "123" gets the title "SUMINISTRO: 123" and N/A for both
                            // name and address.
                            val suministro = item.optString("suministro", "N/A")
                            val nombreCliente = item.optString("nombre", "N/A")
                            val direccion = item.optString("direccion", "N/A")

                            superSuministreList.add(
                                SuministroDetalle(
                                    activityRef.getUser,
                                    activityRef.getIDUser,
                                    suministro,
                                    "SUMINISTRO: $suministro",
                                    "\u2713 NOMBRE: $nombreCliente\n\u2713 DIRECCI\u00d3N: $direccion"
                                )
                            )
                        }

                        runOnUiThread {
                            // Las vistas solo se tocan en el hilo principal
                            val recycler = activityRef.findViewById<RecyclerView>(R.id.rvSuministres)

                            // The click lambda forwards the row's worker name, worker id and
                            // supply number together with this screen's company, city and zonal
                            // identifiers.
                            suministroAdapter = SuministroAdapter(superSuministreList) { suministroDetalle ->
                                val intent = Intent(activityRef, ServiciosCortadosActivity::class.java)
                                intent.putExtra("INTENT_NAME", suministroDetalle.nameTrabajador)
                                intent.putExtra("INTENT_IDUSER", suministroDetalle.idTrabajador)
                                intent.putExtra("INTENT_SUMINISTRO", suministroDetalle.suministro_)
                                intent.putExtra("INTENT_IDEMPRESA", activityRef.getIDEmpresa)
                                intent.putExtra("INTENT_IDCIUDAD", activityRef.getIDCiudad)
                                intent.putExtra("INTENT_IDZONAL", activityRef.getIDZonal)
                                activityRef.startActivity(intent)
                            }

                            recycler.layoutManager = LinearLayoutManager(activityRef)
                            recycler.adapter = suministroAdapter

                            // Buscador conectado al adaptador
                            val editTextBuscar = activityRef.findViewById<EditText>(R.id.etBuscarSuministro)
                            // The watcher is attached only after the adapter exists, so filter
                            // always has a target; each keystroke refilters using the full current
                            // text.
                            editTextBuscar.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    suministroAdapter.filter(s.toString())
                                }
                                override fun afterTextChanged(s: Editable?) {}
                            })
                        }
                    }
                } catch (e: Exception) {
                    // Catches parsing and other processing errors so the callback thread does not
                    // crash, and reports them on the main thread.
                    runOnUiThread {
                        Toast.makeText(activityRef, "Error procesando respuesta", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }


}
