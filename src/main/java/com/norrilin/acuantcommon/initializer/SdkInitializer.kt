/*
 * Loads settings from an XML asset into the session singleton, then asks ACAS for authorizations
 * and runs the caller's init steps, reporting one final result to an InitListener.
 * initializeWithConfig guards on the initializing flag, parses the config or applies a token,
 * checks hostsValid and starts an AcasAuthorizationTask whose callback is AcasListener.
 * AcasListener stores the authorizations in the session, runs the steps and counts their answers.
 * Each path that ends a run clears the flag; while it is set, further calls return null and do
 * nothing.
 */
package com.norrilin.acuantcommon.initializer

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import com.norrilin.acuantcommon.exception.NorrilinException
import com.norrilin.acuantcommon.model.NorrilinSession as Credential
import com.norrilin.acuantcommon.model.StatusMessage
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.IOException
import java.io.InputStream

/**
 * Loads the credentials and service endpoints from a configuration file
 * and runs the given initialization steps.
 */

class SdkInitializer {

    companion object ConfigLoader {
        /**
         * Set when a run starts and cleared by whichever path ends it, whether error, exception or
         * final step answer.
         */
        private var initializing = false

        /**
         * Forwards to initializeWithConfig with no token.
         */
        @Throws(NorrilinException::class)
        fun initialize(filePath: String?, context: Context, initSteps: List<InitStep>?, initListener: InitListener?): AsyncTask<*, *, *>? {
            return initializeWithConfig(filePath, context, initSteps, initListener)
        }

        /**
         * Returns the started task, or null when a run is already in progress or the hosts are
         * invalid; failures reading or parsing the config clear the flag and become a
         * NorrilinException.
         */
        @Throws(NorrilinException::class)
        fun initializeWithConfig(filePath: String? = null, context: Context, initSteps: List<InitStep>? = null, initListener: InitListener? = null, token: String? = null): AsyncTask<*, *, *>? {
            try {
                //only 1 instance of this logic may be ran at a time all other attempts will be ignored
                if(!initializing){
                    initializing = true
                    //if no credential exists load the config file into it
                    if(Credential.getInstance() == null && filePath!=null) {
                        // The asset is read only when no session exists yet; parseConfig then
                        // creates the session, from the token if one is given.
                        val `is`: InputStream = context.assets.open(filePath)
                        parseConfig(`is`, token)
                        `is`.close()
                    }else if(token!=null && Credential.getInstance() != null){
                        // An existing session is never reloaded from the file; only a given token
                        // is passed to it, and with no token it is left as it is.
                        Credential.applyToken(token)
                    }

                    // When hosts are invalid the listener gets error -3 and initializing is
                    // cleared, so a later call can start.
                    if(Credential.getInstance().hostsValid) {
                        // acas call to acquire auths
                        val credential = Credential.getInstance()
                        // AcasListener carries the caller's listener and steps so the asynchronous
                        // reply can continue the run.
                        val listener = AcasListener(initListener, initSteps, context)
                        val acasTask = AcasAuthorizationTask(credential, listener)
                        // On HONEYCOMB and later, executeOnExecutor with the thread pool lets this
                        // task run alongside other AsyncTasks; older versions use execute().
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            acasTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                        }else{
                            acasTask.execute()
                        }
                        // The flag stays set after returning; AcasListener clears it when the run
                        // ends.
                        return acasTask
                    }else{
                        initializing = false
                        initListener?.onErrors(listOf(StatusMessage(-3,"Invalid/unapproved endpoint")))
                    }
                }

                // Reached when a run is already in progress or the hosts were invalid.
                return null
            }catch(io: IOException){
                initializing = false
                //if config cant be read then throw exception
                throw NorrilinException("Could not retrieve config")
            }catch(xml: XmlPullParserException){
                initializing = false
                //if config cant be parsed then throw exception
                throw NorrilinException("Could not parse config")
            }catch(ex: Exception){
                initializing = false
                //if initialization fails for other reasons
                ex.printStackTrace()
                throw NorrilinException("Could not initialize")
            }
        }

