package com.mirorel.mock_location_plugin

import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.mirorel.mock_location_plugin.ui.TestItemView
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, not a test: launches the app under Robolectric against the stand-ins in
 * stubs/ and prints what its screens show; screenshots go to target/screenshots/. `main` starts
 * MainActivity, goes from the guidance to the test screen and lists the update notice; `updater` opens
 * the updater screen. -Demulator.host=URL and -Dupdate.server=URL set the addresses.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    init {
        System.getProperty("emulator.host")?.let { setPreference(Preferences.EMULATOR_HOST, it) }
        System.getProperty("update.server")?.let { setPreference(Preferences.UPDATE_SERVER, it) }
    }

    @Test
    fun main() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        show(activity.window.decorView, "guidance")
        activity.requireViewById<View>(R.id.fab).performClick()
        idleUntil { activity.findViewById<TextView>(R.id.btn_primary)?.text == activity.getString(R.string.action_rerun_test) }
        show(activity.window.decorView, "test")
        for (notice in shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications) {
            println("notification: ${notice.extras.getString("android.text")} [${notice.actions.joinToString { it.title }}]")
        }
    }

    @Test
    fun updater() {
        ActivityScenario.launch(UpdaterActivity::class.java).use { scenario ->
            val looking = RuntimeEnvironment.getApplication().getString(com.mirorel.update.R.string.text_looking)
            rule.waitUntil(15_000) { rule.onAllNodesWithText(looking).fetchSemanticsNodes().isEmpty() }
            println("== updater\n" + rule.onRoot(useUnmergedTree = true).printToString())
            scenario.onActivity { save(it.window.decorView, "updater") }
        }
    }

    private fun show(root: View, name: String) {
        println("== $name")
        list(root)
        save(root, name)
    }

    private fun list(view: View) {
        when {
            !view.isShown -> {}
            view is TestItemView -> println("${view.requireViewById<TextView>(R.id.test_item_name).text}: ${view.state}")
            view is TextView -> if (view.text.isNotEmpty()) println(view.text)
            view is ViewGroup -> for (i in 0 until view.childCount) list(view.getChildAt(i))
        }
    }

    private fun save(root: View, name: String) {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
