/*
 * Drives the connection screen: it shows VPN status, the selected server, the subscription, the
 * client IP and personal IP choices, and it starts or stops VPN connections. Every observer reads
 * LiveData from the activity-scoped SharedViewModel or the VpnStateMonitor and writes into the
 * view binding. A connect reads the stored protocol preference on the IO dispatcher and builds a
 * temporary Profile for that protocol. It then calls vpnStateMonitor.connect with a callback that
 * launches the system VPN permission screen, whose result reconnects using the remembered
 * `protocol` field. After an error, one retry over a different protocol is made; the app-wide
 * CalsaZoApp.shouldRetryAfterError flag allows it, and Connected sets the flag again.
 */
package com.calsazo.app.ui.connection

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.transition.TransitionManager
import com.calsazo.app.CalsaZoApp
import com.calsazo.app.R
import com.calsazo.app.data.dto.ResponseStatus
import com.calsazo.app.data.dto.ResponseStatusDTO
import com.calsazo.app.databinding.FragmentConnectionBinding
import com.calsazo.app.ui.shared.SharedViewModel
import com.calsazo.app.util.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.dalvovan.android.components.BaseActivityV2
import com.dalvovan.android.models.config.UserData
import com.dalvovan.android.models.config.VpnProtocol
import com.dalvovan.android.models.profiles.Profile
import com.dalvovan.android.vpn.VpnState
import com.dalvovan.android.vpn.VpnStateMonitor
import dagger.android.support.AndroidSupportInjection
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The layout is passed to the Fragment constructor, so the base class inflates fragment_connection
 * and the binding only binds that existing view.
 */
class ConnectionFragment : Fragment(R.layout.fragment_connection) {
    /**
     * Reading this outside the view's lifetime (before onViewCreated or after the view is
     * destroyed) has no view to bind, so only the view-scoped callbacks below use it.
     */
    private val binding by viewBinding(FragmentConnectionBinding::bind)

    /**
     * Filled by AndroidSupportInjection in onCreate; being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var vpnStateMonitor: VpnStateMonitor

    /**
     * Scoped to the hosting activity, so the server list, session and IP data are shared with
     * other screens of the same activity, such as the servers destination.
     */
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Protocol of the last connect attempt; used again once the VPN permission is granted.
     */
    private var protocol: VpnProtocol = VpnProtocol.IKEv2

