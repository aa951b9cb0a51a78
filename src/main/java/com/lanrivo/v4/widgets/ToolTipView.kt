/*
 * Shows a bubble with text or a custom view and a pointer image aimed at an anchor view, inside a
 * parent that must use RelativeLayout params. The constructor inflates the layout and registers a
 * one-shot pre-draw listener; showing needs both that first layout pass (which fixes the width)
 * and bindToolTip (which supplies the tool tip and anchor), in either order, before
 * positionAndShow places and animates the view. hide runs the reverse animation, and only the
 * animated variants remove the view from its parent when they finish. Taps reach the listener only
 * after one is set.
 */
package com.lanrivo.v4.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewManager
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import io.embrace.android.embracesdk.ViewSwazzledHooks
import java.util.ArrayList

/**
 * View that shows content with an arrow pointing to a view
 * on a parent window.
 */
class ToolTipView(context: Context) : LinearLayout(context), ViewTreeObserver.OnPreDrawListener, View.OnClickListener {

    private var contentContainer: FrameLayout? = null
    private var contentText: TextView? = null
    private var pointerView: ImageView? = null

    private var toolTip: ToolTip? = null
    private var anchorView: View? = null

    /**
     * Set once the first pre-draw pass has run; bindToolTip checks it to decide whether it can
     * position at once or must wait for onPreDraw.
     */
    private var laidOut: Boolean = false

    /**
     * Anchor offsets relative to this view's parent, saved by positionAndShow so hide can animate
     * back toward the anchor's centre.
     */
    private var anchorTop: Int = 0
    private var anchorLeft: Int = 0
    private var contentWidth: Int = 0

    private var clickListener: ToolTipClickListener? = null

    init {
        initViews()
    }

    @SuppressLint("NewApi")
    override fun getX(): Float {
        return super.getX()
    }

    @SuppressLint("NewApi")
    override fun setX(x: Float) {
        super.setX(x)
    }

    @SuppressLint("NewApi")
    override fun getY(): Float {
        return super.getY()
    }

    @SuppressLint("NewApi")
    override fun setY(y: Float) {
        super.setY(y)
    }

    /**
     * Removes itself first so it runs only once; later redraws do not reposition the tool tip.
     */
    override fun onPreDraw(): Boolean {
        viewTreeObserver.removeOnPreDrawListener(this)
        laidOut = true

        contentWidth = contentContainer!!.width
        // The cast throws unless the parent supplied RelativeLayout params, so the view must be
        // added to a RelativeLayout.
        val params = layoutParams as RelativeLayout.LayoutParams
        params.width = contentWidth
        layoutParams = params

        if (toolTip != null) {
            positionAndShow()
        }

        return true
    }

    /**
     * Needs anchorView set and a parent that is a View; anchor and parent screen positions are
     * subtracted so all placement is in parent coordinates.
     */
    private fun positionAndShow() {
        val anchorWindowLocation = IntArray(2)

        anchorView!!.getLocationOnScreen(anchorWindowLocation)

        val visRect = Rect()
        anchorView!!.getWindowVisibleDisplayFrame(visRect)

        val parentInWindow = IntArray(2)
        (parent as View).getLocationOnScreen(parentInWindow)

        val anchorWidth = anchorView!!.width
        val anchorHeight = anchorView!!.height

        anchorLeft = anchorWindowLocation[0] - parentInWindow[0]
        anchorTop = anchorWindowLocation[1] - parentInWindow[1]

        val anchorCenterX = anchorLeft + anchorWidth / 2

        // Places the tool tip directly above the anchor: its bottom edge sits on the anchor's top;
        // where that would leave the parent's top, it goes directly below the anchor instead.
        val bottom = Math.max(0, anchorTop + anchorHeight)
        val top = if (anchorTop - height < 0) bottom else anchorTop - height

        // Centres the content on the anchor, clamped at zero: an anchor at left 100 and width 60
        // gives centre 130, so a 200-wide tool tip starts at 30.
        var left = Math.max(0, anchorCenterX - contentWidth / 2)

        // Check if the view would overlap the window
        if (left + contentWidth > visRect.right) {
            left = visRect.right - contentWidth
        }

        x = left.toFloat()

        // Must run after x is assigned, because setPointerCenterX subtracts the view's current x.
        setPointerCenterX(anchorCenterX)

        y = top.toFloat()

        // NONE gets a 200 ms fade only; every other type scales and fades in together over 100 ms,
        // with translation added for FROM_MASTER_VIEW and FROM_TOP.
        if (toolTip!!.animationType == ToolTip.AnimationType.NONE) {
            val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            fadeIn.setDuration(200).start()
        } else {
            val animators = ArrayList<Animator>()

            if (toolTip!!.animationType == ToolTip.AnimationType.FROM_MASTER_VIEW) {
                // Starts from the offset that would centre the tool tip on the anchor's centre.
                val translateY = ObjectAnimator.ofFloat(this, "translationY", (anchorTop + anchorView!!.height / 2 - height / 2).toFloat(), top.toFloat())
                animators.add(translateY.setDuration(100))

                val translateX = ObjectAnimator.ofFloat(this, "translationX", (anchorLeft + anchorView!!.width / 2 - contentWidth / 2).toFloat(), left.toFloat())
                animators.add(translateX.setDuration(100))

            } else if (toolTip!!.animationType == ToolTip.AnimationType.FROM_TOP) {
                val translateY = ObjectAnimator.ofFloat(this, "translationY", 0f, top.toFloat())
                animators.add(translateY.setDuration(100))
            }

            val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0f, 1f)
            animators.add(scaleX.setDuration(100))

            val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f)
            animators.add(scaleY.setDuration(100))

