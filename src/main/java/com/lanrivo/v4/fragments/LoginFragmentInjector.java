/*
 * Wires a ProfileFragment with a LoginRepository, a MyAccountAnalytics and an AppShortcutManager
 * by direct field writes; the three setters are independent and can run in any order.
 */
package com.lanrivo.v4.fragments;

import com.lanrivo.v4.analytics.MyAccountAnalytics;
import com.lanrivo.v4.repositories.AppShortcutManager;
import com.lanrivo.v4.repositories.LoginRepository;

public final class LoginFragmentInjector {
    public static void injectLoginRepository(ProfileFragment instance, LoginRepository loginRepository) {
        instance.loginRepository = loginRepository;
    }

    /**
     * Uses the same field name, profileScreenAnalyticsControllerV4, as AboutFragmentInjector,
     * though the target class differs.
     */
    public static void injectMyAccountAnalytics(ProfileFragment instance, MyAccountAnalytics myAccountAnalytics) {
        instance.profileScreenAnalyticsControllerV4 = myAccountAnalytics;
    }

    public static void injectAppShortcutManager(ProfileFragment instance, AppShortcutManager appShortcutManager) {
        instance.shortcutRepositoryV4 = appShortcutManager;
    }
}
