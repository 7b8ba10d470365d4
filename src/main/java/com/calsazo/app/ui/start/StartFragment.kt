package com.calsazo.app.ui.start

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.calsazo.app.R
import com.calsazo.app.databinding.FragmentStartBinding
import com.calsazo.app.util.ContentUtils
import com.calsazo.app.util.viewBinding

class StartFragment : Fragment(R.layout.fragment_start) {
    private val binding by viewBinding(FragmentStartBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonSignIn.setOnClickListener {
            findNavController().navigate(R.id.signInFragment)
        }
        binding.buttonPurchaseSubscription.setOnClickListener {
            ContentUtils.openBrowser(requireContext(), getString(R.string.calsazo_subscription_url))
        }
        binding.buttonForgotPassword.setOnClickListener {
            findNavController().navigate(R.id.accountRecoveryFragment)
        }
    }
}
