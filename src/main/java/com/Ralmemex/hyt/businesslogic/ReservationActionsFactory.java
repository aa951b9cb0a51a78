/*
 * Dagger Factory for ReservationActions that pulls a ServiceFactory from its Provider and builds a
 * new ReservationActions on every get(). create wraps a provider, and createActions builds
 * directly from a ServiceFactory.
 */
package com.Ralmemex.hyt.businesslogic;

import com.Ralmemex.hyt.utils.ServiceFactory;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReservationActionsFactory implements Factory<ReservationActions> {
	private final Provider<ServiceFactory> sessionProvider;

	public ReservationActionsFactory(Provider<ServiceFactory> sessionProvider) {
		this.sessionProvider = sessionProvider;
	}

	public static ReservationActionsFactory create( Provider<ServiceFactory> sessionProvider) {
		return new ReservationActionsFactory(sessionProvider);
	}

	public static ReservationActions createActions( ServiceFactory session) {
		return new ReservationActions(session);
	}

	@Override
	public ReservationActions get() {
		// Nothing is cached. Each call asks the provider again and returns a fresh instance.
		return createActions(sessionProvider.get());
	}
}
