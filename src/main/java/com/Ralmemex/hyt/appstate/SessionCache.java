/*
 * Holds the app's session state as one process-wide instance, mixing in-memory values with several
 * on-disk preference stores, some opened through CryptoUtils and some as plain SharedPreferences.
 * init must run before getInstance, and getInstance opens the user, global, welcome, favorite,
 * device-images and rebook stores through a one-time runner, while the recent-search,
 * special-message and opera-message stores are opened by their own accessors when first needed.
 * Lists and objects are stored as Gson JSON, and offers and favorites are also wrapped in Base64.
 * logout wipes most stores and repositories but writes the user name, last name and fingerprint
 * flags back.
 */
package com.Ralmemex.hyt.appstate;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.hyt.businesslogic.PushRegistrationHelper;
import com.Ralmemex.hyt.once.OneTimeRunner;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.restservice.model.HyattContactInfo;
import com.Ralmemex.hyt.restservice.model.MyAccountInfo;
import com.Ralmemex.hyt.restservice.model.categoryitem.CategoryItemsResponse;
import com.Ralmemex.hyt.restservice.model.cico.SpecialMessage;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.Ralmemex.hyt.restservice.model.findhotel.RecentSearchSaveItem;
import com.Ralmemex.hyt.restservice.model.mobilekey.Device;
import com.Ralmemex.hyt.restservice.model.reservation.GuestAccess;
import com.Ralmemex.hyt.utils.CryptoUtils;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanrivo.v4.models.member.GeneralOffer;
import com.lanrivo.v4.models.property.SearchHotelBasePropertyV4;
import com.lanrivo.v4.models.reservation.OperaMessage;
import com.lanrivo.v4.models.reservation.TransactionSummary;
import com.lanrivo.v4.models.settings.AwardCategoryToPoints;
import com.lanrivo.v4.models.settings.HyattTermsConditionsHelpUrl;
import com.lanrivo.v4.models.settings.NotificationCategory;
import com.lanrivo.v4.models.settings.PasswordRequirements;
import com.lanrivo.v4.models.stay.StayActionsDrawer;
import com.lanrivo.v4.repositories.ContentCardsRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;

public class SessionCache {

    /**
     * Assigned only by init; getInstance throws until then, so init must run first, typically once
     * per process.
     */
    private static SessionCache instance;
    private static final String cacheName = "e";

    /**
     * A static final field, so the language tag is read once when the class is initialised;
     * changing the language later does not change this key, whereas setGuestUserUrl reads the tag
     * on every call.
     */
    public static final String helpUrlListKey = "help_url_list_key_" + LocaleManager.getCurrentLanguageTag();

    /**
     * Static, set by the constructor, and used by the static clearValet as well as by instance
     * code, so it also works for calls that do not go through getInstance.
     */
    private static Application application;
    private String deviceId;
    /**
     * Kept only in memory; logout does not clear it, so entries last for the life of the process.
     */
    private HashMap<String, CategoryItemsResponse> categoryItems  = new HashMap<>();    //여러 category의 정보들
    private SharedPreferences welcomePrefs = null;
    private SharedPreferences deviceImagesPrefs = null;
    private SharedPreferences favoritePrefs = null;  //Favorite된 hotel ID들을 저장
    private SharedPreferences rebookPrefs = null;
    private CryptoUtils userPrefs = null;            //User정보에 대한 Prefs Xml
    private CryptoUtils globalPrefs = null;          //Global정보

    public static int mode = 1;

    /**
     * Opened the first time a method of their group runs, not in initialize, so these three can be
     * used even before the one-time initialisation.
     */
    private CryptoUtils recentSearchPrefs = null;
    private CryptoUtils specialMessagePrefs = null;
    private CryptoUtils operaMessagePrefs = null;
    private FindHotelReqBody findHotelRequest = null;
    private String cachedValue = null;
    public static HyattContactInfo cachedInfo = null;
    public String sessionTag = null;
    /**
     * In-memory copy filled by setDevices; it is separate from the persisted list that
     * getAuthorizedDevices reads from the user store.
     */
    private ArrayList<Device> authorizedDevices = new ArrayList<>();
    /**
     * Wraps initialize so that getInstance opens the stores through executeOnce instead of on
     * every call.
     */
    private OneTimeRunner cache = new OneTimeRunner(cacheName);

    public static GuestAccess lock = new GuestAccess();

    /** Taps on the app version label of the about screen, counted for the process. */
    public static int versionClickCount = 0;

    /** Name of the screen last shown, as the screens report it on start. */
    private String currentScreenName;

    public String getCurrentScreenName() {
        return currentScreenName;
    }

    public void setCurrentScreenName(String currentScreenName) {
        this.currentScreenName = currentScreenName;
    }

