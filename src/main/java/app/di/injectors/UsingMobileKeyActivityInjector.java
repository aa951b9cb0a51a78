/*
 * Injects members into UsingMobileKeyActivityV4; the one-line nested factory creates an injector
 * for each activity instance it is given.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.UsingMobileKeyActivityV4;
import dagger.android.AndroidInjector;

/**
 * The subcomponent for UsingMobileKeyActivityV4
 */
public interface UsingMobileKeyActivityInjector extends AndroidInjector<UsingMobileKeyActivityV4>{
	
	interface UsingMobileKeyActivityInjectorFactory extends AndroidInjector.Factory<UsingMobileKeyActivityV4>{}
}
