/*
 * Builds Retrofit clients for the Zoom, Webex and GoToMeeting interfaces, each authorised by an
 * access token the caller passes in. Each factory derives a new OkHttp builder from the shared
 * client and adds AuthorizationInterceptor. In debug builds it also adds body logging. It then
 * points Retrofit at a base URL that a system property can override. All three converters share
 * one Moshi instance, and since the token is fixed inside each client, a changed token needs a
 * freshly created API object.
 */
package com.brivirix.onlinemeeting.network

import com.brivirix.hd3.api.base.SharedOkHttpClient
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import so.rework.app.desktop.BuildConfig

object RetrofitBuilder {

    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    fun createZoomMeeting(accessToken: String): ZoomMeetingApi {
        // newBuilder keeps the shared client's settings, and interceptors added here stay off the
        // shared instance.
        val httpClient = SharedOkHttpClient.getClient()
            .newBuilder()

        httpClient.addInterceptor(AuthorizationInterceptor(accessToken))

        if (BuildConfig.DEBUG) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            // The logger is added after the auth interceptor, so it sees the Authorization header
            // and must mask it.
            interceptor.redactHeader("Authorization")
            httpClient.addInterceptor(interceptor)
        }

        // The base URL falls back to the public endpoint unless the system property is set.
        // Retrofit requires the URL to end with a slash.
        return Retrofit.Builder()
            .baseUrl(System.getProperty("onlinemeeting.zoom.url", "https://api.zoom.us/"))
            .client(httpClient.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(ZoomMeetingApi::class.java)
    }

    fun createWebex(accessToken: String): WebExApi {
        val httpClient = SharedOkHttpClient.getClient()
            .newBuilder()

        httpClient.addInterceptor(AuthorizationInterceptor(accessToken))

        if (BuildConfig.DEBUG) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            interceptor.redactHeader("Authorization")
            httpClient.addInterceptor(interceptor)
        }

        return Retrofit.Builder()
            .baseUrl(System.getProperty("onlinemeeting.webex.url", "https://webexapis.com/"))
            .client(httpClient.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(WebExApi::class.java)
    }

    fun createGotoMeeting(accessToken: String): GotoMeetingApi {
        val httpClient = SharedOkHttpClient.getClient()
            .newBuilder()

        httpClient.addInterceptor(AuthorizationInterceptor(accessToken))

        if (BuildConfig.DEBUG) {
            val interceptor = HttpLoggingInterceptor()
            interceptor.level = HttpLoggingInterceptor.Level.BODY
            interceptor.redactHeader("Authorization")
            httpClient.addInterceptor(interceptor)
        }

        return Retrofit.Builder()
            .baseUrl(System.getProperty("onlinemeeting.gotomeeting.url", "https://api.getgo.com/"))
            .client(httpClient.build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(GotoMeetingApi::class.java)
    }

    class AuthorizationInterceptor(private val accessToken: String) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request().newBuilder()
                .addHeader("Authorization", "Bearer $accessToken")
                .build()

            return chain.proceed(request)
        }
    }
}
