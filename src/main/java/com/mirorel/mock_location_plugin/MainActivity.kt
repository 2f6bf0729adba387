package com.mirorel.mock_location_plugin

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.mirorel.mock_location_plugin.databinding.ActivityMainBinding
import com.mirorel.update.HasUpdate
import com.mirorel.update.Updater
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    private val navController by lazy {
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController
    }
    private val appBarConfiguration by lazy { AppBarConfiguration(navController.graph) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            binding.fab.isVisible = destination.id == R.id.guidanceFragment
        }
        binding.fab.setOnClickListener {
            navController.navigate(R.id.action_guidanceFragment_to_testFragment)
        }
        if (savedInstanceState == null) {
            lifecycleScope.launch { noticeUpdate() }
        }
    }

    override fun onSupportNavigateUp() =
        navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()

    /** Asks the update server once; a newer version is told by a notification that opens the updater. */
    private suspend fun noticeUpdate() {
        val updater = Updater(this, Preferences.updateServer(this))
        updater.check()
        if (updater.status !is HasUpdate) return
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(
            NotificationChannel(UPDATE_CHANNEL, getString(R.string.title_alert_channel), NotificationManager.IMPORTANCE_DEFAULT)
        )
        val upgrade = PendingIntent.getActivity(
            this, 0, Intent(this, UpdaterActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        manager.notify(
            UPDATE_NOTIFICATION,
            Notification.Builder(this, UPDATE_CHANNEL)
                .setSmallIcon(com.mirorel.update.R.drawable.ic_baseline_update)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.text_update_found))
                .addAction(
                    Notification.Action.Builder(
                        Icon.createWithResource(this, com.mirorel.update.R.drawable.ic_baseline_download),
                        getString(R.string.action_upgrade), upgrade
                    ).build()
                )
                .build()
        )
    }

    companion object {
        const val UPDATE_CHANNEL = "updates"
        const val UPDATE_NOTIFICATION = 1
    }
}
