/*
 * Wraps the sign-in, registration, password and account-recovery network calls, and on a
 * successful login stores the returned account details through accountRepository so the rest of
 * the app sees the signed-in user. Suspend methods await the service call and return its ApiResult
 * to the caller, while register runs in its own coroutine and reports back through a callback on
 * the main thread. validateSession re-authenticates a cached session with the stored encrypted
 * password. Its failures pass through handleAuthError, which can cancel pending requests, log the
 * user out, post a global alert and send the user to the sign-in screen. Navigation and the dialog
 * listeners start activities from the application context, so they need no Activity reference.
 */
package com.lanrivo.v4.repositories

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.businesslogic.GlobalAlertDialogUtils
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.repository.AccountRepository
import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.RequestQueueManager
import com.Ralmemex.hyt.restservice.model.enroll.ActiveMemReqBody
import com.Ralmemex.hyt.restservice.model.enroll.ValidateMemResponse
import com.Ralmemex.hyt.utils.CoroutineUtils
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.MyStaysUtils
import com.google.gson.JsonObject
import com.lanrivo.v4.activities.ContactHyattActivityV4
import com.lanrivo.v4.activities.SignInActivityV4
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.enroll.EnrollReqBodyV4
import com.lanrivo.v4.models.login.ChangePasswordRequestDto
import com.lanrivo.v4.models.login.ChangePasswordResponseDto
import com.lanrivo.v4.models.login.EncryptedPasswordV4
import com.lanrivo.v4.models.login.LoginResponseV4
import com.lanrivo.v4.models.login.ResetPasswordRequestDto
import com.lanrivo.v4.models.login.SetupPasswordRequestDto
import com.lanrivo.v4.models.login.UserGpInfoGoogleRcV4
import com.lanrivo.v4.models.login.UserGpInfoQQ
import com.lanrivo.v4.models.login.UserGpInfoV4
import com.lanrivo.v4.network.addons.LoginService
import com.lanrivo.v4.network.addons.MemberApi
import com.lanrivo.v4.network.addons.SessionService
import com.lanrivo.v4.network.awaitResult
import app.ui.base.ScreenHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The two SessionService instances are alternatives for createSession, chosen per call by a
 * feature flag; recoverAccountInformation always goes through loginApiV2RetrofitService.
 */
