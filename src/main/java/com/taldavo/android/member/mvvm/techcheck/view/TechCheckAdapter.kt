/*
 * Feeds a RecyclerView of tech-check rows, each built from a common item layout plus an inner
 * layout chosen by the item's Type. The view type is the Type ordinal, so onCreateViewHolder
 * inflates the camera, mic, speaker or web-view layout straight into the item's test container.
 * onBindViewHolder sets the shared view model and item data, and marks the row at currentPosition
 * as expanded. Row clicks and yes/no buttons report through the onItemClick and
 * onTestStatusClicked callbacks.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.taldavo.android.member.R
import com.taldavo.android.member.databinding.IntakeTechCheckCameraLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckMicLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckSpeakerLayoutBinding
import com.taldavo.android.member.databinding.IntakeTechCheckWebViewBinding
import com.taldavo.android.member.databinding.TechCheckItemBinding
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData
import com.taldavo.android.member.mvvm.techcheck.model.Type
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel
import com.taldavo.android.member.util.Utils

private const val SPEED_TEST_PATH = "/speedTest.htm"

@Suppress("UNCHECKED_CAST", "LeakingThis")
class TechCheckAdapter(private var techCheckLiveData: List<TechCheckData>,
                       private val sharedViewModel: IntakeTechCheckViewModel)
    : RecyclerView.Adapter<TechCheckAdapter.TechCheckViewHolder>() {

    companion object {
        /**
         * No row has index -1, so this value leaves every row collapsed.
         */
        const val DEFAULT_POSITION = -1
    }

    var currentPosition: Int = DEFAULT_POSITION
    var onItemClick: ((position: Int) -> Unit)? = null
    var onTestStatusClicked: ((ThreeStateBoolean, Int) -> Unit)? = null

    /**
     * Inflating with attachToParent true adds the inner layout to the container at once. The
     * returned binding is kept in the view holder for later binding.
     */
    private fun <T : ViewDataBinding> getBindingView(context: Context, layoutId: Int, parent: ViewGroup): T {
        val layoutInflater = LayoutInflater.from(context)
        val binding: T = DataBindingUtil.inflate(
                layoutInflater, layoutId, parent, true)
        return binding
    }

    override fun getItemCount(): Int {
        return techCheckLiveData.size
    }

    /**
     * Using the Type ordinal as the view type lets onCreateViewHolder choose the inner layout per
     * item.
     */
    override fun getItemViewType(position: Int): Int {
        return techCheckLiveData[position].type.ordinal
    }

    /**
     * Replaces the whole list and rebinds every row, with no per-item diff.
     */
    fun setItems(newItems: List<TechCheckData>) {
        techCheckLiveData = newItems
        notifyDataSetChanged()
    }

    /**
     * A notify only happens when the value changes, and the full rebind refreshes isExpanded on
     * both the old and the new expanded row.
     */
    fun setPosition(currentPosition: Int) {
        if (this.currentPosition != currentPosition) {
            this.currentPosition = currentPosition
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: TechCheckViewHolder, position: Int) {
        with(holder) {
            binding.viewModel = sharedViewModel
            binding.itemData = techCheckLiveData[position]
            binding.isExpanded = currentPosition == position
            // This switch uses the row position, not the view type, so it relies on the item at
            // position n having the Type with ordinal n. Otherwise the customBinding cast below
            // throws ClassCastException.
            when (position) {
                Type.CAMERA.ordinal -> {
                    customBinding as IntakeTechCheckCameraLayoutBinding
                    customBinding.viewModel = sharedViewModel
                    // Applies the view model binding now rather than on the next frame.
                    customBinding.executePendingBindings()
                }
                Type.MICROPHONE.ordinal -> {
                    customBinding as IntakeTechCheckMicLayoutBinding
                    customBinding.viewModel = sharedViewModel
                    // Each bind installs a new SeparatedProgressbar, whose level drives the
                    // segmented fill.
                    customBinding.progressBar.progressDrawable = SeparatedProgressbar(holder.itemView.context)

                }
                Type.SPEAKER.ordinal -> {
                    customBinding as IntakeTechCheckSpeakerLayoutBinding
                    customBinding.viewModel = sharedViewModel
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechCheckViewHolder {
        // attachToParent is false here because RecyclerView attaches item views itself.
        val binding: TechCheckItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.tech_check_item,
            parent,
            false)

        val context = parent.context
        val innerBinding: ViewDataBinding? = when (viewType) {
            Type.CAMERA.ordinal -> getBindingView(context,
                R.layout.intake_tech_check_camera_layout,
                binding.techCheckTestLayout)
            Type.MICROPHONE.ordinal -> getBindingView(context,
                R.layout.intake_tech_check_mic_layout,
                binding.techCheckTestLayout)
            Type.SPEAKER.ordinal -> getBindingView(context,
                R.layout.intake_tech_check_speaker_layout,
                binding.techCheckTestLayout)
            // The speed test page starts loading as soon as the holder is created, from the base
            // URL plus SPEED_TEST_PATH.
            Type.INTERNET.ordinal -> {
                val webViewBinding: IntakeTechCheckWebViewBinding = getBindingView(context,
                    R.layout.intake_tech_check_web_view,
                    binding.techCheckTestLayout)

                // load speed test web view
                webViewBinding.networkTestWebView.loadUrl(Utils.getOnlineCareBaseUrl(context) + SPEED_TEST_PATH)
                webViewBinding
            }
            else -> null
        }

        return TechCheckViewHolder(binding, innerBinding)
    }

    inner class TechCheckViewHolder(val binding: TechCheckItemBinding,
                                    val customBinding: ViewDataBinding?) : RecyclerView
    .ViewHolder(binding.root) {
        // Listeners are set once per holder, and adapterPosition is read at click time, so a
        // recycled holder reports its current row.
        init {
            binding.techCheckTypeTitle.setOnClickListener(View.OnClickListener {
                onItemClick?.let { it(adapterPosition) }
            })
            // Yes and no map to TRUE and FALSE, passed along with the row position.
            binding.techCheckYesButton.setOnClickListener(View.OnClickListener {
                onTestStatusClicked?.let { it(ThreeStateBoolean.TRUE, adapterPosition) }
            })

            binding.techCheckNoButton.setOnClickListener(View.OnClickListener {
                onTestStatusClicked?.let { it(ThreeStateBoolean.FALSE, adapterPosition) }
            })
        }
    }
}
