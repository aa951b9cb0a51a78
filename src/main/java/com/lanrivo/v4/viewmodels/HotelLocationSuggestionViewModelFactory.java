/*
 * Builds HotelLocationSuggestionViewModelV4 from two network APIs, PropertyInfoApi and
 * PropertyApi. get() resolves both providers and hands the values to newInstance, which passes
 * them to the constructor in that order.
 */
package com.lanrivo.v4.viewmodels;

import com.lanrivo.v4.network.addons.PropertyApi;
import com.lanrivo.v4.network.addons.PropertyInfoApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotelLocationSuggestionViewModelFactory implements Factory<HotelLocationSuggestionViewModelV4> {
  /**
   * Supplies the PropertyInfoApi that goes to the view model as its first argument, under the name
   * suggestionService.
   */
  private final Provider<PropertyInfoApi> suggestionServiceProvider;

  /**
   * Supplies the PropertyApi that is passed as the second constructor argument.
   */
  private final Provider<PropertyApi> suggestionRepositoryProvider;

  public HotelLocationSuggestionViewModelFactory(Provider<PropertyInfoApi> suggestionServiceProvider,
      Provider<PropertyApi> suggestionRepositoryProvider) {
    this.suggestionServiceProvider = suggestionServiceProvider;
    this.suggestionRepositoryProvider = suggestionRepositoryProvider;
  }

  @Override
  public HotelLocationSuggestionViewModelV4 get() {
    // Each call creates a new view model. Swapping the two arguments would not compile, because
    // their types differ.
    return newInstance(suggestionServiceProvider.get(), suggestionRepositoryProvider.get());
  }

  public static HotelLocationSuggestionViewModelFactory create(
      Provider<PropertyInfoApi> suggestionServiceProvider,
      Provider<PropertyApi> suggestionRepositoryProvider) {
    return new HotelLocationSuggestionViewModelFactory(suggestionServiceProvider, suggestionRepositoryProvider);
  }

  public static HotelLocationSuggestionViewModelV4 newInstance(
      PropertyInfoApi suggestionService, PropertyApi suggestionRepository) {
    return new HotelLocationSuggestionViewModelV4(suggestionService, suggestionRepository);
  }
}
