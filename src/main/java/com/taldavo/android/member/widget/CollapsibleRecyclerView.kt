/*
 * A RecyclerView that can shrink to a height set in XML and grow back to fit its content. init
 * reads the collapsedHeight and itemsThreshold attributes. If a height was given, the view waits
 * for its first global layout and collapses if it came out taller. It then tells its context, when
 * that context is a ListReadyListener, whether the content overflowed. After that, collapse,
 * expand and updateLayoutHeight change the height and isExpanded together.
 */
package com.taldavo.android.member.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.util.LogUtil

class CollapsibleRecyclerView : RecyclerView, ViewTreeObserver.OnGlobalLayoutListener {
    interface ListReadyListener {
        fun onListReady(recyclerView: CollapsibleRecyclerView, isOverflowing: Boolean)
    }

    /**
     * -1 means unset: init then adds no layout listener, so the view never collapses on its own.
     */
    private var collapsedHeight = -1
    private var itemsThreshold = -1

    var isExpanded = true
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    private fun init(context: Context, attrs: AttributeSet, defStyle: Int) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CollapsibleRecyclerView, defStyle, 0)
        try {
            collapsedHeight = a.getLayoutDimension(R.styleable.CollapsibleRecyclerView_collapsedHeight, -1)
            itemsThreshold = a.getInteger(R.styleable.CollapsibleRecyclerView_itemsThreshold, -1)
        } catch (e: Exception) {
            LogUtil.e(LOG_TAG, "Error retrieving attributes")
        } finally {
            a.recycle()
        }
        if (collapsedHeight >= 0) viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // Removed first so the check runs only once; layouts caused by a later collapse or expand
        // do not run it again.
        viewTreeObserver.removeOnGlobalLayoutListener(this)
        val currentHeight = height
        if (height > collapsedHeight) collapse()
        val context = context as? ListReadyListener
        // Overflow is judged from the height measured before collapsing, e.g. 600 against a
        // collapsedHeight of 200 reports true.
        context?.onListReady(this, currentHeight > collapsedHeight)
    }

    fun collapse() {
        // A collapsed height of 0 hides the view with GONE instead, and expand brings it back with
        // VISIBLE.
        if (collapsedHeight != 0) {
            layoutParams.height = collapsedHeight
            requestLayout()
        } else {
            visibility = View.GONE
        }
        isExpanded = false
    }

    fun expand() {
        visibility = View.VISIBLE
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        requestLayout()
        isExpanded = true
    }

    fun updateLayoutHeight() {
        if (isExpanded) collapse() else expand()
    }

    companion object {
        private val LOG_TAG = CollapsibleRecyclerView::class.java.simpleName
    }

}
