/*
 * Draws a half-ring progress gauge for either the tier or the milestone tracker of a
 * TierMilestoneBean: a background track, an animated coloured arc, wrapped status text, evenly
 * spaced dots, and clickable icons placed on the ring at each marker's percentage. Setting the
 * bean or selType recomputes progress and restarts the animation. onSizeChanged derives the
 * geometry (ringWidth, arcRect, radius) that onDraw and onLayout depend on. onDraw calls three
 * helpers that each move the canvas origin, so their order matters, and onLayout rebuilds the icon
 * children on every pass. Icon clicks report the selected type and the marker's URL through
 * itemClickListener.
 */
package com.lanrivo.v4.widgets

import java.util.Locale
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import app.logging.Logger2 as AppLogger
import com.Ralmemex.hyt.R
import com.lanrivo.v4.models.tracker.MarkerMilestone
import com.lanrivo.v4.models.tracker.MarkerTier
import com.lanrivo.v4.models.tracker.TierMilestoneBean
import com.lanrivo.v4.models.tracker.TrackerMarker
import com.lanrivo.v4.utils.addCircularRippleFg
import com.lanrivo.v4.utils.setThrottleOnClickListener
import kotlin.math.PI
import kotlin.math.absoluteValue

class TierMilestonesView : RelativeLayout {

    /**
     * Half the width of arcRect, set in onSizeChanged; it is the radius of the ring's centre line,
     * used by the ticks, the text width and the icon placement.
     */
    private var radius: Float = 0f
    private var viewWidth: Float = 0f

    private lateinit var arcRect: RectF
    private lateinit var textLayout: StaticLayout

    /**
     * Percentage from the selected tracker; it is the end value of the animation and sets its
     * length.
     */
    private var progress: Int = 0
    /**
     * Current animated value; drawCurrentArc sweeps 1.8 degrees per unit, so 100 fills the
     * 180-degree half ring.
     */
    private var animatedProgress: Int = 0
    private var angleStep: Float = 0.toFloat()
    /**
     * The setter applies the bean, which may also switch selType, and then animates the arc from
     * zero.
     */
    var tierMilestoneBean: TierMilestoneBean? = null
        set(value) {
            field = value
            applyBean(value)
            animateProgress()
        }
    private val mContext: Context
    /**
     * These four maps are keyed by upper-cased icon keys and are filled once by initIconMaps.
     */
    private val activeTierIcons: HashMap<String, Int> = HashMap()
    private val inactiveTierIcons: HashMap<String, Int> = HashMap()
    private val activeMilestoneIcons: HashMap<String, Int> = HashMap()
    private val inactiveMilestoneIcons: HashMap<String, Int> = HashMap()
    private var ringWidth: Float = 0f
    /**
     * Inset of the arc from the view edges, as a multiple of ringWidth.
     */
    private var spacingRatio: Float = 0f
    /**
     * Half the side of each marker icon, so icons are 2 * iconOffset square.
     */
    private val iconOffset: Float
    /**
     * Starts as ofInt(0, 0) and is replaced by animateProgress for each nonzero progress.
     */
    private var animator: ValueAnimator
    /**
     * The setter reads progress for the new tracker, ends any running animation and restarts it;
     * requestLayout makes onLayout rebuild the icons for the new type.
     */
    var selType: Type = Type.MILESTONES
    set(value) {
        field = value
        requestLayout()
        updateProgress(tierMilestoneBean)
        animator.takeIf { it.isRunning }?.end()
        animateProgress()
    }


