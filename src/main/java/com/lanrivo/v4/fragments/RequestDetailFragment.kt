/*
 * Shows one requestable item taken from the serialized "item" argument and submits it for the stay
 * given in "stayViewInfo". onViewCreated fills in the name, the description and the quantity
 * spinner. submit reads the spinner and the comment and calls HotelItemApi.addStayItem with a
 * handler that drives the loading dialog and reports success through the host's BundleCallback.
 * Both arguments are read lazily, so they must be present by the time the view is created.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.ApiResponseHandler
import com.Ralmemex.hyt.restservice.HotelItemApi
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.m.EmptyModel
import com.Ralmemex.hyt.restservice.model.categoryitem.Item
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.models.stay.StayViewInfo

/**
 * One item the guest can ask the hotel for (towels, a crib ...): its description, the quantity
 * (1 to the item's maximum) and a comment. Submit sends the request for the stay; the host then
 * goes back to the list with "item_detail_confirm", or with "item_detail_cancel" on cancel.
 */
class RequestDetailFragment : BaseFragment() {

    companion object {
        private val TAG: String = RequestDetailFragment::class.java.name

        fun newInstance(bundle: Bundle?): RequestDetailFragment = RequestDetailFragment().apply { arguments = bundle }
    }

    private var listener: BundleCallback? = null
    /**
     * Read on first access in onViewCreated; missing arguments or a value of another type throw
     * there.
     */
    private val item by lazy { requireArguments().getSerializable("item") as Item }
    private val stayViewInfo by lazy { requireArguments().getSerializable("stayViewInfo") as StayViewInfo }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement BundleCallback; any other host throws ClassCastException at
        // attach.
        listener = context as BundleCallback
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_request_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_item_name).text = item.name
        view.findViewById<TextView>(R.id.tv_item_description).text = item.description
        // maxOf keeps at least one choice: a maxOrder of 0 or less still offers "1", and a
        // maxOrder of 3 offers "1", "2" and "3".
        val quantities = (1..maxOf(1, item.maxOrder)).map { it.toString() }
        view.findViewById<Spinner>(R.id.sp_quantity).adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, quantities)
        view.findViewById<MaterialButton>(R.id.btn_submit_request).setOnClickListener { submit() }
        view.findViewById<MaterialButton>(R.id.btn_cancel_request).setOnClickListener {
            // Cancel reuses the confirm key with the cancel value, so the host tells the two
            // results apart by value alone.
            listener?.onResult(Bundle().apply { putString("item_detail_confirm", "item_detail_cancel") })
        }
    }

    private fun submit() {
        // The spinner holds strings, so the quantity is sent as text, for example "2".
        val quantity = requireView().findViewById<Spinner>(R.id.sp_quantity).selectedItem as String
        // Whitespace around the comment is trimmed; an empty comment is still sent, as empty text.
        val comment = requireView().findViewById<EditText>(R.id.et_request_comment).text.toString().trim()
        HotelItemApi.addStayItem(
            stayViewInfo.propertyContactInfo,
            stayViewInfo.reservationRateCode,
            item.code,
            quantity,
            comment,
            object : ApiResponseHandler<EmptyModel>() {
                // onFinish runs once the request is queued, onStart once its answer arrives.
                override fun onFinish() {
                    showLoadingDialog()
                }

                override fun onStart() {
                    dismissLoadingDialog()
                }

                // Not handled here: the handler shows the error's own dialog.
                override fun handleError(error: HyattError?): Boolean = false

                override fun onSuccess(response: EmptyModel?) {
                    // Only success reports back to the host; after an error no result is sent and
                    // the screen stays open.
                    listener?.onResult(Bundle().apply { putString("item_detail_confirm", "item_detail_confirm") })
                }
            },
            TAG
        )
    }
}
