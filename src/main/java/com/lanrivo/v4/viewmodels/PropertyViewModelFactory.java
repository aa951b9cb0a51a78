/*
 * Builds a PropertyDetailViewModel for Dagger from a context provider and a PropertyV4Repository
 * provider. get() resolves both per call and passes them to newInstance, which calls the view
 * model constructor with the context first.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import com.lanrivo.v4.repositories.PropertyV4Repository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PropertyViewModelFactory implements Factory<PropertyDetailViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PropertyV4Repository> propertyRepositoryProvider;

  public PropertyViewModelFactory(Provider<Context> contextProvider,
      Provider<PropertyV4Repository> propertyRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.propertyRepositoryProvider = propertyRepositoryProvider;
  }

  @Override
  public PropertyDetailViewModel get() {
    // Resolves the context on every call; which Context comes back is decided by its provider.
    return newInstance(contextProvider.get(), propertyRepositoryProvider.get());
  }

  public static PropertyViewModelFactory create(Provider<Context> contextProvider,
      Provider<PropertyV4Repository> propertyRepositoryProvider) {
    return new PropertyViewModelFactory(contextProvider, propertyRepositoryProvider);
  }

  public static PropertyDetailViewModel newInstance(Context context,
      PropertyV4Repository propertyRepository) {
    return new PropertyDetailViewModel(context, propertyRepository);
  }
}
