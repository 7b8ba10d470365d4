/*
 * Renders an account screen showing the sign-in code, plan, expiration date, app version and
 * chosen VPN protocol, and sends taps to the clipboard, browser, email, navigation or the shared
 * session. Session fields come from the activity-scoped SharedViewModel's session LiveData, and
 * the protocol comes from the CalsaZoApp.selectedVpnProtocol flow. A stored protocol value and its
 * position in R.array.vpn_protocols differ. translateProtocolIndex converts a value to a position
 * for display, and the dialog handler converts a position back to a value before saving. Listeners
 * and observers are registered in onViewCreated, with observers bound to viewLifecycleOwner.
 */
package com.calsazo.app.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View

import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.calsazo.app.BuildConfig
import com.calsazo.app.CalsaZoApp
import com.calsazo.app.R
import com.calsazo.app.databinding.FragmentProfileBinding
import com.calsazo.app.ui.shared.SharedViewModel
import com.calsazo.app.util.ContentUtils
import com.calsazo.app.util.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileFragment : Fragment(R.layout.fragment_profile) {

    private val binding: FragmentProfileBinding by viewBinding(FragmentProfileBinding::bind)

    /**
     * Scoped to the hosting activity, so the session and finishSession are shared with that
     * activity's other fragments.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    // Maps a stored protocol value to its position in R.array.vpn_protocols
    internal fun translateProtocolIndex(selectedProtocol: Int): Int {
        // Values 1 and 2 shift up by one, 3 and 4 both land on position 1, and anything else,
        // including 0 or negatives, falls back to position 0. For example, 2 maps to 3 and 4 maps
        // to 1.
        return if (selectedProtocol in 1..2) {
            1 + selectedProtocol
        } else if (selectedProtocol == 3 || selectedProtocol == 4) {
            1
        } else {
            0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.itemCode.setOnClickListener {
            val clipboardManager = requireContext().getSystemService<ClipboardManager>()!!

            // An empty code is neither copied nor announced, so tapping before a session arrives
            // does nothing.
            if (binding.textCode.text.isNotEmpty()) {
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        getString(R.string.sign_in_code),
                        binding.textCode.text.toString()
                    )
                )

                val snackbar = Snackbar.make(it, R.string.code_copied_to_clipboard_message, Snackbar.LENGTH_SHORT)
                // Positions the snackbar relative to the itemPlan view instead of the default
                // bottom edge.
                snackbar.setAnchorView(R.id.itemPlan)
                snackbar.show()
            }
        }

        binding.itemKillSwitch.setOnClickListener {
            findNavController().navigate(R.id.killSwitchFragment)
        }

        binding.itemPrivacy.setOnClickListener {
            ContentUtils.openBrowser(requireContext(), getString(R.string.calsazo_privacy_url))
        }

        binding.itemTerms.setOnClickListener {
            ContentUtils.openBrowser(requireContext(), getString(R.string.calsazo_terms_url))
        }

        binding.itemSupport.setOnClickListener {
            ContentUtils.sendEmail(
                requireContext(),
                getString(R.string.calsazo_support_email),
                getString(R.string.support_email_subject, BuildConfig.VERSION_NAME),
                ""
            )
        }

        binding.textVersion.text = BuildConfig.VERSION_NAME

        binding.buttonChangePlan.setOnClickListener {
            ContentUtils.openBrowser(requireContext(), getString(R.string.calsazo_subscription_url))
        }

        binding.buttonSignOut.setOnClickListener { sharedViewModel.finishSession() }

        // Collected on Dispatchers.IO and observed with viewLifecycleOwner, so the label follows
        // every emitted value until the view is destroyed.
        CalsaZoApp.selectedVpnProtocol
            .asLiveData(Dispatchers.IO)
            .observe(viewLifecycleOwner) {
                binding.textVpnProtocol.text = resources.getStringArray(R.array.vpn_protocols)[translateProtocolIndex(it)]
            }

        binding.itemVpnProtocol.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                // Reads the current value once off the main thread; awaiting it before building
                // the dialog preselects the saved protocol.
                val selectedVpnProtocol = async(Dispatchers.IO) { CalsaZoApp.selectedVpnProtocol.first() }

                val selectedItem = translateProtocolIndex(selectedVpnProtocol.await())
                MaterialAlertDialogBuilder(requireContext())
                    .setSingleChoiceItems(R.array.vpn_protocols, selectedItem) { dialog, which ->
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Maps the list position back to the stored protocol value
                            val protocol = when (which) {
                                // Positions 2 and 3 give 1 and 2 via which - 1, position 1 gives
                                // 3, and position 4 gives 4. So a stored 4 shows as position 1,
                                // but choosing position 1 stores 3.
                                0 -> 0
                                1 -> 3
                                4 -> 4
                                else -> which - 1
                            }
                            // Runs on Dispatchers.IO in the fragment's lifecycleScope, while the
                            // dialog is dismissed right away without waiting for the save.
                            CalsaZoApp.saveSelectedVpnProtocol(protocol)
                        }
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.button_cancel) { _, _ -> }
                    .show()
            }
        }

        sharedViewModel.session.observe(viewLifecycleOwner) {
            // A null session leaves the previously shown values in place.
            if (it == null) return@observe

            binding.textCode.text = it.code

            // A plan of 0 shows the no-data text. Any other count both picks the plural form and
            // fills it, e.g. 12 yields the plural string formatted with 12.
            binding.textPlan.text = if (it.plan == 0) getText(R.string.text_no_data) else resources.getQuantityString(R.plurals.plurals_plan, it.plan, it.plan)

            // Epoch seconds are placed in the device's default time zone, then shown as a short
            // localized date.
            val expirationDate = Instant.ofEpochSecond(it.expEpochSecond).atZone(ZoneId.systemDefault())
            binding.textExpirationDate.text = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(expirationDate)
        }
    }
}
