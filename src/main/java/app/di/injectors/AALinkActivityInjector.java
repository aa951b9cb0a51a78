/*
 * Injects members into AALinkActivityV4; the nested factory creates one injector per activity
 * instance.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.AALinkActivityV4;
import dagger.android.AndroidInjector;

public interface AALinkActivityInjector extends AndroidInjector<AALinkActivityV4>{
    interface AALinkActivityInjectorFactory extends AndroidInjector.Factory<AALinkActivityV4>{
    }
}
