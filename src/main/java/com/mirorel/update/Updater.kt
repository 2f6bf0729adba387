package com.mirorel.update

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.pm.PackageInfoCompat
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the update server at [server] for the newest release of this app and downloads it.
 * The server answers `GET /<package>` with `<version code> <file name>` and serves the file at
 * `GET /<package>/<file name>`.
 */
class Updater(context: Context, server: String) {
    private val context = context.applicationContext
    private val product = "$server/${context.packageName}"

    /** The file name of a release newer than this app, or null while none is known. */
    var update by mutableStateOf<String?>(null)
        private set
    var status by mutableStateOf<Status>(StatusIdling)
        private set

    @Volatile
    private var connection: HttpURLConnection? = null

    suspend fun check() {
        status = StatusGenericWorking()
        update = try {
            withContext(Dispatchers.IO) {
                val (version, file) = open(product).inputStream.use { it.reader().readText() }.trim().split(' ')
                val installed = PackageInfoCompat.getLongVersionCode(
                    context.packageManager.getPackageInfo(context.packageName, 0)
                )
                file.takeIf { version.toLong() > installed }
            }
        } catch (ex: IOException) {
            null
        }
        status = if (update != null) StatusReadyToDownload else StatusIdling
    }

    /** Writes the update into the folder that update_file_paths shares; errors are thrown. */
    suspend fun download() {
        val name = update ?: return
        status = StatusDownloading(0f)
        try {
            val file = withContext(Dispatchers.IO) {
                val file = File(context.cacheDir, "updates/$name")
                file.parentFile!!.mkdirs()
                val connection = open("$product/$name")
                val length = connection.contentLengthLong
                var received = 0L
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val count = input.read(buffer)
                            if (count < 0) break
                            output.write(buffer, 0, count)
                            received += count
                            if (length > 0) status = StatusDownloading(received.toFloat() / length)
                        }
                    }
                }
                file
            }
            status = StatusReadyToInstall(file)
        } catch (ex: Exception) {
            status = StatusReadyToDownload
            throw ex
        }
    }

    /** Stops a request that is still running. */
    fun close() {
        connection?.disconnect()
    }

    private fun open(url: String): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        this.connection = connection
        if (connection.responseCode != HttpURLConnection.HTTP_OK) {
            throw IOException("$url: HTTP ${connection.responseCode}")
        }
        return connection
    }
}