            val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
            animators.add(fadeIn.setDuration(100))

            val set = AnimatorSet()
            set.playTogether(animators)
            set.start()
        }

    }

    private fun initViews() {
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL

        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the three lookups below find them.
        LayoutInflater.from(context).inflate(LayoutRes.tool_tips, this, true)

        contentContainer = findViewById(ViewIdResources.fl_tooltip_content)
        contentText = findViewById(ViewIdResources.tv_tooltip_content)
        pointerView = findViewById(ViewIdResources.iv_tooltip)

        isClickable = false

        // The view's width is unknown until measured, so positioning waits for the first pre-draw
        // callback.
        viewTreeObserver.addOnPreDrawListener(this)
    }

    private fun dispatchClick(v: View) {
        clickListener?.onToolTipViewClicked(this)
    }

    private fun setContentView(view: View) {
        contentContainer!!.removeAllViews()
        contentContainer!!.addView(view)
    }

    /**
     * Converts a centre in parent coordinates into the pointer's x within this view: centre 130,
     * pointer width 20 and view x 30 give 90.
     */
    private fun setPointerCenterX(xCenter: Int) {
        val pointerWidth = pointerView!!.measuredWidth
        pointerView!!.x = (xCenter - pointerWidth / 2 - x.toInt()).toFloat()
    }


    /**
     * Throws if called before bindToolTip, since toolTip is dereferenced unchecked. With NONE the
     * view only fades to alpha 0 and stays attached.
     */
    fun hide() {
        if (toolTip!!.animationType == ToolTip.AnimationType.NONE) {
            val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(200)
            fadeOut.start()
        } else {
            val animators = ArrayList<Animator>(5)

            if (toolTip!!.animationType == ToolTip.AnimationType.FROM_MASTER_VIEW) {
                val translateY = ObjectAnimator.ofFloat(this, "translationY", y, (anchorTop + anchorView!!.height / 2 - height / 2).toFloat())
                animators.add(translateY)

                val translateX = ObjectAnimator.ofFloat(this, "translationX", x, (anchorLeft + anchorView!!.width / 2 - contentWidth / 2).toFloat())
                animators.add(translateX)
            } else {
                val translateY = ObjectAnimator.ofFloat(this, "translationY", y, 0f)
                animators.add(translateY)
            }

            val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f)
            animators.add(scaleX)

            val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f)
            animators.add(scaleY)

            val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
            animators.add(fadeOut)

            val set = AnimatorSet()
            set.playTogether(animators)
            set.addListener(HideAnimatorListener())
            set.start()
        }
    }

    /**
     * Text wins over margin; margin is only passed to setText when text is null and margin is
     * nonzero, and zero values of margin and arrowOffset are treated as unset.
     */
    fun bindToolTip(toolTip: ToolTip, anchorView: View) {
        this.toolTip = toolTip
        this.anchorView = anchorView

        if (this.toolTip!!.text != null) {
            contentText!!.text = this.toolTip!!.text
        } else if (this.toolTip!!.margin != 0) {
            contentText!!.setText(this.toolTip!!.margin)
        }

        if (this.toolTip!!.arrowOffset != 0) {
            contentText!!.setTextColor(this.toolTip!!.arrowOffset)
        }

        // A supplied view replaces everything in the content container.
        if (this.toolTip!!.view != null) {
            setContentView(this.toolTip!!.view!!)
        }

        // If layout has not happened yet, onPreDraw will call positionAndShow once toolTip is set.
        if (laidOut) {
            positionAndShow()
        }
    }

    fun setColor(color: Int) {
        contentText!!.setTextColor(color)
    }

    fun setOnToolTipViewClickedListener(listener: ToolTipClickListener) {
        clickListener = listener
        // Only a tool tip with a listener takes taps; one without lets them through to the views
        // under it.
        setOnClickListener(this)
    }

    interface ToolTipClickListener {
        fun onToolTipViewClicked(toolTipView: ToolTipView)
    }

    private inner class HideAnimatorListener : AnimatorListenerAdapter() {

        /**
         * The parent is cast to ViewManager; a parent already gone by the end of the animation is
         * skipped.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (parent != null) {
                (parent as ViewManager).removeView(this@ToolTipView)
            }
        }

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field; getHookToken reads the same field.
         */
        @JvmField
        var hookToken: Long = 1814657936L
    }

    fun getHookToken(): Long {
        return ToolTipView.hookToken
    }

    /**
     * Both branches dispatch to the tool tip listener; the Embrace pre-click hook runs first
     * whenever getHookToken matches the companion value, and dispatchClick ignores the clicked
     * view.
     */
    override fun onClick(v: View) {
        if (getHookToken() != ToolTipView.hookToken) {
            dispatchClick(v)
            return
        }
        ViewSwazzledHooks.OnClickListener._preOnClick(this, v)
        dispatchClick(v)
    }
}
