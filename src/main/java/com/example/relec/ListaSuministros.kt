/*
 * Shows the supply list for one user, empresa, ciudad and zonal, and opens the reading form for a
 * tapped row. onCreate reads the five extras, wires the back and refresh buttons, and then calls
 * CargarDatos, which takes either the cached list or the network path. Both paths build a new
 * SuministroAdapterLecturas, attach the search box and scroll back to the last tapped row. The
 * state they share is the adapter field, the id strings and three keys in the "AppPrefs"
 * preferences: "suministros_guardados", "suministros_sesion" and "ultima_posicion_suministro". The
 * ids must be read in onCreate before any load, because the cache key, the query and the outgoing
 * extras all use them.
 */
package com.example.relec

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.adapter.SuministroAdapterLecturas
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

/**
 * Lists the supplies for the user, empresa, ciudad and zonal passed in the extras. The list comes
 * from the SharedPreferences cache kept for those four or, when there is none, from the API.
 */
class ListaSuministros : AppCompatActivity() {
    private lateinit var recycler: RecyclerView
    /**
     * Set once in onCreate and only read afterwards, by the cache check, the query parameters and
     * every outgoing Intent.
     */
    lateinit var getUser: String
    lateinit var getIDUser: String
    lateinit var getIDEmpresa: String
    lateinit var getIDCiudad: String
    lateinit var getIDZonal: String
    private lateinit var editTextBuscar: EditText  // Agregamos la referencia al EditText para búsqueda
    /**
     * Replaced on each load. The click handlers and search watchers read this field when they run,
     * so they act on the newest adapter.
     */
    lateinit var suministroAdapter: SuministroAdapterLecturas  // Referenciamos el adaptador

    /**
     * Runs after onCreate on first start and again each time the screen returns, for example from
     * RegisterSuministro2Activity. The list is rebuilt then, and the last tapped row is scrolled
     * back into view.
     */
    override fun onResume() {
        super.onResume()
        CargarDatos()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lista_suministros)

        recycler = findViewById(R.id.rvSuministres)
        editTextBuscar = findViewById(R.id.etBuscarSuministro)  // Inicializamos el EditText

        val bundle = intent.extras
        // When the bundle or a key is missing, calling toString on the null result stores the text
        // "null" instead of failing.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()

        getIDEmpresa    = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad     = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal      = bundle?.get("INTENT_IDZONAL").toString()

        // Returns to HomeActivity with the same five extras and finishes this screen, so it does
        // not stay on the back stack.
        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener {
            val intent1 = Intent(this, HomeActivity::class.java)
            intent1.putExtra("INTENT_NAME", getUser)
            intent1.putExtra("INTENT_IDUSER", getIDUser)

            intent1.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent1.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent1.putExtra("INTENT_IDZONAL", getIDZonal)

            startActivity(intent1)
            finish()
        }

        val btnImagen = findViewById<ImageButton>(R.id.btnImagen)
        btnImagen.setOnClickListener {
            // The posted runnable turns the button back on 15 seconds later, whether or not the
            // request has finished. Taps in that window do nothing.
            btnImagen.isEnabled = false
            Toast.makeText(this, "Actualizando...", Toast.LENGTH_SHORT).show()
            // Goes straight to the network even when a matching cache exists, and overwrites that
            // cache on success.
            ObtenerDatosconAPI()
            Handler(Looper.getMainLooper()).postDelayed({
                btnImagen.isEnabled = true
            }, 15000)
        }

