package com.mirorel.mock_location_plugin

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class UpdaterTest {
    // Compose applies written state through a main thread dispatcher made on the first test's looper, which
    // Robolectric resets; this rule applies it in each test. The StandardTestDispatcher runs the composition
    // coroutines that Updater resumes on its IO threads on the test (main) thread, as on a device.
    @get:Rule(order = 0)
    val applyWrites = object : ExternalResource() {
        private var observer: ObserverHandle? = null
        override fun before() {
            Snapshot.sendApplyNotifications()
            observer = Snapshot.registerGlobalWriteObserver {
                Handler(Looper.getMainLooper()).post { Snapshot.sendApplyNotifications() }
            }
        }
        override fun after() = observer!!.dispose()
    }

    @get:Rule(order = 1)
    val rule = createEmptyComposeRule(StandardTestDispatcher())

    private val app = RuntimeEnvironment.getApplication()
    private val releases = Files.createTempDirectory("releases").toFile()
    private var server: Process? = null
    private var scenario: ActivityScenario<UpdaterActivity>? = null

    @After
    fun stopServer() {
        scenario?.close()
        server?.destroy()
        releases.deleteRecursively()
    }

    /** Serves releases of this app with the given version codes; the installed one is 1. */
    private fun serve(vararg versions: Int) {
        for (version in versions) File(releases, "${app.packageName}-$version.apk").writeText("apk $version")
        val (process, address) = startStub("stubs/UpdateServer.java", releases.path)
        server = process
        setPreference(Preferences.UPDATE_SERVER, address)
    }

    private fun string(id: Int, vararg args: Any) = app.getString(id, *args)

    private fun waitForText(text: String) = rule.waitUntil(10_000) {
        rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
    }

    private fun openUpdater(shown: Int, intent: Intent = Intent(app, UpdaterActivity::class.java)) =
        ActivityScenario.launch<UpdaterActivity>(intent).also { scenario = it; waitForText(string(shown)) }

    private fun click(text: Int) = rule.onNodeWithText(string(text), useUnmergedTree = true).performClick()

    @Test
    fun checksDownloadsAndHandsTheNewestToTheInstaller() {
        serve(1, 3, 2)
        openUpdater(com.mirorel.update.R.string.text_new_version)
        click(com.mirorel.update.R.string.title_download)
        waitForText(string(com.mirorel.update.R.string.title_ready_to_install))
        assertEquals("apk 3", File(app.cacheDir, "updates/${app.packageName}-3.apk").readText())

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        click(com.mirorel.update.R.string.action_install)
        var install: Intent? = null
        rule.waitUntil(10_000) { shadowOf(app).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        assertEquals("${app.packageName}.updates", install!!.data!!.authority)
    }

    @Test
    fun noNewerVersionAndBackCloses() {
        serve(1)
        val scenario = openUpdater(com.mirorel.update.R.string.text_no_update)
        File(releases, "${app.packageName}-2.apk").writeText("apk 2")
        click(com.mirorel.update.R.string.action_rerun)
        waitForText(string(com.mirorel.update.R.string.text_new_version))
        waitForText(string(com.mirorel.update.R.string.title_updater))
        // the back arrow is the one button with a tooltip on long click
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)).performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    fun failedDownloadShowsItsMessage() {
        serve(2)
        openUpdater(com.mirorel.update.R.string.text_new_version)
        File(releases, "${app.packageName}-2.apk").delete()
        click(com.mirorel.update.R.string.title_download)
        waitForText(string(com.mirorel.update.R.string.text_download_failed, "") + "http")
        waitForText("HTTP 404")
        waitForText(string(com.mirorel.update.R.string.text_new_version))
    }

    @Test
    fun refusedInstallerPermissionInstallsNothing() {
        serve(2)
        val scenario = openUpdater(com.mirorel.update.R.string.text_new_version)
        click(com.mirorel.update.R.string.title_download)
        waitForText(string(com.mirorel.update.R.string.title_ready_to_install))
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        click(com.mirorel.update.R.string.action_install)
        var request: ShadowActivity.IntentForResult? = null
        rule.waitUntil(10_000) {
            scenario.onActivity { request = shadowOf(it).nextStartedActivityForResult }
            request != null
        }
        scenario.onActivity { shadowOf(it).receiveResult(request!!.intent, Activity.RESULT_CANCELED, null) }
        waitForText(string(com.mirorel.update.R.string.text_unable_to_install_update))
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.action }.toList()
        assertEquals(listOf(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), started)
    }

    @Test
    fun updateNoticeOpensTheUpdater() {
        serve(2)
        Robolectric.setupActivity(MainActivity::class.java)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val notifications = shadowOf(manager)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val notice = notifications.allNotifications.single()
        assertEquals(string(R.string.text_update_found), notice.extras.getString("android.text"))
        assertEquals(
            string(R.string.title_alert_channel),
            manager.getNotificationChannel(notice.channelId).name
        )
        val upgrade = notice.actions.single()
        assertEquals(string(R.string.action_upgrade), upgrade.title)
        openUpdater(com.mirorel.update.R.string.text_new_version, shadowOf(upgrade.actionIntent).savedIntent)
    }
}
