/*
 * Shows a property's parking, shuttle and other-transport details on one screen and, when a
 * property code is supplied, adds a map-directions bar at the bottom. onCreate reads a serialized
 * TransportationInfo and the code from the arguments and logs a page view. onActivityCreated sets
 * the toolbar title. onViewCreated then fills three sections, and each section is hidden when its
 * data is empty, with the dividers hidden to match. Tapping the directions bar loads the full
 * property through the repository, and its callback shows a loading dialog and then opens the map
 * activity with the converted property.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import app.ui.base.ScreenHost as BaseActivityI
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.property.OtherTransportationInfo
import com.lanrivo.v4.models.property.ParkingDetail
import com.lanrivo.v4.models.property.ParkingInfo
import com.lanrivo.v4.models.property.ParkingType
import com.lanrivo.v4.models.property.PropertyDetailV4
import com.lanrivo.v4.models.property.ShuttleInfo
import com.lanrivo.v4.models.property.TransportationInfo
import com.lanrivo.v4.models.property.TransportationType
import com.lanrivo.v4.models.property.convertPropertyInfo as toPropertyInfo
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.equalsIgnoreCase
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.utils.removeAlignmentSpans
import com.lanrivo.v4.utils.stripLinkUnderlines
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_v4_parking_transportation.*
import kotlinx.android.synthetic.main.view_v4_other_transportation.view.*
import kotlinx.android.synthetic.main.view_v4_parking_detail.view.*
import kotlinx.android.synthetic.main.view_v4_parking_type.view.*

class ParkingTransportationFragment : BaseFragment() {

    // When null, onViewCreated fills no section, so every section keeps its layout defaults.
    private var transportationInfo: TransportationInfo? = null
    // An empty value hides the directions bar; otherwise it is passed to analytics and to the
    // property load.
    private var spiritCode = ""
    // Assigned in onCreateView so onViewCreated can read its measured height after layout.
    private lateinit var rootView: View

    @Inject
    lateinit var analyticsController: HotelDetailScreenAnalyticsControllerV4

    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            transportationInfo = args.getSerializable("transportation_info") as TransportationInfo?
            spiritCode = args.getString("spiritCode") ?: ""
        }
        // Runs after the arguments are read, so the page view carries the passed code, or "" when
        // none was given.
        analyticsController.trackPageView(
            "Property:Transportation:MobileApp",
            "Property:MobileApp",
            spiritCode
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A null or empty label falls back to the string resource; for example, a label of
        // "Getting here" is used as is. The cast throws if the host activity does not implement
        // ScreenHost.
        val label = transportationInfo?.label
        val title = if (label.isNullOrEmpty()) getString(R.string.parking_and_transportation) else label
        (activity as BaseActivityI).setToolbarTitle(title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_v4_parking_transportation, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: showShuttle checks the parking section's visibility, which showParking
        // must already have set.
        transportationInfo?.let {
            showParking(it.parking)
            showShuttle(it.shuttle)
            showOtherTransport(it.otherTransportation)
        }
        if (spiritCode.isNotEmpty()) {
            // Keep the content at least as tall as the screen so the bottom bar stays at the bottom
            rootView.post {
                // post defers this until after layout, when rootView.height holds a measured value
                // rather than 0.
                containerLay.minHeight = rootView.height
            }
            bottomLay.visibility = View.VISIBLE
            mapDirectionsLay.setOnClickListener(ParkingMapClickListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showParking(parking: ParkingInfo?) {
        val description = parking?.description
        val parkingTypes = parking?.parkingTypes
        // && binds tighter than ||, so the section hides when parking is null or when both
        // description and types are empty. The shuttle divider is hidden along with it.
        if (parking == null || description.isNullOrEmpty() && parkingTypes.isNullOrEmpty()) {
            parkingContentLay.visibility = View.GONE
            shuttleDivider.visibility = View.GONE
        } else {
            val title = parking.name
            if (title.isNullOrEmpty()) {
                parkingTitleTv.visibility = View.GONE
            } else {
                parkingTitleTv.text = title
            }
            if (description.isNullOrEmpty()) {
                parkingDescTv.visibility = View.GONE
            } else {
                setLinkifiedText(parkingDescTv, description)
            }
            // Null types become an empty list, so the section shows only its title and
            // description.
            addParkingTypes(parkingTypes ?: listOf())
        }
    }

    private fun addParkingTypes(parkingTypes: List<ParkingType>) {
        parkingTypes.forEach {
            // Types without details are skipped entirely, even when they have a name.
            if (!it.parkingDetails.isNullOrEmpty()){
                val view = LayoutInflater.from(context).inflate(R.layout.view_v4_parking_type, parkingTypesLay, false)
                // The title is chosen in this order: the explicit name, then a matched type
                // string, then a generic label. For example, with name null and type
                // "selfparking", the self-parking string is used.
                view.parkingTypeTitleTv.text = when {
                    !it.name.isNullOrEmpty() -> it.name
                    "valetparking".equalsIgnoreCase(it.type) -> getString(R.string.valet_parking)
                    "selfparking".equalsIgnoreCase(it.type) -> getString(R.string.self_parking)
                    else -> getString(R.string.parking)
                }
                addParkingDetails(view.parkingDetailLay, it.parkingDetails)
                parkingTypesLay.addView(view)
            }
        }
    }

    private fun addParkingDetails(detailLay: LinearLayout, detailInfos: List<ParkingDetail>) {
        detailInfos.forEach {
            // Details without a rate add no row.
            if (!it.rate.isNullOrEmpty()) {
                var content = ""
                if (!it.description.isNullOrEmpty()) {
                    // For example, description "Daily" and rate "20" give "Daily:20"; with no
                    // description, the row is just "20". No space is added after the colon.
                    content += it.description + ":"
                }
                content += it.rate
                val view = LayoutInflater.from(context).inflate(R.layout.view_v4_parking_detail, detailLay, false)
                view.parkingDetailTv.text = content
                detailLay.addView(view)
            }
        }
    }

    private fun showShuttle(shuttle: ShuttleInfo?) {
        val description = shuttle?.description
        val hours = shuttle?.hours
        // Hidden only when the shuttle is null or when both description and hours are empty; a
        // shuttle with only a name still hides.
        if (shuttle == null || description.isNullOrEmpty() && hours.isNullOrEmpty()) {
            shuttleContentLay.visibility = View.GONE
            // The divider before other transport disappears only when both sections above it are
            // hidden.
            if (parkingContentLay.visibility == View.GONE) {
                otherTransportDivider.visibility = View.GONE
            }
        } else {
            val title = shuttle.name
            if (title.isNullOrEmpty()) {
                shuttleTitleTv.visibility = View.GONE
            } else {
                shuttleTitleTv.text = title
            }
            if (description.isNullOrEmpty()) {
                shuttleDescTv.visibility = View.GONE
            } else {
                setLinkifiedText(shuttleDescTv, description)
            }
            if (hours.isNullOrEmpty()) {
                shuttleHoursTv.visibility = View.GONE
            } else {
                // Hours are rendered from HTML and trimmed, but without link handling, unlike the
                // description.
                shuttleHoursTv.text = fromHtml(hours).trim()
            }
        }
    }

    private fun showOtherTransport(otherTransportation: OtherTransportationInfo?) {
        val transportTypes = otherTransportation?.transportationTypes
        // A non-empty list whose entries all lack both label and description still shows the
        // section, holding only its title.
        if (otherTransportation == null || transportTypes.isNullOrEmpty()) {
            otherTransportContentLay.visibility = View.GONE
        } else {
            val title = otherTransportation.name
            if (title.isNullOrEmpty()) {
                otherTransportTitleTv.visibility = View.GONE
            } else {
                otherTransportTitleTv.text = title
            }
            addOtherTransportTypes(transportTypes)
        }
    }

    private fun addOtherTransportTypes(transportTypes: List<TransportationType>) {
        transportTypes.forEach {
            // An entry needs at least a label or a description to get a row; whichever part is
            // missing is hidden inside that row.
            if (!it.label.isNullOrEmpty() || !it.description.isNullOrEmpty()) {
                val view = LayoutInflater.from(context).inflate(R.layout.view_v4_other_transportation, otherTransportsLay, false)
                if (it.label.isNullOrEmpty()) {
                    view.otherTransportTypeTitleTv.visibility = View.GONE
                } else {
                    view.otherTransportTypeTitleTv.text = fromHtml(it.label.orEmpty()).trim()
                }
                if (it.description.isNullOrEmpty()) {
                    view.otherTransportTypeDescTv.visibility = View.GONE
                } else {
                    setLinkifiedText(view.otherTransportTypeDescTv, it.description.orEmpty())
                }
                otherTransportsLay.addView(view)
            }
        }
    }

    // Renders HTML, trims surrounding whitespace and wraps the result in a SpannableString so its
    // spans can be edited. Alignment spans and link underlines are then removed before display.
    // LinkMovementMethod makes the embedded links respond to taps.
    private fun setLinkifiedText(textView: TextView, text: String) {
        val spannable = SpannableString(fromHtml(text).trim())
        spannable.removeAlignmentSpans()
        spannable.stripLinkUnderlines()
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannable
    }

    // An inner class, so it can reach the fragment's code, repository, analytics and dialog
    // helpers.
    private inner class ParkingMapClickListener: View.OnClickListener {
        override fun onClick(view: View) {
            openMapDirections(view)
        }

        private fun openMapDirections(view: View) {
            // The action is tracked before loading, so it is counted even when the load fails.
            analyticsController.trackAction("map_directions")
            propertyRepository.loadPropertyV4(spiritCode, MapDirectionsCallback())
        }

        inner class MapDirectionsCallback : PropertyV4Repository.PropertiesListener {

            override fun onLoadStarted() {
                showLoadingDialog()
            }

            /**
             * An error only closes the dialog; nothing is shown to the user and no activity
             * starts.
             */
            override fun onError(error: ApiError?) = dismissLoadingDialog()

            override fun onPropertyLoaded(property: PropertyDetailV4?) {
                dismissLoadingDialog()
                // A null property closes the dialog and does nothing else.
                property?.run {
                    startActivity(Intent(context, MapDirectionActivityV4::class.java).apply {
                        // this@run is the loaded property, since a bare this inside apply refers
                        // to the Intent.
                        putExtra("property", this@run.toPropertyInfo())
                    })
                }
            }
        }
    }

    companion object Factory {
        /**
         * Attaches the Bundle directly, so callers must supply the "transportation_info" and
         * "spiritCode" keys that onCreate reads. A null Bundle leaves both fields at their
         * defaults.
         */
        fun newInstance(arguments: Bundle?) = ParkingTransportationFragment().apply { this.arguments = arguments }
    }
}
