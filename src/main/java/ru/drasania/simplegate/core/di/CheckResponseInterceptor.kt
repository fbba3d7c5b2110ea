/*
 * Turns API-level failures in responses to requests with a "devicePins" path segment into
 * exceptions, and lets all other responses through unchanged. The interceptor proceeds with the
 * request and peeks a copy of the body. It parses that copy with Gson as a generic ApiResponse. It
 * then throws a specific exception for known failure descriptions, or for a success that carries
 * no data.
 */
package ru.drasania.simplegate.core.di

import android.os.Handler
import android.os.Looper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import ru.drasania.simplegate.core.exception.NoAccountErrorApiException
import ru.drasania.simplegate.core.exception.UnexpectedResponseApiException
import ru.drasania.simplegate.core.exception.UserNotFoundErrorApiException
import ru.drasania.simplegate.core.models.ApiResponse

class CheckResponseInterceptor(
    private val gson: Gson,
) : Interceptor {


    private val handler = Handler(Looper.getMainLooper())

    override fun intercept(chain: Interceptor.Chain): Response = getResponse(chain.request(), chain)

    private fun getResponse(request: Request, chain: Interceptor.Chain): Response {
        val response = chain.proceed(request)
        // peekBody buffers the whole body as a copy, so the original stream stays unread for
        // Retrofit's converter further down.
        val responseBody = response.peekBody(Long.MAX_VALUE)
        val responseString = responseBody.string()

        // Only device pin responses are validated against the API envelope
        if (request.url.pathSegments.contains("devicePins")) {

            val apiResponse: ApiResponse<Any>

            try {
                // An anonymous TypeToken subclass keeps the generic ApiResponse<Any> type at
                // runtime for Gson.
                val listType = object : TypeToken<ApiResponse<Any>>() {}.type
                apiResponse = gson.fromJson(
                    responseString,
                    listType,
                )
            } catch (e: Throwable) {
                checkUnauthorized(response, null)
                // The caller never receives this response, so it is closed here to release the
                // connection before throwing.
                response.close()
                throw UnexpectedResponseApiException(responseString)
            }


            checkUnauthorized(response, apiResponse)

            // A failed status with any other description falls through, and the response is
            // returned as is.
            if (apiResponse.status != "Успех") {
                when (apiResponse.description) {
                    "Ваш аккаунт авторизован на другом устройстве" -> {
                        response.close()
                        throw NoAccountErrorApiException(apiResponse.description)
                    }

                    "Пользователь не найден" -> {
                        response.close()
                        throw UserNotFoundErrorApiException(apiResponse.description)
                    }
                }
            } else if (apiResponse.data == null) {
                // A success status with null data is treated as an unexpected response.
                response.close()
                throw UnexpectedResponseApiException()
            }
        }

        return response
    }

    private fun checkUnauthorized(response: Response, apiResponse: ApiResponse<Any>?) {
        when (response.code) {
            in 200..399 -> return
            401 -> {

            }

            409 -> {

            }
        }
    }
}
