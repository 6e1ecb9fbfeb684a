/*
 * Shows a searchable list of reopening jobs fetched from a backend for the user, company, city and
 * zonal passed in the launching intent. onCreate copies those extras into fields, then
 * initRecyclerView builds a GET URL from them and enqueues it on OkHttp. The JSON array is parsed
 * on OkHttp's background thread and handed to SuministroAdapter on the UI thread. Tapping a row
 * opens ReaperturasActivity with that row's data plus the three ids, while the back button returns
 * to HomeActivity with all five extras.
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
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray

class ListaReaperturasActivity : AppCompatActivity() {

	private lateinit var getUser: String
	private lateinit var getIDUser: String

	lateinit var suministroAdapter: SuministroAdapter
	lateinit var getIDEmpresa: String
	lateinit var getIDCiudad: String
	lateinit var getIDZonal: String

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_lista_carga)

		val bundle = intent.extras
		// Calling toString on a missing bundle or key gives the text "null" rather than throwing,
		// so every lateinit field is set before initRecyclerView reads it.
		getUser = bundle?.get("INTENT_NAME").toString()
		getIDUser = bundle?.get("INTENT_IDUSER").toString()
		getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
		getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
		getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

		initRecyclerView()
		val btnBack = findViewById<Button>(R.id.btnBack)
		btnBack.setOnClickListener {
			val intent = Intent(this, HomeActivity::class.java)
			intent.putExtra("INTENT_NAME", getUser)
			intent.putExtra("INTENT_IDUSER", getIDUser)
			intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
			intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
			intent.putExtra("INTENT_IDZONAL", getIDZonal)
			startActivity(intent)
			// Finishing removes this screen, so pressing back in HomeActivity does not return
			// here.
			finish()
		}
	}

	fun initRecyclerView() {
		val SuperSuministreList = mutableListOf<SuministroDetalle>()

		// Each value is URL-encoded by addQueryParameter, and a "null" string from a missing extra
		// is sent as is.
		val url = "https://backend.example/app/API/cargatrabajoreaperturas.php".toHttpUrlOrNull()
			?.newBuilder()
			?.addQueryParameter("usuario", getUser)
			?.addQueryParameter("id_empresa", getIDEmpresa)
			?.addQueryParameter("id_ciudad", getIDCiudad)
			?.addQueryParameter("id_zonal", getIDZonal)
			?.build()

		if (url == null) {
			Toast.makeText(this, "URL mal formada", Toast.LENGTH_SHORT).show()
			return
		}

		val request = Request.Builder()
			.url(url)
			.build()

		// A new client is built on each call, with 60-second limits for connecting, reading and
		// writing.
		val client = OkHttpClient.Builder()
			.connectTimeout(60, TimeUnit.SECONDS)
			.readTimeout(60, TimeUnit.SECONDS)
			.writeTimeout(60, TimeUnit.SECONDS)
			.build()

		client.newCall(request).enqueue(object : Callback {
			override fun onFailure(call: Call, e: IOException) {
				// OkHttp runs callbacks off the main thread, so every Toast is posted through
				// runOnUiThread.
				runOnUiThread {
					Toast.makeText(this@ListaReaperturasActivity, "Error de conexión", Toast.LENGTH_SHORT).show()
				}
			}

			override fun onResponse(call: Call, response: Response) {
				try {
					// use closes the response on every exit path, including the early return
					// below.
					response.use {
						if (!it.isSuccessful) {
							runOnUiThread {
								Toast.makeText(this@ListaReaperturasActivity, "Error en la respuesta del servidor", Toast.LENGTH_SHORT).show()
							}
							// Because use is inline, this returns from onResponse, so no adapter
							// or search watcher is attached.
							return
						}

						// A missing body counts as an empty array, which gives an empty list. A
						// body that is not an array throws, and the catch below handles it.
						val responseData = it.body?.string() ?: "[]"
						val jsonArray = JSONArray(responseData)

						for (i in 0 until jsonArray.length()) {
							// A single element that is not an object throws and drops the whole
							// list.
							val item = jsonArray.getJSONObject(i)

							// Missing keys become "N/A". For example, {"suministro":"123"} gives
							// "SUMINISTRO: 123" with N/A for both the name and the address.
							val suministro = item.optString("suministro", "N/A")
							val nombreCliente = item.optString("nombre", "N/A")
							val direccion = item.optString("direccion", "N/A")

							val texto1 = "SUMINISTRO: $suministro"
							val texto2 = "✓ NOMBRE: $nombreCliente\n✓ DIRECCIÓN: $direccion"

							SuperSuministreList.add(
								SuministroDetalle(
									getUser,
									getIDUser,
									suministro
									,
									texto1,
									texto2
								)
							)
						}

						// The watcher is registered only after suministroAdapter is assigned, so
						// filter never reaches an uninitialized lateinit.
						runOnUiThread {
							val recycler = findViewById<RecyclerView>(R.id.rvSuministres)
							val editTextBuscar = findViewById<EditText>(R.id.etBuscarSuministro)

							suministroAdapter = SuministroAdapter(SuperSuministreList) { suministro ->
								val intent = Intent(this@ListaReaperturasActivity, ReaperturasActivity::class.java)
								intent.putExtra("INTENT_NAME", suministro.nameTrabajador)
								intent.putExtra("INTENT_IDUSER", suministro.idTrabajador)
								intent.putExtra("INTENT_SUMINISTRO", suministro.suministro_)
								intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
								intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
								intent.putExtra("INTENT_IDZONAL", getIDZonal)
								startActivity(intent)
							}

							recycler.layoutManager = LinearLayoutManager(this@ListaReaperturasActivity)
							recycler.adapter = suministroAdapter

							editTextBuscar.addTextChangedListener(object : TextWatcher {
								override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
								override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
									// Each edit passes the whole current text to filter, not just
									// the changed characters.
									suministroAdapter.filter(s.toString())
								}
								override fun afterTextChanged(s: Editable?) {}
							})
						}
					}
				} catch (e: Exception) {
					// Catches JSON errors and any other exception raised while the list is being
					// built.
					runOnUiThread {
						Toast.makeText(this@ListaReaperturasActivity, "Error procesando respuesta", Toast.LENGTH_SHORT).show()
					}
				}
			}
		})
	}
}
