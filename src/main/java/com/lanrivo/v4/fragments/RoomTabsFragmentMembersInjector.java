/*
 * Gives RoomTabsFragment a ScreenRouter, a MemberRepository and a MyRoomAnalytics object, with one
 * independent static setter per field.
 */
package com.lanrivo.v4.fragments;

import app.navigation.ScreenRouter;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.lanrivo.v4.analytics.MyRoomAnalytics;

public final class RoomTabsFragmentMembersInjector {
  /**
   * The ScreenRouter is stored as accountFeatureNavigator.
   */
  public static void injectScreenRouter(RoomTabsFragment instance, ScreenRouter screenRouter) {
    instance.accountFeatureNavigator = screenRouter;
  }

  public static void injectMemberRepository(RoomTabsFragment instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  /**
   * The analytics object goes into mobileKeyMyroomAnalyticsController.
   */
  public static void injectAnalytics(RoomTabsFragment instance, MyRoomAnalytics analytics) {
    instance.mobileKeyMyroomAnalyticsController = analytics;
  }
}
