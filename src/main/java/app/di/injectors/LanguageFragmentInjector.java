/*
 * Injects members into LanguageFragmentV4; the nested factory produces an injector for each
 * fragment given.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.LanguageFragmentV4;
import dagger.android.AndroidInjector;

public interface LanguageFragmentInjector extends AndroidInjector<LanguageFragmentV4>{
    interface LanguageFragmentInjectorFactory extends AndroidInjector.Factory<LanguageFragmentV4>{
    }
}
