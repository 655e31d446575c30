/*
 * Keeps one OkHttpClient, built on first access and returned on every call.
 */
package com.brivirix.hd3.api.base

import okhttp3.OkHttpClient

/**
 * The one OkHttpClient that every service builds on.
 */
object SharedOkHttpClient {
    private val client = OkHttpClient()

    fun getClient(): OkHttpClient = client
}
