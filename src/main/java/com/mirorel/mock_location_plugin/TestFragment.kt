package com.mirorel.mock_location_plugin

import android.app.AppOpsManager
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.mirorel.mock_location_plugin.databinding.FragmentTestBinding
import com.mirorel.mock_location_plugin.ui.TestItemView
import com.mirorel.stub_plugin.EmulatorHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Checks, one after another, that the emulator can drive this device's location. */
class TestFragment : Fragment() {
    private var run: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentTestBinding.inflate(inflater, container, false)
        binding.btnPrimary.setOnClickListener {
            if (run?.isActive == true) run?.cancel() else runChecks(binding)
        }
        runChecks(binding)
        return binding.root
    }

    private fun runChecks(binding: FragmentTestBinding) {
        val items = listOf(binding.testAvailability, binding.testDeveloperOptions, binding.testEmulationProvider)
        items.forEach { it.state = TestItemView.State.NOT_RUN }
        binding.cardTimeout.root.isVisible = false
        binding.textTitle.setText(R.string.title_test)
        binding.btnPrimary.setText(R.string.action_cancel_test)
        run = viewLifecycleOwner.lifecycleScope.launch {
            val checks = listOf(::isHostAvailable, ::areDeveloperOptionsOn, ::isMockLocationApp)
            try {
                for ((item, check) in items.zip(checks)) {
                    item.state = TestItemView.State.RUNNING
                    val ok = withContext(Dispatchers.IO) { check() }
                    item.state = if (ok) TestItemView.State.PASSED else TestItemView.State.FAILED
                    if (item == binding.testAvailability) binding.cardTimeout.root.isVisible = !ok
                }
                val passed = items.all { it.state == TestItemView.State.PASSED }
                binding.textTitle.setText(if (passed) R.string.title_test_done else R.string.title_not_available)
            } finally {
                items.filter { it.state == TestItemView.State.RUNNING }.forEach { it.state = TestItemView.State.NOT_RUN }
                binding.btnPrimary.setText(R.string.action_rerun_test)
            }
        }
    }

    private fun isHostAvailable() =
        EmulatorHost(Preferences.emulatorHost(requireContext())).isAvailable(HOST_TIMEOUT_MILLIS)

    private fun areDeveloperOptionsOn() =
        Settings.Global.getInt(requireContext().contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1

    private fun isMockLocationApp(): Boolean {
        val appOps = requireContext().getSystemService(AppOpsManager::class.java)!!
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), requireContext().packageName) ==
            AppOpsManager.MODE_ALLOWED
    }

    companion object {
        const val HOST_TIMEOUT_MILLIS = 3000
    }
}
