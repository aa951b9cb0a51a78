/*
 * Creates an EventViewModel from an Android Context for Dagger. get() reads the context provider
 * and calls newInstance, which invokes the constructor.
 */
package com.lanrivo.v4.viewmodels;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextViewModelFactory implements Factory<EventViewModel> {
  private final Provider<Context> contextProvider;

  public ContextViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public EventViewModel get() {
    // Every call builds a new EventViewModel around the Context the provider yields at that
    // moment.
    return newInstance(contextProvider.get());
  }

  public static ContextViewModelFactory create(Provider<Context> contextProvider) {
    return new ContextViewModelFactory(contextProvider);
  }

  public static EventViewModel newInstance(Context context) {
    return new EventViewModel(context);
  }
}