        CargarDatos()
    }

    /**
     * Once a list is cached for this user, empresa, ciudad and zonal, this path never reaches the
     * server. Only ObtenerDatosconAPI replaces the cache.
     */
    fun CargarDatos() {
        val sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE)
        val gson = Gson()

        val savedJson = sharedPreferences.getString("suministros_guardados", null)
        // The cache is used only if a list is stored and the stored session string equals the
        // current ids joined by "/". For example, ids 7, 2, 3 and 5 must match "7/2/3/5" exactly.
        // Any other zonal or user falls through to the API.
        if (savedJson != null && sharedPreferences.getString("suministros_sesion", null) == "$getIDUser/$getIDEmpresa/$getIDCiudad/$getIDZonal") {
            // The TypeToken supplies the generic element type that erasure would otherwise hide
            // from Gson.
            val type = object : TypeToken<List<SuministroDetalleLecturas>>() {}.type
            val listaGuardada: List<SuministroDetalleLecturas> = gson.fromJson(savedJson, type)
            ObtenerDatossinAPI(listaGuardada)
        } else {
            ObtenerDatosconAPI()
        }
    }

    private fun ObtenerDatossinAPI(lista: List<SuministroDetalleLecturas>) {
        // Tapping a row stores its position, then opens RegisterSuministro2Activity with that
        // row's fields plus the three ids.
        suministroAdapter = SuministroAdapterLecturas(lista) { item ->  // Inicializamos el adaptador
            val position = suministroAdapter.getCurrentPositionOfItem(item)

            val sharedPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
            // The restore step below reads this value back the next time the list is built, for
            // example in onResume after the form closes.
            sharedPrefs.edit().putInt("ultima_posicion_suministro", position).apply()

            val intent = Intent(this, RegisterSuministro2Activity::class.java).apply {
                putExtra("INTENT_NAME", item.nameTrabajador)
                putExtra("INTENT_IDUSER", item.idTrabajador)
                putExtra("INTENT_SUMINISTRE", item.suministro_)
                putExtra("INTENT_CLIENTE", item.suministroCliente)
                putExtra("INTENT_DIRECCION", item.suministroDireccion2)
                putExtra("INTENT_MEDIDOR", item.suministroMedidor)
                putExtra("INTENT_CODIGOLECTURAA", item.suministroCodigoLecturaA)
                putExtra("INTENT_LECTURAA", item.suministroLecturaA)

                putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                putExtra("INTENT_IDCIUDAD", getIDCiudad)
                putExtra("INTENT_IDZONAL", getIDZonal)
            }
            startActivity(intent)
        }
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = suministroAdapter

        // Configuramos el buscador
        editTextBuscar.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Filtramos la lista a medida que se escribe
                suministroAdapter.filter(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Restauramos posición según posición original
        recycler.post {
            val posicionGuardadaOriginal = getSharedPreferences("AppPrefs", MODE_PRIVATE)
                .getInt("ultima_posicion_suministro", -1)

            if (posicionGuardadaOriginal != -1) {
                val posicionFiltrada = suministroAdapter.getFilteredPositionFromOriginalPosition(posicionGuardadaOriginal)
                if (posicionFiltrada != -1) {
                    (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(posicionFiltrada, 10)
                }
            }
        }
    }

    fun ObtenerDatosconAPI() {
        // Filled on the OkHttp callback thread and handed to an adapter only after every element
        // has been parsed.
        val SuperSuministreList = ArrayList<SuministroDetalleLecturas>()

        // toHttpUrlOrNull returns null for a bad base, which turns the whole chain null.
        // addQueryParameter encodes each value.
        val url = "https://lecturas.example/app/API/cargalecturas.php".toHttpUrlOrNull()
            ?.newBuilder()
            ?.addQueryParameter("usuario", getUser)
            ?.addQueryParameter("empresa", getIDEmpresa)
            ?.addQueryParameter("ciudad", getIDCiudad)
            ?.addQueryParameter("zonal", getIDZonal)
            ?.build()

        if (url == null) {
            Toast.makeText(this, "URL mal formada", Toast.LENGTH_SHORT).show()
            return
        }

        val request = Request.Builder().url(url).build()

        // A new client is built for each call, with 60-second connect, read and write timeouts.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        // OkHttp runs these callbacks off the main thread, so every toast and view change goes
        // through runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    Toast.makeText(this@ListaSuministros, "Error de conexión", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response on every exit, including the early return. That
                    // return leaves onResponse without touching the cache or the list.
                    response.use {
                        if (!it.isSuccessful) {
                            runOnUiThread {
                                Toast.makeText(this@ListaSuministros, "Error en la respuesta del servidor", Toast.LENGTH_SHORT).show()
                            }
                            return
                        }

                        // A missing body counts as an empty array. The empty list is then cached
                        // under the session key, so later CargarDatos calls show it without asking
                        // the server again.
                        val responseData = it.body?.string() ?: "[]"
                        // A body that is not a JSON array throws here, and the catch below shows
                        // an error with the cache and list left as they were.
                        val jsonArray = JSONArray(responseData)

                        for (i in 0 until jsonArray.length()) {
                            val item = jsonArray.getJSONObject(i)

                            // Keys absent from an element become "N/A" instead of throwing.
                            val suministro = item.optString("suministro", "N/A")
                            val codigo_catastral = item.optString("codigo_catastral", "N/A")
                            val direccion = item.optString("direccion", "N/A")
                            val nombreCliente = item.optString("nombre", "N/A")
                            val medidor = item.optString("medidor", "N/A")

                            val codigolecturaa = item.optString("codigolecturaa", "N/A")
                            val lecturaa = item.optString("lecturaa", "N/A")

                            // For example, suministro "0451" and medidor "M9" give texto1
                            // "SUMINISTRO: 0451" and a texto2 starting "✓ MEDIDOR: M9", with the
                            // name, address and catastral code on the following lines.
                            val texto1 = "SUMINISTRO: ${suministro}"
                            val texto2 = "✓ MEDIDOR: $medidor" +
                                    "\n✓ NOMBRE: $nombreCliente" +
                                    "\n✓ DIRECCIÓN: $direccion" +
                                    "\n✓ CODIGO CATASTRAL: $codigo_catastral"

                            val suministroDetalle = SuministroDetalleLecturas(getUser, getIDUser, suministro, texto1, texto2,
                                nombreCliente, direccion,
                                medidor,
                                codigolecturaa, lecturaa)
                            SuperSuministreList.add(suministroDetalle)
                        }

                        // Written on the background thread before the UI step, replacing the
                        // previous list and session string together.
                        val sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE)
                        val gson = Gson()
                        val jsonList = gson.toJson(SuperSuministreList)
                        sharedPreferences.edit().putString("suministros_guardados", jsonList)
                            .putString("suministros_sesion", "$getIDUser/$getIDEmpresa/$getIDCiudad/$getIDZonal").apply()

                        runOnUiThread {
                            // Same wiring as ObtenerDatossinAPI, rebuilt here because this block
                            // runs on the UI thread after the download.
                            suministroAdapter = SuministroAdapterLecturas(SuperSuministreList) { item ->  // Inicializamos el adaptador
                                val position = suministroAdapter.getCurrentPositionOfItem(item)

                                val sharedPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE)
                                sharedPrefs.edit().putInt("ultima_posicion_suministro", position).apply()

                                val intent = Intent(this@ListaSuministros, RegisterSuministro2Activity::class.java).apply {
                                    putExtra("INTENT_NAME", item.nameTrabajador)
                                    putExtra("INTENT_IDUSER", item.idTrabajador)
                                    putExtra("INTENT_SUMINISTRE", item.suministro_)
                                    putExtra("INTENT_CLIENTE", item.suministroCliente)
                                    putExtra("INTENT_DIRECCION", item.suministroDireccion2)
                                    putExtra("INTENT_MEDIDOR", item.suministroMedidor)
                                    putExtra("INTENT_CODIGOLECTURAA", item.suministroCodigoLecturaA)
                                    putExtra("INTENT_LECTURAA", item.suministroLecturaA)

                                    // These keys were already set above from the row. An Intent
                                    // keeps the last value put for a key, so the screen's own
                                    // getUser and getIDUser are the ones sent.
                                    putExtra("INTENT_NAME", getUser)
                                    putExtra("INTENT_IDUSER", getIDUser)

                                    putExtra("INTENT_IDEMPRESA", getIDEmpresa)
                                    putExtra("INTENT_IDCIUDAD", getIDCiudad)
                                    putExtra("INTENT_IDZONAL", getIDZonal)
                                }

                                startActivity(intent)
                            }

                            recycler.layoutManager = LinearLayoutManager(this@ListaSuministros)
                            recycler.adapter = suministroAdapter

                            // Configuramos el buscador
                            editTextBuscar.addTextChangedListener(object : TextWatcher {
                                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                    // Filtramos la lista a medida que se escribe
                                    suministroAdapter.filter(s.toString())
                                }

                                override fun afterTextChanged(s: Editable?) {}
                            })

                            // Restauramos posición según posición original
                            recycler.post {
                                val posicionGuardadaOriginal = getSharedPreferences("AppPrefs", MODE_PRIVATE)
                                    .getInt("ultima_posicion_suministro", -1)

                                if (posicionGuardadaOriginal != -1) {
                                    val posicionFiltrada = suministroAdapter.getFilteredPositionFromOriginalPosition(posicionGuardadaOriginal)
                                    if (posicionFiltrada != -1) {
                                        (recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(posicionFiltrada, 10)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        Toast.makeText(this@ListaSuministros, "Error procesando respuesta", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }
}
