/*
 * Wraps the member-profile and card-token network calls in coroutines on the main dispatcher and
 * reports every outcome through one shared observable state. A card number can be RSA-encrypted
 * with a server-supplied public key and turned into a token. When asked, that token is then saved
 * to the member profile through addCreditCard, which posts the final result itself. Each call
 * launches its own scope, so overlapping requests write to the same state in whatever order they
 * finish.
 */
package com.lanrivo.v4.repositories

import android.util.Base64
import androidx.lifecycle.LiveData
import com.Ralmemex.hyt.restservice.model.makereservation.AddCreditCardReqInfo
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenBody
import com.Ralmemex.hyt.restservice.model.makereservation.ReqCCTokenKnownBody
import com.Ralmemex.hyt.utils.RsaEncryptor
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.getApiErrorOrNull
import com.lanrivo.v4.network.addons.CreditCardTokenService
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.utils.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreditCardRepository(private val accountRetrofitService: MemberProfileService,
                           private val creditCardRetrofitService: CreditCardTokenService) {

    companion object {
        private val TAG = CreditCardRepository::class.java.simpleName
    }

    /**
     * Every method writes this through value, which LiveData only permits on the main thread;
     * launching on Dispatchers.Main keeps those writes legal.
     */
    private val mutableState = SingleLiveEvent<CardResult>()
    val state: LiveData<CardResult> = mutableState

    // Card types that are sent to the token service under another type code
    private val tokenTypeMap: HashMap<String, String>

    /**
     * For example, a body whose type is "HVC" is sent as "VS", while a type missing from the map
     * is sent unchanged.
     */
    init {
        tokenTypeMap = HashMap<String, String>()
        tokenTypeMap["HVC"] = "VS"
        tokenTypeMap["VC"] = "VS"
    }

    /**
     * A failure posts ErrorResult carrying the converted error, or null when there is none. Any
     * other result posts Unavailable, so a successful add carries no data.
     */
    fun addCreditCard(addCreditCardReqBody: AddCreditCardReqInfo) {
        CoroutineScope(Dispatchers.Main).launch {
            val result =
                accountRetrofitService.addCreditCard(addCreditCardReqBody).awaitResult()
            if (result is ApiResult.Failure) {
                mutableState.value =
                    CardResult.ErrorResult(result.error?.toDto())
            } else
                mutableState.value = CardResult.Unavailable
        }
    }

    /**
     * The type is rewritten in place on the caller's body before the request, so the caller sees
     * the mapped code afterwards and the saved card uses it too.
     */
    fun requestCreditCardToken(reqCCTokenBody: ReqCCTokenBody, addCreditCard: Boolean = true) {
        val cardType = tokenTypeMap[reqCCTokenBody.type]
        if (cardType != null) {
            reqCCTokenBody.type = cardType
        }
        CoroutineScope(Dispatchers.Main).launch {
            val result =
                creditCardRetrofitService.createCreditCardToken(reqCCTokenBody)
                    .awaitResult()
            if (result is ApiResult.Success){
                val token = result.data.token

                // A success without a usable token, whether null or empty, is reported as an error
                // with no details.
                if (token.isNullOrEmpty()) {
                    mutableState.value =
                        CardResult.ErrorResult(null)
                } else {
                    // With the default true, no token state is posted here; observers only see the
                    // Unavailable or ErrorResult from the nested addCreditCard launch.
                    if (addCreditCard) {
                        val addCardInfo = AddCreditCardReqInfo()
                        addCardInfo.cardNumber = token
                        addCardInfo.type = reqCCTokenBody.type
                        addCardInfo.expiry_month = reqCCTokenBody.expireMonth
                        addCardInfo.expiry_year = reqCCTokenBody.expireYear
                        addCreditCard(addCardInfo)
                    } else mutableState.value =
                        CardResult.CreditCardToken(
                            token
                        )
                }
            }
            else {
                mutableState.value =
                    CardResult.ErrorResult(result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    /**
     * Handles results the same way as requestCreditCardToken, but applies no type mapping and
     * never saves the card.
     */
    fun requestCreditCardTokenKnown(reqCCTokenKnownBody: ReqCCTokenKnownBody) {
        CoroutineScope(Dispatchers.Main).launch {
            val result =
                creditCardRetrofitService.createKnownCardToken(reqCCTokenKnownBody)
                    .awaitResult()

            if (result is ApiResult.Success){
                val token = result.data.token

                if (token.isNullOrEmpty()) {
                    mutableState.value =
                        CardResult.ErrorResult(null)
                } else {
                    mutableState.value =
                        CardResult.CreditCardToken(
                            token
                        )
                }
            }
            else {
                mutableState.value =
                    CardResult.ErrorResult(result.getApiErrorOrNull()?.toDto())
            }
        }
    }

    fun requestRSAKey(cardNumber: String?) {
        // A null or empty card number returns without posting any state.
        if (!cardNumber.isNullOrEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                // Empty is posted before the key fetch, so observers see a reset while the request
                // is pending.
                mutableState.value =
                    CardResult.Empty
                val result =
                    creditCardRetrofitService.fetchRsaKey().awaitResult()

                if (result is ApiResult.Success) {
                    val resApiKey = result.data
                    val publicKey = resApiKey.publicKey
                    if (publicKey.isNullOrEmpty()) {
                        mutableState.value =
                            CardResult.ErrorResult(null)
                    } else {
                        // The encrypted bytes are Base64 encoded with NO_WRAP, which gives a
                        // single string without line breaks.
                        val encryptedCardNumber =
                            Base64.encodeToString(
                                RsaEncryptor.encryptWithRsa(publicKey, cardNumber),
                                Base64.NO_WRAP
                            )
                        mutableState.value =
                            CardResult.EncryptedCardNumber(
                                encryptedCardNumber
                            )
                    }
                }
                else {
                    val error = result.getApiErrorOrNull()
                    mutableState.value =
                        CardResult.ErrorResult(error?.toDto())
                }


            }
    }
}
}