    // 1. Register Notification Launcher
    val requestNotificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
        }

    // 2. Register VPN Permission Launcher
    private val vpnPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The permission result carries no profile, so a fresh temporary profile is built
                // with the protocol saved by the last connect attempt; this connect passes no
                // permission callback.
                val profile = Profile.getTempProfile(null, null)
                profile.setProtocol(protocol)
                vpnStateMonitor.connect(requireContext(), profile)
            } else if (result.resultCode == Activity.RESULT_CANCELED) {
                // Tell the user that the VPN permission was denied
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The no-permission dialog is shown only on API 24 and up; on older versions a
                    // cancelled request shows nothing.
                    BaseActivityV2.showNoVpnPermissionDialog(requireActivity())
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated, so every listener and observer set up
        // there can use vpnStateMonitor.
        AndroidSupportInjection.inject(this)
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and added again when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageConnectionState.setOnClickListener {
            // The button toggles the connection. It connects only when the monitor is disabled and
            // a server is selected; in every other case, including disabled with no server, it
            // calls disconnect.
            if (vpnStateMonitor.isDisabled && sharedViewModel.selectedServer.value != null) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // first() takes the preference's current value off the main thread; after
                    // await the coroutine continues on the main thread, where the profile is built
                    // and connect is called.
                    val protoPref = async(Dispatchers.IO) {
                        CalsaZoApp.selectedVpnProtocol.first()
                    }.await()
                    // Stored preference: 1 = IKEv2, 2 = OpenVPN, 0 and 3 = AnyConnect
                    when (protoPref) {
                        // The `protocol` field is set before connect, so a permission prompt
                        // resolved later reconnects over the same protocol. A preference outside 0
                        // to 3 matches no branch, and then the tap does nothing.
                        2 -> {
                            val profile = Profile.getTempProfile(null, null).also {
                                protocol = VpnProtocol.OpenVPN
                                it.setProtocol(VpnProtocol.OpenVPN)
                            }
                            // The lambda is called with a permission intent when the system has
                            // not yet granted VPN access; the launcher's result handler completes
                            // the connection.
                            vpnStateMonitor.connect(requireContext(), profile) {
                                vpnPermissionLauncher.launch(it)
                            }
                        }
                        // Preferences 0 and 3 both start with AnyConnect; for 0 the error handler
                        // below may then retry over another protocol.
                        0, 3 -> {
                            val profile = Profile.getTempProfile(null, null).also {
                                protocol = VpnProtocol.AnyConnect
                                it.setProtocol(VpnProtocol.AnyConnect)
                            }
                            vpnStateMonitor.connect(requireContext(), profile) {
                                vpnPermissionLauncher.launch(it)
                            }
                        }
                        1 -> {
                            val profile = Profile.getTempProfile(null, null).also {
                                protocol = VpnProtocol.IKEv2
                                it.setProtocol(VpnProtocol.IKEv2)
                            }
                            vpnStateMonitor.connect(requireContext(), profile) {
                                vpnPermissionLauncher.launch(it)
                            }
                        }
                    }
                }
            } else {
                vpnStateMonitor.disconnect()
            }
        }

        binding.textServer.setOnClickListener {
            // Goes to the server list. Single-top avoids a second copy, and popping to the start
            // destination with saveState true, together with restoreState, keeps each
            // destination's back stack state when moving between them.
            findNavController().navigate(
                R.id.destinationServers,
                null,
                NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setRestoreState(true)
                    .setPopUpTo(findNavController().graph.findStartDestination().id, false, true)
                    .build()
            )
        }

        // A null session leaves the subscription and expiration fields as they were.
        sharedViewModel.session.observe(viewLifecycleOwner) { session ->
            session ?: return@observe

            // Every session update shows the selected server's IP, or the placeholder while none is
            // selected. The selectedServer observer writes it again when the server changes.
            binding.textVpnIp.text = sharedViewModel.selectedServer.value?.ip ?: "–"

            // A plan of 0 shows the no-data text; any other value picks the plural form by count
            // and also formats it, so a plan of 3 becomes the quantity-3 text with 3 inserted.
            binding.textSubscription.text = if (session.plan == 0) {
                getText(R.string.text_no_data)
            } else {
                resources.getQuantityString(R.plurals.plurals_plan, session.plan, session.plan)
            }

            // expEpochSecond is seconds since the epoch; it is moved to the device's time zone and
            // only the date, in the short localized style, is shown.
            val expiration = Instant.ofEpochSecond(session.expEpochSecond)
                .atZone(ZoneId.systemDefault())

            binding.textExpiration.text =
                DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).format(expiration)
        }

        sharedViewModel.currentClientIp.observe(viewLifecycleOwner) { clientIp ->
            binding.textYourIp.text = clientIp
        }

        // Sets the server name, VPN IP, flag and map image whenever the selected server changes,
        // including to null.
        sharedViewModel.selectedServer.observe(viewLifecycleOwner) { server ->
            if (server != null) {
                binding.textVpnIp.text = server.ip
                binding.textServer.text = server.localizedName()

                // Looks up a drawable by name, such as flag_de for country code "de";
                // getIdentifier returns 0 when no such drawable exists.
                val flagId = resources.getIdentifier(
                    "flag_${server.countryCode}",
                    "drawable",
                    requireContext().packageName
                )

                if (flagId != 0) {
                    binding.imageFlag.setImageResource(flagId)
                } else {
                    // Clearing the image keeps the flag of an earlier server from staying visible
                    // for a country that has none.
                    binding.imageFlag.setImageDrawable(null)
                }

                val mapId = resources.getIdentifier(
                    "map_${server.countryCode}",
                    "drawable",
                    requireContext().packageName
                )

                if (mapId != 0) {
                    binding.imageGeoMarker.setImageResource(mapId)
                } else {
                    // Same rule as the flag: a missing map_<countryCode> drawable clears the
                    // marker image.
                    binding.imageGeoMarker.setImageDrawable(null)
                }
            } else {
                binding.textVpnIp.text = "–"
                binding.textServer.text = ""
            }
        }

        // Connect when the user has picked a new server.
        sharedViewModel.distinctSelectedServer.observe(viewLifecycleOwner) { server ->
            if (!sharedViewModel.serverSelectedByUser) return@observe
            // The flag is reset before connecting, so the change that set it leads to one
            // connection, and a later emission not flagged as a user choice does not reconnect.
            sharedViewModel.serverSelectedByUser = false
            // Uses the same preference mapping as the connect button: 2 gives OpenVPN, 0 and 3
            // give AnyConnect, 1 gives IKEv2, and other values do nothing.
            viewLifecycleOwner.lifecycleScope.launch {
                val protoPref = async(Dispatchers.IO) {
                    CalsaZoApp.selectedVpnProtocol.first()
                }.await()
                // Stored preference: 1 = IKEv2, 2 = OpenVPN, 0 and 3 = AnyConnect
                when (protoPref) {
                    2 -> {
                        val profile = Profile.getTempProfile(null, null).also {
                            protocol = VpnProtocol.OpenVPN
                            it.setProtocol(VpnProtocol.OpenVPN)
                        }
                        vpnStateMonitor.connect(requireContext(), profile) {
                            vpnPermissionLauncher.launch(it)
                        }
                    }
                    0, 3 -> {
                        val profile = Profile.getTempProfile(null, null).also {
                            protocol = VpnProtocol.AnyConnect
                            it.setProtocol(VpnProtocol.AnyConnect)
                        }
                        vpnStateMonitor.connect(requireContext(), profile) {
                            vpnPermissionLauncher.launch(it)
                        }
                    }
                    1 -> {
                        val profile = Profile.getTempProfile(null, null).also {
                            protocol = VpnProtocol.IKEv2
                            it.setProtocol(VpnProtocol.IKEv2)
                        }
                        vpnStateMonitor.connect(requireContext(), profile) {
                            vpnPermissionLauncher.launch(it)
                        }
                    }
                }
            }
        }

        binding.recyclerQuickConnect.apply {
            setHasFixedSize(true)
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }

        val quickConnectAdapter = QuickConnectAdapter()
        // A click on a country picks that country's lowest-ping server from the protocol-filtered
        // list; a server with no ping counts as Int.MAX_VALUE, so pings of 40, none and 25 pick
        // the 25 one.
        quickConnectAdapter.clickListener = clickListener@{ _, server ->
            sharedViewModel.servers.value ?: return@clickListener

            // smallest ping server in the selected country
            val newServer = sharedViewModel.serversFilteredForProtocol.value!!
                .filter { server.countryCode == it.countryCode }
                .minBy { it.serverPing?.ping ?: Int.MAX_VALUE }

            // connect to server and update it throughout the fragment
            sharedViewModel.serverSelectedByUser = true
            // The flag is set before the domain changes, so the distinctSelectedServer observer
            // above treats the resulting server change as a user choice and connects.
            sharedViewModel.selectedServerDomain.value = newServer.domain
        }

        binding.recyclerQuickConnect.adapter = quickConnectAdapter

        // The quick-connect list shows the same protocol-filtered servers that the click handler
        // searches.
        sharedViewModel.serversFilteredForProtocol.observe(viewLifecycleOwner) { servers ->
            quickConnectAdapter.submitList(servers)
        }

        vpnStateMonitor.vpnStatus.observe(viewLifecycleOwner) {
            // Each state sets the progress indicator, label and button image; Connected and
            // Disconnecting show the "on" image, all others the "off" one.
            when (it.state) {
                VpnState.Disabled -> {
                    binding.progressIndicator.hide()
                    binding.labelConnectionState.setText(R.string.connection_not_connected)
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_off_inset)
                }
                VpnState.WaitingForNetwork -> {
                    binding.progressIndicator.hide()
                    binding.labelConnectionState.setText(R.string.connection_waiting_for_network)
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_off_inset)
                }
                VpnState.Connecting -> {
                    binding.progressIndicator.show()
                    binding.labelConnectionState.setText(R.string.connection_connecting)
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_off_inset)
                }
                VpnState.Connected -> {
                    // A successful connection allows the error handler to retry once more after a
                    // later failure.
                    CalsaZoApp.shouldRetryAfterError = true
                    binding.progressIndicator.hide()
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_on)
                    binding.labelConnectionState.setText(R.string.connection_connected)
                }
                VpnState.Reconnecting -> {
                    binding.progressIndicator.show()
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_off_inset)
                    binding.labelConnectionState.setText(R.string.connection_reconnecting)
                }
                VpnState.Disconnecting -> {
                    binding.progressIndicator.show()
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_on)
                    binding.labelConnectionState.setText(R.string.connection_disconnecting)
                }
                is VpnState.Error -> {
                    // The flag is cleared before retrying, so an error from the retry itself does
                    // not start another one until a Connected state sets the flag again.
                    if (CalsaZoApp.shouldRetryAfterError) {
                        CalsaZoApp.shouldRetryAfterError = false
                        viewLifecycleOwner.lifecycleScope.launch {
                            val protoPref = async(Dispatchers.IO) {
                                CalsaZoApp.selectedVpnProtocol.first()
                            }.await()
                            // With preference 0, retry once over a different protocol
                            if (protoPref == 0) {
                                // Only preference 0 retries. An AnyConnect profile switches to
                                // IKEv2 and anything else switches to OpenVPN, so preference 0
                                // tries AnyConnect, then after an error IKEv2, and stops if that
                                // fails too.
                                if (vpnStateMonitor.connectionProfile?.getProtocol(UserData()) == VpnProtocol.AnyConnect) {
                                    val profile = Profile.getTempProfile(null, null).also {
                                        protocol = VpnProtocol.IKEv2
                                        it.setProtocol(VpnProtocol.IKEv2)
                                    }
                                    vpnStateMonitor.connect(requireContext(), profile) {
                                        vpnPermissionLauncher.launch(it)
                                    }
                                } else {
                                    val profile = Profile.getTempProfile(null, null).also {
                                        protocol = VpnProtocol.OpenVPN
                                        it.setProtocol(VpnProtocol.OpenVPN)
                                    }
                                    vpnStateMonitor.connect(requireContext(), profile) {
                                        vpnPermissionLauncher.launch(it)
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Any other state shows the connecting text but leaves the progress indicator
                    // as the last state set it.
                    binding.labelConnectionState.setText(R.string.connection_connecting)
                    binding.imageConnectionState.setImageResource(R.drawable.img_connection_off_inset)
                }
            }
        }

        // Show the personal-IP row only when the user has more than one available IP
        sharedViewModel.personalIpList.observe(viewLifecycleOwner) { list ->
            TransitionManager.beginDelayedTransition(binding.textPersonalIp.parent as ViewGroup)
            // A list with one IP hides the row and two or more show it; the delayed transition
            // animates that change inside the row's parent.
            binding.groupPersonalIp.visibility = if (list.size >= 2) View.VISIBLE else View.GONE
        }

        // The row shows the chosen IP object's toString() text.
        sharedViewModel.currentPersonalIp.observe(viewLifecycleOwner) { ip ->
            binding.textPersonalIp.text = ip.toString()
        }

        // Opens a single-choice dialog of the personal IPs; -1 means no item starts checked.
        binding.textPersonalIp.setOnClickListener {
            val ipList = sharedViewModel.personalIpList.value!!

            val adapter = ArrayAdapter(
                requireContext(),
                R.layout.item_dropdown_simple,
                ipList
            )

            MaterialAlertDialogBuilder(requireContext())
                .setSingleChoiceItems(adapter, -1) { dialog, position ->
                    adapter.getItem(position)?.let { customIp ->
                        CalsaZoApp.calsaZoApi.applyPersonalIp(customIp.ipAddress).enqueue(object :
                            Callback<ResponseStatusDTO> {
                            override fun onResponse(
                                call: Call<ResponseStatusDTO>,
                                response: Response<ResponseStatusDTO>
                            ) {
                                // HTTP success with a SUCCESS status sets the override client IP;
                                // any other status, a non-2xx reply or a network failure shows the
                                // snackbar, while a successful reply with no body does nothing.
                                if (response.isSuccessful) {
                                    response.body()?.let {
                                        if (it.status == ResponseStatus.SUCCESS) {
                                            sharedViewModel.setOverrideClientIp(customIp.ipAddress)
                                        } else {
                                            showIpApplyFailedSnack()
                                        }
                                    }
                                } else {
                                    showIpApplyFailedSnack()
                                }
                            }

                            override fun onFailure(call: Call<ResponseStatusDTO>, t: Throwable) {
                                showIpApplyFailedSnack()
                            }
                        })
                    }
                    // The dialog closes right after the choice, before the request has finished;
                    // the result is reported only through the client IP or the snackbar.
                    dialog.dismiss()
                }
                .setNegativeButton(R.string.button_cancel, null)
                .show()
        }

        // Request notification permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !CalsaZoApp.didRequestNotificationPermission &&
            !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        ) {
            // The request is made at most once while CalsaZoApp.didRequestNotificationPermission
            // stays true, and only on API 33 and up when notifications are off; the launcher
            // ignores the result.
            requestNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            CalsaZoApp.didRequestNotificationPermission = true
        }
    }

    /**
     * The indefinite snackbar stays on screen until the user dismisses it or another snackbar
     * replaces it.
     */
    private fun showIpApplyFailedSnack() {
        Snackbar.make(
            binding.root,
            R.string.connection_could_not_switch_ip,
            Snackbar.LENGTH_INDEFINITE
        )
            .show()
    }
}
