/*
 * Screen that shows how many readings the logged-in worker has in the current month's table. Its
 * back button reopens HomeActivity with the five extras this screen was started with.
 * getCountReadings builds the table name from the current month and year, then counts the rows
 * whose Trabajador equals the user ID.
 */
package com.example.relec

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class MysReadings : AppCompatActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mys_readings)

        val btnBack = findViewById<Button>(R.id.btnBack)
        btnBack.setOnClickListener {
            val bundle = intent.extras
            // If an extra is missing, toString on the null value yields the string "null", and
            // that string is forwarded.
            val getUser = bundle?.get("INTENT_NAME").toString()
            val getIDUser = bundle?.get("INTENT_IDUSER").toString()

            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("INTENT_NAME", getUser)
            intent.putExtra("INTENT_IDUSER", getIDUser)
            intent.putExtra("INTENT_IDEMPRESA", bundle?.get("INTENT_IDEMPRESA").toString())
            intent.putExtra("INTENT_IDCIUDAD", bundle?.get("INTENT_IDCIUDAD").toString())
            intent.putExtra("INTENT_IDZONAL", bundle?.get("INTENT_IDZONAL").toString())
            startActivity(intent)
            finish()
        }

        val bundle = intent.extras
        val getIDUser = bundle?.get("INTENT_IDUSER").toString()
        val tvMysReadings = findViewById<TextView>(R.id.tvMysReadings)
        tvMysReadings.text = "Mis Lecturas: " + getCountReadings(getIDUser)
    }

    fun getCountReadings(usr: String): String {
        var count = ""
        val current = LocalDateTime.now()
        val year = current.format(DateTimeFormatter.ofPattern("yyyy"))
        // Pattern M gives the month without a leading zero, so September gives
        // relec_suministros_9_ followed by the four-digit year. The table must exist under exactly
        // that name, or the query throws.
        val month = current.format(DateTimeFormatter.ofPattern("M"))
        val checkCountReadingsDB = miSQLiteHelper(this)
        val db = checkCountReadingsDB.readableDatabase


        val sqlprocess = "SELECT COUNT(*) FROM relec_suministros_" + month + "_" + year + " WHERE Trabajador = ?"

        val cursor = db.rawQuery(sqlprocess, arrayOf(usr))
        if (cursor.moveToFirst()) {
            // COUNT(*) returns a single row, and its value is read here as text.
            count = cursor.getString(0)
        }
        cursor.close()
        db.close()
        return count
    }


}
