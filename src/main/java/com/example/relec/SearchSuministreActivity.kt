/*
 * Looks up a supply record by supply number or by meter number in the current month's local SQLite
 * table, then opens RegisterSuministreActivity for the supply found. User and location identifiers
 * arrive as intent extras, are held in fields, and are passed on unchanged to the next screen,
 * whether that is the registration screen or HomeActivity. Each lookup method opens its own
 * database through miSQLiteHelper, runs one parameterized query, and closes the cursor and
 * database before returning. A meter search runs two queries: one to check that the meter exists
 * and one to fetch its supply number.
 */
package com.example.relec

import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class SearchSuministreActivity : AppCompatActivity() {
    private lateinit var getUser : String
    private lateinit var getIDUser : String
    private lateinit var getIDEmpresa : String
    private lateinit var getIDCiudad : String
    private lateinit var getIDZonal : String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_suministre)

        val bundle = intent.extras
        // A missing extra or bundle gives null, and Kotlin's nullable toString turns that into the
        // text "null", so these fields are never unset but may hold that word.
        getUser = bundle?.get("INTENT_NAME").toString()
        getIDUser = bundle?.get("INTENT_IDUSER").toString()
        getIDEmpresa = bundle?.get("INTENT_IDEMPRESA").toString()
        getIDCiudad = bundle?.get("INTENT_IDCIUDAD").toString()
        getIDZonal = bundle?.get("INTENT_IDZONAL").toString()

        val btnBack = findViewById<Button>(R.id.btnBack)

        btnBack.setOnClickListener(){
            // The same five extras are sent back so HomeActivity keeps its user and location
            // context, and finish removes this screen from the back stack.
            val intent = Intent(this,HomeActivity::class.java).apply {
                putExtra("INTENT_NAME",getUser)
                putExtra("INTENT_IDUSER",getIDUser)
                putExtra("INTENT_IDEMPRESA",getIDEmpresa)
                putExtra("INTENT_IDCIUDAD",getIDCiudad)
                putExtra("INTENT_IDZONAL",getIDZonal)
            }
            startActivity(intent)
            finish()
        }
        val btnSearchSuministre = findViewById<Button>(R.id.btnSearchSuministre)
        btnSearchSuministre.setOnClickListener(){
            val etSuministre = findViewById<EditText>(R.id.etSuministre)

            // The raw text is searched as typed, with no trimming, and the same text is forwarded
            // as INTENT_SUMINISTRE on a match.
            if(checkExistsSuministe(etSuministre.text.toString())){
                val intent = Intent(this,RegisterSuministreActivity::class.java).apply {
                    putExtra("INTENT_NAME",getUser)
                    putExtra("INTENT_IDUSER",getIDUser)
                    // Route and zone extras are put as Int 0, while the identifier extras are
                    // Strings.
                    putExtra("INTENT_ROUTE",0)
                    putExtra("INTENT_ZONE",0)
                    putExtra("INTENT_ZONE2",0)
                    putExtra("INTENT_SUMINISTRE",etSuministre.text.toString())
                    putExtra("INTENT_IDEMPRESA",getIDEmpresa)
                    putExtra("INTENT_IDCIUDAD",getIDCiudad)
                    putExtra("INTENT_IDZONAL",getIDZonal)

                }
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this,"Suministro no encontrado",Toast.LENGTH_SHORT).show()
            }
        }
        val btnSearchMedidor = findViewById<Button>(R.id.btnSearchMedidor)
        btnSearchMedidor.setOnClickListener(){
            val etMedidor = findViewById<EditText>(R.id.etMedidor)

            if(checkExistsMedidor(etMedidor.text.toString())){

                // If several rows share this meter, only the first row's supply number is used.
                val getsum = getSumExistsMedidor(etMedidor.text.toString())
                val intent = Intent(this,RegisterSuministreActivity::class.java).apply {
                    putExtra("INTENT_NAME",getUser)
                    putExtra("INTENT_IDUSER",getIDUser)
                    putExtra("INTENT_ROUTE",0)
                    putExtra("INTENT_ZONE",0)
                    putExtra("INTENT_ZONE2",0)
                    putExtra("INTENT_SUMINISTRE",getsum)
                    putExtra("INTENT_IDEMPRESA",getIDEmpresa)
                    putExtra("INTENT_IDCIUDAD",getIDCiudad)
                    putExtra("INTENT_IDZONAL",getIDZonal)
                }
                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this,"Medidor no encontrado",Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun checkExistsSuministe(sum : String) : Boolean
    {
        // Pattern M has no leading zero, so month 3 selects a table named relec_suministros_3_
        // followed by the four-digit year, not _03_.
        val year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        val month  = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        val checkExistsSumDBHelper = miSQLiteHelper(this)
        val db: SQLiteDatabase = checkExistsSumDBHelper.readableDatabase
        // Supply data is stored in one table per month and year
        val query  = "SELECT * FROM relec_suministros_${month}_${year} WHERE Suministro = ?"
        // The searched value is bound through the ? placeholder, while the table name is built
        // only from the current month and year.
        val cursor : Cursor = db.rawQuery(query,arrayOf(sum))

        // Any matching row counts as found, and the cursor and database are closed on both return
        // paths.
        if (cursor.count > 0) {
            cursor.close()
            db.close()
            return true
        }
        cursor.close()
        db.close()
        return false
    }

    fun checkExistsMedidor(med : String) : Boolean
    {
        val year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        val month  = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        val checkExistsMedDBHelper = miSQLiteHelper(this)
        val db: SQLiteDatabase = checkExistsMedDBHelper.readableDatabase
        val query  = "SELECT * FROM relec_suministros_${month}_${year} WHERE Medidor = ?"
        val cursor : Cursor = db.rawQuery(query,arrayOf(med))
        if (cursor.count > 0) {
            cursor.close()
            db.close()
            return true
        }
        cursor.close()
        db.close()
        return false
    }

    fun getSumExistsMedidor(med : String) : String
    {
        // Stays empty when no row matches the meter.
        var getsum :String =""
        val year = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy"))
        val month  = LocalDateTime.now().format(DateTimeFormatter.ofPattern("M"))
        val checkExistsMedDBHelper = miSQLiteHelper(this)
        val db: SQLiteDatabase = checkExistsMedDBHelper.readableDatabase
        val query  = "SELECT Suministro FROM relec_suministros_${month}_${year} WHERE Medidor = ?"
        val cursor : Cursor = db.rawQuery(query,arrayOf(med))
        // moveToFirst is false when there are no rows, and column 0 is Suministro because it is
        // the only selected column.
        if(cursor.moveToFirst()){
            getsum = cursor.getString(0)
        }
        cursor.close()
        db.close()
        return getsum
    }

}
