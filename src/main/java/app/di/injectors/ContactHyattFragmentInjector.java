/*
 * Types an Android injector to the imported contact fragment, whose nested Factory builds one
 * injector per fragment passed to create.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.ContactHyattFragmentV4;
import dagger.android.AndroidInjector;

/**
 * The contact fragment injector
 */
public interface ContactHyattFragmentInjector extends AndroidInjector<ContactHyattFragmentV4>{
    interface ContactHyattFragmentInjectorFactory extends AndroidInjector.Factory<ContactHyattFragmentV4>{
    }
}
