/*
 * Static setters that assign CloudMessagingService's three @Inject fields directly. This compiles
 * only because this class shares the service's package and the fields are package-private. Each
 * setter overwrites without checks, so a null argument leaves that field null.
 */
package com.Ralmemex.hyt.fcm;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.google.gson.Gson;

import app.navigation.ActivityRouter;

public final class CloudMessagingServiceInjector {
    public static void injectReservationsRepository(CloudMessagingService cloudMessagingService, ReservationsRepository reservationsRepository) {
        cloudMessagingService.reservationsRepository = reservationsRepository;
    }

    public static void injectGson(CloudMessagingService cloudMessagingService, Gson gson) {
        cloudMessagingService.gson = gson;
    }

    public static void injectPreferences(CloudMessagingService cloudMessagingService, ActivityRouter activityRouter) {
        cloudMessagingService.preferences = activityRouter;
    }
}
