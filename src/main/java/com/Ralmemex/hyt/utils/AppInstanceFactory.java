/*
 * Dagger factory for AppInstance: one shared factory, created lazily by the holder class on the
 * first getInstance call, while get() builds a new AppInstance on every call.
 */
package com.Ralmemex.hyt.utils;

public final class AppInstanceFactory implements dagger.internal.Factory<AppInstance> {
    
    private static final class Holder {
        private static final AppInstanceFactory INSTANCE = new AppInstanceFactory();
    }

    public static AppInstanceFactory getInstance() {
        return AppInstanceFactory.Holder.INSTANCE;
    }

    public static AppInstance createInstance() {
        return new AppInstance();
    }

    @Override
    public AppInstance get() {
        return createInstance();
    }
}
