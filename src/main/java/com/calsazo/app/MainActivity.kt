/*
 * Hosts the app's navigation and reacts to shared state. It picks the first screen from the intro
 * flag and shows the bottom bar only on the four main screens. It moves the back stack root
 * between the start screen and the connection screen as a session appears or disappears. It shows
 * snackbar warnings for an ended subscription and a near expiry, and passes keyboard visibility to
 * SharedViewModel. When the tunnel connects, it asks the API for the exit IP and the personal IPs
 * and publishes them to SharedViewModel; every observer is tied to this activity's lifecycle.
 */
package com.calsazo.app

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import androidx.navigation.ui.setupWithNavController
import com.calsazo.app.data.CustomIp
import com.calsazo.app.data.dto.MyIpResponseDTO
import com.calsazo.app.databinding.ActivityMainBinding
import com.calsazo.app.ui.shared.SharedViewModel
import com.dalvovan.android.models.config.UserData
import com.dalvovan.android.vpn.VpnState
import com.dalvovan.android.vpn.VpnStateMonitor
import com.google.android.material.snackbar.Snackbar
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : AppCompatActivity() {

    @Inject
    lateinit var vpnStateMonitor: VpnStateMonitor

    @Inject
    lateinit var userData: UserData

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private val sharedViewModel: SharedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate(), which may restore fragments, so
        // vpnStateMonitor and userData are set by then.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        // The graph and its start destination are chosen only on a fresh start, not when the
        // activity is recreated with saved state.
        if (savedInstanceState == null) {
            val graph = navController.navInflater.inflate(R.navigation.nav_graph_main)
            // A small local read: the intro shows only until its last page has been passed once.
            val introShown = runBlocking { CalsaZoApp.introShown.first() }
            graph.setStartDestination(if (introShown) R.id.startFragment else R.id.introPagerFragment)
            navController.graph = graph
        }
        binding.bottomNavView.setupWithNavController(navController)
        // Runs on every navigation, so the bar is hidden on the intro, start and kill switch
        // screens and comes back on any MAIN_SCREENS entry.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.bottomNavView.visibility =
                if (destination.id in MAIN_SCREENS) View.VISIBLE else View.GONE
        }

        // On the decor view: it consumes the insets, so views below it never see them.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            sharedViewModel.updateSoftKeyboardVisibility(insets.isVisible(WindowInsetsCompat.Type.ime()))
            ViewCompat.onApplyWindowInsets(view, insets)
        }

        // With a session while the start screen shows, the root moves to destinationConnection.
        // Without a session on, say, destinationServers or the kill switch screen, it moves back
        // to startFragment. The kill switch counts as a signed-in screen, so a session never moves
        // the user away from it, and a null current destination with a session also leads to the
        // connection screen.
        sharedViewModel.session.observe(this) { session ->
            val current = navController.currentDestination?.id
            if (session != null && current !in MAIN_SCREENS && current != R.id.killSwitchFragment) {
                switchRoot(R.id.destinationConnection)
            } else if (session == null && (current in MAIN_SCREENS || current == R.id.killSwitchFragment)) {
                switchRoot(R.id.startFragment)
            }
        }

        sharedViewModel.noSubscriptionEvent.observe(this) { _: Void? ->
            showMessage(getString(R.string.message_subscription_ended))
        }

        // Both flags live on the activity-scoped SharedViewModel, so each warning shows at most
        // once per ViewModel, even across rotations. Example: days = 5 shows the seven-day message
        // and sets its flag, and a later days = 1 shows the one-day message. If days = 0 arrives
        // first, both flags are set, so no seven-day message follows.
        sharedViewModel.daysUntilExpirationCalculatedEvent.observe(this) { days ->
            if (days <= 1) {
                if (!sharedViewModel.notifiedForOneDayExpiration) {
                    sharedViewModel.notifiedForOneDayExpiration = true
                    sharedViewModel.notifiedForSevenDaysExpiration = true
                    showMessage(getString(R.string.message_expires_today))
                }
            } else if (days <= 7 && !sharedViewModel.notifiedForSevenDaysExpiration) {
                sharedViewModel.notifiedForSevenDaysExpiration = true
                showMessage(getString(R.string.message_expires_in_days, days.toInt()))
            }
        }

        // Only two states matter. Connected starts the IP lookups, and Disabled clears the
        // override IP and the personal list; every other state leaves both unchanged.
        vpnStateMonitor.vpnStatus.observe(this) {
            when (it.state) {
                VpnState.Connected -> fetchExitIp()
                VpnState.Disabled -> {
                    sharedViewModel.setOverrideClientIp("")
                    sharedViewModel.personalIpList.value = emptyList()
                }
                else -> {}
            }
        }
    }

    /** Makes [destination] the root of the back stack and the start of the graph. */
    private fun switchRoot(destination: Int) {
        // The graph's start is set to the new root as well as the current screen. Popping up to
        // nav_graph_main inclusive clears the whole back stack, so Back from the new root leaves
        // the activity.
        navController.graph.setStartDestination(destination)
        navController.navigate(destination, null, navOptions { popUpTo(R.id.nav_graph_main) { inclusive = true } })
    }

    private fun showMessage(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply {
            // When the bottom bar is visible, anchoring the snackbar to it places the message
            // above the bar instead of under it; when the bar is gone, the snackbar uses its
            // default position.
            if (binding.bottomNavView.visibility == View.VISIBLE) anchorView = binding.bottomNavView
        }.show()
    }

    /** Asks for the exit IP and the personal IPs once the tunnel is up. */
    private fun fetchExitIp() {
        // The two calls are independent. Their callbacks run on the main thread through the
        // executor set in CalsaZoApp, which the LiveData writes below rely on.
        CalsaZoApp.calsaZoApi.getMyIp().enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // A response without a body, such as a non-successful one, leaves the override IP
                // unchanged; string() reads the body and closes it.
                val body = response.body()?.string() ?: return
                // Malformed JSON is caught by runCatching and treated the same as no answer.
                val myIp = runCatching { CalsaZoApp.moshi.adapter(MyIpResponseDTO::class.java).fromJson(body) }.getOrNull()
                myIp?.let { sharedViewModel.setOverrideClientIp(it.ip) }
            }

            // A network failure changes nothing, so the previous override IP stays.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {}
        })
        CalsaZoApp.calsaZoApi.getPersonalIps().enqueue(object : Callback<List<String>> {
            override fun onResponse(call: Call<List<String>>, response: Response<List<String>>) {
                // Each personal IP is flagged true unless it equals the selected server's IP.
                // Example: with server IP A and a response [A, B], the list becomes CustomIp(A,
                // false) and CustomIp(B, true); an unsuccessful response gives an empty list.
                val serverIp = sharedViewModel.selectedServer.value?.ip
                sharedViewModel.personalIpList.value =
                    response.body()?.map { CustomIp(it, it != serverIp) } ?: emptyList()
            }

            override fun onFailure(call: Call<List<String>>, t: Throwable) {}
        })
    }

    companion object {
        /**
         * These destinations show the bottom bar, and the session observer treats them as
         * signed-in screens.
         */
        private val MAIN_SCREENS = setOf(
            R.id.destinationConnection, R.id.destinationServers,
            R.id.destinationFavorites, R.id.destinationProfile
        )
    }
}
