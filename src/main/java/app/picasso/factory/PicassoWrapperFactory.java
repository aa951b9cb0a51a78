/*
 * Dagger factory that, on each get(), takes an OkHttp3Downloader from the injected provider and
 * wraps it in a new PicassoConfigurer. Nothing is cached, so each call returns a separate
 * configurer.
 */
package app.picasso.factory;

import com.squareup.picasso.OkHttp3Downloader;

import dagger.internal.Factory;

public final class PicassoWrapperFactory implements Factory<PicassoConfigurer> {

    private final javax.inject.Provider<OkHttp3Downloader> picassoProvider;

    public PicassoWrapperFactory(javax.inject.Provider<OkHttp3Downloader> picassoProvider) {
        this.picassoProvider = picassoProvider;
    }

    public static PicassoWrapperFactory create(javax.inject.Provider<OkHttp3Downloader> picassoProvider) {
        return new PicassoWrapperFactory(picassoProvider);
    }

    /**
     * Static entry point for callers that already hold a downloader; it skips the provider
     * entirely.
     */
    public static PicassoConfigurer providePicassoLoader(OkHttp3Downloader picasso) {
        return new PicassoConfigurer(picasso);
    }

    @Override public PicassoConfigurer get() {
        return providePicassoLoader(picassoProvider.get());
    }

}
