/*
 * Injects members into PaymentActivityV4; the nested factory creates an injector for each activity
 * handed over.
 */
package app.di.injectors;

import com.lanrivo.v4.activities.PaymentActivityV4;
import dagger.android.AndroidInjector;

public interface PaymentActivityInjector extends AndroidInjector<PaymentActivityV4>{
    interface PaymentActivityInjectorFactory extends AndroidInjector.Factory<PaymentActivityV4>{
    }
}
