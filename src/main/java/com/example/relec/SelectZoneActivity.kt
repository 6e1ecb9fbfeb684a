/*
 * Lets the user pick a zone in their district and opens a route screen for it. onCreate copies
 * user, company, city, zonal and district values from the launching intent into fields.
 * initSpinners then fills two parallel lists of zone names and zone numbers from a table named
 * after the current month, and shows the names in a spinner. The filter button maps the selected
 * position back to its zone number, picks RouteZone3Activity or RouteZoneActivity by district and
 * zone, and forwards every value plus the zone and page 1. The back button returns to HomeActivity
 * and finishes this screen.
 */
package com.example.relec

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SelectZoneActivity : AppCompatActivity() {
    private lateinit var getUser : String
    private lateinit var getIDUser : String

    private lateinit var getIDEmpresa : String
    private lateinit var getIDCiudad : String
    private lateinit var getIDZonal : String
    private lateinit var getDistrict : String



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_zone)
        val bundle = intent.extras

        // A missing bundle or key gives the text "null", because toString on a null receiver
        // returns that string instead of throwing.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        getDistrict = bundle?.get("INTENT_DISTRICT_ID").toString()

        Log.d("LOGIN", "Empresa ingresado: ${getIDEmpresa}")
        Log.d("LOGIN", "Ciudad ingresado: ${getIDCiudad}")
        Log.d("LOGIN", "Zonal ingresado: ${getIDZonal}")

        // Must run after getDistrict is set, because the query binds it.
        initSpinners()

        val btnBack = findViewById<Button>(R.id.btnBack)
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

        val btnFilter = findViewById<Button>(R.id.btnFilter)
        btnFilter.setOnClickListener {
            val spZones = findViewById<Spinner>(R.id.spZones)
            val position : Int = spZones.selectedItemPosition
            // The spinner reports -1 when it holds no zones, and get(-1) on the list would throw.
            if (position < 0) return@setOnClickListener // no zones to choose from
            // Same index as the shown name, since initSpinners adds to both lists in step.
            val zoneID : Int = SuperZonesIDList.get(position).toInt()

            // District "1" sends the zone numbers listed below to RouteZone3Activity, district
            // "12" sends only zone 598 there, and every other case goes to RouteZoneActivity; zone
            // 598 in district "1" is not listed, so it goes to RouteZoneActivity.
            if(getDistrict == "1") {
                when(zoneID) {
                    509, 507, 539, 506, 504, 513, 500, 521, 547, 502, 524, 501, 508, 563,
                    562, 510, 512, 520, 528, 494, 518, 540, 497, 525, 529, 535, 499, 498,
                    515, 537, 493, 514, 527, 496, 503, 505, 516, 517, 519, 522, 526, 534,
                    542, 548, 1121, 1263, 1012, 1011, 1214, 1218, 1213, 1225,
                    1349, 1393, 1222, 1441, 1106, 1107, 1418, 1116, 1124, 1216, 1319, 1386,
                    564, 1004, 1007 -> {
                        setIntent(Intent(this@SelectZoneActivity, RouteZone3Activity::class.java))
                    } else -> {
                        setIntent(Intent(this@SelectZoneActivity, RouteZoneActivity::class.java))
                    }
                }
            }
            else if(getDistrict == "12") {
                when(zoneID) {
                    598 -> {
                        setIntent(Intent(this@SelectZoneActivity, RouteZone3Activity::class.java))
                    } else -> {
                        setIntent(Intent(this@SelectZoneActivity, RouteZoneActivity::class.java))
                    }
                }
            }
            else {
                setIntent(Intent(this@SelectZoneActivity, RouteZoneActivity::class.java))
            }
            // These extras go on the intent just stored by setIntent, so the branch above must run
            // first.
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ZONE", zoneID)
            intent.putExtra("INTENT_PAGE", 1)
            intent.putExtra("INTENT_DISTRICT_ID", getDistrict)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            // Unlike the back button, this leaves this screen on the back stack.
            startActivity(intent)
        }
    }

    /**
     * Parallel lists: entry i of the names belongs to entry i of the numbers.
     */
    var SuperZonesList: MutableList<String> = ArrayList()
    var SuperZonesIDList: MutableList<String> = ArrayList()

    fun initSpinners() {
        // Month uses "M" with no leading zero, so month 3 builds relec_suministros_3_ followed by
        // the four-digit year.
        val Year: String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy") )
        val Month: String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M") )

        val spZones = findViewById<Spinner>(R.id.spZones)
        spZones.setSelection(0)

        // Cleared so a repeat call does not append duplicates.
        SuperZonesList.clear()
        SuperZonesIDList.clear()

        val dbHelper = miSQLiteHelper(this)
        val db = dbHelper.readableDatabase
// Construir el nombre de la tabla dinámicamente
        val tableName = "relec_suministros_${Month}_${Year}"
        // Only untaken rows of the district count, and grouping by Zona gives one entry per zone
        // name, sorted by name.
        val query = "SELECT NumeroZona, Zona FROM $tableName WHERE Tomada = '0' AND ID_distrito = ? GROUP BY Zona ORDER BY Zona ASC"

        try {
            val cursor = db.rawQuery(query, arrayOf(getDistrict))
            if (cursor.moveToFirst()) {
                do {
                    val getNumeroZona = cursor.getString(0)
                    val getZona = cursor.getString(1)

                    SuperZonesList.add(getZona)
                    SuperZonesIDList.add(getNumeroZona)
                } while (cursor.moveToNext())
            } else {
                // No hay datos en la tabla
                Toast.makeText(this, "No hay zonas disponibles", Toast.LENGTH_LONG).show()
            }
            cursor.close()
        } catch (e: Exception) {
            // Error en la consulta (por ejemplo, tabla no existe)
            Toast.makeText(this, "La carga no esta disponible", Toast.LENGTH_LONG).show()
            Log.e("DB_ERROR", "Error consultando tabla: $tableName", e)
        } finally {
            db.close()
        }

        // The spinner shows names only; the numbers stay in SuperZonesIDList.
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SuperZonesList)
        spZones.adapter = adapter
    }
}
