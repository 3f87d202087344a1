/*
 * Builds and shows a Material Snackbar with a custom inflated layout, fixed margins, height and
 * rounded background. buildSnackbar returns it unshown so callers can change it; showSnackBar then
 * sends an accessibility announcement of the same text and shows it. displaySnackBar chains the
 * two.
 */
package com.taldavo.android.member.util

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.taldavo.android.member.R
import com.google.android.material.snackbar.Snackbar

/**
 * This is confirmation snack bar at the bottom of the screen to show UI text to the user.
 *
 */

object SnackBarUtil {
    fun buildSnackbar(context: Context, container: View, textResId: Int, duration: Int = Snackbar.LENGTH_LONG): Snackbar{

        // The text starts empty because the message is set later on the view with id
        // snackbar_text.
        val snackbar = Snackbar.make(container, "", duration)

        val snackbarSideMarginsLarge = context.resources.getDimension(R.dimen.confirmation_snack_bar_side_margins).toInt()
        val snackbarBottomMargin = context.resources.getDimension(R.dimen.confirmation_snack_bar_bottom_margin).toInt()
        val snackbarHeight = context.resources.getDimension(R.dimen.confirmation_snack_bar_height)

        val inflater = LayoutInflater.from(context)
        // The layout is inflated with no parent, so its size comes from the snackbar it is added
        // to.
        val snackLayout = inflater.inflate(R.layout.confirmation_snackbar_layout, null)

        snackbar.view.setBackgroundColor(Color.BLACK)
        snackbar.view.background = context.getDrawable(R.drawable.round_edges)

        val layout = snackbar.view as Snackbar.SnackbarLayout
        // The cast assumes the snackbar's parent gives FrameLayout params; any other type throws
        // ClassCastException.
        val params = layout.layoutParams as FrameLayout.LayoutParams
        params.setMargins(snackbarSideMarginsLarge,0,snackbarSideMarginsLarge,snackbarBottomMargin)
        params.height = snackbarHeight.toInt()
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        layout.layoutParams = params

        // Index 0 places the custom layout before the snackbar's existing children.
        layout.addView(snackLayout,0)

        // Both lookups search the whole snackbar view, including the layout added above; the
        // action only dismisses the snackbar.
        val textView = snackbar.view.findViewById(R.id.snackbar_action) as TextView
        textView.setOnClickListener {
            snackbar.dismiss()
        }

        val snackText = snackbar.view.findViewById(R.id.snackbar_text) as TextView
        snackText.setText(textResId)

        return snackbar
    }

    fun displaySnackBar(context: Context, container: View, textResId: Int, duration: Int = Snackbar.LENGTH_LONG) =
            showSnackBar(buildSnackbar(context, container, textResId, duration), textResId)

    //Allows caller to customize the snackbar before displaying
    fun showSnackBar(snackbar: Snackbar, textResId: Int) {
        // The announcement uses the same string resource as the visible text, and it is sent
        // before show().
        AccessibilityHelper.sendAnnouncementEvent(snackbar.view, textResId, SnackBarUtil::class.java.canonicalName)
        snackbar.show()
    }
}
