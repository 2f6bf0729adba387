package com.mirorel.mock_location_plugin

import android.app.AppOpsManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.mirorel.mock_location_plugin.ui.TestItemView
import com.mirorel.mock_location_plugin.ui.TestItemView.State
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TestFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var host: java.lang.Process

    @Before
    fun startHost() {
        val (process, address) = startStub("stubs/EmulatorHost.java")
        host = process
        setPreference(Preferences.EMULATOR_HOST, address)
    }

    @After
    fun stopHost() {
        host.destroy()
    }

    private fun setLocalChecks(on: Boolean) {
        Settings.Global.putInt(app.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, if (on) 1 else 0)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.packageName,
            if (on) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED
        )
    }

    private class Screen(val activity: MainActivity) {
        val items = listOf(R.id.test_availability, R.id.test_developer_options, R.id.test_emulation_provider)
            .map { activity.requireViewById<TestItemView>(it) }
        val title: String get() = activity.requireViewById<TextView>(R.id.text_title).text.toString()
        val button: TextView get() = activity.requireViewById(R.id.btn_primary)
        val card: View get() = activity.requireViewById(R.id.card_timeout)
        fun states() = items.map { it.state }
        fun waitForEnd() = idleUntil { button.text == activity.getString(R.string.action_rerun_test) }
    }

    private fun openTest(): Screen {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.requireViewById<View>(R.id.fab).performClick()
        idleUntil { activity.findViewById<View>(R.id.btn_primary) != null }
        return Screen(activity)
    }

    @Test
    fun allChecksPassAgainstTheHost() {
        setLocalChecks(true)
        val screen = openTest()
        assertEquals(screen.activity.getString(R.string.action_cancel_test), screen.button.text.toString())
        screen.waitForEnd()
        assertEquals(listOf(State.PASSED, State.PASSED, State.PASSED), screen.states())
        assertEquals(screen.activity.getString(R.string.title_test_done), screen.title)
        assertEquals(View.GONE, screen.card.visibility)
    }

    @Test
    fun silentHostTimesOut() {
        setLocalChecks(true)
        ServerSocket(0).use { silent ->
            setPreference(Preferences.EMULATOR_HOST, "http://localhost:${silent.localPort}")
            val screen = openTest()
            screen.waitForEnd()
            assertEquals(listOf(State.FAILED, State.PASSED, State.PASSED), screen.states())
            assertEquals(View.VISIBLE, screen.card.visibility)
            assertEquals(screen.activity.getString(R.string.title_not_available), screen.title)
        }
    }

    @Test
    fun cancelThenRerun() {
        setLocalChecks(true)
        val address = Preferences.emulatorHost(app)
        ServerSocket(0).use { silent ->
            setPreference(Preferences.EMULATOR_HOST, "http://localhost:${silent.localPort}")
            val screen = openTest()
            idleUntil { screen.items[0].state == State.RUNNING }
            screen.button.performClick()
            screen.waitForEnd()
            assertEquals(listOf(State.NOT_RUN, State.NOT_RUN, State.NOT_RUN), screen.states())

            setPreference(Preferences.EMULATOR_HOST, address)
            screen.button.performClick()
            assertEquals(screen.activity.getString(R.string.action_cancel_test), screen.button.text.toString())
            screen.waitForEnd()
            assertEquals(listOf(State.PASSED, State.PASSED, State.PASSED), screen.states())
        }
    }

    @Test
    fun localChecksFollowTheDevice() {
        setLocalChecks(false)
        val screen = openTest()
        screen.waitForEnd()
        assertEquals(listOf(State.PASSED, State.FAILED, State.FAILED), screen.states())
        assertEquals(View.GONE, screen.card.visibility)
        assertEquals(screen.activity.getString(R.string.title_not_available), screen.title)

        setLocalChecks(true)
        screen.button.performClick()
        screen.waitForEnd()
        assertEquals(listOf(State.PASSED, State.PASSED, State.PASSED), screen.states())
        assertEquals(screen.activity.getString(R.string.title_test_done), screen.title)
    }
}
