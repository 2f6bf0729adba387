package com.mirorel.stub_plugin

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Client of the emulator host app, which answers over plain HTTP on this device at [address]
 * (see network_security_config).
 */
class EmulatorHost(private val address: String) {
    /** True when the host answers the availability request within [timeoutMillis]. */
    fun isAvailable(timeoutMillis: Int): Boolean = try {
        val connection = URL("$address/availability").openConnection() as HttpURLConnection
        connection.connectTimeout = timeoutMillis
        connection.readTimeout = timeoutMillis
        try {
            connection.responseCode == HttpURLConnection.HTTP_OK
        } finally {
            connection.disconnect()
        }
    } catch (ex: IOException) {
        false
    }
}
