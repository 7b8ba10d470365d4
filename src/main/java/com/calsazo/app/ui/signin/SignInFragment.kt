/*
 * Runs a sign-in screen where the user enters a code and submits it. Each edit pushes the trimmed
 * code into SignInViewModel, and the fragment starts watching its codeValid result when the button
 * is pressed or the field loses focus. Pressing the button calls doAuth only when codeValid
 * currently holds true. The authResponse observer then shows a progress dialog while the request
 * runs and shows snackbars for a rejected code or a failed request. The activity-scoped
 * SharedViewModel reports the soft keyboard's visibility so the graphics can be hidden while it is
 * open.
 */
package com.calsazo.app.ui.signin

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.calsazo.app.R
import com.calsazo.app.api.ApiStatus
import com.calsazo.app.data.dto.ResponseStatus
import com.calsazo.app.databinding.FragmentSignInBinding
import com.calsazo.app.ui.shared.SharedViewModel
import com.calsazo.app.util.ContentUtils
import com.calsazo.app.util.DelayedProgressDialog
import com.calsazo.app.util.ViewUtils
import com.calsazo.app.util.viewBinding
import com.google.android.material.snackbar.Snackbar

class SignInFragment : Fragment(R.layout.fragment_sign_in) {

  private val binding: FragmentSignInBinding by viewBinding(FragmentSignInBinding::bind)
  private val viewModel: SignInViewModel by viewModels()
  private val sharedViewModel: SharedViewModel by activityViewModels()
  /**
   * Holds the dialog only while authResponse reports PROGRESS; any other status dismisses it and
   * sets it back to null.
   */
  private var progressDialog: DelayedProgressDialog? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.toolbar
      .setNavigationOnClickListener { findNavController().popBackStack() }

    sharedViewModel.softKeyboardVisible.observe(viewLifecycleOwner) {
      // INVISIBLE hides the graphics but keeps their layout space, unlike GONE.
      binding.groupGraphics.visibility = if (it) View.INVISIBLE else View.VISIBLE
    }

    binding.buttonForgotPassword.setOnClickListener {
      ContentUtils.sendEmail(
        requireContext(),
        getString(R.string.calsazo_support_email),
        getString(R.string.support_code_recovery_subject),
        getString(R.string.support_code_recovery_body)
      )
    }

    binding.buttonSignIn.setOnClickListener {
      // The observer is attached before the check so the field shows the validation result; if
      // codeValid has no value yet, the check fails and doAuth is not called.
      observeCodeValidation()
      if (viewModel.codeValid.value == true) {
        viewModel.doAuth()
      }
    }

    binding.textCode.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      override fun afterTextChanged(s: Editable?) {
        viewModel.setCode(s.toString().trim())
      }
    })
    binding.textCode.setOnFocusChangeListener { _, focused ->
      if (!focused) {
        observeCodeValidation()
      }
    }

    viewModel.authResponse.observe(viewLifecycleOwner) {
      // Every emission clears the error first, including PROGRESS, so an earlier rejection mark
      // disappears once a new attempt starts.
      binding.inputCode.error = null
      if (it.status == ApiStatus.PROGRESS) {
        // The null check stops repeated PROGRESS emissions from opening more than one dialog.
        if (progressDialog == null) {
          progressDialog = DelayedProgressDialog.make(
            ContextThemeWrapper(requireContext(), R.style.ThemeOverlay_CalsaZo_ProgressDialogOverlay),
            null,
            getString(R.string.message_please_wait)
          ).apply { setMinDelay(750); setMinShowTime(750); show() }
        }
      } else {
        progressDialog?.dismiss()
        progressDialog = null
      }
      if (it.status == ApiStatus.SUCCESS) {
        // The request itself succeeded, but the response body's ERROR status means the code was
        // rejected.
        if (it.data.status == ResponseStatus.ERROR) {
          binding.inputCode.error = " "
          Snackbar.make(view, R.string.sign_in_code_incorrect, Snackbar.LENGTH_SHORT).apply {
            anchorView = binding.labelSignIn
            setBackgroundTint(Color.argb(255, 20, 20, 20))
            setTextColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorError))
          }.show()
        }
      } else if (it.status == ApiStatus.FAILED) {
        Snackbar.make(view, R.string.message_no_network, Snackbar.LENGTH_SHORT).apply {
          anchorView = binding.labelSignIn
          setBackgroundTint(Color.argb(255, 20, 20, 20))
          setTextColor(ContentUtils.getThemeColor(requireContext(), R.attr.colorError))
        }.show()
      }
    }
  }

  private fun observeCodeValidation() {
    // This runs on every button press and focus loss, so previous observers are removed first to
    // avoid stacking duplicates.
    viewModel.codeValid.removeObservers(viewLifecycleOwner)
    viewModel.codeValid.observe(viewLifecycleOwner) { valid ->
      // A blank error marks the field as invalid without showing any text
      binding.inputCode.error = if (valid) null else " "
      // After a focus loss with an invalid code, focus moves back to the field and the keyboard is
      // shown.
      if (!valid && !binding.textCode.hasFocus()) {
        ViewUtils.focusAndShowKeyboard(binding.textCode)
      }
    }
  }
}
