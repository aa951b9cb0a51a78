/*
 * Gives a MobileKeyScanFragment a ScreenRouter, two analytics objects and a lock controller, with
 * one static setter per field, each storing its argument in the field of matching name.
 */
package com.lanrivo.v4.fragments;

import app.navigation.ScreenRouter;
import com.Ralmemex.hyt.mobilekey.Salto.SaltoLockController;
import com.lanrivo.v4.analytics.MyRoomAnalytics;
import com.lanrivo.v4.analytics.MkeyScanningAnalytics;

public final class SaltoFragmentInjector {
    public static void injectScreenRouter(MobileKeyScanFragment instance, ScreenRouter screenRouter) {
        instance.screenRouter = screenRouter;
    }

    public static void injectMyRoomAnalytics(MobileKeyScanFragment instance, MyRoomAnalytics myRoomAnalytics) {
        instance.myRoomAnalytics = myRoomAnalytics;
    }

    /**
     * MyRoomAnalytics and MkeyScanningAnalytics are separate types held in separate fields, and
     * either setter may run first.
     */
    public static void injectMkeyScanningAnalytics(MobileKeyScanFragment instance, MkeyScanningAnalytics mkeyScanningAnalytics) {
        instance.mkeyScanningAnalytics = mkeyScanningAnalytics;
    }

    public static void injectSaltoLockController(MobileKeyScanFragment instance, SaltoLockController saltoLockController) {
        instance.saltoLockController = saltoLockController;
    }
}
