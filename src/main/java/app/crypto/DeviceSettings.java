package app.crypto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.hce.HceService;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import java.io.File;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint({"ApplySharedPref"})
public class DeviceSettings implements ConnectionState {

    public static final String SETTINGS_CONST_01 = StringTable.decode("", 'ë', 'h', '\0');
    public static final String SETTINGS_CONST_02 = StringTable.decode("", '¦', 'ß', '\u0001');
    public static final String SETTINGS_CONST_03 = StringTable.decodeKeyed("", '\u000b', '\u0005');
    public static final String SETTINGS_CONST_04 = StringTable.decodeKeyed("", '\u001e', '\u0002');
    public static final String SETTINGS_CONST_05 = StringTable.decodeKeyed("", '3', '\u0005');
    public static final String SETTINGS_CONST_06 = StringTable.decodeKeyed("", '\u009f', '\u0001');
    public static final String SETTINGS_CONST_07 = StringTable.decodeKeyed("", 'o', '\u0005');
    public static final String SETTINGS_CONST_08 = StringTable.decodeKeyed("", 'Ú', '\0');
    public static final String SETTINGS_CONST_09 = StringTable.decode("", '·', '¢', '\u0002');
    public static final String SETTINGS_CONST_10 = StringTable.decodeKeyed("", '±', '\u0003');
    public static final String SETTINGS_CONST_11 = StringTable.decodeKeyed("", 'ß', '\u0003');

    private static final String SETTINGS_CONST_12 = StringTable.decode("", 'K', '\u0093', '\u0002');

    private static final Logger LOG = LoggerFactory.getLogger(DeviceSettings.class);
    private static boolean migrationDone = false;
    private final Context context;
    private long startTime = SystemClock.elapsedRealtime();

    public DeviceSettings(Context context) {
        this.context = context;
        if (!migrationDone) {
            migrateLegacyPrefs();
        }
        refreshDeviceState();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(StringTable.decodeKeyed("", 'ì', '\u0002'), 0);
    }

    // Copies values from older preference files into the current preferences, then clears and deletes the old files.
    private void migrateLegacyPrefs() {
        if (context.getSharedPreferences(StringTable.decodeKeyed("", '\u001c', '\u0001'), 0).contains(StringTable.decode("", '`', '´', '\u0003'))) {
            SharedPreferences.Editor editor = getPrefs().edit();
            boolean isRunning = context.getSharedPreferences(StringTable.decode("", ':', 'y', '\u0001'), 0).getBoolean(StringTable.decodeKeyed("", '\u0096', '\u0002'), false);
            editor.putBoolean(StringTable.decodeKeyed("", 'ö', '\u0005'), isRunning).commit();
            context.getSharedPreferences(StringTable.decode("", '¾', 'Ó', '\u0002'), 0).edit().clear().commit();
            deleteFileNamed(StringTable.decode("", '\u0007', '¯', '\u0002'));
        }
        if (context.getSharedPreferences(StringTable.decodeKeyed("", 'í', '\u0003'), 0).contains(StringTable.decodeKeyed("", '\u0016', '\0'))) {
            SharedPreferences.Editor editor2 = getPrefs().edit();
            long installTime = context.getSharedPreferences(StringTable.decode("", 'g', '×', '\u0001'), 0).getLong(StringTable.decodeKeyed("", '#', '\u0004'), -1L);
            editor2.putLong(StringTable.decodeKeyed("", '?', '\0'), installTime).commit();
            context.getSharedPreferences(StringTable.decodeKeyed("", 'ç', '\u0004'), 0).edit().clear().commit();
            deleteFileNamed(StringTable.decodeKeyed("", 'z', '\0'));
        }
    }

    // Deletes the file for the given name from a folder beside the app's files directory.
    private void deleteFileNamed(String name) {
        String parent = context.getFilesDir().getParent();
        File dataDir = new File(parent + File.separator + StringTable.decode("", 'ý', 'S', '\u0003'), name + StringTable.decode("", 'H', 'þ', '\0'));
        if (dataDir.exists() && !dataDir.delete()) {
            dataDir.getAbsolutePath();
        }
    }

