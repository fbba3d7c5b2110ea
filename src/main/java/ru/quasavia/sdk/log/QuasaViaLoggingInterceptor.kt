/*
 * OkHttp interceptor that sends each request's method, URL and response status code to
 * QuasaViaSendLogHttpClient. It returns the response unchanged.
 */
package ru.quasavia.sdk.log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

public class QuasaViaLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        val method = request.method()
        // Proceeds before logging, because the status code exists only after the response. If
        // proceed throws, nothing is logged.
        val response = chain.proceed(request)
        val code = response.code()
        QuasaViaSendLogHttpClient.sendApiLog(method, url, code.toString())
        return response
    }
}
