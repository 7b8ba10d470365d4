/*
 * Keeps the typed email and publishes whether it matches the email address pattern, checking again
 * on each set and whenever emailValid gains an active observer.
 */
package com.calsazo.app.ui.signin

import androidx.core.util.PatternsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AccountRecoveryViewModel() : ViewModel() {
    private var email = ""

    val emailValid = object : MutableLiveData<Boolean>() {
        override fun onActive() {
            validateEmail()
        }
    }

    private fun validateEmail() {
        emailValid.value = PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun setEmail(email: String) {
        this.email = email
        validateEmail()
    }
}