class LoginRepository(
    private val accountRepository: AccountRepository,
    private val settingsRepository: SettingsRepository,
    private val loginRetrofitService: MemberApi,
    private val loginApiRetrofitService: LoginService,
    private val loginApiV2RetrofitService: SessionService,
    private val kpLoginApiV2RetrofitService: SessionService
) {

    suspend fun loginWithGoogleRcGp(userGpInfo: UserGpInfoGoogleRcV4): ApiResult<Any> {
        val result = loginApiRetrofitService.fetchRecaptchaSession(userGpInfo).awaitResult()
        // Only a Success stores the account details; a Failure is returned unchanged and no stored
        // login state is touched.
        if (result is ApiResult.Success) {
            accountRepository.setLoginInfo(result.data.accountDetails)
        }
        return result
    }

    suspend fun loginWithGpV2(userGpInfo: UserGpInfoV4): ApiResult<Any> {
        // The flag is read on every call, so switching it affects the next login without
        // rebuilding the repository; when it is on, the same request body goes through
        // kpLoginApiV2RetrofitService instead.
        val result = if(!settingsRepository.isFeatureEnabled("FEATURE_KASADA_PROTECTION"))
            loginApiV2RetrofitService.createSession(userGpInfo).awaitResult()
        else
            kpLoginApiV2RetrofitService.createSession(userGpInfo).awaitResult()

        if (result is ApiResult.Success) {
            accountRepository.setLoginInfo(result.data.accountDetails)
        }
        return result
    }

    suspend fun loginWithQQRcGp(userGpInfo: UserGpInfoQQ): ApiResult<Any> {
        val result = loginApiRetrofitService.fetchTencaptchaSession(userGpInfo).awaitResult()
        if (result is ApiResult.Success) {
            accountRepository.setLoginInfo(result.data.accountDetails)
        }
        return result
    }

    /**
     * Not a suspend function: the request runs on Dispatchers.Default in a new scope owned by no
     * caller, and unlike the login methods nothing is saved to accountRepository here.
     */
    fun register(enrollReqBodyV4: EnrollReqBodyV4, action: (ApiResult<*>) -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            val result = loginApiRetrofitService.expressRegister(enrollReqBodyV4).awaitResult()
            // The callback is delivered on the main thread
            CoroutineUtils.launchOnMain { action(result) }
        }
    }


    suspend fun reActivate(encryptedPasswordV4: EncryptedPasswordV4): ApiResult<Any> {
        val result = loginApiRetrofitService.reactivateSession(encryptedPasswordV4).awaitResult()
        if (result is ApiResult.Success) {
            // The reactivation response is itself the account details, so the whole data object is
            // stored rather than an accountDetails field.
            accountRepository.setLoginInfo(result.data)
        }
        return result
    }




    /**
     * Returns the service result as is; stored login state is not changed by a password change.
     */
    suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): ApiResult<ChangePasswordResponseDto> {
        return loginRetrofitService.changePassword(ChangePasswordRequestDto(
            originalPassword = currentPassword,
            newPassword = newPassword
        )).awaitResult()
    }

    suspend fun setupPassword(memberNumber: String, newPassword: String): ApiResult<LoginResponseV4> {
        // The member number is sent in the request's sid field.
        val result = loginApiRetrofitService.setupPassword(SetupPasswordRequestDto(
            sid = memberNumber,
            newPassword = newPassword
        )).awaitResult()
        if (result is ApiResult.Success) {
            accountRepository.setLoginInfo(result.data.accountDetails)
        }
        return result
    }

    /**
     * The return type is whatever the service call yields once awaited.
     */
    suspend fun resetPassword(memberNumber: String, email: String) =
        loginApiRetrofitService.resetPassword(ResetPasswordRequestDto(
            memberNumber = memberNumber, email = email
        )).awaitResult()

    suspend fun validateMember(memberNumber: String, email: String): ApiResult<ValidateMemResponse> {
        val json = JsonObject()
        json.addProperty("member_number", memberNumber)
        json.addProperty("email", email)
        return loginRetrofitService.validateMember(json).awaitResult()
    }

    suspend fun activateMember(activeMemReqBody: ActiveMemReqBody) =
        loginRetrofitService.activateMember(activeMemReqBody).awaitResult()

    suspend fun updateEmailAndLastName(emailAddress: String, lastName: String): ApiResult<Unit> {
        val json = JsonObject()
        json.addProperty("email_address", emailAddress)
        json.addProperty("last_name", lastName)
        // Uses loginApiV2RetrofitService whatever the feature flag says, and yields only success
        // or failure with no data.
        return loginApiV2RetrofitService.recoverAccountInformation(json).awaitResult()
    }

    /**
     * Public entry point to the private sign-in navigation.
     */
    fun returnToSignIn(){
        navigateToSignIn()
    }

    /**
     * Re-checks a stored session against the server and reports through callback; when there is
     * nothing to check (offline or logged out), that counts as success.
     */
    fun validateSession(activity: Activity?, callback: MyStaysUtils.AccountActionListener?) {
        if (FormatUtils.isNetworkConnected()) {
            val sessionCache = HyattAppStateManager.getInstance()
            if (sessionCache.isLoggedIn()) {
                val sessionToken: String? = sessionCache.sessionId
                val encryptedPassword: String? = sessionCache.encryptedPassword
                // If either cached value is null, the return below is still reached and neither
                // callback method runs.
                if (sessionToken != null && encryptedPassword != null) {
                    val requestQueueManager = HyattApplication.getRequestQueueManager()
                    requestQueueManager.setBaseUrl(sessionToken)
                    // Runs on Main so the ScreenHost calls touch views on the UI thread;
                    // awaitResult suspends the coroutine instead of blocking that thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        // Only hosts that implement ScreenHost get collapseToolbar and
                        // refreshContent; a null or other activity just skips these UI updates.
                        if (activity != null && activity is ScreenHost) {
                            activity.collapseToolbar()
                        }
                        val result = loginApiRetrofitService.reauthenticateSession(EncryptedPasswordV4(encryptedPwd = encryptedPassword)).awaitResult()
                        if (result is ApiResult.Success) {
                            if (activity != null && activity is ScreenHost) {
                                activity.refreshContent()
                            }
                            accountRepository.setLoginInfo(result.data)
                            callback?.onSuccess()
                        } else if (result is ApiResult.Failure) {
                            // The screen is refreshed on failure too, before any alert from
                            // handleAuthError appears.
                            if (activity != null && activity is ScreenHost) {
                                activity.refreshContent()
                            }
                            val error = result.error?.toDto()
                            if (error != null) {
                                // onError is called only when the failure was not handled as an
                                // auth error; when handleAuthError returns true the callback gets
                                // no call at all.
                                if (!handleAuthError(error)) {
                                    callback?.onError("", "")
                                }
                            } else {
                                // A failure that carries no error details is reported as a generic
                                // error with empty strings.
                                callback?.onError("", "")
                            }
                        }
                    }
                }
                return
            }
        }
        // Reached when offline or not logged in, so callers go on as if the session were valid.
        if (callback != null) {
            callback.onSuccess()
        }
    }

    private fun navigateToSignIn() {
        // Started from the application context, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK; this lets dialog listeners call it without an Activity.
        val intent = Intent(HyattApplication.getContext(), SignInActivityV4::class.java)
        val b = Bundle()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(b)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        HyattApplication.getContext().startActivity(intent)
    }

    // Returns true when the error is an authentication problem; a signed-in user is then
    // logged out and shown an alert.
    private fun handleAuthError(error: HyattError?): Boolean {
        if (error != null) {
            val urlAndResponse = error.urlAndResponse
            // Errors from these endpoints are never treated as session failures: a 401 whose
            // urlAndResponse contains "session/login" returns false, so the caller reports its own
            // error and the user stays logged in.
            if (urlAndResponse != null) {
                if (urlAndResponse.contains("/settings")) {
                    return false
                } else if (urlAndResponse.contains("contacts/location")) {
                    return false
                } else if (urlAndResponse.contains("session/login")){
                    return false
                }
            }
            // Branch order decides the alert: 493 with LOCKED_OUT matches here and shows the
            // invalid-credentials alert, while 401 with LOCKED_OUT falls through to the next
            // branch.
            if ((error.statusCode == 401 && "AUTHENTICATION_ERROR" == error.errorCode)
                || (error.statusCode == 493
                        && ("AUTHENTICATION_ERROR" == error.errorCode || "LOCKED_OUT" == error.errorCode
                        || "ACCOUNT_CLOSED" == error.errorCode))
            ) {
                val button1Title: String =
                    HyattApplication.getContextWrapper()
                        .getString(StringIds2.invalid_credentials_err_title)
                val message =
                    HyattApplication.getContextWrapper()
                        .getString(StringIds2.invalid_credentials_err_msg)
                val sessionCache = HyattAppStateManager.getInstance()
                // A user who is not signed in gets true with no dialog; for a signed-in user,
                // pending requests are cancelled first and then logout(true) runs.
                if (sessionCache.isLoggedIn) {
                    RequestQueueManager.getInstance().cancelAll()
                    HyattAppStateManager.getInstance().logout(true)
                } else {
                    return true
                }
                val data: GlobalAlertDialogUtils.GlobalAlertDialogData = GlobalAlertDialogUtils.GlobalAlertDialogData(
                    button1Title, message, HyattApplication.getContextWrapper()
                        .getString(StringIds2.dialog_ok),
                    object : DialogInterface.OnClickListener {
                        // OK dismisses the alert and opens sign-in; this alert has no second
                        // button, since its text is empty and its listener null.
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            navigateToSignIn()
                        }
                    }, "", null
                )
                // Attaches the failing URL and response text to the alert as error details.
                data.withErrorInfo(true, error.urlAndResponse)
                GlobalAlertDialogUtils.sendGlobalAlert(data)
            } else if (error.statusCode == 401 || "LOCKED_OUT" == error.errorCode) {
                val button1Title: String =
                    HyattApplication.getContextWrapper()
                        .getString(StringIds2.network_err_locked_out_title)
                val message =
                    HyattApplication.getContextWrapper()
                        .getString(StringIds2.network_err_locked_out)
                val sessionCache: HyattAppStateManager = HyattAppStateManager.getInstance()
                if (sessionCache.isLoggedIn) {
                    RequestQueueManager.getInstance().cancelAll()
                    HyattAppStateManager.getInstance().logout(true)
                } else {
                    return true
                }
                val data: GlobalAlertDialogUtils.GlobalAlertDialogData = GlobalAlertDialogUtils.GlobalAlertDialogData(
                    button1Title, message,
                    HyattApplication.getContextWrapper().getString(StringIds2.dialog_ok),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            navigateToSignIn()
                        }
                    },
                    HyattApplication.getContextWrapper().getString(
                        StringIds2.dialog_contact
                    ),
                    ContactHyattClickListener()
                )
                data.withErrorInfo(true, error.urlAndResponse)
                GlobalAlertDialogUtils.sendGlobalAlert(data)
            } else if (error.statusCode == 401
                || "ACCOUNT_CLOSED" == error.errorCode
            ) {
                // Reached only for ACCOUNT_CLOSED with a status other than 401 or 493, such as 403
                // with ACCOUNT_CLOSED, because the branch above takes every 401.
                val button1Title: String =
                    HyattApplication.getContextWrapper()
                        .getString(StringIds2.account_closed_err_title)
                val message =
                    HyattApplication.getContextWrapper()
                        .getString(StringIds2.account_closed_err_msg)
                val sessionCache = HyattAppStateManager.getInstance()
                if (sessionCache.isLoggedIn) {
                    RequestQueueManager.getInstance().cancelAll()
                    HyattAppStateManager.getInstance().logout(true)
                } else {
                    return true
                }
                val data: GlobalAlertDialogUtils.GlobalAlertDialogData = GlobalAlertDialogUtils.GlobalAlertDialogData(
                    button1Title, message,
                    HyattApplication.getContextWrapper().getString(StringIds2.dialog_ok),
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface, i: Int) {
                            di.dismiss()
                            navigateToSignIn()
                        }
                    },
                    HyattApplication.getContextWrapper().getString(
                        StringIds2.dialog_contact
                    ),
                    ContactHyattOnClickListener()
                )
                data.withErrorInfo(true, error.urlAndResponse)
                GlobalAlertDialogUtils.sendGlobalAlert(data)
            } else {
                // Other errors, such as a 500 with no recognised code, are left to the caller.
                return false
            }
            // True means the error was consumed and an alert was posted.
            return true
        }
        // A null error is never treated as an auth problem.
        return false
    }

    /**
     * Handles the second button of the locked-out alert: dismisses the dialog, then starts the
     * activity from createIntent with the application context, hence the new-task flag.
     */
    private class ContactHyattClickListener : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            p0.dismiss()
            val intent = ContactHyattActivityV4.createIntent(
                HyattApplication.getContext()
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            HyattApplication.getContext().startActivity(intent)
        }
    }

    /**
     * Behaves the same as the listener above; this one serves the account-closed alert.
     */
    private class ContactHyattOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(p0: DialogInterface, p1: Int) {
            p0.dismiss()
            val intent = ContactHyattActivityV4.createIntent(
                HyattApplication.getContext()
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            HyattApplication.getContext().startActivity(intent)
        }
    }
}
