package app.zalbetia;

import com.lanrivo.v4.analytics.ZalbetiaDigitalController;

import dagger.internal.Factory;

/**
 * Dagger factory that builds a new ZalbetiaSetup around the controller on every get(); nothing is
 * cached here, so scoping must come from the component.
 */
public final class ZalbetiaWidgetFactory implements Factory<ZalbetiaSetup> {

    private final javax.inject.Provider<ZalbetiaDigitalController> controllerProvider;

    public ZalbetiaWidgetFactory(javax.inject.Provider<ZalbetiaDigitalController> controllerProvider){
        this.controllerProvider = controllerProvider;
    }

    public static ZalbetiaWidgetFactory create(javax.inject.Provider<ZalbetiaDigitalController> controllerProvider) {
        return new ZalbetiaWidgetFactory(controllerProvider);
    }

    /**
     * Static entry point so generated components can build the setup from an already resolved
     * controller without a factory instance.
     */
    public static ZalbetiaSetup provideWidget(ZalbetiaDigitalController controller){
        return new ZalbetiaSetup(controller);
    }

    @Override public ZalbetiaSetup get() {
        return provideWidget(controllerProvider.get());
    }
}
