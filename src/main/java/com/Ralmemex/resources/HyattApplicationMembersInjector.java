/*
 * Provides static setters that each write one dependency into a field of a HyattBaseApplication
 * instance. Each setter assigns the given value directly, with no null check, so a later call
 * replaces the earlier value. Nothing in this class enforces an order of calls.
 * HyattBaseApplication.onCreate reads sessionTimer right after initCoreComponents returns and
 * reads the other fields soon after, so every setter it relies on must already have run by then.
 */
package com.Ralmemex.resources;

import com.Ralmemex.hyt.analytics.HyattAnalyticsManager;
import com.Ralmemex.hyt.repository.AccountRepository;
import com.Ralmemex.hyt.repository.AppInitRepository;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.MemberRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.repository.SessionKeyProvider;
import com.Ralmemex.hyt.tls.CertificateChainTrustManager;
import com.lanrivo.v4.network.addons.SonicastPinService;
import com.lanrivo.v4.network.addons.SonifiDataService;
import com.lanrivo.v4.repositories.ContentCardsRepository;
import com.lanrivo.v4.repositories.ContentRepository;
import com.lanrivo.v4.repositories.GeneralDataUpdateRepository;
import com.lanrivo.v4.repositories.LoginRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.utils.StartupTimeTracker;

import dagger.android.DispatchingAndroidInjector;

import app.picasso.factory.PicassoConfigurer;

import okhttp3.OkHttpClient;

/**
 * Sits in the same package as HyattBaseApplication because activityInjector has package access
 * there, while the other target fields are public.
 */
public final class HyattApplicationMembersInjector {
  public static void setAccountRepository(HyattBaseApplication instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * HyattBaseApplication.androidInjector returns this stored value, so it returns null until this
   * setter runs.
   */
  public static void setActivityInjector(HyattBaseApplication instance,
      DispatchingAndroidInjector<Object> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void setAppInitRepository(HyattBaseApplication instance,
      AppInitRepository appInitRepository) {
    instance.appInitRepository = appInitRepository;
  }

  /**
   * sessionTimer is the first injected field that onCreate touches: it sets the start time right
   * after initCoreComponents and again on every return to the foreground.
   */
  public static void setSessionTimer(HyattBaseApplication instance,
      StartupTimeTracker sessionTimer) {
    instance.sessionTimer = sessionTimer;
  }

  /**
   * The field named appTrackingManager holds a CertificateChainTrustManager, and onCreate passes
   * it to RequestQueueManager.create in the main process.
   */
  public static void setAppTrackingManager(HyattBaseApplication instance,
      CertificateChainTrustManager appTrackingManager) {
    instance.appTrackingManager = appTrackingManager;
  }

  public static void setContentCardsRepository(HyattBaseApplication instance,
      ContentCardsRepository contentCardsRepository) {
    instance.contentCardsRepository = contentCardsRepository;
  }

  public static void setContentRepository(HyattBaseApplication instance,
      ContentRepository contentRepository) {
    instance.contentRepository = contentRepository;
  }

  public static void setCurrencyRepository(HyattBaseApplication instance,
      CurrencyRepository currencyRepository) {
    instance.currencyRepository = currencyRepository;
  }

  /**
   * The lifecycle callbacks schedule and cancel update intervals through this value, the init
   * thread registers its screen receiver, and closeApp unregisters it.
   */
  public static void setGeneralDataUpdateRepository(HyattBaseApplication instance,
      GeneralDataUpdateRepository generalDataUpdateRepository) {
    instance.generalDataUpdateRepository = generalDataUpdateRepository;
  }

  /**
   * This value is handed to SonifiService.create in onCreate and to setupAnalytics on the init
   * thread.
   */
  public static void setAnalyticsManager(HyattBaseApplication instance,
      HyattAnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  /**
   * The field named networkClient holds a SonicastPinService, which onCreate passes to
   * SonifiService.create together with sonifiSettings and httpClient.
   */
  public static void setNetworkClient(HyattBaseApplication instance,
      SonicastPinService networkClient) {
    instance.networkClient = networkClient;
  }

  /**
   * The lifecycle callback calls validateSession on this repository whenever a foreground
   * transition finds initialisation complete.
   */
  public static void setLoginRepository(HyattBaseApplication instance,
      LoginRepository loginRepository) {
    instance.loginRepository = loginRepository;
  }

  /**
   * The init thread calls c(instance) on this value, so it must be set before startInitThread
   * runs.
   */
  public static void setSessionManager(HyattBaseApplication instance,
      g.i.c.c.a_2 sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setMemberRepository(HyattBaseApplication instance,
      MemberRepository memberRepository) {
    instance.memberRepository = memberRepository;
  }

  /**
   * The field named requestRepository holds a SessionKeyProvider, which is passed to
   * RequestQueueManager.create before the request queue is first used.
   */
  public static void setRequestRepository(HyattBaseApplication instance,
      SessionKeyProvider requestRepository) {
    instance.requestRepository = requestRepository;
  }

  public static void setHttpClient(HyattBaseApplication instance, OkHttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  /**
   * The field named eventTracker holds a PicassoConfigurer, and configure(instance) on it is the
   * first step of the init thread.
   */
  public static void setEventTracker(HyattBaseApplication instance, PicassoConfigurer eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void setPropertyRepository(HyattBaseApplication instance,
      PropertyV4Repository propertyRepository) {
    instance.propertyRepository = propertyRepository;
  }

  public static void setReservationsRepository(HyattBaseApplication instance,
      ReservationsRepository reservationsRepository) {
    instance.reservationsRepository = reservationsRepository;
  }

  public static void setSonifiSettings(HyattBaseApplication instance,
      SonifiDataService sonifiSettings) {
    instance.sonifiSettings = sonifiSettings;
  }
}