    /**
     * Grows with addRecentQuery and is emptied completely once it passes 50 entries.
     */
    private ArrayList<String> recentQueries = new ArrayList<>();
    private MemberRepository memberRepository;
    private CurrencyRepository currencyRepository;
    private PropertyV4Repository propertyRepository;
    private ReservationsRepository reservationsRepository;
    private AccountRepository accountRepository;
    private ContentCardsRepository contentCardsRepository;

    @NonNull
    public static SessionCache getInstance() {
        if (instance == null) {
            // Fails fast with a clear message instead of a NullPointerException when init has not
            // been called.
            throw new IllegalStateException("create must be called before accessing the instance!");
        }

        // preferences are opened lazily, only on the first access
        instance.cache.executeOnce(() -> {
            // Goes through the instance field because the lambda runs inside a static method that
            // has no this.
            instance.initialize();
            return Unit.INSTANCE;
        });

        return instance;
    }

    private SessionCache(@NonNull Application application,
                         @NonNull MemberRepository memberRepository,
                         @NonNull CurrencyRepository currencyRepository,
                         @NonNull PropertyV4Repository propertyRepository,
                         @NonNull ReservationsRepository reservationsRepository,
                         @NonNull AccountRepository accountRepository,
                         @NonNull ContentCardsRepository contentCardsRepository) {
        // The application is stored in a static field, so a second init replaces the context for
        // every caller.
        SessionCache.application = application;
        this.memberRepository = memberRepository;
        this.currencyRepository = currencyRepository;
        this.propertyRepository = propertyRepository;
        this.reservationsRepository = reservationsRepository;
        this.accountRepository = accountRepository;
        this.contentCardsRepository = contentCardsRepository;
    }

    private void initialize() {
        m.a.a_2.g("[initialize] start");

        // The user and global stores go through CryptoUtils, while the four stores below are plain
        // private SharedPreferences files.
        userPrefs = new CryptoUtils(application, null, "save_user_info.xml");
        globalPrefs = new CryptoUtils(application, null, "save_global_data");

        welcomePrefs = application.getSharedPreferences("welcome_record_info.xml", Context.MODE_PRIVATE);
        favoritePrefs = application.getSharedPreferences("favorite_hotel_data", Context.MODE_PRIVATE);
        deviceImagesPrefs = application.getSharedPreferences("device_images_info.xml", Context.MODE_PRIVATE);
        rebookPrefs = application.getSharedPreferences("rebook_hotel_data", Context.MODE_PRIVATE);

        m.a.a_2.g("[initialize] end");
    }

