/*
 * Exposes three spinners as public final references and a nullable view model read through
 * getViewModel; the setter is left to a concrete subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4;

/**
 * Abstract binding holding three spinners and the trusted-traveler view model.
 */
public abstract class TrustedTravelerBinding3 extends ViewDataBinding {

    @NonNull
    public final AppCompatSpinner firstSpinner;
    @NonNull
    public final AppCompatSpinner secondSpinner;
    @NonNull
    public final AppCompatSpinner thirdSpinner;
    @Bindable
    protected TrustedTravelerViewModelV4 viewModel;

    public abstract void setViewModel(@Nullable TrustedTravelerViewModelV4 viewModel);

    /**
     * Returns the field as stored; it stays null until a subclass setter assigns it.
     */
    @Nullable
    public TrustedTravelerViewModelV4 getViewModel() {
        return viewModel;
    }

    /**
     * The base class records the component, root and observed-field count; the three spinners are
     * then stored in parameter order.
     */
    protected TrustedTravelerBinding3(Object _bindingComponent, View _root, int _localFieldCount, AppCompatSpinner firstSpinner1,
                                      AppCompatSpinner secondSpinner1, AppCompatSpinner thirdSpinner1) {
        super(_bindingComponent, _root, _localFieldCount);


        this.firstSpinner = firstSpinner1;
        this.secondSpinner = secondSpinner1;
        this.thirdSpinner = thirdSpinner1;
    }

}