    private String keyWithSuffix(String key) {
        return key + StringTable.decodeKeyed("", '~', '\u0004') + StringTable.decode("", '\u0089', '_', '\u0001');
    }

    public static SharedPreferences openPrefs(Context context) {
        return context.getSharedPreferences(StringTable.decodeKeyed("", 'Ü', '\u0003'), 0);
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public String getDeviceKey() {
        return StringTable.decode("", '\u0091', 'Á', '\u0002');
    }

    @Override
    public void setLongValue(long value) {
        getPrefs().edit().putLong(StringTable.decode("", 'r', 'Ý', '\0'), value).commit();
    }

    @Override
    public boolean getFlag() {
        return getPrefs().getBoolean(StringTable.decodeKeyed("", 'Õ', '\u0005'), false);
    }

    @Override
    public void refreshDeviceState() {
        if (!ServiceController.started && DeviceChecks.isServiceAllowed(context)) {
            ServiceController.start();
        }
    }

    @Override
    public String getStoredString() {
        return getPrefs().getString(StringTable.decodeKeyed("", '\u0093', '\u0001'), null);
    }

    @Override
    public void setStoredString(String value) {
        getPrefs().edit().putString(StringTable.decode("", 'S', '8', '\u0003'), value).commit();
    }

    @Override
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(StringTable.decodeKeyed("", '±', '\u0004'), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return StringTable.decode("", '^', '\u009a', '\u0003');
        }
    }

    @Override
    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    @Override
    public long getLongForKey(String key) {
        return getPrefs().getLong(keyWithSuffix(key), -1L);
    }

    @Override
    public void setFlag(boolean flag) {
        getPrefs().edit().putBoolean(StringTable.decode("", '[', '\u00ad', '\u0003'), flag).commit();
    }

    @Override
    public String getSimOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringTable.decodeKeyed("", '\u0098', '\u0005'));
        return (telephonyManager != null && !telephonyManager.getSimOperatorName().isEmpty()) ? telephonyManager.getSimOperatorName() : StringTable.decodeKeyed("", 'ò', '\u0003');
    }

    @Override
    public String getStoredValue() {
        return getPrefs().getString(StringTable.decodeKeyed("", '\u0084', '\u0005'), null);
    }

    @Override
    public long getElapsedSinceStart() {
        return SystemClock.elapsedRealtime() - this.startTime;
    }

    @Override
    public String getPlatform() {
        return StringTable.decode("", '¸', 'è', '\u0003');
    }

    @Override
    public String getModel() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return StringTable.decode("", '¾', '\u0087', '\u0003') + Build.VERSION.RELEASE;
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs().unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public boolean hasFeature() {
        return context.getPackageManager().hasSystemFeature(StringTable.decodeKeyed("", 'ñ', '\u0001'));
    }

    @Override
    public String getStoredLabel() {
        return getPrefs().getString(StringTable.decode("", 'e', '8', '\u0001'), null);
    }

    @Override
    public void setStoredLabel(String value) {
        getPrefs().edit().putString(StringTable.decodeKeyed("", 'P', '\0'), value).commit();
    }

    @Override
    public boolean isNfcEnabled() {
        Context context = this.context;
        NfcManager nfcManager = (NfcManager) context.getSystemService(StringTable.decode("", 'Ï', 'Å', '\u0001'));
        if (nfcManager != null) {
            NfcAdapter nfcAdapter = nfcManager.getDefaultAdapter();
            if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        getPrefs().edit().putString(StringTable.decode("", '8', 'ú', '\0'), uuid).commit();
        return uuid;
    }

    @Override
    public void storeLongForKey(String key, long value) {
        getPrefs().edit().putLong(keyWithSuffix(key), value).commit();
    }

    @Override
    public long getStoredLong() {
        return getPrefs().getLong(StringTable.decodeKeyed("", 'ï', '\u0002'), -1L);
    }

    @Override
    public boolean isBleSupported() {
        return BleSupportHelper.supportsBle(this.context);
    }

    @Override
    public boolean isHceEnabled() {
        return AndroidComponentUtil.isComponentEnabled(this.context, HceService.class);
    }

    @Override
    public boolean isServiceReady() {
        return ServiceController.started;
    }

}
