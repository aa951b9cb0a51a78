/*
 * Supplies the contact fragment with four dependencies, each through its own static setter that
 * writes one field directly. The setters share no state and can run in any order, and a null
 * argument is stored unchecked.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.analytics.ContactAnalytics;
import com.lanrivo.v4.network.addons.MemberProfileService;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class ContactFragmentInjector {
    /**
     * The MemberProfileService goes into a field named accountRetrofitService.
     */
    public static void injectMemberProfileService(ContactHyattFragmentV4 instance, MemberProfileService memberProfileService) {
        instance.accountRetrofitService = memberProfileService;
    }

    public static void injectContactAnalytics(ContactHyattFragmentV4 instance, ContactAnalytics contactAnalytics) {
        instance.contactHyattScreenAnalyticsController = contactAnalytics;
    }

    public static void injectServiceFactory(ContactHyattFragmentV4 instance, ServiceFactory serviceFactory) {
        instance.myStaysUtilsFactory = serviceFactory;
    }

    public static void injectSettingsRepository(ContactHyattFragmentV4 instance, SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }
}
