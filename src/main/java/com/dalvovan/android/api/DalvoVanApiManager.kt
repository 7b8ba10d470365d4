package com.dalvovan.android.api

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import me.proton.core.network.domain.ApiManager
import me.proton.core.network.domain.ApiResult
import me.proton.core.network.domain.NetworkManager
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs each call block once against [api] and turns its outcome into an ApiResult: the value as
 * Success, an HTTP status as Error.Http, bad JSON as Error.Parse, a timeout as Error.Timeout, a
 * certificate failure as Error.Certificate, and any other I/O failure as Error.NoInternet when
 * the device has no network, else Error.Connection. Cancellation is passed on, not wrapped.
 * No retries are made, so forceNoRetryOnConnectionErrors changes nothing.
 */
class DalvoVanApiManager(
    private val networkManager: NetworkManager,
    private val api: DalvoVanRetrofit
) : ApiManager<DalvoVanRetrofit> {

    override suspend fun <T> invoke(
        forceNoRetryOnConnectionErrors: Boolean,
        block: suspend DalvoVanRetrofit.() -> T
    ): ApiResult<T> = try {
        ApiResult.Success(api.block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        ApiResult.Error.Http(e.code(), e.message(), null, e)
    } catch (e: JsonDataException) {
        ApiResult.Error.Parse(e)
    } catch (e: JsonEncodingException) {
        ApiResult.Error.Parse(e)
    } catch (e: SocketTimeoutException) {
        ApiResult.Error.Timeout(false, e)
    } catch (e: SSLHandshakeException) {
        ApiResult.Error.Certificate(e)
    } catch (e: SSLPeerUnverifiedException) {
        ApiResult.Error.Certificate(e)
    } catch (e: IOException) {
        if (networkManager.isConnectedToNetwork()) ApiResult.Error.Connection(false, e)
        else ApiResult.Error.NoInternet
    }
}
