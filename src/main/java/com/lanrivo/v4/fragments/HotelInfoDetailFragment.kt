/*
 * Shows a hotel's full name and its HTML description, with the booking bar. onCreate reads the
 * StickyViewInfo from the arguments, and onViewCreated fills the toolbar, texts and bar from it
 * and hides the bottom navigation. Without that argument the screen shows an empty title and empty
 * texts instead of failing.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.lanrivo.v4.repositories.PropertyV4Repository
import com.lanrivo.v4.utils.fromHtml
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4.StickyViewInfo
import javax.inject.Inject

/**
 * The hotel's full name and its description, with the booking bar.
 */
class HotelInfoDetailFragment : BaseFragment() {
    @Inject
    lateinit var propertyRepository: PropertyV4Repository

    /**
     * Null when the arguments have no STICKY_VIEW_INFO; every read below then goes through a safe
     * call.
     */
    private var stickyViewInfo: StickyViewInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stickyViewInfo = arguments?.getSerializable("STICKY_VIEW_INFO") as StickyViewInfo?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_hotel_info_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val property = stickyViewInfo?.propertyInfo
        (activity as? ScreenHost)?.setToolbarTitle(property?.nameFull ?: "")
        (activity as? ScreenHost)?.setBottomNavVisible(false)
        view.findViewById<TextView>(R.id.hotel_name)!!.text = property?.nameFull
        // The description is HTML and is converted with fromHtml before display.
        view.findViewById<TextView>(R.id.hotel_description)!!.text = property?.description?.fromHtml()
        // The bar gets the view's lifecycle owner, not the fragment's, together with the injected
        // repository and the same StickyViewInfo.
        view.findViewById<BookNowOrCheckAvailableViewV4>(R.id.bookNowView)!!
            .bind(propertyRepository, viewLifecycleOwner, requireContext(), stickyViewInfo)
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): HotelInfoDetailFragment = HotelInfoDetailFragment().apply { arguments = bundle }
    }
}
