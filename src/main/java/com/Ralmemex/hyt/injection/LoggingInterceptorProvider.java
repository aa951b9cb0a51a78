package com.Ralmemex.hyt.injection;

import com.lanrivo.v4.network.logging.HyattOkHttpLoggingInterceptor;
import com.lanrivo.v4.network.logging.LogcatLogger;
import dagger.android.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory producing the OkHttp logging interceptor from a LogcatLogger via AppModule.
 */
public final class LoggingInterceptorProvider implements Factory<HyattOkHttpLoggingInterceptor> {
    private final AppModule module;

    /**
     * Lazily resolved; the logger is fetched only when get() is called.
     */
    private final javax.inject.Provider<LogcatLogger> interceptorFactoryProvider;

    public LoggingInterceptorProvider(AppModule module,
                                      javax.inject.Provider<LogcatLogger> interceptorFactoryProvider) {
        this.module = module;
        this.interceptorFactoryProvider = interceptorFactoryProvider;
    }

    public static LoggingInterceptorProvider create(AppModule module,
                                                    javax.inject.Provider<LogcatLogger> interceptorFactoryProvider) {
        return new LoggingInterceptorProvider(module, interceptorFactoryProvider);
    }

    /**
     * The module builds the interceptor around the given logger. A null result throws a
     * NullPointerException rather than reaching the OkHttpClient factory.
     */
    public static HyattOkHttpLoggingInterceptor provideLoggingInterceptor(AppModule instance,
                                                                          LogcatLogger interceptorFactory) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor(interceptorFactory));
    }

    /**
     * Fetches the logger and builds a new interceptor per call; nothing is cached here.
     */
    @Override
    public HyattOkHttpLoggingInterceptor get() {
        return provideLoggingInterceptor(module, interceptorFactoryProvider.get());
    }
}
