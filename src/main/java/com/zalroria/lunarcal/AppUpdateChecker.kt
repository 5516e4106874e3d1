package com.zalroria.lunarcal

import android.content.Context
import android.os.Handler
import java.net.HttpURLConnection
import java.net.URL

object AppUpdateChecker {
    private const val DEFAULT_UPDATE_URL = "https://developer.example/lunarcal/version"
    /** Points the check at another server, such as one on this machine for runs and tests. */
    private const val UPDATE_URL_PROPERTY = "lunarcal.update.url"
    private const val TIMEOUT_MS = 10_000

    /**
     * Reads the latest version code (a plain integer body) off the main thread and calls back on
     * the main thread: true when it is above this build's, false when not, null when the request
     * or the body fails.
     */
    fun checkForAppUpdate(context: Context, callback: (Boolean?) -> Unit) {
        val url = System.getProperty(UPDATE_URL_PROPERTY) ?: DEFAULT_UPDATE_URL
        val mainThread = Handler(context.mainLooper)
        Thread {
            val available = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = TIMEOUT_MS
                connection.readTimeout = TIMEOUT_MS
                try {
                    connection.inputStream.bufferedReader().use { it.readText().trim().toInt() } > BuildConfig.VERSION_CODE
                } finally {
                    connection.disconnect()
                }
            } catch (_: Exception) {
                null
            }
            mainThread.post { callback(available) }
        }.start()
    }
}