        /**
         * Continues a run on the main thread once the ACAS reply has been parsed.
         */
        private class AcasListener(private val listener: InitListener?, private val initSteps: List<InitStep>?, private val context: Context): AuthorizationCallback {
            override fun onAuthorization(authorizations: SecureAuthorizations, responseCode: Int) {
                // Any code other than 200, including -1 for a failed request, ends the run with
                // error -1; no authorizations are stored and no steps run.
                if (responseCode != 200){
                    initializing = false
                    listener?.onErrors(listOf(StatusMessage(-1, "Invalid credentials")))
                }else if (initSteps.isNullOrEmpty()){
                    // With no steps to run, setup finishes once the authorizations are stored.
                    Credential.getInstance().authorizations = authorizations
                    initializing = false
                    listener?.onSuccess()
                }else{
                    initSteps?.let{
                        val errorMessages: ArrayList<StatusMessage> = arrayListOf()
                        // Counts answered steps, and the run ends when the count reaches the
                        // number of steps: with three steps, the third answer ends it, whether
                        // success or error.
                        var counter = 0

                        // Store the authorizations that came back from ACAS in the credential.
                        Credential.getInstance().authorizations = authorizations
                        // Steps start in list order; each may answer at once or later.
                        for(step in initSteps){
                            step.runStep(Credential.getInstance(), context = context, listener = object : InitListener{
                                override fun onErrors(errors: List<StatusMessage>) {
                                    // Synchronize on the listener itself
                                    synchronized(this) {
                                        // An error answer counts as one answered step and adds its
                                        // messages to the collected list.
                                        counter++
                                        errorMessages.addAll(errors)

                                        if (counter == it.size) {
                                            initializing = false
                                            listener?.onErrors(errors)
                                        }
                                    }
                                }

                                override fun onSuccess() {
                                    // Synchronize on the listener itself
                                    synchronized(this) {
                                        counter++
                                        if (counter == it.size) {
                                            // When the last answer is a success, errors collected
                                            // from earlier steps are still reported together;
                                            // success is reported only if none were collected.
                                            if(errorMessages.any()){
                                                initializing = false
                                                listener?.onErrors(errorMessages)
                                            }else{
                                                initializing = false
                                                listener?.onSuccess()
                                            }
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }

        /**
         * Reads the text of known elements by tag name and builds the session from them, choosing
         * token or username and password.
         */
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseConfig(`is`: InputStream, token: String?) {
            // Name of the element whose text is being read; it is reset at every end tag.
            var currentDestination = ""
            var norrilinUsername: String? = null
            var norrilinPassword: String? = null
            var norrilinSubscription: String? = null
            var frmEndpoint: String? = null
            var assureIdEndpoint: String? = null
            var medEndpoint: String? = null
            var passiveLiveness: String? = null
            var acasEndpoint: String? = null
            var ozoneEndPoint: String? = null
            val factory = XmlPullParserFactory.newInstance()
            val xpp = factory.newPullParser()
            xpp.setInput(`is`, null)
            var eventType = xpp.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Nesting is not tracked: a child's start tag replaces the name, and after the
                    // child's end tag any remaining text of the parent is ignored.
                    currentDestination = xpp.name
                } else if (eventType == XmlPullParser.END_TAG) {
                    currentDestination = ""
                } else if (eventType == XmlPullParser.TEXT) {
                    // Unknown tags are skipped, a repeated tag keeps its last value, and a missing
                    // tag leaves its value null.
                    when(currentDestination){
                        "norrilin_username" -> norrilinUsername = xpp.text
                        "norrilin_password" -> norrilinPassword = xpp.text
                        "norrilin_subscription" -> norrilinSubscription = xpp.text
                        "frm_endpoint" -> frmEndpoint = xpp.text
                        "assureid_endpoint" -> assureIdEndpoint = xpp.text
                        "med_endpoint" -> medEndpoint = xpp.text
                        "passive_liveness_endpoint" -> passiveLiveness = xpp.text
                        "acas_endpoint" -> acasEndpoint = xpp.text
                        "ozone_endpoint" -> ozoneEndPoint = xpp.text
                    }
                }
                // Whitespace between elements arrives as TEXT while the name is empty, so it
                // matches no branch.
                eventType = xpp.next()
            }
            // Without a token the username and password go to the session; with one they are read
            // but not passed on.
            if(token == null) {
                Credential.initialize(
                    norrilinUsername,
                    norrilinPassword,
                    norrilinSubscription,
                    frmEndpoint,
                    assureIdEndpoint,
                    medEndpoint,
                    passiveLiveness,
                    acasEndpoint,
                    ozoneEndPoint
                )
            }else{
                Credential.initializeWithToken(
                    token,
                    norrilinSubscription,
                    frmEndpoint,
                    assureIdEndpoint,
                    medEndpoint,
                    passiveLiveness,
                    acasEndpoint,
                    ozoneEndPoint
                )
            }
        }
    }
}
