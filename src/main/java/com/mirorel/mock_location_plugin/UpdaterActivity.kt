package com.mirorel.mock_location_plugin

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.mirorel.update.Updater
import com.mirorel.update.ui.AbstractUpdaterActivity

/** The updater screen for this app, against the update server of [Preferences]. */
class UpdaterActivity : AbstractUpdaterActivity() {
    override val updater by lazy { Updater(this, Preferences.updateServer(this)) }
    override val fileProviderAuthority get() = "$packageName.updates"

    @Composable
    override fun themed(content: @Composable () -> Unit) = MaterialTheme(content = content)
}
