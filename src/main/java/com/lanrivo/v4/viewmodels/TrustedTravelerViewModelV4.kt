/*
 * Runs an identity check in three stages: a front capture of a document, plus a back capture when
 * needed; document validation through the SDK; and a selfie that is checked for liveness and
 * matched against the document photo. Capture results come in through onDocumentCaptured and
 * onFaceCaptured and are scored by validationTracker. updateStep turns each outcome into a
 * NextStep and republishes every screen LiveData for that step. The private MutableLiveData fields
 * are the shared state, read by the UI through the get...State methods, and the UI drives the flow
 * with onPrimaryAction. Init must finish before any capture, and the front must be processed first
 * because it sets the instanceId that the back scan and getData use.
 */
package com.lanrivo.v4.viewmodels

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.resources.HyattBaseApplication as BaseApplication
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.resources.StringIds2
import com.norrilin.acuantcamera.camera.NorrilinCameraOptions
import com.norrilin.acuantcommon.exception.NorrilinException
import com.norrilin.acuantcommon.model.AuthenticationResult
import com.norrilin.acuantcommon.type.CardSide
import com.norrilin.acuantdocumentprocessing.model.IdOptions
import com.norrilin.acuantfacecapture.model.FaceCaptureOptions
import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness
import com.norrilin.acuantpassiveliveness.data.PassiveLivenessData
import com.norrilin.acuantpassiveliveness.data.PassiveLivenessResult
import com.norrilin.acuantcommon.initializer.InitListener
import com.norrilin.acuantcommon.initializer.InitStep
import com.norrilin.acuantcommon.initializer.SdkInitializer
import com.norrilin.acuantcommon.model.NorrilinSession
import com.norrilin.acuantcommon.model.StatusMessage
import com.norrilin.acuantdocumentprocessing.model.ProcessResult
import com.norrilin.acuantdocumentprocessing.model.ResultBase
import com.norrilin.acuantdocumentprocessing.model.ScanMode2
import com.norrilin.acuantimagepreparation.ImagePreparationController
import com.norrilin.acuantimagepreparation.authorization.CredentialAuthorizer
import com.norrilin.acuantimagepreparation.evaluation.EvaluationListener
import com.norrilin.acuantimagepreparation.image.ExifImage
import com.norrilin.acuantimagepreparation.image.ImageSource
import app.math.AuthHeaders
import app.res.strings.PassiveLivenessListener
import com.lanrivo.v4.analytics.CheckInAnalytics
import com.lanrivo.v4.utils.SingleLiveEvent
import com.lanrivo.v4.utils.ViewUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * application supplies the resources, theme and context behind every colour, string and drawable
 * posted below.
 */
