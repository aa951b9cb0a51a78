/*
 * Injects members into FavoriteActivityV4; its nested factory yields an injector for a given
 * activity.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.FavoriteActivityV4;
import dagger.android.AndroidInjector;

public interface FavoriteActivityInjector extends AndroidInjector<FavoriteActivityV4>{
    interface FavoriteActivityInjectorFactory extends AndroidInjector.Factory<FavoriteActivityV4>{
    }
}
