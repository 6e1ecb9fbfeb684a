/*
 * TextWatcher for NotiDispersasActivity's supply field. After each edit it copies the text into
 * the activity's getSuministro_ and enables both photo buttons only when that text is non-empty.
 * For non-empty text it also calls the activity's ExtraerNombre, which starts a lookup on every
 * change.
 */
package com.example.relec

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

// Guarda el suministro, habilita las cámaras y busca los datos del cliente
class SuministroWatcher(
    private val btnTakePhoto: Button,
    private val btnTakePhoto2: Button,
    private val activity: NotiDispersasActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.getSuministro_ = s.toString()
        val habilitar = activity.getSuministro_.isNotEmpty()
        btnTakePhoto.isEnabled = habilitar
        btnTakePhoto2.isEnabled = habilitar
        if (habilitar) {
            activity.ExtraerNombre(activity.getSuministro_)
        }
    }
}
