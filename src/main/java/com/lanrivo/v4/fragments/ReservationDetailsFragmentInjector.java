/*
 * Equips ReservationDetailsFragmentV4 with eleven dependencies covering add-ons, offers, property
 * data, reservations, currency handling and settings, with one static setter per field. Each
 * setter writes straight to the field named after its parameter, so this class holds no state of
 * its own. The setters are independent and may be called in any order; a repeated call replaces
 * the stored value, and null passes through unchecked.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.AddonsRepository;
import com.Ralmemex.hyt.repository.CurrencyErrorHandler;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.lanrivo.v4.network.addons.AddOnsBookingService;
import com.lanrivo.v4.repositories.OffersRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;

public final class ReservationDetailsFragmentInjector {
    /**
     * AddOnsBookingService and AddonsRepository differ only in capitalisation and go to different
     * fields, addOnsBookingService and addonsRepository.
     */
    public static void injectAddOnsBookingService(ReservationDetailsFragmentV4 instance, AddOnsBookingService addOnsBookingService) {
        instance.addOnsBookingService = addOnsBookingService;
    }

    /**
     * The resetter is a separate dependency from CurrencyRepository, and this class never calls
     * either one.
     */
    public static void injectOverrideCurrencyCodeResetter(ReservationDetailsFragmentV4 instance, OverrideCurrencyCodeResetter overrideCurrencyCodeResetter) {
        instance.overrideCurrencyCodeResetter = overrideCurrencyCodeResetter;
    }

    public static void injectCurrencyErrorHandler(ReservationDetailsFragmentV4 instance, CurrencyErrorHandler currencyErrorHandler) {
        instance.currencyErrorHandler = currencyErrorHandler;
    }

    public static void injectCurrencyRepository(ReservationDetailsFragmentV4 instance, CurrencyRepository currencyRepository) {
        instance.currencyRepository = currencyRepository;
    }

    public static void injectExchangeRateRepository(ReservationDetailsFragmentV4 instance, ExchangeRateRepository exchangeRateRepository) {
        instance.exchangeRateRepository = exchangeRateRepository;
    }

    public static void injectAddonsRepository(ReservationDetailsFragmentV4 instance, AddonsRepository addonsRepository) {
        instance.addonsRepository = addonsRepository;
    }

    public static void injectOffersRepository(ReservationDetailsFragmentV4 instance, OffersRepository offersRepository) {
        instance.offersRepository = offersRepository;
    }

    /**
     * The repository is stored in propertyV4Repository here, while BaseRegionListFragmentInjector
     * and PropertyListFragmentInjector put the same type in propertyRepository.
     */
    public static void injectPropertyV4Repository(ReservationDetailsFragmentV4 instance, PropertyV4Repository propertyV4Repository) {
        instance.propertyV4Repository = propertyV4Repository;
    }

    public static void injectReservationActions(ReservationDetailsFragmentV4 instance, ReservationActions reservationActions) {
        instance.reservationActions = reservationActions;
    }

    /**
     * ReservationsRepository, with a plural name, and ReservationActions are distinct types stored
     * in distinct fields.
     */
    public static void injectReservationsRepository(ReservationDetailsFragmentV4 instance, ReservationsRepository reservationsRepository) {
        instance.reservationsRepository = reservationsRepository;
    }

    public static void injectSettingsRepository(ReservationDetailsFragmentV4 instance, SettingsRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;
    }
}
