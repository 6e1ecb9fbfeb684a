/*
 * Shows the different-meter field only while the observation spinner is at position 1. Any other
 * position hides the field and empties it, so a number typed earlier is not sent with another
 * observation.
 */
package com.example.relec

import android.view.View
import android.widget.AdapterView
import android.widget.EditText

// Posición 1 = "13 - Numero de medidor diferente": pide el número del otro medidor
class ObservacionSelectedListener(
    private val etMedidorDiferente: EditText
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 1) {
            etMedidorDiferente.visibility = View.VISIBLE
        } else {
            etMedidorDiferente.visibility = View.GONE
            // Clearing the text matters because RegisterSuministre reads the field even when it is
            // hidden.
            etMedidorDiferente.text.clear()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
