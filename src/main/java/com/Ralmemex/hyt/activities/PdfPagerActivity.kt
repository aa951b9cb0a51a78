/*
 * Shows a PDF, whose file path arrives in the launching intent, in a pager, and lets the user
 * share it from the toolbar. onCreate reads the path and a TransactionSummary from the extras and
 * builds the view. If the pager adapter cannot be built, a dialog offers to have the folio emailed
 * through the view model instead. The view model's folioEmailState is observed to show loading or
 * a network error. The share intent is set once the menu exists, and the adapter is released in
 * onDestroy.
 */
package com.Ralmemex.hyt.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.FileProvider
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache
import com.lanrivo.v4.activities.BaseActivityV42
import com.lanrivo.v4.models.reservation.TransactionSummary
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.utils.isNotNullOrEmpty
import com.lanrivo.v4.viewmodels.ReservationListViewModelV4
import com.lanrivo.v4.widgets.HytDialog
import es.voghdev.pdfviewpager.library.PDFViewPager
import es.voghdev.pdfviewpager.library.e.a_2
import es.voghdev.pdfviewpager.library.e.c
import java.io.File

open class PdfPagerActivity : BaseActivityV42() {
    /**
     * Built on first access, which is the observe call in onCreate after super.onCreate has run;
     * the dialog's click listener only touches it later.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(ReservationListViewModelV4::class.java)
    }
    private var shareActionProvider: ShareActionProvider? = null
    /**
     * Assigned only in setupPdfViewer, so it stays uninitialized when the intent carries no
     * extras.
     */
    private lateinit var pdfViewPager: PDFViewPager
    /**
     * Kept so onDestroy can call a() on it.
     */
    private var pdfAdapter: a_2? = null
    private var pdfPath: String? = null
    private var transactionSummary: TransactionSummary? = null

    /**
     * A relative path such as "bills/a.pdf" is resolved against the process working directory; an
     * absolute path comes back unchanged.
     */
    private fun toAbsolutePath(pdfPath: String): String {
        val pdfFile = File(pdfPath)
        return pdfFile.absolutePath
    }

    private fun setupPdfViewer() {
        setBottomNavVisible(false)
        setToolbarVisible(true)
        setToolbarTitle(getString(R.string.view_bill))
        val view = layoutInflater.inflate(R.layout.activity_pdf_pager, null)
        setContentLayout(view, null)
        pdfViewPager = view.findViewById<View>(R.id.pdfViewPager) as PDFViewPager
        // With no path, the pager is left without an adapter and no dialog is shown.
        if (pdfPath.isNotNullOrEmpty()) {
            try {
                val absolutePath = toAbsolutePath(pdfPath!!)
                pdfAdapter = c(this, absolutePath)
                pdfViewPager.adapter = pdfAdapter
            } catch (e: Exception) {
                e.printStackTrace()
                val message = getString(R.string.send_folio_by_email)
                val positiveButtonText = getString(R.string.dialog_ok)
                val positiveButtonClick = DialogInterface.OnClickListener { dialog: DialogInterface, which: Int ->
                    transactionSummary?.let { viewModel.getFolioByEmail(it) }
                    dialog.dismiss()
                }
                val negativeButtonText = getString(R.string.dialog_cancel)
                val negativButtonClick = DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                val dialog = HytDialog(this, "", message, positiveButtonText, positiveButtonClick, negativeButtonText, negativButtonClick)
                dialog.show()

            }
        }
    }

    private fun updateShareIntent() {
        // Without a path, the share provider keeps no intent.
        if(pdfPath.isNotNullOrEmpty()) {
            val pdfFile = File(pdfPath!!)
            // FileProvider throws IllegalArgumentException if the file is not under a path
            // configured for this authority.
            val contentUri = FileProvider.getUriForFile(
                applicationContext,
                SessionCache.getInstance().fileProviderAuthority,
                pdfFile
            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "application/pdf"
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.folio_pdf_subject))
            // A content URI is sent rather than the raw file path, so the receiving app reads the
            // PDF through the provider.
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            shareActionProvider?.setShareIntent(shareIntent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras, no layout is built and only the observer below is registered.
        intent.extras?.let { bundle ->
            pdfPath = bundle.getString("sdcard_pdf_path")
            transactionSummary = bundle.getSerializable("transaction_summary_info") as TransactionSummary?
            setupPdfViewer()
        }

        viewModel.folioEmailState.observe(this, Observer {
            when (it) {
                ReservationListViewModelV4.FolioState.LoadingFolio -> showLoading()
                ReservationListViewModelV4.FolioState.SuccessFolio -> hideLoading()
                is ReservationListViewModelV4.FolioState.ErrorFolio -> {
                    hideLoading()
                    NetworkErrorHandler.showNetworkError(this, it.hyattError)
                }
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_share, menu)
        // The share intent is filled here because the provider only exists after the menu is
        // inflated.
        shareActionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share)) as ShareActionProvider
        updateShareIntent()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // a() is called only when an adapter was created, and the field is cleared before the base
        // teardown.
        if (pdfAdapter != null) {
            pdfAdapter!!.a()
        }
        pdfAdapter = null
        super.onDestroy()
    }
}
