/*
 * Receives five session values from the launching intent and shows twelve district buttons.
 * Tapping a district opens the zone-selection screen with those values and that district's number.
 * The back button returns to the home screen with the same values. onCreate stores the extras in
 * the fields, wires the back button, and then calls showDistrites. showDistrites labels each
 * button and attaches its listener. The listeners read the fields only when tapped, after onCreate
 * has assigned them.
 */
package com.example.relec

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class DistrictsActivity : AppCompatActivity() {

    /**
     * These lateinit fields hold the extras as text. onCreate assigns them before any listener can
     * run. Reading one before that point throws an UninitializedPropertyAccessException.
     */
    private lateinit var getUser:String
    private lateinit var getIDUser:String
    private lateinit var getIDEmpresa: String
    private lateinit var getIDCiudad: String
    private lateinit var getIDZonal: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_districts)

        val bundle = intent.extras
        // If the bundle is null or a key is missing, the safe call yields null, and Kotlin's
        // nullable toString turns that into the text "null". That text is then passed on as if it
        // were a real value. An extra stored as a number becomes its decimal text, so 7 becomes
        // "7".
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        // The layout must be set first. Otherwise findViewById finds nothing, and the listener
        // call below fails.
        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener {
            // Rebuilds the extras under the same five keys. HomeActivity receives the session
            // unchanged.
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
            // Finishing after the start means the back key from home does not lead back to this
            // screen.
            finish()
        }
        // Must stay after the fields are assigned and after setContentView. The handlers it
        // installs depend on both.
        showDistrites()
    }
    //  DESCRIPCION:    Muestra los Distritos en el Activity.
    fun showDistrites(){
        // Each of these ids must exist in activity_districts. A missing one makes the label
        // assignment below fail when the screen opens.
        val btnDistrict1 = findViewById<Button>(R.id.btnDistrict1)
        val btnDistrict2 = findViewById<Button>(R.id.btnDistrict2)
        val btnDistrict3 = findViewById<Button>(R.id.btnDistrict3)
        val btnDistrict4 = findViewById<Button>(R.id.btnDistrict4)
        val btnDistrict5 = findViewById<Button>(R.id.btnDistrict5)
        val btnDistrict6 = findViewById<Button>(R.id.btnDistrict6)
        val btnDistrict7 = findViewById<Button>(R.id.btnDistrict7)
        val btnDistrict8 = findViewById<Button>(R.id.btnDistrict8)
        val btnDistrict9 = findViewById<Button>(R.id.btnDistrict9)
        val btnDistrict10 = findViewById<Button>(R.id.btnDistrict10)
        val btnDistrict11 = findViewById<Button>(R.id.btnDistrict11)
        val btnDistrict12 = findViewById<Button>(R.id.btnDistrict12)
        // The labels are set here in code, so the label-to-number pairing lives only in this
        // method. PAITA sends 1, AMOTAPE 2, and so on in order down to YACILA, which sends 12.
        // Reordering these labels without the matching ids changes what each tap sends.
        btnDistrict1.text = "PAITA"
        btnDistrict2.text = "AMOTAPE"
        btnDistrict3.text = "EL ARENAL"
        btnDistrict4.text = "COLAN"
        btnDistrict5.text = "LA HUACA"
        btnDistrict6.text = "TAMARINDO"
        btnDistrict7.text = "VICHAYAL"
        btnDistrict8.text = "VIVIATE"
        btnDistrict9.text = "PUEBLO NUEVO"
        btnDistrict10.text = "EL TAMBO"
        btnDistrict11.text = "MIRAMAR"
        btnDistrict12.text = "YACILA"
        // The district number is put as an Int, while the five session values go as strings. A
        // reader on the other screen must fetch each with the matching type. This activity is not
        // finished here, so back from zone selection returns to this list.
        btnDistrict1.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",1)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            // Only district 1 writes these debug lines, under the tag LOGIN. The other eleven
            // handlers do not log.
            Log.d("LOGIN", "Empresa ingresado: $getIDEmpresa")
            Log.d("LOGIN", "Ciudad ingresado: $getIDCiudad")
            Log.d("LOGIN", "Zonal ingresado: $getIDZonal")
            startActivity(intent)
        }
        // Same extras as district 1 but with number 2, for the button labelled AMOTAPE.
        btnDistrict2.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",2)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping EL ARENAL sends 3. The five session strings follow unchanged.
        btnDistrict3.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",3)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping COLAN sends 4.
        btnDistrict4.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",4)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping LA HUACA sends 5.
        btnDistrict5.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",5)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping TAMARINDO sends 6.
        btnDistrict6.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",6)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping VICHAYAL sends 7.
        btnDistrict7.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",7)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping VIVIATE sends 8.
        btnDistrict8.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",8)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping PUEBLO NUEVO sends 9.
        btnDistrict9.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",9)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping EL TAMBO sends 10.
        btnDistrict10.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",10)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping MIRAMAR sends 11.
        btnDistrict11.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",11)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
        // Tapping YACILA sends 12, the highest number this screen produces. The zone screen
        // therefore sees only values from 1 to 12 from here.
        btnDistrict12.setOnClickListener {
            val intent = Intent(this, SelectZoneActivity::class.java)
            intent.putExtra("INTENT_DISTRICT_ID",12)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", getIDEmpresa)
            intent.putExtra("INTENT_IDCIUDAD", getIDCiudad)
            intent.putExtra("INTENT_IDZONAL", getIDZonal)
            startActivity(intent)
        }
    }
}
