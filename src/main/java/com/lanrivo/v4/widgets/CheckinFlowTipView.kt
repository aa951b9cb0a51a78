/*
 * Draws a horizontal step indicator for the check-in flow. It switches step icons between start
 * and end drawables and colours the dot separators between reached steps. The stage comes either
 * from the checkFlowStatus layout attribute at construction or from assigning checkType later.
 * Both paths end in updateStepIcons, which looks up children through findCachedView. Icons and
 * dots are only ever advanced, never reset, so going back to an earlier stage keeps the later
 * look.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.res.getIntOrThrow
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.LayoutResources
import com.Ralmemex.hyt.StyleableIds
import com.Ralmemex.resources.ViewIdResources
import m.a.a_2

class CheckinFlowTipView @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr) {

    /**
     * The initializer writes the backing field directly, so it triggers no icon update. Every
     * later assignment redraws the icons for the new stage.
     */
    var checkType = CheckFlow.CHECK_IN
        get() = field
        set(value) {
            field = value
            updateStepIcons()
        }

    /**
     * Orientation and inflation come first so the step views exist before applyAttributes reads
     * the status and updates the icons.
     */
    init {
        orientation = HORIZONTAL
        ViewGroup.inflate(mContext, LayoutResources.view_check_flow_tip_layout, this)
        applyAttributes(attrs)
    }

    /**
     * With attributes present, the stage is set through checkType, so updateStepIcons runs twice.
     * Without them it runs once, for CHECK_IN. getIntOrThrow throws if the layout supplies no
     * checkFlowStatus value.
     */
    @SuppressLint("Recycle")
    private fun applyAttributes(attr: AttributeSet?) {
        attr?.let {
            mContext.obtainStyledAttributes(it,
                StyleableIds.CheckinFlowTipView
            )?.let { attrs ->
                val status = attrs.getIntOrThrow(
                    StyleableIds.CheckinFlowTipView_checkFlowStatus)
                checkType = CheckFlow.fromIndex(status)
                attrs.recycle()
            }
        }
        updateStepIcons()
    }

    /**
     * From ROOM_SELECT to CHECK_CONFIRM, each stage gives earlier steps their end icons, gives its
     * own step the start icon and paints every separator before it golden_brown. CHECK_COMPLETED
     * gives all four steps end icons. For example, HOUSEKEEPING ends check-in and room-select,
     * starts housekeeping and colours two dots, leaving the confirm icon and third dot untouched.
     */
    private fun updateStepIcons() {
        when (checkType) {
            // CHECK_IN leaves icons and dots as inflated and only calls a_2.a with a fixed string.
            CheckFlow.CHECK_IN -> {a_2.a("check in page loaded")}
            // Each id used below must exist in the inflated layout, or the !! throws
            // NullPointerException.
            CheckFlow.ROOM_SELECT -> {
                findCachedView<ImageView>(ViewIdResources.iv_check_in)!!
                    .setImageResource(DrawableResources.ic_checkin_end)
                findCachedView<ImageView>(ViewIdResources.iv_room_select)!!
                    .setImageResource(DrawableResources.ic_room_select_start)
                findCachedView<DotSeparationView>(ViewIdResources.dot_check_in_room)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
            }
            CheckFlow.HOUSEKEEPING -> {
                findCachedView<ImageView>(ViewIdResources.iv_check_in)!!
                    .setImageResource(DrawableResources.ic_checkin_end)
                findCachedView<ImageView>(ViewIdResources.iv_room_select)!!
                    .setImageResource(DrawableResources.ic_room_select_end)
                findCachedView<ImageView>(ViewIdResources.iv_housekeeping)!!
                    .setImageResource(DrawableResources.ic_housekeeping_start)
                findCachedView<DotSeparationView>(ViewIdResources.dot_check_in_room)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
                findCachedView<DotSeparationView>(ViewIdResources.dot_room_check_out)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
            }
            CheckFlow.CHECK_CONFIRM -> {
                findCachedView<ImageView>(ViewIdResources.iv_check_in)!!
                    .setImageResource(DrawableResources.ic_checkin_end)
                findCachedView<ImageView>(ViewIdResources.iv_room_select)!!
                    .setImageResource(DrawableResources.ic_room_select_end)
                findCachedView<ImageView>(ViewIdResources.iv_housekeeping)!!
                    .setImageResource(DrawableResources.ic_housekeeping_end)
                findCachedView<ImageView>(ViewIdResources.iv_confirm)!!
                    .setImageResource(DrawableResources.ic_cico_completed_start)
                findCachedView<DotSeparationView>(ViewIdResources.dot_check_in_room)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
                findCachedView<DotSeparationView>(ViewIdResources.dot_room_check_out)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
                findCachedView<DotSeparationView>(ViewIdResources.dot_check_out_confirm)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
            }

            CheckFlow.CHECK_COMPLETED -> {
                findCachedView<ImageView>(ViewIdResources.iv_check_in)!!
                    .setImageResource(DrawableResources.ic_checkin_end)
                findCachedView<ImageView>(ViewIdResources.iv_room_select)!!
                    .setImageResource(DrawableResources.ic_room_select_end)
                findCachedView<ImageView>(ViewIdResources.iv_housekeeping)!!
                    .setImageResource(DrawableResources.ic_housekeeping_end)
                findCachedView<ImageView>(ViewIdResources.iv_confirm)!!
                    .setImageResource(DrawableResources.ic_cico_completed_end)
                findCachedView<DotSeparationView>(ViewIdResources.dot_check_in_room)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
                findCachedView<DotSeparationView>(ViewIdResources.dot_room_check_out)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
                findCachedView<DotSeparationView>(ViewIdResources.dot_check_out_confirm)!!
                    .paintColor = resources.getColor(ColorResources.golden_brown)
            }

        }
    }

    /**
     * Created on first lookup and shared by every findCachedView call.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks up a child view by id and remembers it for later lookups.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(i: Int): T? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var view: View? = cache[i]
        if (view == null) {
            view = findViewById(i)
            view?.let {
                cache[i] = it
            }
        }
        return view as T?
    }
}
