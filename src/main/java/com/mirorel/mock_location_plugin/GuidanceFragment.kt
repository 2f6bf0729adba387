package com.mirorel.mock_location_plugin

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mirorel.mock_location_plugin.databinding.FragmentGuidanceBinding

/** The two steps that make this app the device's mock location app. */
class GuidanceFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGuidanceBinding.inflate(inflater, container, false)
        binding.btnOpenAbout.setOnClickListener { open(Settings.ACTION_DEVICE_INFO_SETTINGS) }
        binding.btnOpenDeveloper.setOnClickListener { open(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS) }
        return binding.root
    }

    private fun open(action: String) {
        try {
            startActivity(Intent(action))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.text_activity_not_found, Toast.LENGTH_LONG).show()
        }
    }
}
