/*
 * Watches a reading field and, after each edit, shows a warning when the typed whole number is
 * below the previous reading, and hides it otherwise.
 */
package com.example.relec

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

// Advierte cuando la lectura ingresada es menor que la lectura anterior
class LecturaTextWatcher(
    private val lecturaAnterior: Int,
    private val tvAdvertencia: TextView
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Empty text, non-numeric text or a value beyond Int range parses to null and hides the
        // warning; e.g. previous 120 with 95 typed shows it, while 120 hides it.
        val lectura = s.toString().toIntOrNull()
        if (lectura != null && lectura < lecturaAnterior) {
            tvAdvertencia.text = "La lectura es menor que la lectura anterior ($lecturaAnterior)"
            tvAdvertencia.visibility = View.VISIBLE
        } else {
            tvAdvertencia.visibility = View.GONE
        }
    }
}
