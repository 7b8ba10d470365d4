/*
 * Turns a list of servers into RecyclerView rows and redraws them as countries are expanded or
 * collapsed. In NORMAL mode a country header row goes before each run of servers that share a
 * country code, and a copy of the lowest-ping server may lead the list as a "nearest" row;
 * FAVORITE mode keeps only favorited servers and adds no headers. Every submitted list passes
 * through presubmitList, which keeps the raw list in originalList so a header tap can toggle
 * expandedCountries and resubmit that list. Rows are told apart by id: null is a header, -1 is the
 * nearest row, and any other id is a real server.
 */
package com.calsazo.app.ui.servers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calsazo.app.R
import com.calsazo.app.data.Server
import com.calsazo.app.databinding.ItemServerBinding
import com.calsazo.app.util.ContentUtils
import com.calsazo.app.util.EmojiUtils

class ServerAdapter(
    val mode: ServerListMode = ServerListMode.NORMAL,
    var forceExpandPredicate: () -> Boolean = { false }
) : ListAdapter<Server, ServerAdapter.ViewHolder>(diffCallback) {

    companion object {
        /**
         * Rows match by id, so any header (id null) counts as the same item as any other header,
         * and the nearest row (id -1) matches the previous nearest row; contents are compared with
         * full equality.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Server>() {
            override fun areItemsTheSame(oldItem: Server, newItem: Server): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Server, newItem: Server): Boolean {
                return oldItem == newItem
            }
        }
    }

    var recyclerView: RecyclerView? = null
    // Country codes whose servers are shown under their header; entries persist across submissions
    // and are removed only by tapping a header.
    val expandedCountries = HashSet<String>()
    // Copy of the last raw list, before headers are added; header taps resubmit it so the rows can
    // be rebuilt.
    var originalList: List<Server>? = null

    var clickListener: ((view: View, server: Server) -> Unit)? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun submitList(list: List<Server>?) {
        // Both submitList overloads go through presubmitList, so callers pass plain servers and
        // never header rows.
        super.submitList(presubmitList(list))
    }

    override fun submitList(list: List<Server>?, commitCallback: Runnable?) {
        super.submitList(presubmitList(list), commitCallback)
    }

    fun presubmitList(list: List<Server>?): List<Server> {
        originalList = list?.let { ArrayList(it) }
        val newList: MutableList<Server> = mutableListOf()
        if (list != null) {
            if (mode == ServerListMode.NORMAL && !forceExpandPredicate()) {
                // A server with no ping ranks as Int.MAX_VALUE; for pings 80, none and 35 the 35
                // ms server is picked and copied with id -1, so it differs from its own row
                // further down.
                val nearest = list.minByOrNull { it.serverPing?.ping ?: Int.MAX_VALUE }?.copy(id = -1)
                // No nearest row is added when even the best server has no ping or an
                // Int.MAX_VALUE ping.
                if (nearest != null && nearest.serverPing != null && nearest.serverPing?.ping != Int.MAX_VALUE) {
                    newList.add(nearest)
                }
            }
            // Holds the country of the previous kept server; a header is emitted whenever it
            // changes, so a country split into two separate runs gets two headers.
            var lastCountry: String? = ""
            for (server in list) {
                // Non-favorites are skipped before the country check, so they never open a header.
                if (mode == ServerListMode.FAVORITE && server.serverFavorite == null) {
                    continue
                }
                if (server.countryCode != lastCountry) {
                    lastCountry = server.countryCode
                    // every country stays expanded when forced or in favorites mode
                    if (forceExpandPredicate() || mode == ServerListMode.FAVORITE) {
                        expandedCountries += lastCountry
                    }
                    if (mode == ServerListMode.NORMAL) {
                        // Header rows have a null id, which bind and the click listener read as a
                        // header; only the country fields come from the server.
                        newList.add(Server(
                            null, "", "", "",
                            server.country,
                            server.countryRu,
                            server.countryCode,
                            "", "", 1, null, null
                        ))
                    }
                }
                // In NORMAL mode a collapsed country shows only its header.
                if (lastCountry in expandedCountries) {
                    newList.add(server)
                }
            }
        }
        return newList
    }

    // NO_POSITION counts as second level. The nearest row and headers do not.
    fun isSecondLevelItem(position: Int) =
        mode != ServerListMode.FAVORITE && (position == RecyclerView.NO_POSITION || (currentList[position].id != null && currentList[position].id != -1))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemServerBinding.bind(itemView)

        init {
            val listener: (View) -> Unit = listener@{ v ->
                // A row that is being removed has no position and is ignored.
                val server = currentList.getOrNull(bindingAdapterPosition) ?: return@listener
                if (server.id == null) {
                    // Whether the tap collapses is saved before the set changes, for use in the
                    // scroll step after the commit.
                    val collapse = server.countryCode in expandedCountries
                    if (collapse) {
                        expandedCountries.remove(server.countryCode)
                    } else {
                        expandedCountries.add(server.countryCode)
                    }
                    // Redraws the header at once so its arrow state follows expandedCountries.
                    notifyItemChanged(bindingAdapterPosition)
                    // Rebuilding from originalList lets presubmitList add or drop this country's
                    // servers; the callback runs once the new list is committed, and post waits
                    // for the next layout pass.
                    this@ServerAdapter.submitList(originalList) {
                        this@ServerAdapter.recyclerView?.post {
                            val lm = this@ServerAdapter.recyclerView?.layoutManager as LinearLayoutManager?
                            if (lm != null && !collapse) {
                                // bring the first server of a country expanded near the bottom into view
                                if (lm.findLastCompletelyVisibleItemPosition() <= bindingAdapterPosition + 1) {
                                    // After an expand, the position just below the header holds
                                    // the country's first server.
                                    this@ServerAdapter.recyclerView?.smoothScrollToPosition(bindingAdapterPosition + 1)
                                }
                            }
                        }
                    }
                } else {
                    clickListener?.invoke(v, server)
                }
            }
            // The row and its icon share one listener; on a server row clickListener receives
            // whichever view was tapped.
            itemView.setOnClickListener { listener(it) }
            binding.imageIcon.setOnClickListener { listener(it) }
        }

        fun bind(position: Int) {
            val item = currentList[position]

            // for ping menu item
            binding.textFlagEmoji.isVisible = mode == ServerListMode.FAVORITE || item.id == null || item.id == -1

            // getIdentifier returns 0 when no drawable named flag_<countryCode> exists, and the
            // emoji flag is shown instead.
            val drawableId = itemView.resources.getIdentifier("flag_${item.countryCode}",
                "drawable", itemView.context.packageName)
            if (drawableId == 0) {
                binding.textFlagEmoji.visibility = View.VISIBLE
                binding.textFlagEmoji.text = EmojiUtils.emojiFromCountryCode(item.countryCode)
                binding.imageFlag.visibility = View.INVISIBLE
            } else {
                binding.textFlagEmoji.visibility = View.INVISIBLE
                binding.imageFlag.visibility = View.VISIBLE
                binding.imageFlag.setImageResource(drawableId)
            }

            // Favorites have no headers, so those rows and the nearest row add the country to the
            // server name.
            binding.textLocation.text = when (item.id) {
                null -> item.localizedCountry()
                -1 -> "${item.localizedName()} (${item.localizedCountry()})"
                else -> if (mode == ServerListMode.FAVORITE) {
                    "${item.localizedName()} (${item.localizedCountry()})"
                } else {
                    item.localizedName()
                }
            }

            binding.imageIcon.setImageResource(
                if (item.id == null) R.drawable.state_list_expand_arrow else R.drawable.state_list_favorite
            )

            // The offline check comes first but skips the nearest row, which always shows the
            // nearest label; a server that is online but has no ping gets empty text.
            val (pingStr, offline) = if (item.id != -1 && item.online == 0) {
                itemView.context.getString(R.string.server_offline) to true
            } else if (item.id == -1) {
                itemView.context.getString(R.string.ping_nearest) to false
            } else if (item.serverPing != null) {
                itemView.context.getString(R.string.ping_ms_format, item.serverPing!!.ping) to false
            } else {
                "" to false
            }

            binding.textPing.text = pingStr
            // Hidden on headers, and on rows whose ping is Int.MAX_VALUE unless they are marked
            // offline.
            binding.textPing.isVisible = !(item.id == null || (!offline && item.serverPing?.ping == Int.MAX_VALUE))
            binding.textPing.setTextColor(if (offline) {
                ContentUtils.getThemeColor(binding.textPing.context, R.attr.colorError)
            } else {
                ContentUtils.getThemeColor(binding.textPing.context, R.attr.colorPrimary)
            })

            // The activated state picks the icon's look: for a header it means expanded, for a
            // server it means favorited.
            binding.imageIcon.isActivated = if (item.id == null) {
                item.countryCode in expandedCountries
            } else {
                item.serverFavorite != null
            }
        }
    }
}
