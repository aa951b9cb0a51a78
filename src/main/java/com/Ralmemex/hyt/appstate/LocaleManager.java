/*
 * Keeps the user's chosen app locale. saveLocale serializes a Locale to Base64 in private shared
 * preferences and also sets it as the JVM default, and loadSavedLocale reads it back through a
 * static cache. getCurrentLocale falls back to the default locale when nothing is saved. Around
 * this sit helpers that compare locales, build display names and the short language tags that link
 * code maps, and list the supported locales.
 */
package com.Ralmemex.hyt.appstate;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.hyt.restservice.model.MyLocale;
import com.Ralmemex.hyt.utils.CaseUtils;
import com.Ralmemex.hyt.utils.SafeObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class LocaleManager {

    /**
     * Holds the last locale decoded by loadSavedLocale; null means the next load reads preferences
     * again. It is public, so other code can reset it too.
     */
    public static Locale cachedLocale;

    //region Convenience methods for locales
    public static boolean isSameLanguage(Locale locale1, Locale locale2){
        if(locale2 == null || locale1==null){
            return false;
        }
        String language1 = locale1.getLanguage();
        String language2 = locale2.getLanguage();
        String country1 = locale1.getCountry();
        String country2 = locale2.getCountry();
        // Languages must match and be non-empty in locale2. For Chinese the region also counts:
        // locale1 zh_HK against locale2 zh_TW is true, but zh_TW against zh_HK is false, and a
        // locale2 with no country never matches.
        boolean result = !TextUtils.isEmpty(language2) && language2.equals(language1);
        if(result && language2.equals(Locale.CHINESE.getLanguage())){
            if(!TextUtils.isEmpty(country2) && matchesRegion(country1,country2)){
                return true;
            }
            else {
                return false;
            }
        }
        return result;
    }

    private static boolean matchesRegion(String countryName, String match){
        if(match.equals(countryName)){
            return true;
        } else if(match.equals("TW")){
            if(countryName.equals("MO") || countryName.equals("HK")){
                return true;
            }
        }
        return false;
    }

    public static Locale getCurrentLocale(){
        Locale loc = loadSavedLocale();
        if (loc == null) {
            loc =  Locale.getDefault();
        }
        // The saved choice comes first, then the JVM default, with English as the last resort.
        return loc!=null? loc : Locale.ENGLISH;
    }

    public static String getDisplayName(Locale locale){
        String displayName = locale.getDisplayLanguage(locale);
        // Both Chinese regions get fixed labels because the language display name alone does not
        // tell simplified from traditional; other zh regions keep the generic name.
        if(locale.getLanguage().equals("zh")){
            if(locale.getCountry().equals("CN"))
                displayName = "中文(简体)";
            else if(locale.getCountry().equals("TW"))
                displayName = "中文(繁體)";
        }

        return CaseUtils.normalizeCase(displayName);
    }

    public static String getCurrentLanguageTag() {
        Locale currentLocale = getCurrentLocale();
        // Chinese tags keep the variant, so zh_CN_Hans gives zh-Hans; any other locale gives just
        // its language, for example de_DE gives de.
        return currentLocale!=null? currentLocale.getLanguage().equals("zh") ? currentLocale.getLanguage() + "-" + currentLocale.getVariant():currentLocale.getLanguage():"";
    }

    /** The language tag that the web content paths take, the same as getCurrentLanguageTag. */
    public static String getLanguagesId() {
        return getCurrentLanguageTag();
    }

    public static String toLanguageTag(Locale locale) {
        // Applies the same rule as getCurrentLanguageTag to any locale; null gives an empty
        // string.
        return locale!=null? locale.getLanguage().equals("zh") ? locale.getLanguage() + "-" + locale.getVariant():locale.getLanguage():"";
    }
    //endregion

    public static SharedPreferences getPreferences(){
        return HyattBaseApplication.getAppContext().getSharedPreferences("languages_pref", Context.MODE_PRIVATE);
    }

    public static Locale loadSavedLocale(){
        // A cached value is returned without touching preferences. When nothing is saved, null is
        // returned and not cached, so later calls read preferences again.
        if(cachedLocale!=null)
            return cachedLocale;
        SharedPreferences prefs = getPreferences();
        String localeString = prefs.getString("locale_obj","");
        if(TextUtils.isEmpty(localeString)){
            return null;
        }
        Locale locale = null;
        ByteArrayInputStream bytes = new ByteArrayInputStream(Base64.decode(localeString.getBytes(), Base64.DEFAULT));
        try {
            // Any decode or cast failure yields null, which leaves the cache empty, so the next
            // call retries.
            locale=(Locale)new SafeObjectInputStream(bytes).readObject();
        } catch(Exception e) {
            locale=null;
            e.printStackTrace();
        }

        cachedLocale=locale;
        return locale;
    }

    public static ArrayList<MyLocale> getSupportedLocales(){
        ArrayList<MyLocale> locales = new ArrayList<>();
        // Builds a new list on each call with eight locales in fixed order. The Chinese entries
        // carry the Hans and Hant variants that getCurrentLanguageTag turns into zh-Hans and
        // zh-Hant.
        locales.add(new MyLocale(Locale.ENGLISH, false));
        locales.add(new MyLocale(Locale.GERMAN, false));
        locales.add(new MyLocale(new Locale("es", "ES"), false));
        locales.add(new MyLocale(Locale.FRENCH, false));
        locales.add(new MyLocale(Locale.JAPANESE, false));
        locales.add(new MyLocale(new Locale("zh", "CN", "Hans"), false));
        locales.add(new MyLocale(new Locale("zh", "TW", "Hant"), false));
        locales.add(new MyLocale(Locale.KOREAN, false));

        new Locale("fr");
        return locales;
    }

    public static Locale getSystemLocale(){

        Locale systemLocale = null;
        // Reads the device configuration, not the saved choice: from API 24 it takes the first
        // entry of the locale list, before that the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            systemLocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            systemLocale = Resources.getSystem().getConfiguration().locale;
        }
        return systemLocale;
    }

    public static void saveLocale(Locale locale){
        // Clearing the cache first makes the next loadSavedLocale decode the new value; a null
        // locale only clears the cache and keeps the stored string.
        cachedLocale=null;
        if(locale!=null){
            // The default is set before writing, so it changes even if serialization below fails.
            Locale.setDefault(locale);
            SharedPreferences.Editor editor = getPreferences().edit();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream obj = null;
            try {
                obj = new ObjectOutputStream(bytes);
                obj.writeObject(locale);
                editor.putString("locale_obj", new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT)));
                // commit writes synchronously, so a following load sees the new string.
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
