/*
 * Shows brand tiles in a wrapping Flexbox RecyclerView above a row of five progress slots, and
 * keeps both in step with a BrandPortfolioViewModel. The view and BrandAdapter share one ArrayList
 * instance, so the adapter sees entries added by the view once notifyDataSetChanged is called.
 * setBrandExplorerData fills that list once and then observes two LiveData values. selectedIndex
 * drives the title, the subtitle and the slot colours and numbers, and namesList swaps each tile's
 * logo and checkable flag. The hosting context must be a LifecycleOwner, and an AppCompatActivity
 * once the view is attached, because both casts are unchecked.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.binding.mapper.LayoutIds
import app.databinding.BrandPanelBaseBinding
import app.ui.offers.TitleBinding as BrandExplorerCategoryBindingV4
import app.ui.offers.DualImageBinding as BrandExplorerItemBindingV4
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.businesslogic.BrandAssets
import com.Ralmemex.hyt.utils.ClickDebouncer
import com.Ralmemex.hyt.utils.FormatUtils
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.models.property.toBrandType
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.viewmodels.BrandDetailItem
import com.lanrivo.v4.viewmodels.BrandDetailType
import com.lanrivo.v4.viewmodels.BrandPortfolioViewModel

class BrandExplorerViewV4 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view during property initialisation, before the init block
     * runs, so init can already reach progressLay and brandRecyclerView.
     */
    private val binding: BrandPanelBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.view_v4_brand_explorer,
            this,
            true
        )

    /**
     * Owned by the view and passed by reference to the adapter, which reads it directly for
     * counts, view types and binding.
     */
    private val brandDetails = ArrayList<BrandDetailItem>()

    private val adapter = BrandAdapter(context, brandDetails)

    init {
        // Creates the five slot TextViews exactly once; updateProgressViews later assumes children
        // 0 to 4 exist and are TextViews.
        initProgressViews(binding.progressLay)

        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexWrap = FlexWrap.WRAP
        binding.brandRecyclerView.layoutManager = layoutManager
        binding.brandRecyclerView.adapter = adapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Unchecked cast: the hosting context must be an AppCompatActivity, or this throws when
        // the view is attached.
        binding.lifecycleOwner = context as AppCompatActivity
    }

    fun setAwardsClickListener(awardsClickListener: View.OnClickListener?) {
        binding.awardsButton.setOnClickListener(awardsClickListener)
    }

    /**
     * A null view model is ignored. The list is built only while it is empty, so a later call
     * keeps the first list, but each call registers new observers.
     */
    fun setBrandExplorerData(viewModel: BrandPortfolioViewModel?) {
        if (viewModel != null) {
            binding.viewModel = viewModel
            if (brandDetails.isEmpty()) {
                brandDetails.addAll(viewModel.buildBrandList())
                adapter.notifyDataSetChanged()
            }
            // Worked values: 7 gives slotNumber 1 and remainder 2, so the second-night title and
            // no subtitle. 10 gives the third-night title with the second-free-night subtitle. 15
            // and anything above it give a null title with the third-free-night subtitle.
            viewModel.selectedIndex.observe(context as LifecycleOwner) { value ->
                var index = value
                if (index > 15) {
                    // Progress is capped at three rows of five
                    index = 15
                }

                val slotNumber = index / 5
                val nightsEarnedV2 = index % 5

                viewModel.titleText.value = when (slotNumber) {
                    0 -> context.getString(StringIds2.earn_first_night_tip)
                    1 -> context.getString(StringIds2.earn_second_night_tip)
                    2 -> context.getString(StringIds2.earn_third_night_tip)
                    else -> null
                }

                // A subtitle appears only when the index lands exactly on a multiple of five from
                // 5 to 15; index 0 (slot 0, remainder 0) gets none.
                viewModel.subtitleText.value = if (nightsEarnedV2 == 0 && slotNumber == 1) {
                    context.getString(StringIds2.free_night_earned_info)
                } else if (nightsEarnedV2 == 0 && slotNumber == 2) {
                    context.getString(StringIds2.second_free_night_earned_info)
                } else if (nightsEarnedV2 == 0 && slotNumber == 3) {
                    context.getString(StringIds2.third_free_night_earned_info)
                } else null
                // Passes the capped index, so slot numbers never go past the row that starts at
                // 11.
                updateProgressViews(binding.progressLay, index)
            }

            // A null list is skipped. Tiles whose brand type appears in the mapped names get the
            // active logo and become checkable, and all others get the inactive logo and lose the
            // flag. A brand missing from BrandAssets keeps its current drawable, but its checkable
            // flag still changes.
            viewModel.namesList.observe(context as LifecycleOwner) { list ->
                list?.let {
                    val newList = list.map { name -> toBrandType(name) }
                    for (brandItem in brandDetails) {
                        // The selected brands
                        if (newList.contains(brandItem.brandType)) {
                            BrandAssets.getBrandData()[brandItem.brandType]?.let { assets ->
                                brandItem.drawableId.set(assets.activeLogo)
                            }
                            brandItem.checkable.set(true)
                            // If not, set them back to their default drawable
                        } else {
                            BrandAssets.getBrandData()[brandItem.brandType]?.let { assets ->
                                brandItem.drawableId.set(assets.inactiveLogo ?: 0)
                            }
                            brandItem.checkable.set(false)
                        }
                    }
                }
            }
        }
    }

    fun setBrandItemClickListener(listener: OnBrandClickListener?) {
        adapter.itemClickListener = listener
    }

    interface OnBrandClickListener {
        fun onBrandClick(brandType: BrandType)
    }

    private fun initProgressViews(layout: LinearLayout) {
        // Every slot is a 40dp square, and each slot after the first gets a 15dp start margin.
        val size = FormatUtils.dpToPx(layout.context, 40)
        val margin = FormatUtils.dpToPx(layout.context, 15)
        for (i in 0..4) {
            val view = TextView(layout.context)
            val params = LinearLayout.LayoutParams(size, size)
            view.gravity = Gravity.CENTER
            if (i > 0) {
                params.marginStart = margin
            }
            view.layoutParams = params
            // The last slot holds the free-night label, so it uses 10dp text instead of 14dp.
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (i == 4) 10f else 14f)
            view.typeface = Typeface.create("sans-serif", Typeface.BOLD)
            layout.addView(view)
        }
    }

    // Highlights the slots reached in the current row of five; the last slot shows the free night
    private fun updateProgressViews(layout: LinearLayout, progress: Int) {
        // Worked values: with progress 7, (7-1)%5 = 1, so slots 0 and 1 are lit and labelled 6 to
        // 9. With progress 5, all five are lit and labelled 1 to 4. With progress 0, Kotlin's
        // (-1)%5 is -1, so no slot is lit, and (-1)/5 truncates to 0, so the labels are 1 to 4.
        for (i in 0..4) {
            val view = layout.getChildAt(i) as TextView
            if (i > (progress - 1) % 5) {
                view.background = view.context.getDrawable(DrawableResources.v4_ic_brand_explorer_prop_inactive_bg)
                view.setTextColor(view.context.resources.getColor(ColorResources.ada_grey))
            } else {
                view.background = view.context.getDrawable(DrawableResources.v4_ic_brand_explorer_prop_bg)
                view.setTextColor(view.context.resources.getColor(ColorResources.white))
            }
            if (i == 4) {
                view.text = view.context.getString(StringIds2.format_free_night)
            } else {
                // (progress - 1) / 5 * 5 is the count already passed in earlier rows, so labels
                // run on from the previous row.
                view.text = (i + (progress - 1) / 5 * 5 + 1).toString()
            }
        }
    }

    /**
     * Wraps any generated binding and uses its root as the item view, so the adapter can switch on
     * the binding's runtime type.
     */
    class BindingViewHolder<out T : ViewDataBinding>(val binding: T) :
        RecyclerView.ViewHolder(binding.root)

    class BrandAdapter(
        private val context: Context,
        private val brandDetailList: ArrayList<BrandDetailItem>
    ) :
        RecyclerView.Adapter<BindingViewHolder<ViewDataBinding>>() {

        var itemClickListener: OnBrandClickListener? = null

        override fun onBindViewHolder(
            holder: BindingViewHolder<ViewDataBinding>,
            position: Int
        ) {
            val binding = holder.binding

            if (binding is BrandExplorerItemBindingV4) {
                // Item tiles get a click handler; category rows only receive their data.
                binding.setViewModel(brandDetailList[position])

                // The click is guarded twice, by the throttled listener and by
                // ClickDebouncer.isRapidCall. The brand is read through the position captured when
                // the view was bound.
                ViewUtils.setThrottleOnClickListener(binding.primaryIcon) {
                    if (!ClickDebouncer.isRapidCall())
                        itemClickListener?.onBrandClick(brandDetailList[position].brandType)
                }
            } else if (binding is BrandExplorerCategoryBindingV4) {
                binding.setViewModel(brandDetailList[position])
            }
            // Applies the new variables immediately, so a recycled view does not show the previous
            // item's data for a frame.
            binding.executePendingBindings()
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<ViewDataBinding> {

            val inflater = LayoutInflater.from(context)

            // View types are BrandDetailType ordinals. CATEGORY gets the title layout, and every
            // other type gets the tile layout.
            return if (viewType == BrandDetailType.CATEGORY.ordinal) {
                BindingViewHolder(
                    DataBindingUtil.inflate<BrandExplorerCategoryBindingV4>(
                        inflater,
                        LayoutIds.v4_brand_explorer_category,
                        parent,
                        false
                    )
                )
            } else {
                BindingViewHolder(
                    DataBindingUtil.inflate<BrandExplorerItemBindingV4>(
                        inflater,
                        LayoutIds.v4_brand_explorer_item,
                        parent,
                        false
                    ).apply {
                        val layoutParams = root.layoutParams
                        // Inflating with the RecyclerView as parent yields layout params from its
                        // layout manager. A basis of 24.9% lets four tiles share a row, and a
                        // fifth wraps because 5 × 24.9% exceeds 100%.
                        if (layoutParams is FlexboxLayoutManager.LayoutParams) {
                            layoutParams.flexBasisPercent = 0.249f
                        }
                    }
                )
            }
        }

        override fun getItemCount(): Int {
            return brandDetailList.size
        }

        override fun getItemViewType(position: Int): Int {
            // Must stay consistent with the ordinal check in onCreateViewHolder.
            return brandDetailList[position].type.ordinal
        }
    }

}