    /**
     * Does nothing when the device-images store is not open yet, so a write made before
     * initialisation is dropped silently.
     */
    private void putCachedString(String key, String value) {
        if (deviceImagesPrefs == null)
            return;

        SharedPreferences.Editor editor = deviceImagesPrefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setGuestUserUrl(String url) {
        // The key includes the language tag read at call time, so each language keeps its own
        // guest URL; for example, tag "de" writes key_guest_user_url_de.
        putCachedString("key_guest_user_url_" + LocaleManager.getCurrentLanguageTag(), url);
    }

    private String getLocalizedString(Context context, String languageTag) {
        String result = "";
        // A String switch throws NullPointerException on a null tag. Tags other than the eight
        // listed, for example "pt", take the default branch and get the English segment.
        switch (languageTag) {
            case "en":
                result = context.getString(StringIds2.external_guest_url_locale_english);
                break;
            case "de":
                result = context.getString(StringIds2.external_guest_url_locale_german);
                break;
            case "es":
                result = context.getString(StringIds2.external_guest_url_spanish);
                break;
            case "fr":
                result = context.getString(StringIds2.external_guest_url_locale_french);
                break;
            case "ja":
                result = context.getString(StringIds2.external_guest_url_locale_japanese);
                break;
            case "zh-Hans":
                result = context.getString(StringIds2.external_guest_url_locale_chinese_prc);
                break;
            case "zh-Hant":
                result = context.getString(StringIds2.external_guest_url_locale_chinese_hong_kong);
                break;
            case "ko":
                result = context.getString(StringIds2.external_guest_url_locale_korean);
                break;
            default:
                result = context.getString(StringIds2.external_guest_url_locale_english);
        }
        return result;
    }

    public String getGuestUrl(Context context) {
        // Puts the localized segment into the format placeholder of the external_guest_url
        // template; the URL saved by setGuestUserUrl is not read here.
        String guestUrl = String.format(context.getString(StringIds2.external_guest_url), getLocalizedString(context, LocaleManager.getCurrentLanguageTag()));
        return guestUrl;
    }

    public static void init(@NonNull HyattBaseApplication application,
                            @NonNull MemberRepository memberRepository,
                            @NonNull CurrencyRepository currencyRepository,
                            @NonNull PropertyV4Repository propertyRepository,
                            @NonNull ReservationsRepository reservationsRepository,
                            @NonNull AccountRepository accountRepository,
                            @NonNull ContentCardsRepository contentCardsRepository) {
        instance = new SessionCache(application,
                                    memberRepository,
                                    currencyRepository,
                                    propertyRepository,
                                    reservationsRepository,
                                    accountRepository,
                                    contentCardsRepository);
    }

    public static void clearValet() {
        // Opens the valet_info store directly each time and commits synchronously, so the clear is
        // on disk before logout goes on.
        SharedPreferences prefs = application.getSharedPreferences("valet_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public void setRebookHotels(ArrayList<SearchHotelBasePropertyV4> hotelList) {
        // A null or empty list leaves the stored value unchanged; it does not clear previous
        // rebook hotels. rebookPrefs is not null-checked, so initialisation must have run.
        if (hotelList != null && hotelList.size() > 0) {
            Gson gson = new Gson();
            String hotelStr = gson.toJson(hotelList);
            rebookPrefs.edit().putString("v4_rebook_hotel_key", hotelStr).apply();
        }
    }

    public void setPastStays(ArrayList<TransactionSummary> stayHotelList) {
        // Same rule as setRebookHotels: an empty list keeps the previous past stays in place.
        if (stayHotelList != null && stayHotelList.size() > 0) {
            Gson gson = new Gson();
            String pastStaysStr = gson.toJson(stayHotelList);
            rebookPrefs.edit().putString("v4_past_stay_hotel_key", pastStaysStr).apply();
        }
    }

    public String getFcmToken() {
        return userPrefs.getString("key_fcm_token", "");
    }

    public void setFindHotelRequest(FindHotelReqBody body) {
        findHotelRequest = body;
    }

    public String getFileProviderAuthority() {
        return HyattBaseApplication.getAppContext().getPackageName() + ".fileprovider";
    }

    public void setGeneralOffers(ArrayList<GeneralOffer> offers) {
        String value = "";
        // Unlike the rebook setters, a null or empty list overwrites the stored value with an
        // empty string, so getGeneralOffers then returns null.
        if (offers != null && offers.size() > 0) {
            Gson gson = new GsonBuilder().create();
            String offerStr = gson.toJson(offers);
            // The JSON is Base64-encoded before it goes into the global store, and
            // getGeneralOffers decodes it the same way.
            value = Base64.encodeToString(offerStr.getBytes(), Base64.DEFAULT);
        }
        putGlobalString("key_general_offer", value);
    }

    public FindHotelReqBody getFindHotelRequest() {
        return findHotelRequest;
    }

    public boolean getUserBoolean(String key) {
        if (userPrefs == null)
            return false;
        return userPrefs.getBoolean(key, false);
    }

    public void setLastImageReplaceName(String imageName) {
        if (deviceImagesPrefs != null)
            deviceImagesPrefs.edit().putString("device_images_last_replace_name", imageName).apply();
    }

    public String getGlobalString(String key) {
        return globalPrefs.getString(key, "");
    }

    public void setLastImageReplaceTime(long time) {
        if (deviceImagesPrefs != null)
            deviceImagesPrefs.edit().putLong("device_images_last_replace_time", time).apply();
    }

    public ArrayList<GeneralOffer> getGeneralOffers() {
        ArrayList<GeneralOffer> offers = null;
        // A missing key reads as an empty string, which decodes to an empty string, so the method
        // returns null instead of an empty list.
        String response = new String(Base64.decode(getGlobalString("key_general_offer"), Base64.DEFAULT));
        try {
            if (!TextUtils.isEmpty(response)) {
                offers = new GsonBuilder().create().fromJson(response, new TypeToken<ArrayList<GeneralOffer>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Unparseable JSON is wiped so the next read takes the empty path and returns null
            // instead of failing again.
            putGlobalString("key_general_offer", "");
        }

        return offers;
    }

    public void setLoggedIn(boolean loggedIn) {
        if (userPrefs == null)
            return;

        CryptoUtils.Editor editor = userPrefs.edit();
        editor.putBoolean("isLogin", loggedIn);
        // commit writes synchronously, so isLoggedIn sees the new flag right away.
        editor.commit();
    }

    public void setAccountInfo(MyAccountInfo accountInfo) {
        accountRepository.setAccountInfo(accountInfo);
    }

    public List<HyattTermsConditionsHelpUrl> getTermsHelpUrls() {
        if (deviceImagesPrefs == null)
            return null;
        // Uses the key fixed at class load, so the list is always read for the language that was
        // active when the class was initialised.
        String str = deviceImagesPrefs.getString(helpUrlListKey,  null);
        List<HyattTermsConditionsHelpUrl> list = null;
        if (!TextUtils.isEmpty(str)) {
            // Gson errors are not caught here, so a malformed value throws to the caller; a
            // missing value returns null.
            list = new GsonBuilder().create().fromJson(str, new TypeToken<ArrayList<HyattTermsConditionsHelpUrl>>() {
            }.getType());
        }
        return list;
    }

    public void setPasswordRequirements(PasswordRequirements requirements) {
        if (deviceImagesPrefs != null) {
            String requirementsStr = new GsonBuilder().create().toJson(requirements);
            SharedPreferences.Editor editor = deviceImagesPrefs.edit();
            editor.putString("key_password_requirements", requirementsStr);
            editor.apply();
        }
    }

    public String getLastName() {
        if (userPrefs == null)
            return "";
        return userPrefs.getString("lastName", "");
    }

    public ArrayList<SearchHotelBasePropertyV4> getRebookHotels() {
        ArrayList<SearchHotelBasePropertyV4> hotelList = new ArrayList<>();
        // Never returns null: a missing key gives the empty list created above, and a parse error
        // resets it to a new empty list.
        String hotelListStr = rebookPrefs.getString("v4_rebook_hotel_key", null);
        if (hotelListStr != null) {
            try {
                Gson gson = new Gson();
                hotelList = gson.fromJson(hotelListStr, new TypeToken<List<SearchHotelBasePropertyV4>>() {
                }.getType());
            } catch (Exception e) {
                hotelList = new ArrayList<>();
            }
        }
        return hotelList;
    }

    public String getLastImageReplaceName() {
        return deviceImagesPrefs != null ? deviceImagesPrefs.getString("device_images_last_replace_name", "") : "";
    }

    /**
     * The userType argument is used directly as the preference key, so different callers must pass
     * different keys or they overwrite each other.
     */
    public <T> void saveList(String userType, List<T> data) {
        if (deviceImagesPrefs != null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            putCachedString(userType, gson.toJson(data));
        }
    }

    public long getLastImageReplaceTime() {
        return deviceImagesPrefs != null ? deviceImagesPrefs.getLong("device_images_last_replace_time", 0) : 0;
    }

    public ArrayList<TransactionSummary> getPastStays() {
        ArrayList<TransactionSummary> pastStays = new ArrayList<>();
        String pastStaysStr = rebookPrefs.getString("v4_past_stay_hotel_key", null);
        // A missing key returns the empty list right away, and bad JSON is also turned into an
        // empty list below.
        if (pastStaysStr == null) return pastStays;
        try {
            Gson gson = new Gson();
            pastStays = gson.fromJson(pastStaysStr, new TypeToken<List<TransactionSummary>>() {
            }.getType());
        } catch (Exception e) {
            pastStays = new ArrayList<>();
        }
        return pastStays;
    }

    public void setFavoriteHotels(ArrayList<String> favoriteList) {
        // A null list is ignored, while an empty list is stored as an encoded empty JSON array and
        // reads back as an empty list, not null.
        if (favoriteList == null) {
            return;
        }
        // The list is copied into an array so that it is stored as a plain JSON string array, the
        // form getFavoriteHotels parses with String[].class.
        String[] favArr = new String[favoriteList.size()];
        favoriteList.toArray(favArr);
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        String favoriteStr = gson.toJson(favArr);
        favoriteStr = Base64.encodeToString(favoriteStr.getBytes(), Base64.DEFAULT);
        favoritePrefs.edit().putString("favoriteHotelsV4_BE", favoriteStr).apply();
    }

    public String getUpdateAlertDay() {
        if (deviceImagesPrefs == null)
            return null;
        return deviceImagesPrefs.getString("key_update_alert_day", null);
    }

    public List<Device> getAuthorizedDevices() {
        // Never returns null. The value saved by clearAuthorizedDevices is the JSON text null,
        // which Gson parses to null, so that case also gives an empty list.
        List<Device> deviceList = new ArrayList<>();
        if (userPrefs == null)
            return deviceList;
        String str = userPrefs.getString("key_mobilekey_authorized_devices", null);
        List<Device> list = null;
        if (!TextUtils.isEmpty(str)) {
            list = new GsonBuilder().create().fromJson(str, new TypeToken<ArrayList<Device>>() {
            }.getType());
        }
        deviceList = new ArrayList<>();
        if (list != null) {
            // Null entries are dropped from the stored array, as setDevices does for the in-memory
            // list.
            for (Device d : list) {
                if (d != null) {
                    deviceList.add(d);
                }
            }
        }
        return deviceList;
    }

    public String getMobileKey() {
        // Returns null only when the user store is not open. When the store is open but no key has
        // been saved, it returns the default "Y".
        return userPrefs == null ? null : userPrefs.getString("key_mobilekey", "Y");
    }

    public MyAccountInfo getAccountInfo() {
        return accountRepository.getAccountInfo();
    }

    public List<NotificationCategory> getNotificationCategories() {
        if (deviceImagesPrefs == null)
            return null;
        String str = deviceImagesPrefs.getString("key_notification_category", null);
        if (TextUtils.isEmpty(str))
            return null;
        List<NotificationCategory> list = new GsonBuilder().create().fromJson(str, new TypeToken<ArrayList<NotificationCategory>>() {
        }.getType());
        return list;
    }

    public OperaMessage[] getOperaMessages(String confirmation) {
        // Opens the opera-message store on first use, before the confirmation check, so even an
        // empty confirmation opens it.
        if (operaMessagePrefs == null) {
            operaMessagePrefs = new CryptoUtils(application, null, "opera_message");
        }
        // Messages are stored under the confirmation number, so an empty one cannot match a key
        // and gets an empty array, never null.
        if (TextUtils.isEmpty(confirmation))
            return new OperaMessage[0];
        String str = operaMessagePrefs.getString(confirmation, "");
        if (!TextUtils.isEmpty(str)) {
            // HTML escaping is turned off on read and on write in setOperaMessages, so markup in
            // the messages is kept as written.
            OperaMessage[] opraMsgs = new GsonBuilder().disableHtmlEscaping().create().fromJson(str, OperaMessage[].class);
            return opraMsgs;
        }
        return new OperaMessage[0];
    }

    public String getAppVersion() {
        String versionName = "";
        try {
            // If the package lookup fails, the trace is printed and the empty string set above is
            // returned.
            versionName = HyattBaseApplication.getAppContext().getPackageManager().getPackageInfo(HyattBaseApplication.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void setMobileKey(String key) {
        // Empty keys are ignored, so the stored key can only be replaced, never cleared, through
        // this method.
        if (TextUtils.isEmpty(key)) return;
        if (userPrefs == null) return;
        CryptoUtils.Editor e = userPrefs.edit();
        e.putString("key_mobilekey", key);
        e.commit();
    }

    public PasswordRequirements getPasswordRequirements() {
        if (deviceImagesPrefs == null)
            return null;
        String str = deviceImagesPrefs.getString("key_password_requirements", null);
        // A missing or empty value returns null; a malformed one throws from Gson, because nothing
        // here catches it.
        if (TextUtils.isEmpty(str))
            return null;
        PasswordRequirements requirements = new GsonBuilder().create().fromJson(str, PasswordRequirements.class);
        return requirements;
    }

    public String getRecentSearchJson() {
        if (recentSearchPrefs == null) {
            recentSearchPrefs = new CryptoUtils(application, null, "new_recent_search_data");
        }
        // Returns the raw JSON text; a missing value reads as the empty string, which
        // getRecentSearches treats as nothing stored.
        return recentSearchPrefs.getString("recent_search_json_data", "");
    }

    public ArrayList<RecentSearchSaveItem> getRecentSearches() {
        ArrayList<RecentSearchSaveItem> recentSearches = null;
        String respose = getRecentSearchJson();
        if (!TextUtils.isEmpty(respose)) {
            RecentSearchSaveItem[] recentList = new GsonBuilder().create().fromJson(respose, RecentSearchSaveItem[].class);
            // Wrapped in a new ArrayList because Arrays.asList has a fixed size, and callers may
            // add to or remove from the result. With nothing stored, the result is null, not
            // empty.
            recentSearches = new ArrayList<>(Arrays.asList(recentList));
        }
        return recentSearches;
    }

    /**
     * Returns the live internal list, so changes a caller makes to it change the cache itself.
     */
    public List<Device> getCachedDevices() { return authorizedDevices; }

    public String getSessionId() {
        // The contains check makes an absent key give null; getEncryptedPassword uses the same
        // pattern.
        return userPrefs == null ? null : (userPrefs.contains("sessionId") ? userPrefs.getString("sessionId", null) : null);
    }

    public SpecialMessage getSpecialMessage(String eventCode) {

        if (TextUtils.isEmpty(eventCode)) return null;

        if (specialMessagePrefs == null) {
            specialMessagePrefs = new CryptoUtils(application, null, "special_message_info.xml");
        }

        String str = specialMessagePrefs.getString(eventCode, "");
        // For an unknown event code the stored value is the empty string, and Gson returns null
        // for empty input, so the caller gets null.
        SpecialMessage msg = new GsonBuilder().disableHtmlEscaping().create().fromJson(str, SpecialMessage.class);

        return msg;
    }

    public String getUserName() {
        if (userPrefs == null)
            return "";
        return userPrefs.getString("userName", "");
    }

    public void putCategoryItem(String key, CategoryItemsResponse rsp) {
        categoryItems.put(key, rsp);
    }

    public void addRecentQuery(String query) {
        recentQueries.add(query);
        // Once the list holds more than 50 entries it is emptied completely, not trimmed; for
        // example, adding a 51st query leaves the list with zero entries.
        if (instance.recentQueries.size() > 50) {
            instance.clearPendingQueries();
        }
    }

    public List<String> getRecentQueries() {
        return recentQueries;
    }

    public void clearUserCache() {
        CryptoUtils.clearCache();
    }

    public String getAuthToken() {
        return userPrefs != null ? userPrefs.getString("x_auth_token", null) : null;
    }

    public void clearAuthorizedDevices() {
        authorizedDevices.clear();
        // Clears the in-memory list and writes a JSON null as the persisted list, which
        // getAuthorizedDevices then reads as an empty list.
        setAuthorizedDevicesList(null);
    }

    public void clearContentCards() {
        contentCardsRepository.clearCache();
    }

    public boolean isFeatureEnabled() {
        return FormatUtils.isFeatureEnabled();
    }

    public void clearFavoriteHotels() {
        favoritePrefs.edit().clear().apply();
    }

    public boolean isLoggedIn() {

        if (userPrefs == null)
            return false;

        final boolean isLogin = userPrefs.getBoolean("isLogin", false);
        m.a.a_2.a("[isLogin] ... isLogin="+isLogin);
        return isLogin;
    }

    public void clearGlobalData() {
        CryptoUtils.Editor editor = globalPrefs.edit();
        editor.clear();
        editor.commit();
    }

    public void clearOperaMessages() {
        // Clears the plain SharedPreferences file named opera_message directly, without going
        // through the operaMessagePrefs wrapper.
        application.getSharedPreferences("opera_message", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void logout(boolean clearCredentials) {
        boolean isFingerprintLoginSet, isFingerprintDoNotBugMe, isFingerprintMobilekey;
        m.a.a_2.a("[logout] ...");

        // Resets the network base URLs and the cold-start flag, then clears the member, currency,
        // reservation and account repositories before the local stores are touched.
        HyattBaseApplication.getRequestQueueManager().setBaseUrl(null);
        HyattBaseApplication.getRequestQueueManager().setFallbackBaseUrl(null);
        ((HyattBaseApplication) HyattBaseApplication.getAppContext()).isColdStartDone = false;
        memberRepository.clearMemberPreferences();
        currencyRepository.resetSelectedCurrency();
        reservationsRepository.clearReservations();
        accountRepository.clearData();
        PushRegistrationHelper.refreshPushSettings();
        String encryptedPassword = "";
        String sessionId = "";
        // These values must be read before the user store is cleared below, or they would be lost;
        // each one is written back after the clear.
        String userName = userPrefs.getString("userName", "");
        String lastName = userPrefs.getString("lastName", "");
        isFingerprintLoginSet = userPrefs.getBoolean("key_fingerprint_login", false);
        isFingerprintMobilekey = userPrefs.getBoolean("key_fingerprint_mobilekey", false);
        isFingerprintDoNotBugMe = userPrefs.getBoolean("key_fingerprint_donot_bug_me", false);
        // Both values are read through their getters, so each is null when absent and is written
        // back as null when credentials are kept.
        encryptedPassword = getEncryptedPassword();
        sessionId = getSessionId();
        CryptoUtils.Editor editor = userPrefs.edit();
        // Wipes every user key, including isLogin, the auth token, the mobile key and deviceId.
        // The deviceId field still holds its value for this process, so getDeviceId does not save
        // it again until the process restarts.
        editor.clear();
        editor.commit();
        editor = userPrefs.edit();
        editor.putString("userName", userName);
        editor.commit();
        editor = userPrefs.edit();
        editor.putString("lastName", lastName);
        editor.commit();
        editor = userPrefs.edit();
        editor.putBoolean("key_fingerprint_login", isFingerprintLoginSet);
        editor.commit();

        editor = userPrefs.edit();
        editor.putBoolean("key_fingerprint_mobilekey", isFingerprintMobilekey);
        editor.commit();

        editor = userPrefs.edit();
        editor.putBoolean("key_fingerprint_donot_bug_me", isFingerprintDoNotBugMe);
        editor.commit();
        // Keeping the credentials leaves the session id and encrypted password in the store, so a
        // later login can use them; passing true drops both.
        if (!clearCredentials) {
            editor = userPrefs.edit();
            editor.putString("encryptedPassword", encryptedPassword);
            editor.commit();
            editor = userPrefs.edit();
            editor.putString("sessionId", sessionId);
            editor.commit();
        }
        // Welcome and favorite data are committed synchronously, while the rebook store is written
        // asynchronously with apply.
        welcomePrefs.edit().clear().commit();
        favoritePrefs.edit().clear().commit();
        rebookPrefs.edit().clear().apply();
        clearOperaMessages();
        clearSpecialMessages();
        clearRecentSearches();
        clearValet();
        clearGlobalData();
        clearContentCards();
        // The broadcast is sent after every store and repository is cleared, so receivers already
        // see the logged-out state.
        sendLogoutBroadcast();
        findHotelRequest = null;
    }

    public void clearRecentSearches() {
        // Opens the store first if needed so the clear also reaches data from earlier runs that
        // were never read in this process.
        if (recentSearchPrefs == null) {
            recentSearchPrefs = new CryptoUtils(application, null, "new_recent_search_data");
        }
        CryptoUtils.Editor edit = recentSearchPrefs.edit();
        edit.clear();
        edit.commit();
    }

    public void removeGlobalValue(String key) {
        if(TextUtils.isEmpty(key))
            return;
        CryptoUtils.Editor editor = globalPrefs.edit();
        editor.remove(key);
        editor.commit();
    }

    public void clearSessionCredentials() {
        // Removes both credential keys in a single commit, while isLogin and the other user values
        // are left unchanged.
        CryptoUtils.Editor editor = userPrefs.edit();
        editor.remove("sessionId");
        editor.remove("encryptedPassword");
        editor.commit();
    }

    /**
     * Synchronized with getDeviceImages on the same instance, so a read does not overlap this
     * write from another thread on this object.
     */
    public synchronized void setDeviceImages(HashMap<String, String> deviceImages) {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        if (deviceImagesPrefs != null) {
            deviceImagesPrefs.edit().putString("device_images_key_v4", gson.toJson(deviceImages)).apply();
        }
    }

    public void clearSpecialMessages() {
        // Like clearOperaMessages, this clears the named preference file directly instead of going
        // through the specialMessagePrefs wrapper.
        application.getSharedPreferences("special_message_info.xml", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void putUserBoolean(String key, boolean value) {
        if (userPrefs == null)
            return;
        CryptoUtils.Editor editor = userPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putGlobalString(String key, String value) {
        CryptoUtils.Editor e = globalPrefs.edit();
        e.putString(key, value);
        e.commit();
    }

    public void clearPendingQueries() {
        recentQueries.clear();
    }

    /**
     * Returns false when the user store is not open, otherwise the result of the synchronous
     * commit.
     */
    public boolean putUserString(String key, String value) {

        if (userPrefs == null) {
            return false;
        } else {
            CryptoUtils.Editor editor = userPrefs.edit();
            editor.putString(key, value);
            return editor.commit();
        }
    }

    public void setAuthorizedDevicesList(ArrayList<Device> devices) {
        if (userPrefs == null)
            return;
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Gson writes a null list as the text null, which is the value that clearAuthorizedDevices
        // saves.
        String value = gson.toJson(devices);
        CryptoUtils.Editor editor = userPrefs.edit();
        editor.putString("key_mobilekey_authorized_devices", value);
        editor.commit();
    }

    public String getDeviceId() {
        // Resolved once and then kept in memory, in this order: the cached field, the saved value,
        // the platform ANDROID_ID, and finally a random UUID.
        if (deviceId != null) {
            return deviceId;
        }

        deviceId = userPrefs == null ? null : userPrefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            // A newly found id is saved so later processes reuse it; if the user store is not
            // open, putUserString returns false and the id lasts only for this process.
            putUserString("deviceId", deviceId);
        }

        return deviceId;
    }

    public void sendLogoutBroadcast() {
        Intent intent = new Intent("com.Ralmemex.hyt.logout.success");
        // LocalBroadcastManager delivers this only to receivers inside this app's process.
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        m.a.a_2.d("[sendLogoutSuccess] ---- send com.Ralmemex.hyt.logout.success ----");
    }

    public synchronized HashMap<String, String> getDeviceImages() {
        if (deviceImagesPrefs == null)
            return new HashMap<>();
        HashMap<String, String> result = new HashMap<String, String>();

        String imgResponse = deviceImagesPrefs.getString("device_images_key_v4", "");
        try {
            if (!TextUtils.isEmpty(imgResponse)) {
                // Each JSON value is read with getAsString, so values must be primitives; an
                // object value throws inside the loop.
                JsonObject obj = new JsonParser().parse(imgResponse).getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entries = obj.entrySet();

                for (Map.Entry<String, JsonElement> entry : entries) {
                    result.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        } catch (Exception e) {
            // Entries copied before the failure stay in the result; for example, if the third of
            // five values is an object, the two earlier entries are returned.
            e.printStackTrace();
        }

        return result;
    }

    public void setOperaMessages(String confirmation, OperaMessage[] operaMessages) {
        // A null array is ignored, so saved messages for that confirmation can only be replaced,
        // not removed, through this method.
        if (operaMessages != null) {
            if (operaMessagePrefs == null) {
                operaMessagePrefs = new CryptoUtils(application, null, "opera_message");
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.disableHtmlEscaping().create();
            String jsonStr = gson.toJson(operaMessages);

            CryptoUtils.Editor editor = operaMessagePrefs.edit();
            editor.putString(confirmation, jsonStr);
            editor.commit();
        }
    }

    public void setHasReviewedApp(boolean reviewed) {
        if (userPrefs == null)
            return;
        CryptoUtils.Editor editor = userPrefs.edit();
        editor.putBoolean("key_has_review_app", reviewed);
        editor.commit();
    }

    public List<AwardCategoryToPoints> getAwardCategories() {
        if (deviceImagesPrefs == null)
            return null;
        String str = deviceImagesPrefs.getString("award_category_to_point_key", null);
        List<AwardCategoryToPoints> list = null;
        if (!TextUtils.isEmpty(str)) {
            // A missing value gives null; Gson errors are not caught here.
            list = new GsonBuilder().create().fromJson(str, new TypeToken<ArrayList<AwardCategoryToPoints>>() {
            }.getType());
        }
        return list;
    }

    public StayActionsDrawer getDrawerResource() {
        if (deviceImagesPrefs == null)
            return null;
        String str = deviceImagesPrefs.getString("key_drawer_resource", null);
        StayActionsDrawer drawer = null;
        if (!TextUtils.isEmpty(str)) {
            drawer = new GsonBuilder().create().fromJson(str, StayActionsDrawer.class);
        }
        return drawer;
    }

    public void setDevices(List<Device> devices) {
        // Replaces the whole in-memory list, skipping null entries; a null argument just empties
        // it. The persisted list is not changed.
        authorizedDevices.clear();
        if (devices != null) {
            for (Device d : devices) {
                if (d != null) {
                    authorizedDevices.add(d);
                }
            }
        }
    }

    public String getEncryptedPassword() {
        return userPrefs == null ? null : (userPrefs.contains("encryptedPassword") ? userPrefs.getString("encryptedPassword", null) : null);
    }

    public void setRecentSearchJson(String json) {
        if (recentSearchPrefs == null) {
            recentSearchPrefs = new CryptoUtils(application, null, "new_recent_search_data");
        }
        CryptoUtils.Editor edit = recentSearchPrefs.edit();
        edit.putString("recent_search_json_data", json);
        edit.commit();
    }

    public void setSpecialMessage(String eventCode, SpecialMessage msg) {

        if (msg != null) {
            if (specialMessagePrefs == null) {
                specialMessagePrefs = new CryptoUtils(application, null, "special_message_info.xml");
            }
            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.disableHtmlEscaping().create();
            String jsonStr = gson.toJson(msg);

            CryptoUtils.Editor editor = specialMessagePrefs.edit();
            editor.putString(eventCode, jsonStr);
            editor.commit();
        }
    }

    public CategoryItemsResponse getCategoryItem(String name) {
        return categoryItems.get(name);
    }

    public void saveSessionId(String sessionId, String password) {
        m.a.a_2.a("[saveSessionId] ...");
        // Always marks the user as logged in while saving the session id and password.
        saveSession(sessionId, true, password);
    }

    public String getCachedValue() {
        return cachedValue;
    }

    public Boolean isFahrenheit() {
        // Defaults to true, so a user who never chose a unit gets Fahrenheit.
        return userPrefs.getBoolean("default_fahrenheit", true);
    }

    public void setAuthToken(String token) {
        if (userPrefs == null || TextUtils.isEmpty(token))
            return;

        CryptoUtils.Editor editor = userPrefs.edit();
        // Does nothing when the token equals the stored one, so repeated calls with the same token
        // do not write again.
        if (token.equals(getAuthToken()))
            return;

        editor.putString("x_auth_token", token);
        HyattBaseApplication.getRequestQueueManager().setFallbackBaseUrl(token);
        editor.commit();
    }

    public void saveSession(String sessionId, boolean isLogin, String password) {
        // Writes all three values in one commit, so a reader never sees a new session id alongside
        // an old login flag. userPrefs is not null-checked, so initialisation must have run.
        CryptoUtils.Editor editor = userPrefs.edit();
        editor.putString("sessionId", sessionId);
        editor.putBoolean("isLogin", isLogin);
        editor.putString("encryptedPassword", password);
        editor.commit();
    }

    public String findReservation(String confirmation, String lastName) {
        return reservationsRepository.getConfirmationNumber(confirmation, lastName);
    }

    public void setFahrenheit(Boolean fahrenheit) {
        CryptoUtils.Editor editor = userPrefs.edit();
        editor.putBoolean("default_fahrenheit", fahrenheit);
        editor.commit();
    }

    public ArrayList<String> getFavoriteHotels() {
        ArrayList<String> favHotels = null;
        String respose = favoritePrefs.getString("favoriteHotelsV4_BE", "");
        // A missing key decodes to the empty string, so the method returns null; favorites saved
        // as an empty list return an empty list.
        respose = new String(Base64.decode(respose, Base64.DEFAULT));
        try {
            if (!TextUtils.isEmpty(respose)) {
                String[] favoriteList = new GsonBuilder().create().fromJson(respose, String[].class);
                favHotels = new ArrayList<>(Arrays.asList(favoriteList));
            }
        } catch (Exception e) {
            // Corrupt data is wiped and null is returned, so the next read takes the empty path.
            clearFavoriteHotels();
        }
        return favHotels;
    }

    public void setDrawerResource(StayActionsDrawer drawer) {
        if (deviceImagesPrefs != null) {
            SharedPreferences.Editor editor = deviceImagesPrefs.edit();
            String str = new GsonBuilder().create().toJson(drawer);
            editor.putString("key_drawer_resource", str);
            // Uses commit, so the drawer resource is on disk when the method returns; most other
            // device-images writes use apply.
            editor.commit();
        }
    }
}
