/*
 * Reads per-call settings from the outgoing request and from the Retrofit method, then proceeds
 * with the call and retries it where allowed; CalsaZoApp installs one instance on its OkHttp
 * client.
 */
package com.calsazo.app.api

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

/**
 * Applies CalsaZoApi's own markers: the CalsaZo-*Timeout headers (ms) become this call's timeouts
 * and are not sent on, and @Retry(max = N) allows up to N attempts on connect failures and timeouts.
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        var next = chain
        val request = original.newBuilder().apply {
            // A missing or non-integer value keeps the client's default timeout. Example:
            // CalsaZo-ReadTimeout: 5000 gives this call a read timeout of 5 seconds.
            original.header(CONNECT_TIMEOUT)?.toIntOrNull()?.let { next = next.withConnectTimeout(it, TimeUnit.MILLISECONDS) }
            original.header(READ_TIMEOUT)?.toIntOrNull()?.let { next = next.withReadTimeout(it, TimeUnit.MILLISECONDS) }
            original.header(WRITE_TIMEOUT)?.toIntOrNull()?.let { next = next.withWriteTimeout(it, TimeUnit.MILLISECONDS) }
            // The headers are removed whether or not their values parsed.
            removeHeader(CONNECT_TIMEOUT)
            removeHeader(READ_TIMEOUT)
            removeHeader(WRITE_TIMEOUT)
        }.build()

        // Only requests made by Retrofit carry the Invocation tag. Any other request, or a method
        // without @Retry, gets a single attempt.
        val maxAttempts = original.tag(Invocation::class.java)?.method()
            ?.getAnnotation(Retry::class.java)?.max ?: 1
        var attempt = 1
        while (true) {
            try {
                return next.proceed(request)
            } catch (e: IOException) {
                // Retries start at once, with no delay. Example with max = 3: two
                // ConnectExceptions followed by a success return the third response, while three
                // failures rethrow the third exception. Any other IOException is rethrown on the
                // first attempt.
                if (attempt >= maxAttempts || (e !is ConnectException && e !is SocketTimeoutException)) throw e
                attempt++
            }
        }
    }

    companion object {
        const val CONNECT_TIMEOUT = "CalsaZo-ConnectTimeout"
        const val READ_TIMEOUT = "CalsaZo-ReadTimeout"
        const val WRITE_TIMEOUT = "CalsaZo-WriteTimeout"
    }
}
