package com.example.relec

import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

/**
 * Posición 0 = código 0 (medición normal): sin foto de fachada. Cualquier otro código pide la
 * fachada como prueba y oculta la advertencia de lectura baja.
 */
class CodigoLecturaSelectedListener(
    private val tvLectura: TextView,
    private val etLectura: EditText,
    private val tvAdvertencia: TextView,
    private val ivPreviewPhoto2: ImageView,
    private val btnTakePhoto2: Button,
    private val tvFachada: TextView
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val visibilidadFachada = if (position == 0) View.GONE else View.VISIBLE
        tvFachada.visibility = visibilidadFachada
        ivPreviewPhoto2.visibility = visibilidadFachada
        btnTakePhoto2.visibility = visibilidadFachada
        if (position != 0) {
            tvAdvertencia.visibility = View.GONE
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
