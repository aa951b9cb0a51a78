/*
 * A ConstraintLayout inflates a data-bound layout holding a header image and a background view.
 * While the view is being built, it reads the noStay attribute and applies it as the header's
 * visibility, which the noStay binding adapter can also set from a layout. updateBackground binds
 * a BrandWrapperViewModel and stretches the background down to the bottom edge of a given view, or
 * lets it wrap its content when no view is given.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import app.databinding.IconPairBinding
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.hyt.StyleableIds
import com.Ralmemex.resources.ViewIdResources
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.viewmodels.databinding.BrandWrapperViewModel

class BrandedWrapperViewV4(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Holds the visibility read from the noStay attribute; it is set only during construction.
     */
    private var noStay: Int? = null
    lateinit var binding: IconPairBinding

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // In the layout editor the layout is inflated without data binding, so binding stays
        // unassigned there, and updateBackground would fail if called.
        if (isInEditMode) {
            View.inflate(context, LayoutRes.view_v4_branded_wrapper, this)
        } else {
            binding = DataBindingUtil.inflate<IconPairBinding>(
                LayoutInflater.from(context), LayoutRes.view_v4_branded_wrapper, this, true
            )
        }

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.BrandedWrapperViewV4)
        typedArray?.let {
            // Defaults to View.GONE, so the header stays hidden unless the attribute supplies
            // another value.
            noStay = it.getInt(
                StyleableIds.BrandedWrapperViewV4_noStay, View.GONE
            )

            it.recycle()
        }

        noStay?.let {
            setHeaderVisibility(it)
        }
    }

    /**
     * Worked values: a view at screen y 400 with height 300 has its bottom at 700, so a background
     * whose top is at y 200 gets a height of 500px. Both views must already be laid out for their
     * screen positions to be meaningful.
     */
    fun updateBackground(brandedWrapperDbViewModel: BrandWrapperViewModel, view: View?) {
        binding.viewModel = brandedWrapperDbViewModel
        var height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        if (view != null) {
            val cardViewBottom =
                ViewUtils.getScreenLocation(view).second + view.height
            height =
                cardViewBottom - ViewUtils.getScreenLocation(findViewById<View>(ViewIdResources.brandedWrapperBg)).second
            m.a.a_2.g("[update] adjust bg height (to " + height + "px) to show behind " + view + " content card view")
        } else {
            m.a.a_2.g("[update] no branded content card categories to show bg behind - set height to wrap_content")
        }
        // The existing LayoutParams are changed in place, and requestLayout applies the new height
        // on the next layout pass.
        val lp = findViewById<View>(ViewIdResources.brandedWrapperBg).layoutParams
        lp.height = height
        findViewById<View>(ViewIdResources.brandedWrapperBg).requestLayout()
    }

    fun setHeaderVisibility(visibility: Int) {
        // Any value other than GONE, including INVISIBLE, makes the header visible.
        if (visibility == View.GONE) {
            val brandedWrapperHeader = findViewById<ImageView>(ViewIdResources.brandedWrapperHeader)
            brandedWrapperHeader.visibility = GONE
        } else {
            val brandedWrapperHeader = findViewById<ImageView>(ViewIdResources.brandedWrapperHeader)
            brandedWrapperHeader.visibility = VISIBLE
        }
    }

    companion object {
        /**
         * Data binding calls this static extension when a layout sets noStay on this view, routing
         * it to setHeaderVisibility.
         */
        @JvmStatic
        @BindingAdapter(value = ["noStay"])
        fun BrandedWrapperViewV4.updateHeader(noStay: Int) {
            setHeaderVisibility(noStay)
        }
    }
}
