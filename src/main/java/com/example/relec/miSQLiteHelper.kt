/*
 * Opens the local relecaqua.db database at schema version 1 and edits rows in a per-month table,
 * named from the date when the helper was created. onCreate and onUpgrade create nothing, so the
 * trabajadores table and the monthly tables must already exist in the file. Each query method
 * opens a database, runs one statement and closes it.
 */
package com.example.relec

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import androidx.annotation.RequiresApi
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class miSQLiteHelper(context: Context) :
    SQLiteOpenHelper(context, "relecaqua.db", null, 1) {

    /**
     * The year has four digits and the month has no zero padding, and both are fixed when the
     * helper is built. Month 3, for example, gives the table relec_suministros_3_ followed by the
     * year. A helper kept across a month change goes on using the old table.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    val year = DateTimeFormatter.ofPattern("yyyy").format(LocalDateTime.now())

    @RequiresApi(Build.VERSION_CODES.O)
    val month = DateTimeFormatter.ofPattern("M").format(LocalDateTime.now())
    override fun onCreate(db: SQLiteDatabase) {
    }
    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int,
        newVersion: Int
    ) {
    }

    fun anyadirDato(

    ) {
    }

    @SuppressLint("Range")
    @RequiresApi(Build.VERSION_CODES.O)
    fun getIDUser(user: String): Int {
        val db = this.readableDatabase
        val userCursor = db.rawQuery(
            "SELECT ID FROM trabajadores WHERE Usuario = ? ",
            arrayOf(user)
        )
        // Returns the ID column of the first row with this Usuario, or 0 when there is none. The
        // cursor and database are closed on both paths, after the value is read.
        if (userCursor.moveToFirst()) {
            return userCursor.getInt(0).also { userCursor.close(); db.close() }
        }
        userCursor.close()
        db.close()
        return 0
    }


    @SuppressLint("Range")
    @RequiresApi(Build.VERSION_CODES.O)
    fun updateSuministre(
        suministre: String,
        codigolectura: Int,
        lectura: String,
        observacion: Int,
        iduser: String,
        fecha: String,
        hora: String
    ) {
        val datos = ContentValues()
        datos.put("Suministro", suministre)
        datos.put("CodigoLectura", codigolectura)
        datos.put("Lectura", lectura)
        datos.put("Observacion", observacion)
        datos.put("Trabajador", iduser)
        datos.put("Fecha", fecha)
        datos.put("Hora", hora)
        datos.put("Estado", 0)
        datos.put("Tomada", 1)
        datos.put("Foto", 1)

        val db = this.writableDatabase
        // Only updates existing rows whose Suministro matches. With no match nothing is inserted,
        // and the returned row count is ignored.
        db.update("relec_suministros_" + month + "_" + year, datos, "Suministro=?", arrayOf(suministre))
        db.close()
    }

    @SuppressLint("Range")
    @RequiresApi(Build.VERSION_CODES.O)
    fun rebootSuministre(suministre: String) {
        val datos = ContentValues()
        datos.put("Suministro", suministre)
        datos.put("CodigoLectura", 0)
        datos.put("Lectura", 0)
        datos.put("Observacion", 0)
        datos.put("Trabajador", 0)
        // Every field is reset to 0 except Fecha and Hora, which get the text Vacio.
        datos.put("Fecha", "Vacio")
        datos.put("Hora", "Vacio")
        datos.put("Estado", 0)
        datos.put("Tomada", 0)
        datos.put("Foto", 0)

        val db = this.writableDatabase
        db.update("relec_suministros_" + month + "_" + year, datos, "Suministro=?", arrayOf(suministre))
        db.close()
    }

}
