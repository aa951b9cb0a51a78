package app.picasso.factory

import android.animation.Animator
import android.view.View
import android.view.ViewAnimationUtils
import androidx.core.view.ViewCompat
import kotlin.math.pow
import kotlin.math.sqrt

object CircularRevealHelper {

    /**
     * Fires the reveal animation once the view rootLayoutView has been laid out in the UI.
     * Current implementation animates the root view (based on it's center) to full screen.
     * Configurable start and end radius can be easily added by passing additional arguments.
     *
     * @param rootLayoutView Root View for which the animation will be fired.
     * Should be FrameLayout or analogues
     * @param onAnimationEndBlock Callback for the drawing completion.
     */
    fun revealWhenLaidOut(rootLayoutView: View, onAnimationEndBlock: () -> Unit) {
        // Hidden first so the view never shows at full size before the reveal starts.
        rootLayoutView.visibility = View.INVISIBLE

        // Start right away if the view is already laid out, otherwise wait for the next layout pass.
        if (ViewCompat.isLaidOut(rootLayoutView) && !rootLayoutView.isLayoutRequested) {
            startCircularReveal(rootLayoutView, onAnimationEndBlock)
        } else {
            rootLayoutView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                ) {
                    // Removed on the first call, so the reveal runs once even if later layout
                    // passes happen.
                    view.removeOnLayoutChangeListener(this)
                    startCircularReveal(rootLayoutView, onAnimationEndBlock)
                }
            })
        }
    }

    private fun startCircularReveal(view: View, onAnimationEndBlock: () -> Unit) {
        val cx = view.width / 2
        val cy = view.height / 2
        // Distance from the top-left corner to the centre, which is half the diagonal, so the
        // circle just covers the view; a 1080x1920 view gives a radius of about 1101.
        val radius = Point(0.0, 0.0).getDistanceFrom(Point(cx.toDouble(), cy.toDouble()))

        val anim = ViewAnimationUtils.createCircularReveal(
                view,
                cx,
                cy,
                0f,
                radius
        )
        // Duration is in milliseconds.
        anim.duration = 500
        // Made visible in the same frame the clip starts at radius 0, so nothing is drawn outside
        // the growing circle.
        view.visibility = View.VISIBLE
        anim.start()
        // Added after start(), but the end callback still fires because the animation ends on a
        // later frame. It is not called on cancel.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                onAnimationEndBlock()
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
            }
        })
    }

    private data class Point(val x: Double, val y: Double) {
        fun getDistanceFrom(otherPoint: Point): Float {
            return sqrt((otherPoint.x - x).pow(2.0) + (otherPoint.y - y).pow(2.0)).toFloat()
        }
    }

}
