package com.calsazo.app.ui.signin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calsazo.app.CalsaZoApp
import com.calsazo.app.api.ApiCallbackFactory
import com.calsazo.app.api.ApiData
import com.calsazo.app.data.DtoConverters
import com.calsazo.app.data.dto.LoginResponseDTO
import com.calsazo.app.data.dto.ResponseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignInViewModel : ViewModel() {
    private var code = ""

    val authResponse = MutableLiveData<ApiData<LoginResponseDTO>>()

    val codeValid = object : MutableLiveData<Boolean>() {
        // Validates when the first observer attaches, so an untouched empty field counts as invalid.
        override fun onActive() {
            validateCode()
        }
    }

    private fun validateCode() {
        codeValid.value = code.isNotEmpty()
    }

    fun setCode(code: String) {
        this.code = code
        validateCode()
    }

    fun doAuth() {
        val code = this.code
        CalsaZoApp.calsaZoApi.login(code).enqueue(ApiCallbackFactory.liveDataCallback(authResponse) { r ->
            if (r.status == ResponseStatus.SUCCESS) {
                // The stored session makes MainActivity move on to the connection screen.
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        CalsaZoApp.database.calsaZoSessionDao().insert(DtoConverters.sessionFromLoginResponseDTO(r, code))
                    }
                }
            }
        })
    }
}
