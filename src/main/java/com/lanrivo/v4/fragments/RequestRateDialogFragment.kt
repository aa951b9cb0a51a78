/*
 * Shows a month view in a dialog for picking a date range. newInstance stores a DatePickerInfo in
 * the arguments; onViewCreated restores it, sets up the month view and registers the dialog as
 * that view's listener. A selected range or a cancel from the view closes the dialog, and a
 * selection is first forwarded to whatever listener was set through setDateSelectedListener.
 * onResume sizes the window to about six sevenths of the screen width.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.ViewIdResources
import com.lanrivo.v4.models.datepicker.DatePickerInfo
import com.lanrivo.v4.widgets.RequestRateMonthViewV4

class RequestRateDialogFragment : DialogFragment(), RequestRateMonthViewV4.RequestRateListener {

    /**
     * If this is still null when a range is picked, the selection is dropped but the dialog still
     * closes.
     */
    private var dateSelectedListener: OnDateSelectedListener? = null

    /**
     * Called by the month view; forwards the range before dismissing.
     */
    override fun onRangeSelected(datePickerInfo: DatePickerInfo) {
        dateSelectedListener?.onDateSelected(datePickerInfo)
        dismiss()
    }

    override fun cancel() {
        dismiss()
    }


    interface OnDateSelectedListener {
        fun onDateSelected(datePickerInfo: DatePickerInfo)
    }

    companion object {

        fun newInstance(datePickerInfo: DatePickerInfo): RequestRateDialogFragment {
            val requestRateDialogFragment = RequestRateDialogFragment()

            val bundle = Bundle()
            // This key must match the one read back in onViewCreated.
            bundle.putSerializable("date_picker_request_room_rate_key", datePickerInfo)
            requestRateDialogFragment.arguments = bundle

            return requestRateDialogFragment
        }
    }

    fun setDateSelectedListener(dateSelectedListener: OnDateSelectedListener?) {
        this.dateSelectedListener = dateSelectedListener
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutRes.dialog_fragment_seletct_date_request_room_rate,
            container,
            false
        )
    }

    override fun onResume() {
        val window = dialog?.window
        val windowManager = window?.windowManager
        val size = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(size)
        val windTowidth = size.widthPixels
        val layoutParams = window?.attributes
        // Integer division runs first, so a 1080-pixel screen gives 1080 / 7 = 154, then 154 * 6 =
        // 924 pixels.
        layoutParams?.width = windTowidth / 7 * 6
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Writing the attributes back is what makes the window apply the new width and height.
        dialog?.window?.attributes = layoutParams

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only outside taps are blocked; the dialog stays cancelable otherwise.
        this.dialog?.setCanceledOnTouchOutside(false)
        // Without arguments or the stored info, the month view is neither set up nor wired to this
        // dialog, so no selection or cancel reaches it.
        if (arguments != null) {
            val datePickerInfo = arguments!!.getSerializable("date_picker_request_room_rate_key")
            if (datePickerInfo != null) {
                requireView().findViewById<RequestRateMonthViewV4>(ViewIdResources.request_rate_view)
                    .setUpMonth(datePickerInfo as DatePickerInfo)
                // Looks up the same view again to attach this dialog as its listener.
                requireView().findViewById<RequestRateMonthViewV4>(ViewIdResources.request_rate_view)
                    .requestRateListener = this
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
