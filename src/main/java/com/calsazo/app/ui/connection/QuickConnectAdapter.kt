/*
 * Shows servers as a row of flag icons, keeping only the first server of each run that shares a
 * country code. Every submitList call goes through presubmitList, which saves an unfiltered copy
 * in originalList before filtering. DiffUtil then matches rows by server id. Tapping a row passes
 * the view and its server to clickListener.
 */
package com.calsazo.app.ui.connection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calsazo.app.R
import com.calsazo.app.data.Server
import com.calsazo.app.databinding.ItemQuickConnectBinding

class QuickConnectAdapter : ListAdapter<Server, QuickConnectAdapter.ViewHolder>(diffCallback) {

    var clickListener: ((View, Server) -> Unit)? = null
    /**
     * Unfiltered copy of the last submitted list, kept because the displayed list drops servers;
     * it is null after submitting null.
     */
    var originalList: List<Server>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_quick_connect, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    override fun submitList(list: List<Server>?) {
        super.submitList(presubmitList(list))
    }

    override fun submitList(list: List<Server>?, commitCallback: Runnable?) {
        super.submitList(presubmitList(list), commitCallback)
    }

    /**
     * A server is dropped only when its country code equals the one just before it, so only
     * consecutive repeats collapse: DE, DE, FR, DE becomes DE, FR, DE. A null list yields an empty
     * list, not null.
     */
    fun presubmitList(list: List<Server>?): List<Server> {
        originalList = list?.toList()

        // Only show one server per country
        return mutableListOf<Server>().apply {
            var previousCountryCode = ""
            list?.forEach {
                if (it.countryCode != previousCountryCode) {
                    previousCountryCode = it.countryCode
                    add(it)
                }
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val binding = ItemQuickConnectBinding.bind(itemView)

        init {
            itemView.setOnClickListener {
                // Uses the position at click time, not at bind time, so the clicked server stays
                // right after the list shifts.
                // A row that is being removed has no position and is ignored.
                val server = currentList.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                clickListener?.invoke(it, server)
            }
        }

        fun bind(position: Int) {
            val server = currentList[position]
            ViewCompat.setTooltipText(binding.root, "${server.localizedName()} (${server.localizedCountry()})")

            // Each flag drawable is looked up by a name built from the country code, and
            // getIdentifier returns 0 when no such drawable exists.
            val resId = itemView.resources.getIdentifier(
                "flag_${server.countryCode}",
                "drawable",
                itemView.context.packageName
            )

            // Holders are reused, so clearing the image keeps a row without a flag from showing
            // the previous row's flag.
            if (resId == 0) {
                binding.root.setImageDrawable(null)
            } else {
                binding.root.setImageResource(resId)
            }
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Server>() {
            override fun areItemsTheSame(oldItem: Server, newItem: Server) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Server, newItem: Server) = oldItem == newItem
        }
    }

}
