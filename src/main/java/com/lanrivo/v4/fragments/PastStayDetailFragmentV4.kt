/*
 * Shows the details of one past stay and turns the user's actions on it into navigation or bill
 * (folio) requests. The stay and property come from the fragment arguments and are bound to the
 * detail view once the view exists. The view model is created in onCreate before any of this, so
 * every observer and the bound view share it. Contact actions and folio events from the view model
 * start other screens or new folio fetches. The two folio state streams show or hide a loading
 * dialog and report errors.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.Ralmemex.hyt.activities.PdfPagerActivity
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.activities.FindHotelsActivityV4
import com.lanrivo.v4.activities.MapDirectionActivityV4
import com.lanrivo.v4.analytics.MyReservationsAnalytics
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.utils.ContactDialogHelper
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.ContactAction
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.FolioEvent
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4.FolioState
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.PastStayDetailViewV4
import javax.inject.Inject

class PastStayDetailFragmentV4 : BaseFragment() {
    /**
     * Read lazily from the arguments, so this is null when the fragment has no arguments or no
     * entry under this key.
     */
    private val transactionSummary by lazy {
        arguments?.getSerializable("key_transaction_summary_past") as TransactionSummary?
    }
    private val property by lazy { arguments?.getSerializable("key_property_past") as PropertyInfo? }

    /**
     * Assigned in onCreate; the observers and the bound detail view depend on it, so reading it
     * earlier throws.
     */
    private lateinit var viewModel: ReservationListViewModelV4

    @Inject
    lateinit var stayScreenAnalyticsControllerV4: MyReservationsAnalytics

    companion object {

        /**
         * The bundle is used as given; without both the summary and property entries,
         * onViewCreated leaves the detail view unbound.
         */
        fun newInstance(bundle: Bundle?): PastStayDetailFragmentV4 {
            return PastStayDetailFragmentV4().apply {
                arguments = bundle

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment through the inherited viewModelFactory, so the same instance
        // survives configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this, viewModelFactory).get(ReservationListViewModelV4::class.java)

        viewModel?.run {
            // The observers use the fragment, not its view, as lifecycle owner, so they are
            // registered once per fragment and outlive view re-creation.
            contactActions.observe(this@PastStayDetailFragmentV4, Observer { contactAction ->
                when (contactAction) {
                    is ContactAction.PropertyAddressAction -> startMapDirection(contactAction.property)
                    is ContactAction.PhoneAction -> ContactDialogHelper
                            .showContactOptions(requireContext(), contactAction.contactInfo.phoneNumber, contactAction.contactInfo.smsPhoneNumber)
                    is ContactAction.ViewBillContactAction -> viewModel.openFolio(contactAction.transactionSummary)
                    is ContactAction.RebookContactAction -> startFindHotels(contactAction.transactionSummary, contactAction.property)
                }
            })
            // A FolioRequestEvent leads to getFolio, whose progress comes back on folioState, and
            // a FolioMailRequestEvent leads to getFolioByEmail, whose progress comes back on
            // folioEmailState.
            folioEvents.observe(this@PastStayDetailFragmentV4, Observer { folioEvent ->
                when (folioEvent) {
                    is FolioEvent.ShowErrorEvent -> {
                        FormatUtils.showAlertDialog(requireContext(), null, getString(folioEvent.errorId), getString(StringIds2.dialog_ok))
                    }
                    is FolioEvent.FolioRequestEvent -> viewModel.getFolio(folioEvent.transactionSummary)
                    is FolioEvent.FolioMailRequestEvent -> viewModel.getFolioByEmail(folioEvent.transactionSummary)
                    is FolioEvent.OpenFolioPdfEvent -> startPdfViewer(folioEvent.pdfPath, folioEvent.transactionSummary)
                }
            })
            folioState.observe(this@PastStayDetailFragmentV4, Observer {
                when (it) {
                    FolioState.LoadingFolio -> showLoadingDialog()
                    is FolioState.SuccessFolio -> dismissLoadingDialog()
                    is FolioState.ErrorFolio -> {
                        dismissLoadingDialog()
                        // The fetch error goes through handleFolioResult so that the no-charges
                        // and unavailable codes get their own dialogs.
                        handleFolioResult(it.transactionSummary, it.hyattError)
                    }
                }
            })
            folioEmailState.observe(this@PastStayDetailFragmentV4, Observer {
                when (it) {
                    FolioState.LoadingFolio -> showLoadingDialog()
                    is FolioState.SuccessFolio -> dismissLoadingDialog()
                    is FolioState.ErrorFolio -> {
                        dismissLoadingDialog()
                        // Unlike the fetch path, email errors get no special handling by code;
                        // every one goes to the generic network error display.
                        NetworkErrorHandler.showNetworkError(requireContext(), it.hyattError)

                    }
                }
            })
        }

        // Runs on each onCreate, so a re-created fragment records the view again.
        stayScreenAnalyticsControllerV4.trackPastStayView()
    }


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_v4_past_details_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lazy values stay fixed once read, so the non-null asserts below cannot fail after this
        // check.
        if (transactionSummary != null && property != null) {
            view.findViewById<PastStayDetailViewV4>(ViewIdResources.past_stay_detail)
                    .bindData(activity, property!!, transactionSummary!!, viewModel)
        }
    }

    private fun handleFolioResult(transactionSummary: TransactionSummary, error: HyattError?) {
        // Codes are compared ignoring case; a null error or code matches neither code and ends in
        // the generic network error branch.
        if (error?.errorCode.equals("FOLIO_NO_CHARGES_ERROR", true)) {
            FormatUtils.showAlertDialog(requireContext(), null, getString(StringIds2.zero_charges_tips), getString(StringIds2.dialog_ok))
        } else if (error?.errorCode.equals("FOLIO_UNAVAILABLE_ERROR", true)) {
            // When the bill cannot be shown, OK posts a mail request that the folioEvents observer
            // turns into getFolioByEmail; Cancel only closes the dialog.
            HytDialog(requireContext(), "",
                    getString(StringIds2.send_folio_by_email),
                    getString(StringIds2.dialog_ok),
                    DialogInterface.OnClickListener { dialog, which ->
                        viewModel.folioEvents.postValue(
                                ReservationListViewModelV4.FolioEvent.FolioMailRequestEvent(
                                        transactionSummary))
                        dialog.dismiss()
                    },
                    getString(StringIds2.dialog_cancel),
                    DismissListener)
                    .show()
        } else {
            NetworkErrorHandler.showNetworkError(requireContext(), error)
        }
    }

    private fun startMapDirection(property: PropertyInfo) {
        startActivity(Intent().apply {
            setClass(requireContext(), MapDirectionActivityV4::class.java)
            Bundle().run {
                // MapDirectionActivityV4 receives the whole property under the "property" extra.
                putSerializable("property", property)
                putExtras(this)
            }

        })
    }

    private fun startFindHotels(transactionSummary: TransactionSummary, propertyContact: PropertyInfo) {
        val findHotelRequestBody = FindHotelReqBody()
        // The summary's name wins when it is non-empty; for example an empty propertyName falls
        // back to the property's nameFull.
        val propertyName = if (transactionSummary.propertyName.isNotNullOrEmpty()) transactionSummary.propertyName else propertyContact.nameFull
        findHotelRequestBody.propertyName = propertyName
        startActivity(FindHotelsActivityV4.createIntent(requireContext(), findHotelRequestBody, propertyContact))
    }

    private fun startPdfViewer(pdfPath: String?, transactionSummary: TransactionSummary) {
        // The PDF path may be null; it is passed on unchecked together with the summary.
        Intent(context, PdfPagerActivity::class.java).apply {
            Bundle().also {
                it.putSerializable("transaction_summary_info", transactionSummary)
                it.putString("sdcard_pdf_path", pdfPath)
                it.let(this::putExtras)
            }
        }.let(this::startActivity)
    }

    /**
     * A single shared listener for cancel buttons; it only dismisses the dialog it was called for.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }
}
