/*
 * Types member injection for PaymentCardsFragment, with a nested factory building an injector per
 * fragment.
 */
package app.di.injectors;

import com.lanrivo.v4.fragments.PaymentCardsFragment;
import dagger.android.AndroidInjector;

public interface PaymentCardsFragmentInjector extends AndroidInjector<PaymentCardsFragment>{
    interface PaymentCardsFragmentInjectorFactory extends AndroidInjector.Factory<PaymentCardsFragment>{
    }
}