class TrustedTravelerViewModelV4(
        private val application: BaseApplication,
        analyticsController: CheckInAnalytics
) : ScopedViewModel() {

    // region Data Members
    private val validationTracker: NorrilinValidationTracker = NorrilinValidationTracker()
    /**
     * Built once in init and returned unchanged by getCameraOptions for every capture.
     */
    private val cameraOptions: NorrilinCameraOptions
    /**
     * Built once in init and returned unchanged by getFaceCaptureOptions.
     */
    private val faceCaptureOptions: FaceCaptureOptions
    private val navigationEvent = SingleLiveEvent<NavigationModel>()
    /**
     * Set true in initialize's wrapper callback and again in init's onSuccess.
     */
    private val sdkReady: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Busy flag. It is raised before each SDK call and cleared in that call's callback, by
     * showError, or by updateStep for any step except NONE.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    private val loadingState: LiveData<Boolean> = loading
    private val frontScanVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val frontScanVisibilityState: LiveData<Int> = frontScanVisibility
    private val selfieVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val selfieVisibilityState: LiveData<Int> = selfieVisibility
    /**
     * Posted true only after getData has downloaded the document images for a SUCCESS result.
     */
    private val documentVerified: MutableLiveData<Boolean> = MutableLiveData()
    private val captureVisibility: MutableLiveData<Boolean> = MutableLiveData()
    private val promptEvent = SingleLiveEvent<Unit>()
    private val promptEventState: LiveData<Unit> = promptEvent
    private val retryEvent = SingleLiveEvent<Unit>()
    private val retryEventState: LiveData<Unit> = retryEvent
    private val errorEvent = SingleLiveEvent<String>()
    private val errorEventState: LiveData<String> = errorEvent
    private val messageLiveData: MutableLiveData<String> = MutableLiveData()
    private val messageState: LiveData<String> = messageLiveData
    private val showSettingsVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val showSettingsVisibilityState: LiveData<Int> = showSettingsVisibility
    private val logMessage: MutableLiveData<String> = MutableLiveData()
    private val logMessageState: LiveData<String> = logMessage
    private val titleVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val titleVisibilityState: LiveData<Int> = titleVisibility
    private val stepImage: MutableLiveData<Drawable> = MutableLiveData()
    private val stepImageState: LiveData<Drawable> = stepImage
    private val headerText: MutableLiveData<String> = MutableLiveData()
    private val headerState: LiveData<String> = headerText
    private val subtitleText: MutableLiveData<String> = MutableLiveData()
    private val subtitleState: LiveData<String> = subtitleText
    private val acceptedFormsVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val acceptedFormsVisibilityState: LiveData<Int> = acceptedFormsVisibility
    private val acceptedFormsText: MutableLiveData<String> = MutableLiveData()
    private val acceptedFormsState: LiveData<String> = acceptedFormsText
    private val frontInfoVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val frontInfoVisibilityState: LiveData<Int> = frontInfoVisibility
    private val scanInfoVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val scanInfoVisibilityState: LiveData<Int> = scanInfoVisibility
    private val selfieInfoVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val selfieInfoVisibilityState: LiveData<Int> = selfieInfoVisibility
    private val buttonText: MutableLiveData<String> = MutableLiveData()
    private val buttonState: LiveData<String> = buttonText
    private val cancelVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val cancelVisibilityState: LiveData<Int> = cancelVisibility
    private val promptText: MutableLiveData<String> = MutableLiveData()
    private val promptTextState: LiveData<String> = promptText
    private val frontPhoto: MutableLiveData<Drawable> = MutableLiveData()
    private val frontPhotoState: LiveData<Drawable> = frontPhoto
    private val backPhoto: MutableLiveData<Drawable> = MutableLiveData()
    private val backPhotoState: LiveData<Drawable> = backPhoto
    private val selfiePhoto: MutableLiveData<Drawable> = MutableLiveData()
    private val selfiePhotoState: LiveData<Drawable> = selfiePhoto
    private val facePhoto: MutableLiveData<Drawable> = MutableLiveData()
    private val facePhotoState: LiveData<Drawable> = facePhoto
    private val progressVisibility: MutableLiveData<Int> = MutableLiveData(View.GONE)
    private val progressVisibilityState: LiveData<Int> = progressVisibility
    private val documentTypeEvent: SingleLiveEvent<NorrilinIDValidation.DocumentType> = SingleLiveEvent()
    private val documentTypeState: LiveData<NorrilinIDValidation.DocumentType> = documentTypeEvent
    private val retryRequestEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val retryRequestState: LiveData<Unit> = retryRequestEvent
    /**
     * Labels for frontStatusOptions. Index 0 is "normal behavior" and index i > 0 names
     * PassiveLivenessErrorCode.values()[i - 1], so a selection of 1 picks the first error code.
     */
    private val frontDocumentTypes = listOf("normal behavior") + NorrilinPassiveLiveness.PassiveLivenessErrorCode.values().map { it.name }
    /**
     * Selected index into the list above. Null or 0 keeps the SDK's error code in
     * FacialMatchCallback.
     */
    val frontStatusOptions: MutableLiveData<Int> = MutableLiveData()
    /**
     * Labels for selfieStatusLiveData, offset by one like the front list: index 2 means
     * LivenessAssessment.values()[1].
     */
    private val selfieStatusOptions = listOf("normal behavior") + NorrilinPassiveLiveness.LivenessAssessment.values().map { it.name }
    /**
     * Selected index into selfieStatusOptions. Null or 0 keeps the assessment the SDK returned in
     * onFaceCaptured.
     */
    val selfieStatusLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Fixed authentication-result names. getData reads a selected name straight from this list,
     * with no offset.
     */
    private val backDocumentTypes = listOf("normal behavior", "Passed", "Failed", "Skipped", "Caution", "Attention")
    /**
     * Selected index that getData uses to pick an authentication-result name. Null or 0 keeps the
     * SDK's result.
     */
    val selectedAuthResult: MutableLiveData<Int> = MutableLiveData()
    /**
     * Keeps the first non-null tag from onDocumentCaptured and attaches it to the back image data.
     */
    private var scanTag: String? = null
    /**
     * Set in onFaceCaptured and read later by FacialMatchCallback, so the liveness call must
     * complete before the match result arrives.
     */
    private var livenessResult: PassiveLivenessResult? = null
    /**
     * Evaluated captures. Their bytes feed processFrontImage and processBackImage.
     */
    private var frontImage: ExifImage? = null
    private var backImage: ExifImage? = null
    /**
     * The selfie decoded in onFaceCaptured and the face photo downloaded in getData. processSelfie
     * needs both.
     */
    private var selfieBitmap: Bitmap? = null
    private var faceBitmap: Bitmap? = null
    /**
     * Decides which side onDocumentCaptured stores. It starts true and only retakeFront and
     * retakeBack change it.
     */
    private var frontScan = true
    /**
     * The last step published by updateStep. onPrimaryAction switches on this value.
     */
    private var nextStep: NextStep = NextStep.NONE
    /**
     * Set by the first successful front processing and reused for later front and back calls and
     * for getData. It is cleared when getData gets a RETRY status.
     */
    private var instanceId: String? = null
    /**
     * Set by validateDocument from the classification and set again by getData. emitDocumentType
     * publishes it.
     */
    private var documentType: NorrilinIDValidation.DocumentType? = null
    // endregion

    init {
        // Camera options are configured with a fixed value and six resource colours, then finished
        // by a().
        val cameraOptionsBuilder = NorrilinCameraOptions.a_2()
        cameraOptionsBuilder.j(200)
        cameraOptionsBuilder.d(application.resources.getColor(ColorResources.camera_bracket_red))
        cameraOptionsBuilder.f(application.resources.getColor(ColorResources.camera_bracket_red))
        cameraOptionsBuilder.g(application.resources.getColor(ColorResources.camera_bracket_blue))
        cameraOptionsBuilder.e(application.resources.getColor(ColorResources.camera_bracket_blue))
        cameraOptionsBuilder.i(application.resources.getColor(ColorResources.transparent))
        cameraOptionsBuilder.h(application.resources.getColor(ColorResources.transparent))
        cameraOptions = cameraOptionsBuilder.a()

        // Arguments follow the FaceCaptureOptions constructor order: an integer, six resource
        // colours and two flags.
        faceCaptureOptions = FaceCaptureOptions(
            0,
            application.resources.getColor(ColorResources.camera_bracket_blue),
            application.resources.getColor(ColorResources.camera_bracket_red),
            application.resources.getColor(ColorResources.camera_bracket_red),
            application.resources.getColor(ColorResources.black),
            application.resources.getColor(ColorResources.black),
            application.resources.getColor(ColorResources.black),
            false,
            false)

        // The tracker is reset before initialize, so no evaluate call can reach it before the
        // reset.
        validationTracker.reset()

        // loading is raised before initialize so the busy state covers the whole SDK start-up.
        loading.postValue(true)
        initialize(object : InitListener {
            // Only the first status message is shown. An empty list, as sent when initialize
            // catches an SDK exception, leaves just "Could not initialize." and a newline.
            override fun onErrors(error: List<StatusMessage>) {
                loading.postValue(false)
                showError("Could not initialize.\n" + (if (error.isNotEmpty()) error[0].message else ""), "Error initializing SDK")
            }
            // Reached only after initialize's wrapper has run. When a service key is present, it
            // is reached only after LivenessCallback has also run.
            override fun onSuccess() {
                loading.postValue(false)
                sdkReady.postValue(true)
                logMessage.postValue("Successfully initialized SDK")
            }
        })
    }

    /**
     * Puts the screen into its error state. It clears busy, shows the settings control, resets
     * every step-driven LiveData through updateStep(NONE), then shows the message with its title
     * row. errorEvent fires only when a title is passed, which in this class happens only for the
     * init error.
     */
    private fun showError(message: String, title: String? = null) {
        loading.postValue(false)
        showSettingsVisibility.postValue(ViewUtils.booleanVisibility(true))
        updateStep(NextStep.NONE)
        messageLiveData.postValue(message)
        titleVisibility.postValue(ViewUtils.booleanVisibility(true))
        if (title != null) errorEvent.postValue(title)
    }

    /**
     * Publishes a full screen state for step, posting every LiveData it touches on each call, so a
     * later call replaces an earlier one. For example, SCAN_BACK shows the scan info, hides the
     * front-scan, selfie, accepted-forms and progress views, and posts the back-capture header and
     * button. RETRY_SCAN_FRONT has no case of its own in most whens: it gets the front image, an
     * empty header and the try-again button, and its front-scan view is visible.
     */
    private fun updateStep(step: NextStep, nextStatusMessage: String? = null) {
        // nextStep is stored first so that onPrimaryAction acts on the step being shown.
        nextStep = step
        frontScanVisibility.postValue(ViewUtils.booleanVisibility(step == NextStep.SCAN_FRONT || step == NextStep.RETRY_SCAN_FRONT))
        selfieVisibility.postValue(ViewUtils.booleanVisibility(step == NextStep.SELFIE || step == NextStep.RETRY_SELFIE))
        cancelVisibility.postValue(ViewUtils.booleanVisibility(step != NextStep.NONE))
        acceptedFormsVisibility.postValue(ViewUtils.booleanVisibility(step != NextStep.SCAN_BACK))
        frontInfoVisibility.postValue(ViewUtils.booleanVisibility(step == NextStep.SCAN_FRONT))
        scanInfoVisibility.postValue(ViewUtils.booleanVisibility(step == NextStep.SCAN_FRONT || step == NextStep.SCAN_BACK))
        selfieInfoVisibility.postValue(ViewUtils.booleanVisibility(step == NextStep.SELFIE))
        progressVisibility.postValue(ViewUtils.booleanVisibility(step == NextStep.SUCCESS))
        stepImage.postValue(application.resources.getDrawable(when (step) {
            NextStep.SCAN_FRONT -> DrawableResources.img_tt_front_of_id
            NextStep.SCAN_BACK -> DrawableResources.img_tt_back_of_id
            NextStep.SELFIE -> DrawableResources.img_tt_selfie
            else -> DrawableResources.img_tt_front_of_id
        }, application.theme))
        headerText.postValue(application.resources.getString(when (step) {
            NextStep.SCAN_FRONT -> StringIds2.verify_capture_front
            NextStep.SCAN_BACK -> StringIds2.verify_capture_back
            NextStep.SELFIE -> StringIds2.verify_selfie
            else -> StringIds2.verify_empty
        }))
        // All three RETRY capture steps share the try-again label. NONE, SUCCESS and
        // RETRY_UNSUPPORTED get the empty string.
        buttonText.postValue(application.resources.getString(when (step) {
            NextStep.SCAN_FRONT -> StringIds2.verify_capture_front_button
            NextStep.SCAN_BACK -> StringIds2.verify_capture_back_button
            NextStep.RETRY_SCAN_FRONT,
            NextStep.RETRY_SCAN_BACK,
            NextStep.RETRY_SELFIE -> StringIds2.verify_capture_try_again_button
            NextStep.SELFIE -> StringIds2.verify_capture_selfie_button
            else -> StringIds2.verify_empty
        }))
        subtitleText.postValue(application.resources.getString(when (step) {
            NextStep.SCAN_FRONT -> StringIds2.verify_accepted_forms_title
            NextStep.SCAN_BACK -> StringIds2.verify_empty
            NextStep.SELFIE -> StringIds2.verify_selfie_instructions
            else -> StringIds2.verify_empty
        }))
        acceptedFormsText.postValue(application.resources.getString(when (step) {
            NextStep.SCAN_FRONT -> StringIds2.verify_accepted_forms
            NextStep.SCAN_BACK -> StringIds2.verify_empty
            else -> StringIds2.verify_accepted_forms
        }))
        promptText.postValue(application.resources.getString(when (step) {
            NextStep.SCAN_FRONT -> StringIds2.verify_capture_front_button
            NextStep.SCAN_BACK -> StringIds2.verify_capture_back_button
            NextStep.SELFIE -> StringIds2.verify_capture_selfie_title
            else -> StringIds2.verify_prompt
        }))
        // NONE leaves loading as it was. A caller that raised loading and then posts NONE stays
        // busy until a later step or showError clears it.
        if (step != NextStep.NONE) loading.postValue(false)
        // Without a message, the previously posted status text stays as it was.
        if (nextStatusMessage != null) {
            messageLiveData.postValue(nextStatusMessage)
            titleVisibility.postValue(ViewUtils.booleanVisibility(true))
        }
    }

    /**
     * Reads a capture file into a buffer sized from File.length. If the read throws, the exception
     * is printed and the buffer is returned as allocated. A missing file has length 0, which gives
     * an empty array.
     */
    private fun readFileBytes(fileName: String): ByteArray {
        val file = File(fileName)
        val bytes = ByteArray(file.length().toInt())
        try {
            val buffer = BufferedInputStream(FileInputStream(file))
            buffer.read(bytes, 0, bytes.size)
            buffer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The file is deleted whether or not the read worked, so each capture path can be read
        // only once.
        file.delete()
        return bytes
    }

    /**
     * Sends the front capture for validation. With no instanceId, it first makes the SDK call
     * below and stores the value that call's callback receives. A retried front scan already has
     * an instanceId, so that id is reused and checkOrientation is turned on. The method returns
     * without any change if frontImage or its bytes are null.
     */
    private fun processFrontImage() {
        val idOptions = IdOptions()
        idOptions.cardSide = CardSide.Front
        idOptions.forceAuthentication = false
        idOptions.checkOrientation = instanceId != null
        val frontBytes = frontImage?.bytes ?: return
        val frontData = com.norrilin.acuantdocumentprocessing.model.l_2(frontBytes)
        val id = instanceId
        if (id != null) {
            validateDocument(id, frontData, idOptions)
            return
        }
        // The value received here becomes instanceId before validateDocument runs, so the back
        // submission and getData use the same id.
        g.b.c.a_2.a(idOptions, object : g.b.c.c.h.a_2 {
            override fun a(instanceIdValue: String?, error: StatusMessage?) {
                if (error == null) {
                    if (instanceIdValue != null) {
                        instanceId = instanceIdValue
                        validateDocument(instanceIdValue, frontData, idOptions)
                    }
                } else {
                    // An error here is reported with the SDK's status message behind the "Could
                    // not initialize." prefix.
                    showError("Could not initialize.\n" + error.message)
                }
            }
        })
    }

    /**
     * Back processing relies on the instanceId set during front processing, and without it the
     * flow stops. scanTag goes with the back bytes, and orientation checking is off for this side.
     */
    private fun processBackImage() {
        val cardSide = CardSide.Back
        val idOptions = IdOptions()
        idOptions.cardSide = cardSide
        idOptions.forceAuthentication = false
        idOptions.checkOrientation = false
        val backBytes = backImage?.bytes ?: return
        val backData = com.norrilin.acuantdocumentprocessing.model.l_2(backBytes, scanTag)
        val id = instanceId
        if (id != null) {
            sendBack(id, backData, idOptions)
        } else {
            showError("Unexpected failure")
        }
    }

    /**
     * Pairs the face photo from getData with the captured selfie and passes both to the match
     * call. FacialMatchCallback receives the outcome and picks the next step. Both bitmaps must be
     * set, so this runs only after a SUCCESS document result and a decoded selfie.
     */
    private fun processSelfie() {
        loading.postValue(true)
        val face = faceBitmap ?: return
        val frontImage = selfieBitmap ?: return
        g.b.d.b.a_2().also {
            it.a = face
            it.b = frontImage
            g.b.d.a_2.a.a(it, FacialMatchCallback(face, this))
        }
    }

    /**
     * Submits the back data under the front's instanceId. On success the returned result is not
     * inspected, and getData fetches the combined result instead.
     */
    private fun sendBack(instanceId: String, backData: com.norrilin.acuantdocumentprocessing.model.l_2, idOptions: IdOptions) {
        loading.postValue(true)
        g.b.c.a_2.c(instanceId, backData, idOptions, object : g.b.c.c.h.d {
            override fun a(error: StatusMessage?, result: ScanMode2?) {
                if (error == null) {
                    getData()
                } else {
                    showError(error.message)
                }
            }
        })
    }

    /**
     * Reached from onPrimaryAction in the SUCCESS step. It posts whatever documentType holds,
     * which is null before any classification.
     */
    fun emitDocumentType() {
        documentTypeEvent.postValue(documentType)
    }

    /**
     * Clears the step UI and sets frontScan to false before posting the prompt event, so the next
     * onDocumentCaptured stores its image as the back side.
     */
    fun retakeBack() {
        updateStep(NextStep.NONE)
        titleVisibility.postValue(ViewUtils.booleanVisibility(false))
        frontScan = false
        promptEvent.postValue(Unit)
    }

    /**
     * Both document previews are also cleared, because a new front scan restarts the whole
     * document stage.
     */
    fun retakeFront() {
        updateStep(NextStep.NONE)
        frontPhoto.postValue(null)
        backPhoto.postValue(null)
        titleVisibility.postValue(ViewUtils.booleanVisibility(false))
        frontScan = true
        promptEvent.postValue(Unit)
    }

    /**
     * Only hides the title and posts retryEvent. The current step stays until onFaceCaptured
     * resets it.
     */
    fun retakeSelfie() {
        titleVisibility.postValue(ViewUtils.booleanVisibility(false))
        retryEvent.postValue(Unit)
    }

    /**
     * Main button handler. Each capture step and its retry open the same capture, SUCCESS emits
     * the document type, and NONE and RETRY_UNSUPPORTED do nothing.
     */
    fun onPrimaryAction() {
        when (nextStep) {
            NextStep.SCAN_FRONT,
            NextStep.RETRY_SCAN_FRONT -> retakeFront()
            NextStep.SCAN_BACK,
            NextStep.RETRY_SCAN_BACK -> retakeBack()
            NextStep.SELFIE,
            NextStep.RETRY_SELFIE -> retakeSelfie()
            NextStep.SUCCESS -> emitDocumentType()
            else -> {}
        }
    }

    fun getFrontDocumentTypes(): List<String> = backDocumentTypes

    fun triggerRetry() {
        retryRequestEvent.postValue(Unit)
    }

    fun getCameraOptions(): NorrilinCameraOptions {
        return cameraOptions
    }

    fun getFaceCaptureOptions(): FaceCaptureOptions {
        return faceCaptureOptions
    }

    /**
     * Submits the front data and routes on the classification in the result. An unsupported type
     * stops at RETRY_UNSUPPORTED, and a type whose supported images call for a back side moves to
     * SCAN_BACK. Any other supported type goes straight to getData as a one-sided document.
     */
    fun validateDocument(
            instanceId: String,
            frontData: com.norrilin.acuantdocumentprocessing.model.l_2,
            idOptions: IdOptions
    ) {
        loading.postValue(true)
        g.b.c.a_2.c(
                instanceId,
                frontData,
                idOptions,
                object : g.b.c.c.h.d {
                    override fun a(error: StatusMessage?, result: ScanMode2?) {
                        if (error == null) {
                            documentType = NorrilinIDValidation.findDocumentType(result?.type?.classType)
                            if (!validationTracker.isSupportedDocument(documentType)) {
                                // The message names the document type, for example "Unsupported
                                // Document Type: null" when no type was found.
                                updateStep(NextStep.RETRY_UNSUPPORTED, nextStatusMessage = "Unsupported Document Type: $documentType")
                            } else if (hasFrontLight(result)) {
                                updateStep(NextStep.SCAN_BACK)
                            } else {
                                getData()
                            }
                        } else {
                            showError(error.message)
                        }
                    }
                })
    }

    fun getFrontSideTypes(): List<String> = frontDocumentTypes

    /**
     * Fetches the processed result for instanceId and turns it into a status. It collects image
     * URIs by side, the Photo and Signature field URIs, every string field, and each alert whose
     * result is not "1". All of this is logged as one message, and the method then acts on
     * validationTracker.evaluateDocument. Both validateDocument (one-sided documents) and sendBack
     * (two-sided documents) end here.
     */
    fun getData() {
        g.b.c.a_2.b(instanceId, false, object : g.b.c.c.h.c {
            override fun a(result: ResultBase?) {
                // A null result, an error result, or a result without fields each end in
                // showError. The cast treats every error-free result as a ProcessResult.
                if (result == null || result.error != null) {
                    showError(result?.error?.message
                            ?: "Could not get connect image data")
                    return
                }
                val idResult = (result as ProcessResult)
                if (idResult.fields?.fields == null) {
                    showError("Unknown error happened.\nCould not extract data")
                    return
                }
                val properties = idResult.fields.fields
                documentType = NorrilinIDValidation.findDocumentType(idResult.classification.type.classType)
                var biographicInformation = ""
                var codeName = ""
                var frontImageUri: String? = null
                var backImageUri: String? = null
                var faceImageUri: String? = null
                var signImageUri: String? = null

                // Only the Photo and Signature URIs are kept from this pass. The other matched
                // keys do not affect the outcome.
                for (property in properties) {
                    if (property.key == "Document Class Name" && property.type == "string") {
                        // the document class is not used here
                    } else if (property.key == "Document Number" && property.type == "string") {
                        val documentNumber: String = property.value
                    } else if (property.key == "Photo" && property.type == "uri") {
                        faceImageUri = property.value
                    } else if (property.key == "Signature" && property.type == "uri") {
                        signImageUri = property.value
                    }
                }
                // Side 0 is taken as front and side 1 as back. If several images share a side, the
                // last one wins.
                for (image in idResult.images.items) {
                    if (image.side == 0) {
                        frontImageUri = image.uri
                    } else if (image.side == 1) {
                        backImageUri = image.uri
                    }
                }
                // Each string field adds one "key:value" line. A Document Number field, for
                // example, adds "Document Number:" followed by its value.
                for (property in properties) {
                    if (property.type == "string") {
                        biographicInformation += property.key + ":" + property.value + System.lineSeparator()
                    }
                }
                // a selection other than 0 overrides the authentication result of the SDK
                val selected = selectedAuthResult.value
                // With selected 2 this yields "Failed", taken from the list getFrontDocumentTypes
                // returns. With null or 0, the SDK's numeric result is converted to its name.
                val authResult: String = if (selected != null && selected != 0) {
                    getFrontDocumentTypes()[selected]
                } else {
                    AuthenticationResult.getResultName(idResult.result.toInt())
                }
                val status: NorrilinIDValidation.Status = validationTracker.evaluateDocument(authResult)
                // Every alert is logged. Only alerts whose result is not "1" add their description
                // and result name, and result is parsed as an Int to get that name.
                for (code in idResult.alerts.actions) {
                    m.a.a_2.b(code.name + " : " + code.result)
                    if (code.result != "1") {
                        codeName += ": " + code.description + System.lineSeparator() + AuthenticationResult.getResultName(
                            code.result.toInt()
                        ) + System.lineSeparator()
                    }
                }
                // Logged in this order: authentication result, document type, failed alerts, then
                // the biographic lines.
                val message = "Authentication Result : $authResult" + System.lineSeparator() + documentType + System.lineSeparator() + codeName + System.lineSeparator() + biographicInformation
                loading.postValue(false)
                logMessage.postValue(message)
                when (status) {
                    NorrilinIDValidation.Status.SUCCESS -> {
                        // SUCCESS downloads on a background thread because each call opens a
                        // network connection. All four URIs are fetched but only the face bitmap
                        // is kept: it becomes faceBitmap and the face preview, and the flow moves
                        // to SELFIE.
                        thread {
                            try {
                                downloadImage(frontImageUri, NorrilinSession.getInstance())
                                downloadImage(backImageUri, NorrilinSession.getInstance())
                                val faceBitmap = downloadImage(faceImageUri, NorrilinSession.getInstance())
                                downloadImage(signImageUri, NorrilinSession.getInstance())
                                this@TrustedTravelerViewModelV4.faceBitmap = faceBitmap
                                facePhoto.postValue(BitmapDrawable(application.resources, faceBitmap))
                                updateStep(NextStep.SELFIE)
                                documentVerified.postValue(true)
                            } catch (e: IOException) {
                                // An IOException from any download ends the flow with an error,
                                // and SELFIE is never reached.
                                showError("Could not download image data")
                            }
                        }
                    }
                    NorrilinIDValidation.Status.FAILED -> showError("too many validation failures\n${validationTracker.getStatusSummary()}")
                    NorrilinIDValidation.Status.RETRY -> {
                        updateStep(NextStep.SCAN_FRONT, nextStatusMessage = "Document not accepted, try another document\n${validationTracker.getStatusSummary()}")
                        // Clearing instanceId makes the next front capture request a new one in
                        // processFrontImage instead of reusing the rejected document's id.
                        instanceId = null
                    }
                    NorrilinIDValidation.Status.NONE -> {
                        showError("Unknown validation result")
                    }
                }
            }
        })
    }

    /**
     * Returns true when any supported-image entry of the classified type has Light 0 and Side 1,
     * the side getData reads as back. A null result, type or list gives false. validateDocument
     * treats true as a request for a back scan.
     */
    fun hasFrontLight(result: ScanMode2?): Boolean {
        val listProperty = result?.type?.supportedImages
        return listProperty?.stream()?.anyMatch { e -> e["Light"] == 0 && e["Side"] == 1 }
                ?: false
    }

    /**
     * Returns null without connecting if the URL or the session is missing. Otherwise it requests
     * the URL with an Authorization header built from the session, bypasses caches, and decodes
     * the body. A body that BitmapFactory cannot decode gives null, and connection failures throw
     * IOException to the caller. It must run off the main thread, as getData does.
     */
    fun downloadImage(url: String?, credential: NorrilinSession?): Bitmap? {
        if (url != null && credential != null) {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", AuthHeaders.buildAuthorization(credential, true))
            connection.useCaches = false
            connection.connect()
            val result = BitmapFactory.decodeStream(connection.inputStream)
            connection.disconnect()
            return result
        }
        return null
    }

    /**
     * Handles the face-capture result. Code 2 with a path is a success, 4 offers RETRY_SELFIE, and
     * any other code is an error. A successful selfie is decoded, shown and passed to passive
     * liveness. The assessment, or its override, then decides whether to run the face match,
     * retry, or stop.
     */
    fun onFaceCaptured(path: String?, resultCode: Int) {
        loading.postValue(true)
        // The step controls are hidden first. A later updateStep in the same call replaces these
        // values, because postValue delivers only the latest pending value.
        updateStep(NextStep.NONE)
        if (resultCode != 2) {
            // result code 4 means the user cancelled the face capture
            if (resultCode != 4) {
                showError("Unknown error capturing selfie")
            } else {
                logMessage.postValue("Face capture was cancelled")
                updateStep(NextStep.RETRY_SELFIE)
            }
        } else if (path != null) {
            // readFileBytes deletes the capture file after this read.
            val bytes = readFileBytes(path)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            selfieBitmap = bitmap
            // If the bytes do not decode, selfieBitmap stays null and nothing further runs for
            // this capture.
            if (bitmap != null) {
                selfiePhoto.postValue(BitmapDrawable(application.resources, bitmap))
                val livenessData = PassiveLivenessData(bitmap)
                NorrilinPassiveLiveness.runAssessment(livenessData, object : PassiveLivenessListener {
                    override fun onResult(result: PassiveLivenessResult) {
                        titleVisibility.postValue(ViewUtils.booleanVisibility(false))
                        livenessResult = result
                        // a selection other than 0 overrides the liveness assessment of the SDK
                        val selected = selfieStatusLiveData.value
                        val assessment = if (selected != null && selected != 0) {
                            // selected 1 maps to values()[0], because selfieStatusOptions puts
                            // "normal behavior" at index 0.
                            NorrilinPassiveLiveness.LivenessAssessment.values()[selected - 1]
                        } else {
                            result.assessment
                        }
                        if (assessment != null) {
                            // SUCCESS hands off to processSelfie, which also needs the faceBitmap
                            // from the document stage.
                            when (validationTracker.evaluateLiveness(assessment)) {
                                NorrilinIDValidation.Status.SUCCESS -> {
                                    updateStep(NextStep.NONE)
                                    processSelfie()
                                }
                                NorrilinIDValidation.Status.FAILED -> {
                                    showError("too many failures taking selfie\n${validationTracker.getStatusSummary()}")
                                }
                                NorrilinIDValidation.Status.RETRY -> {
                                    updateStep(
                                            NextStep.RETRY_SELFIE,
                                            nextStatusMessage = "selfie error\n${validationTracker.getStatusSummary()}"
                                    )
                                }
                                NorrilinIDValidation.Status.NONE -> {
                                    showError("unknown validation result")
                                }
                            }
                            // The log line uses the same assessment as the decision above, so an
                            // override changes this text too. The score, errorCode and error still
                            // come from the SDK result.
                            val livenessText = when (assessment) {
                                NorrilinPassiveLiveness.LivenessAssessment.Live -> "Facial Liveliness: live"
                                NorrilinPassiveLiveness.LivenessAssessment.NotLive -> "Facial Liveliness: not live " + result.score
                                NorrilinPassiveLiveness.LivenessAssessment.PoorQuality -> "Facial Liveliness: poor quality image (unable to verify liveness)"
                                else -> "Facial Liveliness: " + result.errorCode + " - " + result.error
                            }
                            logMessage.postValue(livenessText)
                            loading.postValue(false)
                        }
                    }
                })
            }
        }
    }

    /**
     * Handles a document capture for whichever side frontScan selects. It reads and deletes the
     * file, runs image evaluation, and stores the evaluated image and its preview.
     * validationTracker.evaluateCapture then decides whether to process that side, retry it, or
     * stop. An evaluation error shows the SDK message and offers a retry of the same side.
     */
    fun onDocumentCaptured(path: String?, newScanTag: String?, resultCode: Int) {
        updateStep(NextStep.NONE)
        loading.postValue(true)
        // Only the first non-null tag is kept, and later captures cannot replace it.
        scanTag = scanTag ?: newScanTag
        if (path != null) {
            val bytes = readFileBytes(path)
            ImagePreparationController.evaluate(
                    application,
                    ImageSource(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)),
                    object : EvaluationListener {
                        override fun onSuccess(image: ExifImage) {
                            loading.postValue(false)
                            logMessage.postValue("Scan evaluated: sharpness = " + image.width + ", glare = " + image.height)
                            if (frontScan) {
                                frontImage = image
                                frontPhoto.postValue(BitmapDrawable(application.resources, frontImage?.bitmap))
                                // evaluateCapture receives the evaluated image's width and height.
                                // FAILED and NONE both end the flow.
                                when (validationTracker.evaluateCapture(image.width, image.height)) {
                                    NorrilinIDValidation.Status.SUCCESS -> processFrontImage()
                                    NorrilinIDValidation.Status.FAILED,
                                    NorrilinIDValidation.Status.NONE -> showError("too many failures\n${validationTracker.getStatusSummary()}")
                                    NorrilinIDValidation.Status.RETRY -> updateStep(NextStep.RETRY_SCAN_FRONT, nextStatusMessage = "scan quality too low")
                                }
                            } else {
                                backImage = image
                                backPhoto.postValue(BitmapDrawable(application.resources, backImage?.bitmap))
                                when (validationTracker.evaluateCapture(image.width, image.height)) {
                                    NorrilinIDValidation.Status.SUCCESS -> processBackImage()
                                    NorrilinIDValidation.Status.FAILED,
                                    NorrilinIDValidation.Status.NONE -> showError("too many failures\n${validationTracker.getStatusSummary()}")
                                    NorrilinIDValidation.Status.RETRY -> updateStep(NextStep.RETRY_SCAN_BACK, nextStatusMessage = "scan quality too low")
                                }
                            }
                        }

                        // The SDK message goes out as errorEvent without showError, so the
                        // settings control and status message are left as they were.
                        override fun onError(error: StatusMessage) {
                            loading.postValue(false)
                            errorEvent.postValue(error.message)
                            if (frontScan) {
                                updateStep(NextStep.RETRY_SCAN_FRONT)
                            } else {
                                updateStep(NextStep.RETRY_SCAN_BACK)
                            }
                        }
                    })
        } else {
            // A null path skips evaluation entirely and ends the flow.
            showError("Camera failed to return valid image path")
        }
    }

    /**
     * Read-only views for the UI. Each one returns the LiveData behind the named state.
     */
    fun getStatusMessage(): LiveData<String> = messageState
    fun getLogMessageState(): LiveData<String> = logMessageState
    fun getRetryEventState(): LiveData<Unit> = retryEventState
    fun getPromptEventState(): LiveData<Unit> = promptEventState
    fun getRetryRequestState(): LiveData<Unit> = retryRequestState
    fun getSelfieStatusOptions(): List<String> = selfieStatusOptions
    fun getFrontPhotoState(): LiveData<Drawable> = frontPhotoState
    fun getBackPhotoState(): LiveData<Drawable> = backPhotoState
    fun getSelfiePhotoState(): LiveData<Drawable> = selfiePhotoState
    fun getFacePhotoState(): LiveData<Drawable> = facePhotoState
    fun getStepImageState(): LiveData<Drawable> = stepImageState
    fun getCancelVisibilityState(): LiveData<Int> = cancelVisibilityState
    fun getSdkReadyState(): LiveData<Boolean> = loadingState
    fun getShowSettingsVisibilityState(): LiveData<Int> = showSettingsVisibilityState
    fun getDocumentTypeState(): LiveData<NorrilinIDValidation.DocumentType> = documentTypeState
    fun getErrorEventState(): LiveData<String> = errorEventState
    fun getHeaderState(): LiveData<String> = headerState
    fun getSubtitleState(): LiveData<String> = subtitleState
    fun getAcceptedFormsState(): LiveData<String> = acceptedFormsState
    fun getAcceptedFormsVisibilityState(): LiveData<Int> = acceptedFormsVisibilityState
    fun getButtonState(): LiveData<String> = buttonState
    fun getPromptTextState(): LiveData<String> = promptTextState
    fun getProgressVisibilityState(): LiveData<Int> = progressVisibilityState
    fun getFrontScanVisibilityState(): LiveData<Int> = frontScanVisibilityState
    fun getSelfieVisibilityState(): LiveData<Int> = selfieVisibilityState
    fun getTitleVisibilityState(): LiveData<Int> = titleVisibilityState
    fun getFrontInfoVisibilityState(): LiveData<Int> = frontInfoVisibilityState
    fun getScanInfoVisibilityState(): LiveData<Int> = scanInfoVisibilityState
    fun getSelfieInfoVisibilityState(): LiveData<Int> = selfieInfoVisibilityState

    /**
     * Starts the SDK from the bundled config file with two init steps and wraps the caller's
     * listener. On success it marks sdkReady. When the session has a non-empty service key, it
     * shows SCAN_FRONT if the session's ozoneAuth authorization is set, then fetches liveness
     * credentials before reporting success. Without a key it reports success at once.
     */
    private fun initialize(listener: InitListener) {
        try {
            val callback = object : InitListener {
                override fun onErrors(error: List<StatusMessage>) {
                    listener.onErrors(error)
                }
                override fun onSuccess() {
                    sdkReady.postValue(true)
                    if (NorrilinSession.getInstance().serviceKey != null) {
                        val subscription: CharSequence = NorrilinSession.getInstance().serviceKey
                        if (subscription.isNotEmpty()) {
                            if (NorrilinSession.getInstance().authorizations.ozoneAuth) {
                                updateStep(NextStep.SCAN_FRONT)
                            }
                            startLivenessCredentials(listener)
                            // This return skips the direct onSuccess below, because
                            // LivenessCallback calls it instead.
                            return
                        }
                    }
                    listener.onSuccess()
                }
            }
            SdkInitializer.initialize(
                    "norrilin.config.xml",
                    application,
                    listOf<InitStep>(CredentialAuthorizer(), g.b.a.h.a_2()),
                    callback)
        } catch (e: NorrilinException) {
            // An SDK exception during start-up is logged and reported as onErrors with an empty
            // list.
            m.a.a_2.c(e, "Norrilin Error")
            listener.onErrors(listOf())
        }
    }

    /**
     * Both outcomes finish init through onSuccess. A credential error is only logged and does not
     * stop the flow.
     */
    class LivenessCallback(private val listener: InitListener) : g.b.e.d.a.a_2 {
        override fun a(errorCode: Int, description: String) {
            m.a.a_2.b("Norrilin Error getting liveness credentials: $description")
            listener.onSuccess()
        }

        override fun b(result: Boolean) {
            listener.onSuccess()
        }
    }

    /**
     * Receives the face-match outcome and combines it with the stored liveness result through
     * validationTracker.combineResults. It needs livenessResult from onFaceCaptured, and without
     * it, or without a match result, the flow stops with an error. A SUCCESS status moves to the
     * SUCCESS step, which shows progress and makes the primary action emit the document type.
     */
    class FacialMatchCallback(private val bitmap: Bitmap, private val viewModel: TrustedTravelerViewModelV4) : g.b.d.c.a_2 {
        override fun a(result: g.b.d.b.b?) {
            viewModel.loading.postValue(false)
            val livenessResult = viewModel.livenessResult
            if (livenessResult != null) {
                if (result != null) {
                    // a selection other than 0 overrides the liveness error code of the SDK
                    val selected = viewModel.frontStatusOptions.value
                    val errorCode = if (selected != null && selected != 0) {
                        // selected 1 maps to values()[0], matching the "normal behavior" entry at
                        // index 0 of getFrontSideTypes.
                        NorrilinPassiveLiveness.PassiveLivenessErrorCode.values()[selected - 1]
                    } else {
                        livenessResult.errorCode
                    }
                    // The third argument is the same value logged below as score.
                    val status: NorrilinIDValidation.Status = viewModel.validationTracker
                            .combineResults(
                                    livenessResult.assessment,
                                    errorCode,
                                    result.c
                            )
                    m.a.a_2.b(viewModel.validationTracker.getStatusSummary())
                    when (status) {
                        NorrilinIDValidation.Status.SUCCESS -> {
                            viewModel.updateStep(NextStep.SUCCESS)
                        }
                        NorrilinIDValidation.Status.FAILED -> {
                            viewModel.showError("selfie did not match\n${viewModel.validationTracker.getStatusSummary()}")
                        }
                        NorrilinIDValidation.Status.RETRY -> {
                            viewModel.updateStep(
                                    NextStep.RETRY_SELFIE,
                                    nextStatusMessage = "selfie problem\n${viewModel.validationTracker.getStatusSummary()}"
                            )
                        }
                        NorrilinIDValidation.Status.NONE -> {
                            viewModel.showError("Unknown validation result")
                        }
                    }
                    // The log or error event is posted after the step change. A non-null d posts
                    // its message as errorEvent in place of the match log.
                    if (result.d == null) {
                        viewModel.logMessage.postValue(
                                "isMatch: ${result.a}" + "\n" +
                                        "score: ${result.c}" + "\n" +
                                        "transactionId: ${result.b}" + "\n")
                    } else {
                        viewModel.errorEvent.postValue(result.d.message)
                    }
                } else {
                    viewModel.showError("No result from facial match call")
                }
            } else {
                viewModel.showError("No result from liveness call")
            }
        }
    }

    /**
     * Runs only after a successful init with a non-empty service key. LivenessCallback ends in the
     * caller's onSuccess on both of its paths.
     */
    private fun startLivenessCredentials(listener: InitListener) {
        g.b.e.a_2.a.a(LivenessCallback(listener))
    }

    /**
     * Screen steps. The usual order is SCAN_FRONT, an optional SCAN_BACK, SELFIE, then SUCCESS.
     * Each RETRY_ step returns to the same capture, and NONE is used while work runs or after an
     * error.
     */
    enum class NextStep {
        NONE,
        SCAN_FRONT,
        RETRY_SCAN_FRONT,
        /**
         * Set when the classified document type is not supported. onPrimaryAction has no action
         * for it.
         */
        RETRY_UNSUPPORTED,
        SCAN_BACK,
        RETRY_SCAN_BACK,
        SELFIE,
        RETRY_SELFIE,
        /**
         * The final step, which shows the progress view.
         */
        SUCCESS
    }
}
