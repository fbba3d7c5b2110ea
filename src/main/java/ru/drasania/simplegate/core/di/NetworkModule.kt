package ru.drasania.simplegate.core.di

import android.util.Log

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.repository.MainRepositoryImpl
import ru.drasania.simplegate.core.service.MainApi

private fun provideLoggingInterceptor(): HttpLoggingInterceptor {
    val logging = HttpLoggingInterceptor()
    // BODY level logs full request and response bodies. It is used only when the "OkHttp" log tag
    // is enabled at DEBUG level on the device; otherwise nothing is logged.
    logging.level = if (Log.isLoggable("OkHttp", Log.DEBUG)) {
        HttpLoggingInterceptor.Level.BODY
    } else {
        HttpLoggingInterceptor.Level.NONE
    }
    return logging
}

private fun provideOkHttpClient(
    httpLoggingInterceptor: HttpLoggingInterceptor,
): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
    // Each timeout applies to its own phase. It is not a 30-second limit on the whole call.
    okHttpClientBuilder.connectTimeout(30, TimeUnit.SECONDS)
    okHttpClientBuilder.writeTimeout(30, TimeUnit.SECONDS)
    okHttpClientBuilder.readTimeout(30, TimeUnit.SECONDS)
    // As a network interceptor it runs per network attempt, after redirects and retries, seeing
    // the headers actually sent.
    okHttpClientBuilder.networkInterceptors().add(httpLoggingInterceptor)
    return okHttpClientBuilder.build()
}

/**
 * The server root. Read each time a Retrofit is built, so tests and runs may point the app at
 * another server, e.g. "http://127.0.0.1:8080/", before or after the app starts.
 */
var baseUrl = "https://webapi.example/"

private fun provideRetrofit(
    okHttpClient: OkHttpClient,
    converterFactory: GsonConverterFactory,
): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(okHttpClient)
    .addConverterFactory(converterFactory)
    .build()

private fun provideConvertFactory() = GsonConverterFactory.create(GsonBuilder().create())


private fun provideApiService(retrofit: Retrofit): MainApi = retrofit.create(MainApi::class.java)

/**
 * Every dependency is a factory, so each MainApi lookup builds a new OkHttpClient and Retrofit
 * instance. No connection pool is shared between them.
 */
val networkModule = module {
    factory { provideLoggingInterceptor() }
    factory { provideOkHttpClient(get()) }
    factory { provideRetrofit(get(), get()) }
    factory { provideConvertFactory() }
    factory { provideApiService(get()) }
    factoryOf(::MainRepositoryImpl) { bind<MainRepository>() }
}
