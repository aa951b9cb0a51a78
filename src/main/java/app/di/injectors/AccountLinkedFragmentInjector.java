/*
 * Injects members into AAAccountLinkedFragmentV4, despite the shorter file name; the nested
 * factory builds an injector per fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.AAAccountLinkedFragmentV4;
import dagger.android.AndroidInjector;

public interface AccountLinkedFragmentInjector extends AndroidInjector<AAAccountLinkedFragmentV4>{
    interface AccountLinkedFragmentInjectorFactory extends AndroidInjector.Factory<AAAccountLinkedFragmentV4>{
    }
}
