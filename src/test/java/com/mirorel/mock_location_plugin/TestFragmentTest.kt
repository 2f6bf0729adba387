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
    private lateinit var activity: MainActivity
    private val items get() = listOf(R.id.test_availability, R.id.test_developer_options, R.id.test_emulation_provider)
        .map { activity.requireViewById<TestItemView>(it) }
    private val button get() = activity.requireViewById<TextView>(R.id.btn_primary)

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

    private fun openTest() {
        activity = Robolectric.setupActivity(MainActivity::class.java)
        activity.requireViewById<View>(R.id.fab).performClick()
        idleUntil { activity.findViewById<View>(R.id.btn_primary) != null }
    }

    /** Waits for the run to end, then checks the states, the title and the timeout card. */
    private fun assertRun(states: List<State>, title: Int, card: Int) {
        idleUntil { button.text == app.getString(R.string.action_rerun_test) }
        assertEquals(states, items.map { it.state })
        assertEquals(app.getString(title), activity.requireViewById<TextView>(R.id.text_title).text.toString())
        assertEquals(card, activity.requireViewById<View>(R.id.card_timeout).visibility)
    }

    @Test
    fun allChecksPassAgainstTheHost() {
        setLocalChecks(true)
        openTest()
        assertEquals(
            listOf(R.string.text_service_availability, R.string.text_developer_options, R.string.text_emulation_provider)
                .map { app.getString(it) },
            items.map { it.requireViewById<TextView>(R.id.test_item_name).text.toString() }
        )
        assertEquals(app.getString(R.string.action_cancel_test), button.text.toString())
        assertRun(listOf(State.PASSED, State.PASSED, State.PASSED), R.string.title_test_done, View.GONE)
    }

    @Test
    fun silentHostTimesOut() {
        setLocalChecks(true)
        ServerSocket(0).use { silent ->
            setPreference(Preferences.EMULATOR_HOST, "http://localhost:${silent.localPort}")
            openTest()
            assertRun(listOf(State.FAILED, State.PASSED, State.PASSED), R.string.title_not_available, View.VISIBLE)
        }
    }

    @Test
    fun cancelThenRerun() {
        setLocalChecks(true)
        val address = Preferences.emulatorHost(app)
        ServerSocket(0).use { silent ->
            setPreference(Preferences.EMULATOR_HOST, "http://localhost:${silent.localPort}")
            openTest()
            idleUntil { items[0].state == State.RUNNING }
            assertEquals(View.VISIBLE, items[0].requireViewById<View>(R.id.test_item_progress).visibility)
            button.performClick()
            assertRun(listOf(State.NOT_RUN, State.NOT_RUN, State.NOT_RUN), R.string.title_test, View.GONE)

            setPreference(Preferences.EMULATOR_HOST, address)
            button.performClick()
            assertEquals(app.getString(R.string.action_cancel_test), button.text.toString())
            assertRun(listOf(State.PASSED, State.PASSED, State.PASSED), R.string.title_test_done, View.GONE)
        }
    }

    @Test
    fun localChecksFollowTheDevice() {
        setLocalChecks(false)
        openTest()
        assertRun(listOf(State.PASSED, State.FAILED, State.FAILED), R.string.title_not_available, View.GONE)
        setLocalChecks(true)
        button.performClick()
        assertRun(listOf(State.PASSED, State.PASSED, State.PASSED), R.string.title_test_done, View.GONE)
    }
}
