package app.picasso.factory;

import com.squareup.picasso.p;

import dagger.internal.Factory;

/**
 * Dagger factory producing a fresh PicassoConfigurer per get(), wrapping whatever image loader
 * instance the provider supplies.
 */
public final class PicassoWrapperFactory implements Factory<PicassoConfigurer> {

    private final javax.inject.Provider<p> picassoProvider;

    public PicassoWrapperFactory(javax.inject.Provider<p> picassoProvider) {
        this.picassoProvider = picassoProvider;
    }

    public static PicassoWrapperFactory create(javax.inject.Provider<p> picassoProvider) {
        return new PicassoWrapperFactory(picassoProvider);
    }

    /**
     * Static so component code can call it directly with a resolved loader, bypassing the
     * provider.
     */
    public static PicassoConfigurer providePicassoLoader(p picasso) {
        return new PicassoConfigurer(picasso);
    }

    @Override public PicassoConfigurer get() {
        return providePicassoLoader(picassoProvider.get());
    }

}
