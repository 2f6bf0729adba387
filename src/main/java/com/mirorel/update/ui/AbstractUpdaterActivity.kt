/*
 * Shows the update screen in an activity; subclasses supply the updater, the file provider
 * authority and a theme wrapper. UpdaterApp runs inside that theme, finishes the activity on
 * navigate-up and passes each chosen file to a callback that returns the installUpdate result, or
 * false.
 */
package com.mirorel.update.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mirorel.update.SuspendedActivityResultLauncher
import com.mirorel.update.Updater
import com.mirorel.update.installUpdate
import com.mirorel.update.requireInstallerPermission

abstract class AbstractUpdaterActivity : ComponentActivity() {
    abstract val updater: Updater
    abstract val fileProviderAuthority: String

    @Composable
    abstract fun themed(content: @Composable () -> Unit)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Built before setContent, so every install request from this screen shares one launcher.
        val installerPermissionRequest = SuspendedActivityResultLauncher(this)

        setContent {
            themed {
                // Keyed on the activity, so recompositions reuse one finish lambda instead of
                // creating a new one.
                val close = remember(this) { { finish() } }
                UpdaterApp(
                    updater = updater,
                    navigateUp = close
                ) { file ->
                    // installing is only attempted once the user has allowed unknown sources
                    if (requireInstallerPermission(this, installerPermissionRequest)) {
                        installUpdate(
                            this, file,
                            fileProviderAuthority = fileProviderAuthority
                        )
                    } else {
                        // This false result goes back to UpdaterApp.
                        false
                    }
                }
            }
        }
    }
}
