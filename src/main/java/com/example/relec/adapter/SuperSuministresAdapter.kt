/*
 * Lists SuperSuministres items without filtering. When a row is tapped, it opens
 * RegisterSuministreActivity and passes ten of that item's fields as Intent extras. The receiving
 * screen reads them back by the INTENT_* keys, so those key strings must match on both sides. Rows
 * use the shared item_rv_suministros layout and are filled by SuperSuministresViewHolder.
 */
package com.example.relec.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.R
import com.example.relec.RegisterSuministreActivity
import com.example.relec.SuperSuministres

class SuperSuministresAdapter(
    private val supersuministresList: List<SuperSuministres>
) : RecyclerView.Adapter<SuperSuministresViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperSuministresViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SuperSuministresViewHolder(
            layoutInflater.inflate(
                R.layout.item_rv_suministros,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return supersuministresList.size
    }

    override fun onBindViewHolder(holder: SuperSuministresViewHolder, position: Int) {
        val item = supersuministresList[position]
        holder.render(item)
        // The listener is set again on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener {
            val context = holder.itemView.context
            // Each extra is read from the list element at the position this row was bound to.
            // putExtra picks its overload from each field's type.
            val intent = Intent(context, RegisterSuministreActivity::class.java).apply {
                putExtra("INTENT_NAME", supersuministresList[position].nameTrabajador)
                putExtra("INTENT_IDUSER", supersuministresList[position].idTrabajador)
                putExtra("INTENT_ROUTE", supersuministresList[position].ruta)
                putExtra("INTENT_ZONE", supersuministresList[position].zona)
                putExtra("INTENT_ZONE2", supersuministresList[position].zona2)
                putExtra("INTENT_SUMINISTRE", supersuministresList[position].suministrenro)
                putExtra("INTENT_PAGE", supersuministresList[position].page)
                putExtra("INTENT_IDEMPRESA", supersuministresList[position].empresa)
                putExtra("INTENT_IDCIUDAD", supersuministresList[position].ciudad)
                putExtra("INTENT_IDZONAL", supersuministresList[position].zonal)
            }
            // Started from the row view's context, and no result is expected back.
            context.startActivity(intent)
        }
    }
}
