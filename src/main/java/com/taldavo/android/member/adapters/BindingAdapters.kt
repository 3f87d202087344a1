/*
 * Data binding adapters that connect LiveData from the tech check models to progress bars, a
 * speaker button and a texture view, plus one that sets a TextView's status and arrow icons. Each
 * LiveData adapter observes with the view's context cast to LifecycleOwner, so that context must
 * be a lifecycle owner or the cast throws.
 */
package com.taldavo.android.member.adapters

import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.taldavo.android.member.R
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean.DEFAULT
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean.FALSE
import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean.TRUE
import com.taldavo.android.member.mvvm.techcheck.model.CameraData
import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData
import com.taldavo.android.member.mvvm.techcheck.view.AutoFitTextureView

@BindingAdapter("progressBarBinding")
fun setProgressBarBinding(view: ProgressBar, livedata: LiveData<Int>) =
    livedata.observe(view.context as LifecycleOwner, Observer {
        view.progress = it
    })

@BindingAdapter("speakerPlayStatusBinding")
fun setSpeakerPlayStatusBinding(imageButton: ImageButton, liveData: LiveData<SpeakerData>) {
    liveData.observe(imageButton.context as LifecycleOwner, Observer { speaker ->
        imageButton.isClickable = !speaker.isPlaying
        imageButton.isEnabled = !speaker.isPlaying
    })
}

@BindingAdapter("speakerProgressBarBinding")
fun setSpeakerProgressBarBinding(view: ProgressBar, liveData: LiveData<SpeakerData>) {
    liveData.observe(view.context as LifecycleOwner, Observer { speaker ->
        view.progress = speaker.progress
    })
}

@BindingAdapter("state", "isExpanded")
fun setStatusIcon(view: TextView, state: ThreeStateBoolean, isExpanded: Boolean) {
    val arrowRes = if (isExpanded) R.drawable.ic_drop_down_expanded else R.drawable.ic_drop_down_collapsed
    val stateRes = when (state) {
        TRUE -> R.drawable.ic_check_mark_green
        FALSE -> R.drawable.icon_failed
        // A zero resource id leaves the left side without any drawable.
        DEFAULT -> 0
    }
    // The state icon goes on the left and the expand arrow on the right, with top and bottom left
    // empty. Example: TRUE with isExpanded false gives a green check on the left and a collapsed
    // arrow on the right.
    view.setCompoundDrawablesWithIntrinsicBounds(stateRes, 0, arrowRes, 0)
}

@BindingAdapter("textureSurfaceAspectRatio")
fun setTextureSurfaceAspectRatio(view: AutoFitTextureView, liveData: LiveData<CameraData>) = liveData.observe(view.context as LifecycleOwner, Observer {
    // Every CameraData update is handed to the view, which transforms itself to match.
    view.transformAndApply(it)
})
