/*
 * Links the signed-in member's account to the AMERICAN_AIRLINES partner using a link code, and
 * feeds the screen through one stream of LinkState events plus a set of display LiveData fields.
 * requestLinkAccounts posts Linking and calls linkPartner. On success, or on an
 * ACCOUNT_ALREADY_LINKED error, it refreshes the account through the repository before posting
 * LinkSuccess; any other failure posts LinkError. bindAccountInfo fills the display fields from a
 * MyAccountInfo, and the show* methods let the UI push its own states into the same stream.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.hyt.utils.MyStaysUtils.AccountActionListener
import com.lanrivo.v4.models.ApiError
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.display.getDisplayName
import com.lanrivo.v4.models.display.getDisplayTierName
import com.lanrivo.v4.models.display.getTierBackground
import com.lanrivo.v4.models.display.tierCodeToType
import com.lanrivo.v4.models.member.LinkPartnerRequestDto
import com.lanrivo.v4.models.member.PartnerInfo
import com.lanrivo.v4.network.addons.CreditCardApi
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.equalsIgnoreCase
import kotlinx.coroutines.launch

class AALinkViewModelV4(
    private val memberRetrofitService: CreditCardApi,
    private val accountRepository: AccountRepository
) : ScopedViewModel() {

    /**
     * Each object is a fixed UI state. The two data classes carry the detail the screen needs: the
     * API error, or whether the account was already linked.
     */
    sealed class LinkState {
        object Linking : LinkState()
        object Cancelled : LinkState()
        object Dismissed : LinkState()
        object Unlinked : LinkState()
        object Reset : LinkState()

        data class LinkError(
            val error: ApiError? = null
        ) : LinkState()

        data class LinkSuccess(
            val alreadyLinked: Boolean = false
        ) : LinkState()
    }

    /**
     * Only this class can post states. Observers see the read-only result view.
     */
    private val _result = SingleLiveEvent<LinkState>()
    val result: LiveData<LinkState>
        get() = _result

    val linked = MutableLiveData<Boolean>()
    val memberName = MutableLiveData<String>()
    val accountSummary = MutableLiveData<String>()
    val statusColor = MutableLiveData<Int>()
    val accountTierLabel = MutableLiveData<String>()

    // Refreshes the account after linking; the link is reported as successful whether or not the refresh works
    private fun requestAccountInfo(alreadyLinked: Boolean) {
        scope.launch {
            accountRepository.requestAccountInfo(object : AccountActionListener {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    _result.value = LinkState.LinkSuccess(alreadyLinked)
                }

                override fun onSuccess() {
                    _result.value = LinkState.LinkSuccess(alreadyLinked)
                }
            })
        }
    }

    /**
     * Writes every display field on the calling thread from the given account; the partner tier
     * label is written only when processPartnerInfo is true.
     */
    fun bindAccountInfo(context: Context, accountInfo: MyAccountInfo, processPartnerInfo: Boolean) {
        memberName.value = accountInfo.getDisplayName()
        accountSummary.value = accountInfo.getDisplayTierName(context)
        // A missing tier yields a null tierType, which is still passed to getTierBackground to
        // choose the color resource.
        val tierType = accountInfo.tier?.let { it.tierCodeToType() }
        statusColor.value = context.resources.getColor(getTierBackground(tierType))
        if (processPartnerInfo) {
            // Takes the first partner whose type matches AMERICAN_AIRLINES, ignoring case. If none
            // matches, or that partner has no linked page info, the label is set to null.
            accountTierLabel.value = accountInfo.partners?.firstOrNull {
                "AMERICAN_AIRLINES".equalsIgnoreCase(it.partnerInfo?.partnerType)
            }?.linkedPageInfo?.partnerAccountTierLabel
        }
    }

    fun showReset() {
        _result.value = LinkState.Reset
    }

    fun showCancelled() {
        _result.value = LinkState.Cancelled
    }

    fun showDismissed() {
        _result.value = LinkState.Dismissed
    }

    fun showUnlinked() {
        _result.value = LinkState.Unlinked
    }

    fun requestLinkAccounts(linkCode: String) {
        scope.launch {
            // Posted before the network call, so the UI can show progress while the call is in
            // flight.
            _result.value = LinkState.Linking
            val response = memberRetrofitService.linkPartner(LinkPartnerRequestDto(PartnerInfo("AMERICAN_AIRLINES", linkCode))).awaitResult()
            when (response) {
                is ApiResult.Success -> requestAccountInfo(false)
                is ApiResult.Failure -> {
                    val error = response.error
                    // An already-linked account counts as success: it takes the same refresh path
                    // with alreadyLinked = true instead of surfacing an error.
                    if ("ACCOUNT_ALREADY_LINKED".equalsIgnoreCase(error?.errorCode)) {
                        requestAccountInfo(true)
                    } else {
                        _result.value = LinkState.LinkError(error)
                    }
                }
                // A Loading result posts nothing, so the state stays Linking.
                ApiResult.Loading -> {}
            }
        }
    }
}
