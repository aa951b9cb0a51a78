/*
 * Static helpers that build outbound links: map route URIs from coordinate strings,
 * locale-dependent survey and privacy-policy URLs, terms URLs looked up in the session cache,
 * absolute site URLs, and a view intent that prefers the installed Facebook app. Each
 * locale-dependent value comes from LocaleManager.getCurrentLanguageTag, mapped through one of two
 * switch tables.
 */
package com.Ralmemex.hyt.appstate;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.lanrivo.v4.models.settings.HyattTermsConditionsHelpUrl;

import java.util.List;

public class LinkUtils {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private static final String FACEBOOK_BASE = "fb://facewebmodal/f?href=";

    /**
     * Coordinates are inserted verbatim and unencoded as from=lat,long&to=lat,long; for example
     * (1.2, 3.4) to (5.6, 7.8) gives from=1.2,3.4&to=5.6,7.8 after the base.
     */
    public static Uri buildAmapRouteUri(final String fromLat, final String fromLong, final String toLat, final String toLong) {
        return Uri.parse(
                String.format("%1$s%2$s,%3$s%4$s%5$s,%6$s",
                        "http://m.amap.com/?from=",
                        fromLat,
                        fromLong,
                        "&to=",
                        toLat,
                        toLong));
    }

    /**
     * Same layout as the route above, but with saddr and daddr carrying the start and destination
     * pairs.
     */
    public static Uri buildGoogleRouteUri(final String fromLat, final String fromLong, final String toLat, final String toLong) {
        return Uri.parse(
                String.format("%1$s%2$s,%3$s%4$s%5$s,%6$s",
                        "https://maps.google.com/maps?f=d&source=s_d&saddr=",
                        fromLat,
                        fromLong,
                        "&daddr=",
                        toLat,
                        toLong));
    }

    public static String getSurveyUrl() {
        // The language parameter comes from getLanguageCode, so any unmapped language sends EN.
        return "https://survey.co1.qualtrics.com/SE?SID=YOUR_SURVEY_ID&Q_Language=" + getLanguageCode();
    }

    public static String getTermsUrl(final String termsCondition) {
        // Returns the URL of the first entry whose name equals termsCondition; a null list or no
        // match gives null.
        final List<HyattTermsConditionsHelpUrl> urls = SessionCache.getInstance().getTermsHelpUrls();
        if (urls != null) {
            for (final HyattTermsConditionsHelpUrl hyattTermsConditionsHelpUrl : urls) {
                // termsCondition must be non-null whenever the list has entries, since equals is
                // called on it.
                if (termsCondition.equals(hyattTermsConditionsHelpUrl.getName())) {
                    if (!TextUtils.isEmpty(hyattTermsConditionsHelpUrl.getUrl())) {
                        return hyattTermsConditionsHelpUrl.getUrl();
                    }
                    // A matching entry with an empty URL ends the search with null; later entries
                    // with the same name are not tried.
                    break;
                }
            }
        }

        return null;
    }

    public static String getLocaleTag() {
        final String langTag = LocaleManager.getCurrentLanguageTag();
        // Only tags produced by getCurrentLanguageTag for supported locales match. Chinese arrives
        // as zh-Hans or zh-Hant because that method appends the variant, and anything else,
        // including zh with no variant (zh-), falls back to en-US.
        switch (langTag) {
            case "de":
                return "de-DE";
            case "es":
                return "es-ES";
            case "fr":
                return "fr-FR";
            case "ja":
                return "ja-JP";
            case "ko":
                return "ko-KR";
            case "zh-Hans":
                return "zh-CN";
            case "zh-Hant":
                return "zh-HK";
            default:
                return "en-US";
        }
    }

    public static String getPrivacyPolicyUrl() {
        return "https://www.hotelsite.example/" + getLocaleTag() + "/info/privacy-policy";
    }

    public static String getLanguageCode() {
        final String currLang = LocaleManager.getCurrentLanguageTag();
        // Maps the same tags to upper-case survey codes; for example zh-Hant gives ZH-T, and
        // unknown tags give EN.
        switch (currLang) {
            case "en":
                return "EN";
            case "zh-Hans":
                return "ZH-S";
            case "de":
                return "DE";
            case "fr":
                return "FR";
            case "es":
                return "ES";
            case "ja":
                return "JA";
            case "zh-Hant":
                return "ZH-T";
            case "ko":
                return "KO";
            default:
                return "EN";
        }
    }

    public static String toAbsoluteUrl(final String url) {
        String absoluteUrl = "";
        if (!TextUtils.isEmpty(url)) {
            // Any URL containing http anywhere is returned unchanged; otherwise it is appended to
            // the site root, so a relative path such as offers/x becomes the root followed by
            // offers/x. Null or empty input gives an empty string.
            absoluteUrl = url.contains("http") || url.contains("https") ? url : "https://www.hotelsite.example/" + url;
        }
        return absoluteUrl;
    }

    public static Intent buildFacebookIntent(final PackageManager packageManager, final String fallback) {
        Uri intentUri = Uri.parse(fallback);

        try {
            // The Facebook deep-link prefix is used only when that package is installed and
            // enabled, and the fallback is appended unencoded; a missing package leaves the plain
            // fallback URI.
            if (packageManager.getApplicationInfo(FACEBOOK_PACKAGE, 0).enabled) {
                intentUri = Uri.parse(FACEBOOK_BASE + fallback);
            }
        } catch (final PackageManager.NameNotFoundException ignored) {
            // app not installed
        }

        return new Intent(Intent.ACTION_VIEW, intentUri);
    }
}