    /**
     * Used for every ring stroke; drawTicks makes it thin and white for the dots, then sets the
     * ring width and background colour again.
     */
    private val paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.blue_e5)
            strokeWidth = ringWidth
            style = Paint.Style.STROKE
        }
    }

    private val textPaint by lazy {
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.charcoal_grey)
            textSize = dp(14)
            textAlign = Paint.Align.CENTER
        }
    }

    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0)


    constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(mContext, attrs, defStyleAttr) {
        this.mContext = mContext
        // Start value only; onSizeChanged replaces it with 12% of the view width.
        ringWidth = dp(47)
        spacingRatio = 1.2f
        iconOffset = dp(16)
        animator = ValueAnimator.ofInt(0, progress)
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        initIconMaps()
        setClipChildren(false)
    }

    private fun applyBean(bean: TierMilestoneBean?) {
        bean ?: return

        // Switch to the tier tracker when it is shown and the milestone tracker is not
        bean.tierTracker
                ?.takeIf { it.isDisplayTracker }
                ?.let {
                    bean.milestoneTracker
                            ?.takeIf { it.isDisplayTracker }
                            ?: let {
                        // Assigning through the setter also recomputes progress and restarts the
                        // animation.
                        selType = Type.TIER
                    }
                }
        // Runs after any type switch, so progress comes from the tracker that is now selected.
        updateProgress(bean)
    }

    private fun updateProgress(bean: TierMilestoneBean?) {
        bean ?: return
        // A missing tracker or percentage gives 0, which animateProgress treats as redraw-only.
        progress = if (selType == Type.TIER) {
            bean.tierTracker?.currentProgressPercentage?: 0
        } else {
            bean.milestoneTracker?.currentProgressPercentage ?: 0
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas ?: return

        tierMilestoneBean?.takeIf {
            (it.tierTracker != null || it.milestoneTracker != null)
        }?.let { bean ->
            canvas.save()
            // Sweeping -180 degrees from 0 (the right end) draws the full upper half as the track.
            canvas.drawArc(arcRect, 0f, -180f,
                    false, paint)

            // Order matters: drawLabel moves the origin to (viewWidth / 2, radius + ringWidth / 4)
            // and drawTicks adds ringWidth * spacingRatio - ringWidth / 4, which leaves the origin
            // at the arc centre for the dots.
            if (selType == Type.TIER) {
                bean.tierTracker?.takeIf { it.isDisplayTracker }?.apply {
                    drawCurrentArc(canvas, currentArcColor, currentProgressPercentage)
                    drawLabel(canvas, displayMessage, currentStatusMessage)
                    drawTicks(canvas, totalDots)
                } ?: return
            } else {
                bean.milestoneTracker?.takeIf { it.isDisplayTracker }?.apply {
                    drawCurrentArc(canvas, currentArcColor, currentProgressPercentage)
                    drawLabel(canvas, displayMessage, currentStatusMessage)
                    drawTicks(canvas, totalDots)
                } ?: return
            }
            canvas.restore()
        }
    }

    private fun drawCurrentArc(canvas: Canvas, ringColor: String?, currentProgressPercentage: Int?) {
        currentProgressPercentage ?: return
        // Stores the drawn tracker's percentage back into progress.
        progress = currentProgressPercentage

        // The arc starts at the left end and sweeps clockwise; animatedProgress 50 gives 90
        // degrees, reaching the top. A colour string that Color.parseColor rejects is logged and
        // the arc is skipped.
        ringColor?.let { color ->
            try {
                paint.color = Color.parseColor(color)
                canvas.drawArc(arcRect, -180f,
                        animatedProgress * 1.8f, false, paint)
            } catch (e: IllegalArgumentException) {
                AppLogger.log("unknown color $color in drawCurrentArc")
            }
        }
    }

    private fun drawLabel(canvas: Canvas, label: Boolean?, currentStatusMessage: String?) {
        label ?: let {
            // A null label still moves the origin so that drawTicks ends at the arc centre.
            canvas.translate(viewWidth / 2, radius + ringWidth / 4);
            return
        }

        if (label) {
            currentStatusMessage?.let { text ->

                textLayout = StaticLayout(text, textPaint, (radius * 2 - ringWidth * spacingRatio).toInt(),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true)
            } ?: return
            canvas.translate(viewWidth / 2, radius + ringWidth / 4);
            textLayout.draw(canvas)
        } else {
            canvas.translate(viewWidth / 2, radius + ringWidth / 4);
        }
    }

    private fun drawTicks(canvas: Canvas, totalTicks: Int?) {
        totalTicks ?: let {
            canvas.translate(0f, ringWidth * spacingRatio - ringWidth / 4);
            return
        }

        // A count that is zero or negative draws no dots and moves the origin by ringWidth -
        // ringWidth / 4 instead.
        totalTicks.takeIf {
            it > 0
        }?.let {
            canvas.translate(0f, ringWidth * spacingRatio - ringWidth / 4);
            paint.strokeWidth = dp(2)
            paint.color = resources.getColor(R.color.white)
            // Spacing leaves a gap at both ends: 5 dots give 30 degrees, so the dots sit at 30,
            // 60, 90, 120 and 150 degrees from the left end.
            angleStep = 180f / (totalTicks + 1)

            // Dots are spread evenly over the half circle, starting from the left end
            canvas.rotate(-90f)
            for (i in 1..totalTicks) {
                canvas.rotate(angleStep)
                canvas.drawPoint(0f, -radius, paint)
            }

            paint.strokeWidth = ringWidth
            paint.color = resources.getColor(R.color.blue_e5)
        } ?: kotlin.run {
            canvas.translate(0f, ringWidth - ringWidth / 4);
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        tierMilestoneBean ?: return
        tierMilestoneBean!!.takeIf {
            (it.tierTracker != null || it.milestoneTracker != null)
        }?.let {
            if (childCount > 0) {
                // Old icons are dropped so each layout pass holds only the icons of the current
                // tracker.
                removeAllViews()
            }
            if (selType == Type.TIER) {
                // The guard above passes if either tracker is non-null, so the selected tracker
                // may be missing. A null marker list binds no icons.
                bindMilestones(tierMilestoneBean!!.tierTracker?.markers)
            } else {
                bindMilestones(tierMilestoneBean!!.milestoneTracker?.markers)
            }
        }
    }

    private fun bindMilestones(markers: List<TrackerMarker>?) {
        markers ?: return
        // Reset for each marker so that a lookup for one marker is not carried into the next.
        var icon: Int? = null
        var iconUrl: String?
        markers.forEach {
            icon = null
            if (it is MarkerTier) {
                // Status is compared case-insensitively with "ACTIVE"; any other value uses the
                // inactive map.
                if (it.status.equals("ACTIVE", true)) {
                    it.trackerIcon?.iconKey?.let {
                        icon = activeTierIcons[it.uppercase(Locale.getDefault())]
                    }
                } else {
                    it.trackerIcon?.iconKey?.let {
                        icon = inactiveTierIcons[it.uppercase(Locale.getDefault())]
                    }
                }
                iconUrl = it.tier?.modalCtaUrl
                // A tier key missing from its map leaves icon null, so addMilestoneIcon adds
                // nothing; milestones fall back to the default drawables below.
                addMilestoneIcon(it.percentage, icon, iconUrl)
            } else if (it is MarkerMilestone) {
                if (it.status.equals("ACTIVE", true)) {
                    it.trackerIcon?.iconKey?.let {
                        icon = activeMilestoneIcons[it.uppercase(Locale.getDefault())]
                    }
                    if (icon == null) {
                        icon = R.drawable.ic_milestone_active
                    }
                } else {
                    it.trackerIcon?.iconKey?.let {
                        icon = inactiveMilestoneIcons[it.uppercase(Locale.getDefault())]
                    }
                    if (icon == null) {
                        icon = R.drawable.ic_milestone_inactive
                    }
                }
                iconUrl = it.milestone?.modalCtaUrl
                addMilestoneIcon(it.percentage, icon, iconUrl)
            }

        }
    }

    private fun addMilestoneIcon(percentage: Double?, icon: Int?, iconUrl: String?) {
        // Nothing is added unless both icon and percentage are present; negative percentages use
        // their absolute value.
        icon?.takeIf { percentage != null }?.let { iconRes ->
            var x1: Double?
            var y1: Double?
            var x2: Double?
            var y2: Double?
            // Place the icon centred on the ring at the angle matching the percentage
            percentage!!.absoluteValue.let {
                // Marker p sits p * 1.8 degrees from the left end, at distance radius + ringWidth
                // / 2 (the outer edge of the stroke) from the centre (viewWidth / 2, radius +
                // ringWidth * spacingRatio). Above 50 the angle is taken from the right end: with
                // distance 416 and centre (500, 500), p = 75 gives 45 degrees and a centre near
                // (794, 206).
                if (it > 50) {
                    x1 = (viewWidth / 2 + ((radius + ringWidth / 2) * kotlin.math.cos(((180 - it * 1.8).toRadians())).absoluteValue) -
                            iconOffset)
                    y1 = (radius + ringWidth * spacingRatio - ((radius + ringWidth / 2) * kotlin.math.sin(((180 - it * 1.8).toRadians())).absoluteValue + iconOffset))
                    x2 = (viewWidth / 2 + ((radius + ringWidth / 2) * (kotlin.math.cos((180 - it * 1.8).toRadians())).absoluteValue) +
                            iconOffset)
                    y2 = (radius + ringWidth * spacingRatio) - ((radius + ringWidth / 2) * kotlin.math.sin(((180 - it * 1.8).toRadians())).absoluteValue - iconOffset)

                } else {
                    // At 50 or less the angle runs from the left end, so x lies left of the
                    // centre; p = 25 with the same numbers gives a centre near (206, 206).
                    x1 = (viewWidth / 2 - ((radius + ringWidth / 2) * kotlin.math.cos(((it * 1.8).toRadians())).absoluteValue) -
                            iconOffset)
                    y1 = (radius + ringWidth * spacingRatio - ((radius + ringWidth / 2) * kotlin.math.sin(((it * 1.8).toRadians())).absoluteValue + iconOffset))
                    x2 = (viewWidth / 2 - ((radius + ringWidth / 2) * (kotlin.math.cos(((it * 1.8).toRadians()))).absoluteValue -
                            iconOffset))
                    y2 = (radius + ringWidth * spacingRatio) - ((radius + ringWidth / 2) * kotlin.math.sin(((it * 1.8).toRadians())).absoluteValue - iconOffset)
                }

                // The icon is added here and then given explicit bounds below, not RelativeLayout
                // rules.
                var view = ImageView(context).apply {
                    addView(this)
                    setImageDrawable(resources.getDrawable(iconRes))
                    addCircularRippleFg()
                    isFocusable = true

                }

                view.layout(x1!!.toInt(), y1!!.toInt(),
                        x2!!.toInt(), y2!!.toInt())

                view.setThrottleOnClickListener {
                    // selType is read when the icon is clicked, not when it was added.
                    itemClickListener?.onItemClick(selType, iconUrl)
                }
            }
        }
    }
    
    /**
     * Degrees to radians, for example 90 gives PI / 2.
     */
    private fun Double.toRadians() = this * (PI / 180)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = width.toFloat()
        // Geometry follows the width: width 1000 gives ringWidth 120, an inset of 144, arcRect
        // 144..856 on both axes and radius 356.
        ringWidth = viewWidth * 0.12f
        // Height also uses viewWidth, so arcRect is a square and the arc stays circular.
        arcRect = RectF(ringWidth * spacingRatio, ringWidth * spacingRatio,
                viewWidth - ringWidth * spacingRatio, viewWidth - ringWidth * spacingRatio)
        radius = arcRect.width() / 2
    }

    private fun dp(value: Int): Float {
        // Converts dp to pixels; at density 2, dp(16) is 32 px.
        return value * mContext.getResources().getDisplayMetrics().density
    }

    private fun initIconMaps() {
        // Keys are upper case to match the upper-cased lookups in bindMilestones.
        activeTierIcons["MEMBER"] = R.drawable.ic_member_active
        activeTierIcons["EXPLORIST"] = R.drawable.ic_explorist_active
        activeTierIcons["DISCOVERIST"] = R.drawable.ic_discoverist_active
        activeTierIcons["GLOBALIST"] = R.drawable.ic_globalist_active

        inactiveTierIcons["MEMBER"] = R.drawable.ic_member_inactive
        // Each _IA key maps to the same drawable as its plain key.
        inactiveTierIcons["MEMBER_IA"] = R.drawable.ic_member_inactive
        inactiveTierIcons["EXPLORIST"] = R.drawable.ic_explorist_inactive
        inactiveTierIcons["EXPLORIST_IA"] = R.drawable.ic_explorist_inactive
        inactiveTierIcons["DISCOVERIST"] = R.drawable.ic_discoverist_inactive
        inactiveTierIcons["DISCOVERIST_IA"] = R.drawable.ic_discoverist_inactive
        inactiveTierIcons["GLOBALIST"] = R.drawable.ic_globalist_inactive
        inactiveTierIcons["GLOBALIST_IA"] = R.drawable.ic_globalist_inactive

        activeMilestoneIcons["STANDARD_ACHIEVED"] = R.drawable.ic_milestone_active
        activeMilestoneIcons["ELITE_ACHIEVED"] = R.drawable.ic_elite_active

        inactiveMilestoneIcons["STANDARD_20"] = R.drawable.ic_inactive_number_20
        inactiveMilestoneIcons["STANDARD_30"] = R.drawable.ic_inactive_number_30
        inactiveMilestoneIcons["STANDARD_40"] = R.drawable.ic_inactive_number_40
        inactiveMilestoneIcons["STANDARD_50"] = R.drawable.ic_inactive_number_50
        inactiveMilestoneIcons["STANDARD_55"] = R.drawable.ic_inactive_number_55
        inactiveMilestoneIcons["STANDARD_60"] = R.drawable.ic_inactive_number_60
        inactiveMilestoneIcons["ELITE_60"] = R.drawable.ic_elite_60
        inactiveMilestoneIcons["ELITE_70"] = R.drawable.ic_inactive_number_70
        inactiveMilestoneIcons["ELITE_80"] = R.drawable.ic_inactive_number_80
        inactiveMilestoneIcons["ELITE_90"] = R.drawable.ic_inactive_number_90
        inactiveMilestoneIcons["ELITE_100"] = R.drawable.ic_inactive_number_100
    }

    private fun animateProgress() {
        // A progress of zero only redraws, with no animation. animatedProgress is reset to zero.
        if (progress == 0) {
            animator.cancel()
            animatedProgress = 0
            invalidate()
            return
        }
        // Each frame stores the value and invalidates, so drawCurrentArc grows the arc step by
        // step.
        animator = ValueAnimator.ofInt(0, progress).apply {
            // 10 ms per percent, so 80 runs for 800 ms.
            duration = progress * 10L
            addUpdateListener { animatedValue ->
                animatedProgress = animatedValue.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    /**
     * Receives the selected type and the marker's URL, which may be null.
     */
    interface ItemClickListener {
        fun onItemClick(type: Type, url: String?)
    }

    enum class Type {
        TIER,
        MILESTONES
    }

    /**
     * When this is null, icon clicks do nothing.
     */
    var itemClickListener: ItemClickListener? = null

}
