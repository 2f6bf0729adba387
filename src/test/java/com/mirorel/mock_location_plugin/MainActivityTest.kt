package com.mirorel.mock_location_plugin

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun destination(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .navController.currentDestination!!.id

    @Test
    fun committedIdsNameTheCompiledResources() {
        val app = RuntimeEnvironment.getApplication()
        for (r in listOf(R::class.java, com.mirorel.update.R::class.java, com.mirorel.stub_plugin.R::class.java)) {
            for (type in r.declaredClasses.filter { it.simpleName != "styleable" }) for (field in type.fields) {
                val found = listOf(field.name, field.name.replace('_', '.'))
                    .map { app.resources.getIdentifier(it, type.simpleName, app.packageName) }.firstOrNull { it != 0 }
                if (found != null) assertEquals("${r.name}.${type.simpleName}.${field.name}", found, field.getInt(null))
            }
        }
    }

    @Test
    fun startShowsGuidanceUnderToolbar() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        assertEquals(R.id.guidanceFragment, destination(activity))
        assertEquals(activity.getString(R.string.title_guidance_fragment), activity.supportActionBar!!.title)
        val fab = activity.requireViewById<ExtendedFloatingActionButton>(R.id.fab)
        assertEquals(View.VISIBLE, fab.visibility)
        assertEquals(activity.getString(R.string.title_test), fab.text.toString())
    }

    @Test
    fun guidanceButtonsOpenSettingsOrSayNoneFound() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        activity.requireViewById<View>(R.id.btn_open_about).performClick()
        assertEquals(Settings.ACTION_DEVICE_INFO_SETTINGS, started.nextStartedActivity.action)
        activity.requireViewById<View>(R.id.btn_open_developer).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started.nextStartedActivity.action)

        started.checkActivities(true)
        activity.requireViewById<View>(R.id.btn_open_developer).performClick()
        assertEquals(activity.getString(R.string.text_activity_not_found), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fabGoesToTestAndUpComesBack() {
        val activity = Robolectric.setupActivity(MainActivity::class.java)
        val fab = activity.requireViewById<View>(R.id.fab)
        fab.performClick()
        idleUntil { destination(activity) == R.id.testFragment }
        assertEquals(activity.getString(R.string.title_test_fragment), activity.supportActionBar!!.title)
        assertEquals(View.GONE, fab.visibility)

        activity.onSupportNavigateUp()
        idleUntil { destination(activity) == R.id.guidanceFragment }
        assertEquals(View.VISIBLE, fab.visibility)
    }
}
