/*
 * Lists one page of a zone's supply records that have not yet been taken (Tomada = '0') and offers
 * a spinner of that zone's streets, reading both from a SQLite table whose name comes from the
 * current month and year. onCreate copies the intent extras into fields before calling
 * initSpinners and initRecyclerView, because both queries bind getZone and the recycler also uses
 * getPage. The paging buttons reopen this same activity with the page moved by one and the other
 * extras unchanged. The filter button opens RouteZone2Activity with the chosen street's NumeroVia,
 * and the back button returns to HomeActivity.
 */
package com.example.relec

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.adapter.SuperSuministresAdapter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class RouteZoneActivity : AppCompatActivity() {
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private var getZone: String = ""
    private lateinit var getPage: String

    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    /**
     * Parallel lists filled in the same loop, so a spinner position indexes both: names here,
     * NumeroVia in SuperViasIDList.
     */
    var SuperViasList = mutableListOf<String>()
    var SuperViasIDList = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routezone)

        val bundle = intent.extras
        // Calling toString on the nullable result turns a missing extra into the text "null", not
        // an empty string.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getZone = bundle?.get("INTENT_ZONE").toString()
        // The paging buttons store INTENT_PAGE as an Int, so get() returns it boxed and toString
        // turns 2 into "2". The extra must hold digits, because getPage.toInt() runs on every load
        // and on every paging click.
        getPage = bundle?.get("INTENT_PAGE").toString()

        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        Log.d("LOGIN", "Empresa ingresado: $getIDEmpresa");
        Log.d("LOGIN", "Ciudad ingresado: $getIDCiudad");
        Log.d("LOGIN", "Zonal ingresado: $getIDZonal");
        Log.d("LOGIN", "Zone ingresado: $getZone");

        // Both loaders must run after the fields above are set. Otherwise the lateinit page and
        // ids would not be initialised and the zone would still be empty.
        initSpinners()
        initRecyclerView()

        val activity = this

        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener() {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)

            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)

            startActivity(intent)
            // Only this button finishes the screen. Filter and paging leave each page on the back
            // stack.
            finish()
        }

        val btnFilter2 = findViewById<Button>(R.id.btnFilter2)
        btnFilter2.setOnClickListener() {
            val spZone = findViewById<Spinner>(R.id.spZone)
            // The selected position maps to its NumeroVia through the parallel ID list. With no
            // streets left there is nothing to filter.
            if (spZone.selectedItemPosition < 0) return@setOnClickListener
            val spZoneIDValue: String = SuperViasIDList[spZone.selectedItemPosition]

            val intent = Intent(activity, RouteZone2Activity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_ZONE2", spZoneIDValue)
            // The next screen always starts at its first page, and the page is passed as an Int
            // like the paging extras.
            intent.putExtra("INTENT_PAGE", 1)

            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)

            startActivity(intent)
        }

        val btnAnt = findViewById<Button>(R.id.btnAnt)
        btnAnt.setOnClickListener() {
            var getPage2: Int = getPage.toInt()

            // Page 1 stays 1, so the page can never drop below 1; from page 3 the new page is 2.
            if (getPage2 == 1) {
                getPage2 = 1
            } else {
                getPage2 = getPage2 - 1
            }

            val intent = Intent(activity, RouteZoneActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_PAGE", getPage2)

            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)

            // A new instance of this activity is started instead of reloading this one.
            startActivity(intent)
        }

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.setOnClickListener() {
            var getPage2: Int = getPage.toInt()
            // There is no upper bound here. A page past the last matching row shows an empty list.
            getPage2 = getPage2 + 1

            val intent = Intent(activity, RouteZoneActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_PAGE", getPage2)

            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)

            startActivity(intent)
        }
    }

    fun initRecyclerView() {
        val porPagina: Int = 20
        val porPagina2: String = porPagina.toString()
        // Rows are skipped by page: page 3 gives (3 - 1) * 20 = 40, so rows 41 to 60 are shown.
        val empieza: Int = (getPage.toInt() - 1) * porPagina
        val empieza2: String = empieza.toString()

        val btnAnt = findViewById<Button>(R.id.btnAnt)
        val btnNext = findViewById<Button>(R.id.btnNext)

        val despues: Int = getPage.toInt() + 1
        // Only page 1 hides the previous button, because antes would otherwise read 0. On page 5
        // the labels read "PÁGINA 4" and "PÁGINA 6".
        if (getPage.toInt() == 1) {
            btnAnt.visibility = View.INVISIBLE
        }
        val antes: Int = if (getPage.toInt() == 2) {
            1
        } else {
            getPage.toInt() - 1
        }

        btnAnt.text = "PÁGINA $antes"
        btnNext.text = "PÁGINA $despues"

        var SuperSuministreList: MutableList<SuperSuministres> = mutableListOf()

        val Year = (LocalDateTime.now()).format(DateTimeFormatter.ofPattern("yyyy"))
        // Pattern "M" gives no leading zero, so a single-digit month appears as one digit in the
        // table name.
        val Month = (LocalDateTime.now()).format(DateTimeFormatter.ofPattern("M"))

        val getListSuministresDBHelper = miSQLiteHelper(this)
        val db = getListSuministresDBHelper.readableDatabase

        // The month and year are joined into the table name instead of bound, because SQL
        // parameters cannot name a table. In SQLite, LIMIT ?,? takes the offset first and then the
        // count, and ordering by relec_lote keeps the pages stable from one load to the next.
        val query =
            "SELECT Suministro,Medidor,Nombre,Direccion,Categoria,Codigo_catastral FROM relec_suministros_" + Month + "_" + Year + " WHERE Tomada = '0' AND NumeroZona = ? ORDER BY relec_lote ASC LIMIT ?,?"
        val cursor: Cursor = db.rawQuery(query, arrayOf(getZone, empieza2, porPagina2))

        if (cursor.moveToFirst()) {
            do {
                val getSuministro: String = cursor.getString(0)
                val getMedidor: String = cursor.getString(1)
                val getNombre: String = cursor.getString(2)
                val getDireccion: String = cursor.getString(3)
                val getCategoria: String = cursor.getString(4)
                val getCodigoCatastral: String = cursor.getString(5)

                val texto1 = "SUMINISTRO: $getSuministro"
                val texto2 =
                    "✓ MEDIDOR: $getMedidor\n✓ NOMBRE: $getNombre\n✓ DIRECCIÓN: $getDireccion\n✓ CODIGO CATASTRAL: $getCodigoCatastral\n✓ CATEGORIA: $getCategoria"

                // texto1 is the heading and texto2 the multi-line body built above. The remaining
                // arguments copy this screen's extras and the fixed "1" and "0" into every item.
                val SuperSuministre = SuperSuministres(
                    getSuministro,
                    texto1,
                    texto2,
                    getUser,
                    getIDUser,
                    "1",
                    getZone,
                    "0",
                    getPage,
                    getIDEmpresa,
                    getIDCiudad,
                    getIDZonal
                )
                SuperSuministreList.add(SuperSuministre)

            } while (cursor.moveToNext())
        }

        // All row values are copied into the list before the cursor and the database are closed.
        cursor.close()
        db.close()

        val recycler = findViewById<RecyclerView>(R.id.rvSuministres)
        recycler.layoutManager = LinearLayoutManager(this)
        // The adapter receives the finished list once, and nothing on this screen reloads it
        // later.
        recycler.adapter = SuperSuministresAdapter(SuperSuministreList)
    }

    fun initSpinners() {
        val Year = (LocalDateTime.now()).format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = (LocalDateTime.now()).format(DateTimeFormatter.ofPattern("M"))

        //Spinner Zonas
        val spZone = findViewById<Spinner>(R.id.spZone)
        spZone.setSelection(0)

        val getListZones_IDDBHelper = miSQLiteHelper(this)
        val db = getListZones_IDDBHelper.readableDatabase
        val query =
            "SELECT NumeroVia,Via FROM relec_suministros_" + Month + "_" + Year + " WHERE Tomada = '0' AND NumeroZona = ? GROUP BY Via ORDER BY Via ASC"
        val cursor: Cursor = db.rawQuery(query, arrayOf(getZone))

        if (cursor.moveToFirst()) {
            do {
                val getNumeroVia: String = cursor.getString(0)
                val getVia: String = cursor.getString(1)

                // These lists are fields and are never cleared. They start empty only because
                // initSpinners runs once per onCreate.
                SuperViasList.add(getVia)
                SuperViasIDList.add(getNumeroVia)
            } while (cursor.moveToNext())
        }

        // Both lists are complete before the adapter is built on SuperViasList.
        cursor.close()
        db.close() //Cierro la conexion con la DB

        val arrayAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, SuperViasList)
        // The spinner shows names in the same order as SuperViasIDList, so the filter button can
        // index that list by the selected position.
        spZone.adapter = arrayAdapter
    }
}
