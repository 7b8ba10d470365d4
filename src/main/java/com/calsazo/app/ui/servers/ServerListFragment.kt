/*
 * Shows the server list screen in one of two modes taken from the navigation arguments. NORMAL
 * shows a search box and, for demo sessions, a subscription button. FAVORITE hides search, pads
 * the list and shows an empty-state label when no result is a favorite. The search text goes into
 * the list view model, whose searchResults feed the adapter. Tapping a row selects the server in
 * the activity-scoped shared view model and opens the connection screen, while tapping its icon
 * toggles the favorite.
 */
package com.calsazo.app.ui.servers

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.DynamicDrawableSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import com.calsazo.app.R
import com.calsazo.app.databinding.FragmentServerListBinding
import com.calsazo.app.ui.shared.SharedViewModel
import com.calsazo.app.util.ContentUtils
import com.calsazo.app.util.viewBinding

class ServerListFragment : Fragment(R.layout.fragment_server_list) {

    private val binding by viewBinding(FragmentServerListBinding::bind)
    internal val sharedViewModel by activityViewModels<SharedViewModel>()
    /**
     * The factory reads the mode from the fragment arguments and passes in the activity-scoped
     * sharedViewModel, so the view model can only be built once arguments exist.
     */
    private val viewModel by viewModels<ServerListViewModel> {
        viewModelFactory {
            initializer {
                ServerListViewModel(
                    sharedViewModel, ServerListFragmentArgs.fromBundle(requireArguments()).mode
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val serverListMode = ServerListFragmentArgs.fromBundle(requireArguments()).mode
        // Only NORMAL mode shows the search input.
        binding.inputSearch.isGone = serverListMode != ServerListMode.NORMAL

        binding.textSearch.setOnEditorActionListener { v, actionId, _ ->
            // Clear focus when keyboard search button is pressed to hide ime.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                v.onEditorAction(EditorInfo.IME_ACTION_DONE)
                v.clearFocus()
                true
            } else {
                // Other actions return false so the view keeps its default handling.
                false
            }
        }

        // Insert star placeholder icon.
        val labelFavoritesEmpty = SpannableString.valueOf(binding.labelFavoritesEmpty.text)
        // If the label has no {star} token, the text is left as it is.
        val placeholderIndex = labelFavoritesEmpty.indexOf("{star}")
        if (placeholderIndex != -1) {
            labelFavoritesEmpty.setSpan(
                object : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM) {
                    override fun getDrawable(): Drawable {
                        // The drawable is loaded each time the span asks for it. Its bounds are
                        // set to the intrinsic size because the span measures its width and height
                        // from those bounds.
                        val drawable = AppCompatResources.getDrawable(
                            requireContext(), R.drawable.ic_favorite_selected
                        )!!
                        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        return drawable
                    }
                },
                placeholderIndex,
                placeholderIndex + "{star}".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.labelFavoritesEmpty.text = labelFavoritesEmpty
        }

        // Apply top padding to recycler list if mode is FAVORITE.
        if (serverListMode == ServerListMode.FAVORITE) {
            binding.recyclerServers.updatePadding(
                top = resources.getDimensionPixelSize(R.dimen.decorStartMargin)
            )
        }

        binding.recyclerServers.setHasFixedSize(true)
        val serverAdapter = ServerAdapter(serverListMode)

        if (serverListMode == ServerListMode.NORMAL) {
            // The adapter evaluates this on demand, so it always sees the current query. A
            // non-empty query forces items to expand.
            serverAdapter.forceExpandPredicate = {
                viewModel.searchQuery.value!!.isNotEmpty()
            }
        }

        serverAdapter.clickListener = { v, server ->
            when (v.id) {
                // A view with no id selects the server, R.id.imageIcon toggles the favorite, and
                // any other id is ignored.
                View.NO_ID -> {
                    sharedViewModel.serverSelectedByUser = true
                    sharedViewModel.selectedServerDomain.value = server.domain
                    findNavController().navigate(R.id.destinationConnection)
                }
                R.id.imageIcon -> sharedViewModel.toggleFavorite(server)
            }
        }

        // Disable change animations.
        (binding.recyclerServers.itemAnimator as DefaultItemAnimator)
            .supportsChangeAnimations = false

        binding.recyclerServers.adapter = serverAdapter
        binding.recyclerServers.addItemDecoration(ServerItemDecoration(requireContext()))

        viewModel.searchResults.observe(viewLifecycleOwner) {
            if (serverListMode == ServerListMode.FAVORITE) {
                // The list stays visible only if at least one result has a non-null
                // serverFavorite. Otherwise it becomes invisible, keeping its layout space, and
                // the empty label is shown.
                if (it.any { server -> server.serverFavorite != null }) {
                    binding.recyclerServers.isVisible = true
                    binding.labelFavoritesEmpty.isGone = true
                } else {
                    binding.recyclerServers.isInvisible = true
                    binding.labelFavoritesEmpty.isVisible = true
                }
            }
            // The list is submitted in both modes, even while the favorites label is showing.
            serverAdapter.submitList(it)
        }

        sharedViewModel.session.observe(viewLifecycleOwner) {
            // A null session leaves the button's current visibility unchanged.
            if (it != null) {
                // Display subscription button when in demo mode.
                binding.buttonPurchaseSubscription.isVisible =
                    serverListMode == ServerListMode.NORMAL && it.demo
            }
        }

        binding.buttonPurchaseSubscription.setOnClickListener {
            ContentUtils.openBrowser(
                requireContext(),
                getString(R.string.calsazo_subscription_url)
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Restore search query and update results.
        binding.textSearch.setText(viewModel.searchQuery.value)
        // The watcher is added after setText, so restoring the saved text does not write back to
        // searchQuery.
        binding.textSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // Nothing to do here but method must be overridden to satisfy compiler.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Nothing to do here but method must be overridden to satisfy compiler.
            }

            override fun afterTextChanged(s: Editable?) {
                // Trimming means " abc " is stored as "abc", and whitespace-only input gives an
                // empty query, which stops forced expansion.
                viewModel.searchQuery.value = s.toString().trim()
            }
        })
    }
}
