package com.example.relec

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.adapter.SuperSuministresAdapter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class RouteZone2Activity : AppCompatActivity() {

    private lateinit var getUser: String
    private lateinit var getIDUser: String
    private lateinit var getIDEmpresa: String;
    private lateinit var getIDCiudad: String;
    private lateinit var getIDZonal: String;
    private var getZone: String = ""
    private var getZone2: String = ""
    private lateinit var getPage: String

    /**
     * java.time needs API 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_zone2)

        val bundle = intent.extras
        // When an extra or the whole bundle is missing, toString() gives the text "null", not a
        // null. INTENT_PAGE must still hold a number, or every toInt() call throws.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getZone = bundle?.get("INTENT_ZONE").toString()
        getZone2 = bundle?.get("INTENT_ZONE2").toString()
        getPage = bundle?.get("INTENT_PAGE").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString();
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString();
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString();

        Log.d("LOGIN", "Empresa ingresado: $getIDEmpresa")
        Log.d("LOGIN", "Ciudad ingresado: $getIDCiudad")
        Log.d("LOGIN", "Zonal ingresado: $getIDZonal")
        Log.d("LOGIN", "Zone ingresado: $getZone")
        Log.d("LOGIN", "Zone2 ingresado: $getZone2")

        initRecyclerView()

        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener {
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa);
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad);
            intent.putExtra("INTENT_IDZONAL", getIDZonal);
            startActivity(intent)
            finish()
        }


        val btnAnt = findViewById<Button>(R.id.btnAnt)
        btnAnt.setOnClickListener {

            // On page 1 this stays at 1, even though the button is hidden there.
            val getPage2: Int = if (getPage.toInt() == 1) {
                1 // Pre page
            } else {
                getPage.toInt()-1 // Prev page
            } ;

            // The activity is not finished here, so each page stays on the back stack and system
            // back returns to the page before.
            val intent = Intent(this@RouteZone2Activity, RouteZone2Activity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_ZONE2", getZone2)
            // The page is put as an Int, but onCreate reads it back through toString(), so both
            // Int and String extras work.
            intent.putExtra("INTENT_PAGE", getPage2)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa);
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad);
            intent.putExtra("INTENT_IDZONAL", getIDZonal);
            startActivity(intent)
        }


        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.setOnClickListener {

            // There is no upper bound. A page past the last rows just shows an empty list.
            val getPage2: Int = getPage.toInt()+1 ;

            val intent = Intent(this@RouteZone2Activity, RouteZone2Activity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_ZONE", getZone)
            intent.putExtra("INTENT_ZONE2", getZone2)
            intent.putExtra("INTENT_PAGE", getPage2)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa);
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad);
            intent.putExtra("INTENT_IDZONAL", getIDZonal);
            startActivity(intent)
        }
    }


    fun initRecyclerView(){

        val tomadaPerPage : Int = 20 ;
        val getLimit = tomadaPerPage.toString();
        // Offset of the first row on this page, 20 rows per page. For example, page 3 gives
        // (3-1)*20 = 40, which shows rows 40 to 59.
        val getBegin : Int = (getPage.toInt()-1) * tomadaPerPage;
        val getBegin2 = getBegin.toString();

        val btnAnts = findViewById<Button>(R.id.btnAnt)
        val btnNexts = findViewById<Button>(R.id.btnNext)
        val getPage2 : Int = getPage.toInt()+1;

        if(getPage.toInt() == 1){
            btnAnts.visibility = View.INVISIBLE
        }

        // On page 1 this label would read 0, but the button is made invisible above.
        val getPage1 : Int = if (getPage.toInt() == 2) {
            1 // Pre page
        } else {
            getPage.toInt()-1 // Prev page
        } ;

        btnAnts.text = "PÁGINA "+getPage1;
        btnNexts.text = "PÁGINA "+getPage2;

        val mSuperSuministres = ArrayList<SuperSuministres>();

        val currentYear = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))  //Year
        val currentMonth = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M")) //Month

        val getListSuministresDBHelper = miSQLiteHelper(this)
        val db = getListSuministresDBHelper.readableDatabase

        // ORDENADOS PARA SUMINISTROS AÚN NO TOMADOS
        val selectQuery = "SELECT Suministro,Medidor,Nombre,Direccion,Categoria,Codigo_catastral FROM relec_suministros_${currentMonth}_${currentYear}" +
                " WHERE Tomada = '0' AND NumeroZona = ? AND NumeroVia = ? ORDER BY relec_lote ASC LIMIT ?,?"


        // SQLite reads "LIMIT ?,?" as offset then count, so getBegin2 must come before getLimit.
        // All four values are bound as strings.
        val argumentosConsulta = arrayOf(getZone,getZone2, getBegin2, getLimit)
        val cursor = db.rawQuery(selectQuery, argumentosConsulta)

        // An empty page skips the loop, and the adapter gets an empty list.
        if (cursor.moveToFirst()) {

            do {
                val getSuministro = cursor.getString(0)
                val getMedidor= cursor.getString(1)
                val getNombre= cursor.getString(2)
                val getDireccion= cursor.getString(3)
                val getCategoria= cursor.getString(4)
                val getCodigoCatastral= cursor.getString(5)

                val title = "SUMINISTRO: $getSuministro"
                val description = "✓ MEDIDOR: $getMedidor" +
                        "\n✓ NOMBRE: $getNombre" +
                        "\n✓ DIRECCIÓN: $getDireccion" +
                        "\n✓ CODIGO CATASTRAL: $getCodigoCatastral" +
                        "\n✓ CATEGORIA: $getCategoria"

                mSuperSuministres.add(SuperSuministres(getSuministro, title, description, getUser, getIDUser, "1", getZone, getZone2, getPage, getIDEmpresa, getIDCiudad, getIDZonal))

            } while (cursor.moveToNext())

        }

        cursor.close()
        db.close();

        val mRecyclerView = findViewById<RecyclerView>(R.id.rvSuministres)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = SuperSuministresAdapter(mSuperSuministres)

    }

}
