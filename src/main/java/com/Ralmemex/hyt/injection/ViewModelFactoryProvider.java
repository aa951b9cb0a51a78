/*
 * Builds a ViewModelFactory from Dagger's map of ViewModel classes to providers, calling its
 * constructor directly instead of going through a module.
 */
package com.Ralmemex.hyt.injection;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;

import java.util.Map;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
    /**
     * Supplies the map keyed by ViewModel subclass; each value is a Provider rather than a
     * ViewModel, so building the map does not itself create any ViewModel.
     */
    private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providerMapProvider;

    public ViewModelFactoryProvider(
            javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providerMapProvider) {
        this.providerMapProvider = providerMapProvider;
    }

    public static ViewModelFactoryProvider create(
            javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providerMapProvider) {
        return new ViewModelFactoryProvider(providerMapProvider);
    }

    /**
     * There is no null check here, unlike the module-backed factories, because a constructor call
     * cannot return null.
     */
    public static ViewModelFactory provideViewModelFactory(
            Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> providerMap) {
        return new ViewModelFactory(providerMap);
    }

    @Override
    public ViewModelFactory get() {
        return provideViewModelFactory(providerMapProvider.get());
    }
}
