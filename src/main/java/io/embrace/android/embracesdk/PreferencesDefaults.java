package io.embrace.android.embracesdk;

/**
 * Default implementations for {@link PreferencesService}.
 */
public final class PreferencesDefaults {

    /**
     * Returns true if the install date is known and at most one day ago.
     */
    public static boolean $default$isUsersFirstDay(PreferencesService preferencesService) {
        // Both conditions must hold: the install date must be present and at most 86,400,000 ms,
        // one day, in the past.
        return preferencesService.getInstallDate().d() && System.currentTimeMillis() - preferencesService.getInstallDate().c() <= 24 * 60 * 60 * 1000;
    }
}
