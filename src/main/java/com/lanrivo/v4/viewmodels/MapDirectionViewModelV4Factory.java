/*
 * Dagger factory for MapDirectionViewModelV4, which needs a property repository, the hotel detail
 * analytics controller and the Android Application. The three providers are stored when the
 * factory is built and read only inside get(), in the order repository, analytics, application.
 * The values then go through newInstance to the constructor. No result is cached, so each get()
 * returns a distinct view model.
 */
package com.lanrivo.v4.viewmodels;

import android.app.Application;

import com.lanrivo.v4.analytics.HotelDetailScreenAnalyticsControllerV4;
import com.lanrivo.v4.repositories.PropertyV4Repository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MapDirectionViewModelV4Factory implements Factory<MapDirectionViewModelV4> {
    private final Provider<PropertyV4Repository> repositoryProvider;
    private final Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider;
    /**
     * Supplies the Application object, whose lifetime matches the app process, as the view model's
     * third argument.
     */
    private final Provider<Application> applicationProvider;

    public MapDirectionViewModelV4Factory(Provider<PropertyV4Repository> repositoryProvider,
                                          Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider,
                                          Provider<Application> applicationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.applicationProvider = applicationProvider;
    }

    public static MapDirectionViewModelV4Factory create(Provider<PropertyV4Repository> repositoryProvider,
                                                        Provider<HotelDetailScreenAnalyticsControllerV4> analyticsProvider,
                                                        Provider<Application> applicationProvider) {
        return new MapDirectionViewModelV4Factory(repositoryProvider, analyticsProvider, applicationProvider);
    }

    /**
     * Static path for callers that already have all three values. Arguments must follow the
     * constructor's order: repository, analytics, application.
     */
    public static MapDirectionViewModelV4 newInstance(PropertyV4Repository repository,
                                                      HotelDetailScreenAnalyticsControllerV4 analytics,
                                                      Application application) {
        return new MapDirectionViewModelV4(repository, analytics, application);
    }

    @Override
    public MapDirectionViewModelV4 get() {
        return newInstance(repositoryProvider.get(), analyticsProvider.get(), applicationProvider.get());
    }
}
