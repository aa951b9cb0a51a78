/*
 * Abstract base for stay cards: it inflates a layout named by a required styled attribute (or
 * later through inflateLayout), and subclasses supply the child views through abstract properties.
 * Binding runs through bindProperty or bindStayViewInfo. Each stores its inputs in fields, fills
 * the shared name, image, address and check-out views via initializeCommonViews, and then calls
 * refreshViews so the subclass can fill its own views. In this class, stayViewInfo is only
 * assigned by bindStayViewInfo, so reading it after bindProperty alone throws.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getResourceIdOrThrow
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.repository.ReservationsRepository
import com.Ralmemex.hyt.restservice.model.cico.SpecialMessage
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.lanrivo.v4.models.display.PropertyImageLoader
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.RemoteImageSize
import com.lanrivo.v4.utils.setThrottleOnClickListener

abstract class StayViewV4 : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)
    }

    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            // getResourceIdOrThrow throws when the layout attribute is absent, so any XML use of
            // this view must set it. When attrs is null nothing is inflated, and the caller has to
            // use inflateLayout instead.
            context.obtainStyledAttributes(it, R.styleable.StayViewV4).let { a ->
                val layoutRes = a.getResourceIdOrThrow(R.styleable.StayViewV4_layout)
                inflate(context, layoutRes, this)
                a.recycle()
            }
        }
    }

    /**
     * Inflates the given layout and attaches its root under this view. This is how children get
     * created when no styled layout attribute was read.
     */
    fun inflateLayout(@LayoutRes layoutRes: Int) {
        inflate(context, layoutRes, this)
    }

    protected abstract val hotelImageView: ImageView

    protected abstract val propertyNameView: TextView

    /**
     * Nullable views let a subclass layout leave them out; every write to them below goes through
     * a safe call, so a null view is skipped.
     */
    protected abstract val propertyAddressView: Button?

    protected abstract val checkInRoomLabelView: TextView?

    protected abstract val checkOutLabelView: TextView?

    protected abstract val checkInRoomView: TextView?

    protected abstract val checkOutView: TextView?

    abstract fun refreshViews()

    protected lateinit var stayViewInfo: StayViewInfo

    protected var property: PropertyInfo? = null

    /**
     * Lets the address click reach the listener even when no StayViewInfo is bound, as happens
     * when binding through bindProperty.
     */
    protected var pastStayDetails: Boolean = false

    protected var specialMessage: SpecialMessage? = null

    private var stayViewClickListener: StayViewClickListener? = null
    interface StayViewClickListener {
        fun onStayViewClick(property: PropertyInfo, viewInfo: StayViewInfo?)
    }

    /**
     * The name comes from the transaction first, then the property's full name, then an empty
     * string. For example, a transaction name "A" with nameFull "B" shows "A". specialMessage is
     * overwritten on every call, so it becomes null when there is no stayViewInfo or no rate code.
     */
    private fun initializeCommonViews(property: PropertyInfo? = null, stayViewInfo: StayViewInfo? = null, transaction: TransactionSummary? = null) {
        // special message for the reservation's rate code
        specialMessage = stayViewInfo?.reservationRateCode?.let { code ->
            SessionCache.getInstance().getSpecialMessage(code)
        }

        propertyNameView.text = transaction?.propertyName ?: property?.nameFull ?: ""

        PropertyImageLoader.loadPropertyImage(hotelImageView, property?.imageUrl, property?.brand?.type, RemoteImageSize.High)

        // The handler reads the pastStayDetails and stayViewClickListener fields at click time.
        // From bindProperty, stayViewInfo is null here, so a click fires only when the property is
        // non-null and pastStayDetails is true, and the listener then receives a null viewInfo.
        propertyAddressView?.setThrottleOnClickListener {
            if (property != null && (stayViewInfo != null || pastStayDetails)) {
                stayViewClickListener?.onStayViewClick(property, stayViewInfo)
            }
        }

        propertyAddressView?.text = FormatUtils.formatAddress(context, property?.location?.addressLine1, property?.location?.city, property?.location?.stateProvince, property?.location?.postalCode)

        // From bindProperty, stayViewInfo is null, so the check-out text is cleared.
        checkOutView?.text = stayViewInfo?.departureTime
    }

    protected open fun bindProperty(
            pastStayDetails: Boolean,
            property: PropertyInfo?,
            stayViewClickListener: StayViewClickListener?,
            transactionSummary: TransactionSummary?) {
        // These fields are stored before the common views are set up because the address click
        // handler reads them when it runs.
        this.pastStayDetails = pastStayDetails
        this.property = property
        this.stayViewClickListener = stayViewClickListener

        initializeCommonViews(property, transaction = transactionSummary)

        // Runs last so the subclass sees the fields and common views that were just set.
        refreshViews()
    }

    protected open fun bindStayViewInfo(stayViewInfo: StayViewInfo, serviceFactory: ServiceFactory, memberRepository: MemberRepository, reservationsRepository: ReservationsRepository, stayViewClickListener: StayViewClickListener) {
        this.stayViewInfo = stayViewInfo
        this.stayViewClickListener = stayViewClickListener

        // No transaction is passed, so the name falls back to the property's full name. Because
        // stayViewInfo is non-null here, the click gate reduces to the property being non-null.
        initializeCommonViews(stayViewInfo.property, stayViewInfo = stayViewInfo)

        refreshViews()
    }
}
