/*
 * Injects members into LegalFragmentV4 through an injector built by the nested factory.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.LegalFragmentV4;
import dagger.android.AndroidInjector;

public interface LegalFragmentInjector extends AndroidInjector<LegalFragmentV4>{
    interface LegalFragmentInjectorFactory extends AndroidInjector.Factory<LegalFragmentV4>{
    }
}
