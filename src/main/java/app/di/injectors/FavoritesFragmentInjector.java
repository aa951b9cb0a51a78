/*
 * Injector contract for FavoritesFragmentV4 plus a nested factory creating an injector from each
 * fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.FavoritesFragmentV4;
import dagger.android.AndroidInjector;

public interface FavoritesFragmentInjector  extends AndroidInjector<FavoritesFragmentV4>{
    interface FavoritesFragmentInjectorFactory extends AndroidInjector.Factory<FavoritesFragmentV4>{
    }
}
