/*
 * Sits at the start of the client chain: the interceptor made here is the type
 * OkHttpClientProvider receives through its loggingInterceptorProvider, and the resulting
 * OkHttpClient is what the Retrofit factories take.
 */
package com.Ralmemex.hyt.injection;

import okhttp3.logging.HttpLoggingInterceptor;
import com.lanrivo.v4.network.logging.LogcatLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory producing the OkHttp logging interceptor from a LogcatLogger via NetworkModule.
 */
public final class LoggingInterceptorProvider implements Factory<HttpLoggingInterceptor> {
    private final NetworkModule module;

    /**
     * Supplies the LogcatLogger argument that get() passes to the module method.
     */
    private final javax.inject.Provider<LogcatLogger> interceptorFactoryProvider;

    public LoggingInterceptorProvider(NetworkModule module,
                                      javax.inject.Provider<LogcatLogger> interceptorFactoryProvider) {
        this.module = module;
        this.interceptorFactoryProvider = interceptorFactoryProvider;
    }

    public static LoggingInterceptorProvider create(NetworkModule module,
                                                    javax.inject.Provider<LogcatLogger> interceptorFactoryProvider) {
        return new LoggingInterceptorProvider(module, interceptorFactoryProvider);
    }

    /**
     * Static form of get() for direct calls from component code; a null interceptor from the
     * module stops here with a NullPointerException.
     */
    public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance,
                                                                          LogcatLogger interceptorFactory) {
        return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor(interceptorFactory));
    }

    @Override
    public HttpLoggingInterceptor get() {
        // The logger is fetched from its provider on each call, so every get() makes a new module
        // call.
        return provideLoggingInterceptor(module, interceptorFactoryProvider.get());
    }
}
