/*
 * Works like SuministroAdapter, with the same list, filter and tap callback, but for
 * SuministroDetalleLecturas. It adds two lookups that translate positions between the full
 * original list and the filtered one. Both lookups compare items only by suministro_ and return
 * the first match, so duplicates resolve to the earliest index.
 */
package com.example.relec.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.relec.R
import com.example.relec.SuministroDetalleLecturas
import java.util.Locale

class SuministroAdapterLecturas(
    private val originalList: List<SuministroDetalleLecturas>,
    private val onItemClick: (SuministroDetalleLecturas) -> Unit
) : RecyclerView.Adapter<SuministroViewHolderLecturas>() {

    /**
     * filter() replaces this list rather than editing it, so positions obtained before a filter
     * call may point to other items afterwards.
     */
    private var filteredList: MutableList<SuministroDetalleLecturas> = originalList.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuministroViewHolderLecturas {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SuministroViewHolderLecturas(layoutInflater.inflate(R.layout.item_rv_suministros, parent, false))
    }

    override fun getItemCount(): Int = filteredList.size

    override fun onBindViewHolder(holder: SuministroViewHolderLecturas, position: Int) {
        val item = filteredList[position]
        holder.render(item)

        holder.itemView.setOnClickListener {
            onItemClick(item) // Llamar a la función de callback
        }
    }

    fun filter(query: String) {
        val lowerCaseQuery = query.lowercase(Locale.ROOT)
        filteredList = if (lowerCaseQuery.isEmpty()) {
            originalList.toMutableList()
        } else {
            originalList.filter { it.suministro_.contains(lowerCaseQuery, ignoreCase = true) }.toMutableList()
        }
        notifyDataSetChanged()
    }

    // Función para obtener la posición actual de un elemento en la lista original
    fun getCurrentPositionOfItem(item: SuministroDetalleLecturas): Int {
        // Returns -1 when no element shares item's suministro_. The current filter plays no part
        // in the result.
        return originalList.indexOfFirst { it.suministro_ == item.suministro_ }
    }

    // Función para obtener la posición en la lista filtrada a partir de la posición en la lista original
    fun getFilteredPositionFromOriginalPosition(originalPosition: Int): Int {
        // Input outside the original list's range gives -1. An item the current filter hides also
        // gives -1, for example original index 4 whose suministro_ does not contain the query.
        if (originalPosition >= 0 && originalPosition < originalList.size) {
            val item = originalList[originalPosition]
            return filteredList.indexOfFirst { it.suministro_ == item.suministro_ }
        }
        return -1 // Posición no válida
    }
}
