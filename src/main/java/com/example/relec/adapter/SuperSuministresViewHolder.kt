/*
 * Row holder for SuperSuministres that shows numerosuministre in the first TextView and
 * informationsuministre in the second.
 */
package com.example.relec.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.R
import com.example.relec.SuperSuministres

class SuperSuministresViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val tvSuministres: TextView = view.findViewById(R.id.tvSuministres)
    val tvSuministres2: TextView = view.findViewById(R.id.tvSuministres2)
    /**
     * Called from onBindViewHolder for each position, overwriting any text left from an earlier
     * item.
     */
    fun render(superSuministresModel: SuperSuministres) {
        tvSuministres.text = superSuministresModel.numerosuministre
        tvSuministres2.text = superSuministresModel.informationsuministre
    }
}
