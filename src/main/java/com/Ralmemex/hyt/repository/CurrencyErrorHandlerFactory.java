/*
 * Needs no dependencies, so the holder class lazily makes one shared factory for all callers. Each
 * get still builds a new CurrencyErrorHandler.
 */
package com.Ralmemex.hyt.repository;

import dagger.internal.Factory;

public final class CurrencyErrorHandlerFactory
        implements Factory<CurrencyErrorHandler> {

  public static CurrencyErrorHandlerFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static CurrencyErrorHandler newInstance() {
    return new CurrencyErrorHandler();
  }

  @Override
  public CurrencyErrorHandler get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    private static final CurrencyErrorHandlerFactory INSTANCE = new CurrencyErrorHandlerFactory();
  }
}
