/*
 * Dagger factory for a SaltoLockController taken from the GsonProvider component's
 * provideSaltoClient. It holds no providers, so each get goes straight to that method.
 */
package com.Ralmemex.hyt.injection;

import com.Ralmemex.hyt.mobilekey.Salto.SaltoLockController;

public final class SaltoMobileKeyFactory implements dagger.internal.Factory<SaltoLockController> {
  private final GsonProvider component;

  public SaltoMobileKeyFactory(GsonProvider component) {
    this.component = component;
  }

  @Override
  public SaltoLockController get() {
    return provideSaltoMobileKeyService(component);
  }

  public static SaltoMobileKeyFactory create(GsonProvider component) {
    return new SaltoMobileKeyFactory(component);
  }

  public static SaltoLockController provideSaltoMobileKeyService(GsonProvider component) {
    SaltoLockController controller = component.provideSaltoClient();
    // checkNotNullFromProvides throws if provideSaltoClient returns null.
    dagger.internal.Preconditions.checkNotNullFromProvides(controller);
    return controller;
  }
}
