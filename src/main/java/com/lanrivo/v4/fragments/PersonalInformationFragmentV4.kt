/*
 * Shows the member's personal information through PersonalInformationViewModelV4, which is bound
 * into the layout, and turns the view model's two event streams into work. Navigation events
 * become a bundle that names an editor fragment, and that bundle goes to the host's
 * BundleCallback. Action events become server updates through MemberRepository or
 * AccountRepository. Every update ends in onUpdated: on success it rereads the account summary and
 * then reloads the view model, and on failure it shows the error and reloads. The view model is
 * created in onCreate, so it exists before the view binds to it and before onViewCreated observes
 * it.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.PersonalInformationBinding
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.repository.MemberRepository
import com.Ralmemex.hyt.restservice.model.account.UpdatePreferAddressReqBody
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.analytics.PersonalProfileAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.utils.orEmpty
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4.ActionEvent
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4.NavigationEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The member's personal information: name, email, addresses, traveler type and special rates.
 * Each row opens its editor in the host; rate switches and address changes go to the server here.
 */
class PersonalInformationFragmentV4 : BaseFragment() {

    /**
     * Changes and reads the account: it sets the preferred address, removes addresses and rereads
     * the account summary after every change.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Used only for the corporate code and government rate updates.
     */
    @Inject
    lateinit var memberRepository: MemberRepository

    @Inject
    lateinit var personalInformationAnalyticsController: PersonalProfileAnalytics

    private lateinit var viewModel: PersonalInformationViewModelV4

    companion object {
        fun newInstance(bundle: Bundle?): PersonalInformationFragmentV4 =
            PersonalInformationFragmentV4().apply { arguments = bundle.orEmpty() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the fragment rather than the view, so its state survives the view being torn
        // down and rebuilt, for example while an editor is shown.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PersonalInformationViewModelV4::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<PersonalInformationBinding>(
            inflater, R.layout.fragment_v4_personal_information, container, false
        )
        // Without a lifecycle owner, the LiveData bound in the layout would not update the views;
        // the view's owner stops those updates once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Its own title, and no editor's Done, also when an editor goes back to it.
        (activity as? ScreenHost)?.apply { setToolbarTitle(getString(R.string.personal_info)); setSubtitle(null) }
        // Observed on the view's lifecycle, so the observer is removed with the view and each new
        // view adds exactly one. The host reads target_fragment_name to open the editor.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            val bundle = Bundle()
            when (event) {
                NavigationEvent.InfoEvent -> bundle.putString("target_fragment_name", EditEmailFragmentV4::class.java.name)
                NavigationEvent.SupportEvent -> bundle.putString("target_fragment_name", EditUserNameFragmentV4::class.java.name)
                NavigationEvent.PrivacyEvent -> bundle.putString("target_fragment_name", ChangePasswordFragmentV4::class.java.name)
                NavigationEvent.ContactEvent -> bundle.putString("target_fragment_name", EditTravelerTypeFragmentV4::class.java.name)
                is NavigationEvent.EditAddress -> {
                    bundle.putString("target_fragment_name", ManageAddressFragmentV4::class.java.name)
                    // ManageAddressFragmentV4 reads the address type under "address_add" or "address_edit"
                    bundle.putString(event.addOrEdit, event.addressType)
                }
            }
            (activity as? BundleCallback)?.onResult(bundle)
        }
        // Corporate code: an edited value is saved, unchecking the switch clears it by sending
        // null, and checking it sends nothing, so the save waits for the edit event. The
        // government rate sends the switch state as it is.
        viewModel.actionEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ActionEvent.CorporateCodeEdit -> memberRepository.updatePreferredCRNumber(event.value) { onUpdated(it) }
                is ActionEvent.CorporateCodeClick ->
                    if (!event.isChecked) memberRepository.updatePreferredCRNumber(null) { onUpdated(it) }
                is ActionEvent.GovernmentRateClick ->
                    memberRepository.updatePreferredGovernmentRate(event.isChecked) { onUpdated(it) }
                is ActionEvent.SetPreferredAddress -> updateAddress(UpdatePreferAddressReqBody().apply {
                    preferredAddress = event.addressType
                })
                is ActionEvent.RemoveAddress -> viewLifecycleOwner.lifecycleScope.launch {
                    showLoadingDialog()
                    onUpdated(accountRepository.requestAccountByKey(event.addressType))
                }
            }
        }
        // The first load of the screen; onUpdated runs it again after every change.
        viewModel.loadPersonalInfo()
    }

    /**
     * Shows the loading dialog before the call; onUpdated dismisses it on either outcome.
     */
    private fun updateAddress(body: UpdatePreferAddressReqBody) {
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog()
            onUpdated(accountRepository.updatePreferAddress(body))
        }
    }

    /**
     * A change the server took is shown after the account summary is read again; a refused one
     * shows the error and puts the screen back as it was.
     */
    private fun onUpdated(result: ApiResult<*>) {
        // Failure is the only case checked, so any other result counts as accepted.
        if (result is ApiResult.Failure) {
            dismissLoadingDialog()
            // Uses the server's message when the error carries one and the generic network text
            // otherwise; the error code goes along and is null when there is no error.
            FormatUtils.showDialog(
                activity, "", result.error?.toDto()?.errorMessage ?: getString(R.string.network_err_unknown),
                result.error?.toDto()?.errorCode, false
            )
            viewModel.loadPersonalInfo()
            return
        }
        // requestAccountInfo is called with no listener, and the dialog is dismissed and the view
        // model reloaded right after it returns.
        viewLifecycleOwner.lifecycleScope.launch {
            accountRepository.requestAccountInfo(null)
            dismissLoadingDialog()
            viewModel.loadPersonalInfo()
        }
    }
}
