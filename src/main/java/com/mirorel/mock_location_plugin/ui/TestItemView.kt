package com.mirorel.mock_location_plugin.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.mirorel.mock_location_plugin.R
import com.mirorel.mock_location_plugin.databinding.TestItemViewBinding

/** One check of the test screen: its name (android:text) and its state. */
class TestItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    enum class State { NOT_RUN, RUNNING, PASSED, FAILED }

    private val binding = TestItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    var state = State.NOT_RUN
        set(value) {
            field = value
            binding.testItemProgress.isVisible = value == State.RUNNING
            binding.testItemIcon.isVisible = value != State.RUNNING
            binding.testItemIcon.setImageResource(
                when (value) {
                    State.PASSED -> R.drawable.ic_baseline_check_circle_outline
                    State.FAILED -> R.drawable.ic_baseline_cancel
                    else -> R.drawable.ic_baseline_help_outline
                }
            )
        }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.TestItemView)
        binding.testItemName.text = attributes.getText(R.styleable.TestItemView_android_text)
        attributes.recycle()
    }
}
