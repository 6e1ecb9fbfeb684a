/*
 * Lists the pending supply records of one block inside one zone for the current month. onCreate
 * reads the session values from the intent, together with the zone and the block id chosen in
 * RouteZone3Activity. initRecyclerView then queries the month table with both filters and shows
 * the rows ordered by lot. The back button returns to HomeActivity with the session values and
 * closes this screen.
 */
package com.example.relec

import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.relec.adapter.SuperSuministresAdapter

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class RouteZone4Activity : AppCompatActivity() {

    private var getZone = ""
    /**
     * Block id read from INTENT_ZONE2. A missing extra becomes the text "null", which is then
     * bound as the block id.
     */
    private var getZone2 = ""
    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_zone4)

        //Cargando Intent
        val bundle = intent.extras
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getZone = bundle?.get("INTENT_ZONE").toString()
        getZone2 = bundle?.get("INTENT_ZONE2").toString()
        //Cargando Intent Empresa, Ciudad y Zonal
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()
        Log.d("LOGIN","Empresa ingresado: ${getIDEmpresa}")
        Log.d("LOGIN","Ciudad ingresado: ${getIDCiudad}")
        Log.d("LOGIN","Zonal ingresado: ${getIDZonal}")
        Log.d("LOGIN","Zone ingresado: ${getZone}")
        Log.d("LOGIN","Zone2 ingresado: ${getZone2}")
        //Iniciar el Recycler View
        initRecyclerView()
        //Detectar si se apreto el Boton BackHome
        val btnBack = findViewById<Button>(R.id.btnBack)
        // Zone and block are not sent back, and finish takes this screen off the stack.
        // RouteZone3Activity stays below it, since that screen was not finished when this one
        // opened.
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
    }

    fun initRecyclerView() {
        var SuperSuministreList : MutableList<SuperSuministres> = ArrayList()
        //Obtener el Año y Mes
        val Year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        // Month is unpadded, matching the table name RouteZone3Activity builds, so within one
        // month both screens read the same table.
        val Month = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        //Ejecutar el Query
        val getListSuministresDBHelper = miSQLiteHelper(this)
        val db = getListSuministresDBHelper.readableDatabase
        // The two ? values are bound in order, zone first and then block id. Ordering by lot alone
        // is enough because every returned row belongs to that one block.
        val query = "SELECT Suministro,Medidor,Nombre,Direccion,Categoria,Codigo_catastral FROM relec_suministros_" + Month + "_" + Year + " WHERE Tomada = '0' AND NumeroZona = ? AND relec_manzanas_id = ? ORDER BY relec_lote ASC"
        val cursor: Cursor = db.rawQuery(query, arrayOf(getZone,getZone2))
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
                var texto2: String = "\u2713 MEDIDOR: ${getMedidor}\n\u2713 NOMBRE: ${getNombre}\n\u2713 DIRECCIÓN: ${getDireccion}\n\u2713 CODIGO CATASTRAL: ${getCodigoCatastral}\n\u2713 CATEGORIA: ${getCategoria}"
                // Unlike RouteZone3Activity, the selected block id goes in the slot where that
                // screen passes "0".
                SuperSuministreList.add(SuperSuministres(getSuministro, texto1, texto2, getUser, getIDUser,"2", getZone, getZone2,"0", getIDEmpresa, getIDCiudad, getIDZonal))

            } while (cursor.moveToNext())
        }
        // Rows are already copied into the list, so closing here leaves the adapter with plain
        // strings.
        cursor.close()
        db.close()
        val recycler = findViewById<RecyclerView>(R.id.rvSuministres)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = SuperSuministresAdapter(SuperSuministreList)
    }

}
