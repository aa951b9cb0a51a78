package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.NotificationApi;

import h.b.e_2;
import j.a.a_2;

/**
 * Builds NotificationSettingsViewModelV4 from a provider of NotificationApi; each get() asks the
 * provider again, so every call yields a new view model.
 */
public final class NotificationSettingsViewModelFactory implements e_2<NotificationSettingsViewModelV4> {
  private final a_2<NotificationApi> notificationApiProvider;

  public NotificationSettingsViewModelFactory(a_2<NotificationApi> NotificationApiProvider) {
    this.notificationApiProvider = NotificationApiProvider;
  }

  @Override
  public NotificationSettingsViewModelV4 get() {
    return newInstance(notificationApiProvider.get());
  }

  public static NotificationSettingsViewModelFactory create(
      a_2<NotificationApi> NotificationApiProvider) {
    return new NotificationSettingsViewModelFactory(NotificationApiProvider);
  }

  /**
   * Static so code holding a NotificationApi can build the view model without a provider.
   */
  public static NotificationSettingsViewModelV4 newInstance(NotificationApi NotificationApi) {
    return new NotificationSettingsViewModelV4(NotificationApi);
  }
}
