/*
 * Creates HotelInfoFragmentViewModelV4 from four dependencies: a Context, the property repository,
 * the hotel detail analytics controller and the favorite repository. Each dependency has its own
 * provider field, set once by the constructor. get() resolves all four and passes them to
 * newInstance, which forwards them unchanged to the view model constructor. create simply builds a
 * factory from the same providers.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotelInfoViewModelFactory implements Factory<HotelInfoFragmentViewModelV4> {
  private final Provider<Context> contextProvider;

  private final Provider<PropertyV4Repository> propertyRepositoryProvider;

  private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  public HotelInfoViewModelFactory(Provider<Context> contextProvider, Provider<PropertyV4Repository> propertyRepositoryProvider, Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider, Provider<FavoriteRepository> favoriteRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
  }

  @Override
  public HotelInfoFragmentViewModelV4 get() {
    // Providers are called left to right, the context first and the favorite repository last. An
    // exception from one stops the rest, and no view model is returned.
    return newInstance(contextProvider.get(), propertyRepositoryProvider.get(), analyticsControllerProvider.get(), favoriteRepositoryProvider.get());
  }

  public static HotelInfoViewModelFactory create(Provider<Context> contextProvider, Provider<PropertyV4Repository> propertyRepositoryProvider, Provider<HotelDetailScreenAnalyticsControllerV4> analyticsControllerProvider, Provider<FavoriteRepository> favoriteRepositoryProvider) {
    return new HotelInfoViewModelFactory(contextProvider, propertyRepositoryProvider, analyticsControllerProvider, favoriteRepositoryProvider);
  }

  /**
   * Argument order must match the view model constructor: context, property repository, analytics
   * controller, favorite repository.
   */
  public static HotelInfoFragmentViewModelV4 newInstance(Context context, PropertyV4Repository propertyRepository, HotelDetailScreenAnalyticsControllerV4 analyticsController, FavoriteRepository favoriteRepository) {
    return new HotelInfoFragmentViewModelV4(context, propertyRepository, analyticsController, favoriteRepository);
  }
}
