package com.mirorel.mock_location_plugin

import android.content.Context
import android.os.Looper
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Starts a program of stubs/ and returns it with the address it listens on. */
fun startStub(vararg args: String): Pair<Process, String> {
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, *args).redirectError(ProcessBuilder.Redirect.INHERIT).start()
    // one left running by a failed test would keep Maven waiting for the end of the output it shares
    Runtime.getRuntime().addShutdownHook(Thread(process::destroy))
    return process to "http://localhost:" + process.inputStream.bufferedReader().readLine()
}

fun setPreference(key: String, value: String) {
    RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
        .edit().putString(key, value).commit()
}

/** Runs the main looper until [condition] holds, for 10 s at most. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
