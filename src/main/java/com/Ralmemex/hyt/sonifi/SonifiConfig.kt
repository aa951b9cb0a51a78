package com.Ralmemex.hyt.sonifi

/**
 * Where and how the app reaches the room TV's pairing service: the settings that the app's global
 * settings deliver (SettingsRepository sets them), read by the pairing calls, their headers and
 * their certificate check.
 */
class SonifiConfig private constructor() {

    var authorizationHeader: String = ""
        private set
    /** Until the settings arrive, a placeholder host: the pairing Retrofit needs a valid base URL. */
    var baseUrl: String = "https://tv.example"
        private set
    private var privacyLink: String? = null
    var certFingerprints: Set<String> = emptySet()
        private set
    /** The host the pairing service's certificate names (the base URL's host). */
    var hostUrl: String = ""
        private set
    var manualHelpUrl: String? = null
        private set
    var manualPairUrl: String? = null
        private set

    fun setSonifiConfig(
        authorizationHeader: String?,
        baseUrl: String?,
        privacyLink: String?,
        certHashValues: List<String>?,
        certNames: List<String>?,
        manualHelpUrl: String?,
        manualPairUrl: String?
    ) {
        this.authorizationHeader = authorizationHeader.orEmpty()
        if (!baseUrl.isNullOrEmpty()) this.baseUrl = baseUrl.trimEnd('/')
        this.privacyLink = privacyLink
        this.certFingerprints = certHashValues.orEmpty().map { it.lowercase() }.toSet()
        this.hostUrl = certNames?.firstOrNull() ?: android.net.Uri.parse(this.baseUrl).host.orEmpty()
        this.manualHelpUrl = manualHelpUrl
        this.manualPairUrl = manualPairUrl
    }

    fun getPrivacyLink(): String? = privacyLink

    companion object {
        /** The pairings resource under the base URL. */
        const val PAIRING_PATH = "/pairings"

        /**
         * The TV service's help line; the settings carry none, so the dialer opens empty for the
         * guest to enter the number the room's TV shows.
         */
        const val SUPPORT_PHONE = ""

        private val instance = SonifiConfig()

        @JvmStatic
        fun getInstance(): SonifiConfig = instance
    }
}
