/*
 * Collects an email for account recovery. Each edit is trimmed and passed to the view model, but
 * validity is shown only once the user submits or leaves the field, because only then is an
 * observer attached. While the soft keyboard is visible, as reported by the shared view model, the
 * label text is hidden.
 */
package com.calsazo.app.ui.signin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.calsazo.app.R
import com.calsazo.app.databinding.FragmentAccountRecoveryBinding
import com.calsazo.app.ui.shared.SharedViewModel
import com.calsazo.app.util.ViewUtils
import com.calsazo.app.util.viewBinding

class AccountRecoveryFragment : Fragment(R.layout.fragment_account_recovery) {
    private val binding by viewBinding(FragmentAccountRecoveryBinding::bind)
    private val sharedViewModel: SharedViewModel by activityViewModels()
    private val viewModel: AccountRecoveryViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        sharedViewModel.softKeyboardVisible.observe(viewLifecycleOwner) { visible ->
            binding.labelText.isVisible = !visible
        }

        binding.buttonSubmit.setOnClickListener {
            observeEmailValidation()
        }

        binding.textEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                viewModel.setEmail(s.toString().trim())
            }
        })

        binding.textEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus)
                observeEmailValidation()
        }
    }

    private fun observeEmailValidation() {
        // Removing first keeps a single observer however often submit or focus loss calls this.
        // Once attached, it reacts to every later edit, so the error clears or returns as the user
        // types.
        viewModel.emailValid.removeObservers(viewLifecycleOwner)
        viewModel.emailValid.observe(viewLifecycleOwner) { emailValid ->
            // A blank error text only highlights the field without a message
            binding.inputEmail.error = if (emailValid) null else " "

            // Refocuses only when the field has lost focus, such as after submit, so invalid input
            // while typing does not re-show the keyboard.
            if (!emailValid && !binding.textEmail.hasFocus())
                ViewUtils.focusAndShowKeyboard(binding.textEmail)
        }
    }
}
