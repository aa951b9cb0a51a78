/*
 * Dagger factory that builds a new StartupTimeTracker on every get() call. It reads the Context
 * from the injected provider at that moment, not when the factory is constructed.
 */
package com.lanrivo.v4.utils;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextScopedFactory implements Factory<StartupTimeTracker> {
  private final Provider<Context> contextProvider;

  public ContextScopedFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextScopedFactory create(Provider<Context> contextProvider) {
    return new ContextScopedFactory(contextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context; get() also routes through it.
   */
  public static StartupTimeTracker newInstance(Context context) {
    return new StartupTimeTracker(context);
  }

  @Override
  public StartupTimeTracker get() {
    return newInstance(contextProvider.get());
  }
}
