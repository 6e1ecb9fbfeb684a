/*
 * Shows the pending supply records of one zone for the current month and lets the user narrow them
 * to one block. onCreate reads the session values from the intent. It then calls initSpinners,
 * which fills the block lists and the spinner, and initRecyclerView, which loads every matching
 * record into a list. Both run after getZone is read, because both bind it into a query on the
 * same month table with the same zone filter. The filter button forwards the session values plus
 * the chosen block id to RouteZone4Activity. The back button returns to HomeActivity and closes
 * this screen.
 */
package com.example.relec

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.relec.adapter.SuperSuministresAdapter

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class RouteZone3Activity : AppCompatActivity() {

    /**
     * Starts empty but is always overwritten in onCreate before either query binds it.
     */
    private var getZone = ""
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    /**
     * Block names shown by the spinner, while manzanasIDList holds the id at the same index.
     * initSpinners appends without clearing, so both lists depend on it running once per activity
     * instance.
     */
    var manzanasList: MutableList<String> = ArrayList()
    var manzanasIDList: MutableList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_zone3)

        //Cargando Intent
        val bundle = intent.extras
        // A missing extra or a null bundle makes toString return the text "null", so each of these
        // fields gets a non-null string and no lateinit field is left unset.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getZone = bundle?.get("INTENT_ZONE").toString()
        //Cargando Intent Empresa, Ciudad y Zonal
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        Log.d("LOGIN","Empresa ingresado: ${getIDEmpresa}")
        Log.d("LOGIN","Ciudad ingresado: ${getIDCiudad}")
        Log.d("LOGIN","Zonal ingresado: ${getIDZonal}")
        Log.d("LOGIN","Zone ingresado: ${getZone}")
        //Cargar los Spinners
        initSpinners()
        //Iniciar el Recycler View
        initRecyclerView()
        //Detectar si se apreto el Boton BackHome
        val btnBack = findViewById<Button>(R.id.btnBack)
        // Sends the session values back but not the zone, and finish removes this screen so Back
        // from HomeActivity does not return here.
        btnBack.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME",getUser)
            intent.putExtra("INTENT_IDUSER",getIDUser)
            //Enviando Empresa,Ciudad y Zonal
            intent.putExtra("INTENT_IDEMPRESA",getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD",getIDCiudad)
            intent.putExtra("INTENT_IDZONAL",getIDZonal)
            startActivity(intent)
            finish()
        }

        val btnFilter2 = findViewById<Button>(R.id.btnFilter2)
        btnFilter2.setOnClickListener {
            val spZone = findViewById<Spinner>(R.id.spZone)
            // This position indexes manzanasIDList because initSpinners fills it in step with
            // manzanasList, the list the spinner shows. With no blocks left there is nothing to filter.
            if (spZone.selectedItemPosition < 0) return@setOnClickListener
            val spZoneIDValue: String = manzanasIDList[spZone.selectedItemPosition]
            // This screen is not finished here, so leaving RouteZone4Activity with Back lands on
            // it again with the spinner choice kept.
            val intent = Intent(this,RouteZone4Activity::class.java)
            intent.putExtra("INTENT_NAME",getUser)
            intent.putExtra("INTENT_IDUSER",getIDUser)
            intent.putExtra("INTENT_ZONE",getZone)
            // INTENT_ZONE2 carries the block id, not the block name the spinner shows.
            intent.putExtra("INTENT_ZONE2",spZoneIDValue)
            //Enviando Empresa,Ciudad y Zonal
            intent.putExtra("INTENT_IDEMPRESA",getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD",getIDCiudad)
            intent.putExtra("INTENT_IDZONAL",getIDZonal)
            startActivity(intent)
        }
    }

    fun initRecyclerView() {
        // Rows are copied into this list before the cursor and database are closed, so the adapter
        // holds only strings and no database resources.
        var SuperSuministreList : MutableList<SuperSuministres> = ArrayList()
        //Obtener el Año y Mes
        val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        // Pattern M gives the month without zero padding, so the third month yields the suffix 3_
        // followed by the four-digit year. Table names cannot be bound as ? parameters, so the
        // name is concatenated while the zone is bound.
        val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        //Ejecutar el Query
        val getListSuministresDBHelper = miSQLiteHelper(this)
        val db = getListSuministresDBHelper.readableDatabase
        // Rows come ordered by block id and then by lot, the same block order the spinner lists.
        val query = "SELECT Suministro,Medidor,Nombre,Direccion,Categoria,Codigo_catastral FROM relec_suministros_" + Month + "_" + Year + " WHERE Tomada = '0' AND NumeroZona = ? ORDER BY relec_manzanas_id ASC, relec_lote ASC"
        val cursor: Cursor = db.rawQuery(query, arrayOf(getZone))

        //Obtener los Suministros del Query
        if (cursor.moveToFirst()) {
            do {
                val getSuministro = cursor.getString(0)
                val getMedidor = cursor.getString(1)
                val getNombre = cursor.getString(2)
                val getDireccion = cursor.getString(3)
                val getCategoria = cursor.getString(4)
                val getCodigoCatastral = cursor.getString(5)

                var texto1: String = "SUMINISTRO: ${getSuministro}"
                // texto2 shows the catastral code before the category, unlike the column order of
                // the query.
                var texto2: String = "\u2713 MEDIDOR: ${getMedidor}\n\u2713 NOMBRE: ${getNombre}\n\u2713 DIRECCIÓN: ${getDireccion}\n\u2713 CODIGO CATASTRAL: ${getCodigoCatastral}\n\u2713 CATEGORIA: ${getCategoria}"
                // Same record shape as in RouteZone4Activity, except that "0" stands where that
                // screen passes the selected block id.
                SuperSuministreList.add(SuperSuministres(getSuministro, texto1, texto2, getUser, getIDUser,"2", getZone, "0","0", getIDEmpresa, getIDCiudad, getIDZonal))

            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        val recycler = findViewById<RecyclerView>(R.id.rvSuministres)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = SuperSuministresAdapter(SuperSuministreList)
    }


    fun initSpinners() {

        //Obtener el Año y Mes
        val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        val spZone = findViewById<Spinner>(R.id.spZone)
        spZone.setSelection(0)

        //Ejecutar el Query
        val getListZones_IDDBHelper = miSQLiteHelper(this)
        val db = getListZones_IDDBHelper.readableDatabase
        // GROUP BY yields one row per block id that still has pending records. If several rows
        // share an id with different names, SQLite takes relec_manzanas from one of them.
        val query = "SELECT relec_manzanas_id,relec_manzanas FROM relec_suministros_" + Month + "_" + Year + " WHERE Tomada = '0' AND NumeroZona = ? GROUP BY relec_manzanas_id ORDER BY relec_manzanas_id ASC"
        val cursor: Cursor = db.rawQuery(query, arrayOf(getZone))

        //Obtener las manzanas del Query
        if (cursor.moveToFirst()) {
            do {
                val getManzanaID = cursor.getString(0)
                val getManzana = cursor.getString(1)
                // Adding name and id in the same step keeps both lists the same length and in the
                // same index order.
                manzanasList.add(getManzana)
                manzanasIDList.add(getManzanaID)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()

        // The adapter wraps manzanasList itself. With no pending blocks the spinner is empty and
        // its selected position is negative, which the filter button checks.
        val arrayAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            manzanasList
        )
        spZone.adapter = arrayAdapter
    }
}
