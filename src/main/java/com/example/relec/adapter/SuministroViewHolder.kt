/*
 * Holds one row view of item_rv_suministros and fills its two TextViews from a SuministroDetalle.
 */
package com.example.relec.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.R
import com.example.relec.SuministroDetalle

class SuministroViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The views are looked up once per holder, so render() only sets text when the holder is
     * reused.
     */
    val tvSuministres: TextView = view.findViewById(R.id.tvSuministres)
    val tvSuministres2: TextView = view.findViewById(R.id.tvSuministres2)

    fun render(suministroModel: SuministroDetalle) {
        tvSuministres.text = suministroModel.suministroNro
        tvSuministres2.text = suministroModel.suministroDireccion
    }
}
