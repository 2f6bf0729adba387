package com.mirorel.mock_location_plugin

import android.content.Context

/** The addresses that this app talks to, kept in the "settings" preferences. */
object Preferences {
    const val EMULATOR_HOST = "emulator_host"
    const val UPDATE_SERVER = "update_server"

    fun emulatorHost(context: Context) = get(context, EMULATOR_HOST, "http://localhost:8086")

    fun updateServer(context: Context) = get(context, UPDATE_SERVER, "http://localhost:8087")

    private fun get(context: Context, key: String, default: String) =
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString(key, default)!!
}
