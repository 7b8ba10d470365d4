package com.calsazo.app.api

import com.calsazo.app.data.dto.LoginResponseDTO
import com.calsazo.app.data.dto.ResponseStatusDTO
import com.calsazo.app.data.dto.ServerListResponseDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Relative paths resolve against the Retrofit base URL, while the absolute URLs below bypass it
 * and go straight to that fixed host.
 */
interface CalsaZoApi {
    /**
     * The access code travels as a query parameter, so it appears in the request URL.
     */
    @GET("api-login-android")
    fun login(@Query("code") code: String) : Call<LoginResponseDTO>

    @GET("api-get-server-list")
    fun getServerList(@Query("code") code: String) : Call<ServerListResponseDTO>

    // отдает список айпишников доступных пользователю
    @Retry(max = 10)
    @Headers("CalsaZo-ConnectTimeout: 1000", "CalsaZo-ReadTimeout: 1000", "CalsaZo-WriteTimeout: 1000")
    @GET("http://10.96.0.1/getIps")
    fun getPersonalIps() : Call<List<String>>

    /**
     * Unlike the other call to this host, this has no retry annotation or timeout headers.
     */
    @POST("http://10.96.0.1/applyIp")
    fun applyPersonalIp(@Query("ipToChange") newIp: String) : Call<ResponseStatusDTO>

    // сведения об айпи пользователя с сайта
    @Retry(max = 20)
    @Headers("CalsaZo-ConnectTimeout: 2000", "CalsaZo-ReadTimeout: 2000", "CalsaZo-WriteTimeout: 2000")
    @GET("api-get-ip")
    fun getMyIp() : Call<ResponseBody>
}
