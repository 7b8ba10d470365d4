package com.calsazo.app.ui.profile

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calsazo.app.R
import com.calsazo.app.databinding.ContentAlwaysOnBinding
import com.calsazo.app.util.viewBinding

/**
 * Explains the always-on VPN (kill switch) setting and opens the system VPN settings.
 */
class KillSwitchFragment : Fragment(R.layout.content_always_on) {
    private val binding by viewBinding(ContentAlwaysOnBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        binding.buttonOpenVpnSettings.setOnClickListener {
            startActivity(Intent(Settings.ACTION_VPN_SETTINGS))
        }
    }
}
