/*
 * Shows a list of SuministroDetalle rows in a RecyclerView, using one item_rv_suministros view per
 * row, and reports taps through a callback. filter() swaps the shown list for a subset of the
 * fixed original list and then redraws every row.
 */
package com.example.relec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.R
import com.example.relec.SuministroDetalle
import java.util.Locale

class SuministroAdapter(
    private val originalList: List<SuministroDetalle>,
    private val onItemClick: (SuministroDetalle) -> Unit
) : RecyclerView.Adapter<SuministroViewHolder>() {

    /**
     * Starts as a copy of every item. originalList itself is never changed, so filtering can
     * always return to the full list.
     */
    private var filteredList: MutableList<SuministroDetalle> = originalList.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuministroViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SuministroViewHolder(layoutInflater.inflate(R.layout.item_rv_suministros, parent, false))
    }

    override fun getItemCount(): Int = filteredList.size

    override fun onBindViewHolder(holder: SuministroViewHolder, position: Int) {
        val item = filteredList[position]
        holder.render(item)

        holder.itemView.setOnClickListener {
            onItemClick(item) // Llamar a la función de callback
        }
    }

    /**
     * Does a case-insensitive substring match on suministro_, so the query "AB1" keeps "xab12". An
     * empty query restores all items.
     */
    fun filter(query: String) {
        val lowerCaseQuery = query.lowercase(Locale.ROOT)
        filteredList = if (lowerCaseQuery.isEmpty()) {
            originalList.toMutableList()
        } else {
            originalList.filter { it.suministro_.contains(lowerCaseQuery, ignoreCase = true) }.toMutableList()
        }
        notifyDataSetChanged()
    }
}
