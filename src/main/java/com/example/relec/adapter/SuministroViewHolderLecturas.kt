/*
 * Row holder for SuministroDetalleLecturas, identical in layout and binding to
 * SuministroViewHolder.
 */
package com.example.relec.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.R
import com.example.relec.SuministroDetalleLecturas

class SuministroViewHolderLecturas(view: View) : RecyclerView.ViewHolder(view) {

    val tvSuministres: TextView = view.findViewById(R.id.tvSuministres)
    val tvSuministres2: TextView = view.findViewById(R.id.tvSuministres2)

    /**
     * Overwrites both texts on every bind, so a recycled row never keeps the previous item's
     * values.
     */
    fun render(suministroModel: SuministroDetalleLecturas) {
        tvSuministres.text = suministroModel.suministroNro
        tvSuministres2.text = suministroModel.suministroDireccion
    }
}
