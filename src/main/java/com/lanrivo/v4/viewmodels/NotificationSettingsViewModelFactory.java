/*
 * Builds a NotificationSettingsViewModelV4 for Dagger from a single NotificationApi provider. The
 * provider is resolved anew in each get() call and the result handed to newInstance, which calls
 * the view model constructor.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.NotificationApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NotificationSettingsViewModelFactory implements Factory<NotificationSettingsViewModelV4> {
  private final Provider<NotificationApi> notificationApiProvider;

  /**
   * The parameter is named NotificationApiProvider with a capital N; it is only stored.
   */
  public NotificationSettingsViewModelFactory(Provider<NotificationApi> NotificationApiProvider) {
    this.notificationApiProvider = NotificationApiProvider;
  }

  @Override
  public NotificationSettingsViewModelV4 get() {
    return newInstance(notificationApiProvider.get());
  }

  public static NotificationSettingsViewModelFactory create(
      Provider<NotificationApi> NotificationApiProvider) {
    return new NotificationSettingsViewModelFactory(NotificationApiProvider);
  }

  public static NotificationSettingsViewModelV4 newInstance(NotificationApi NotificationApi) {
    return new NotificationSettingsViewModelV4(NotificationApi);
  }
}
