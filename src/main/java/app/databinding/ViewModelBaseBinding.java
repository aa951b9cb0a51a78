/*
 * Keeps the buttons final and public for the screen to reach. viewModel is writable only by
 * subclasses, which must store it and schedule their own rebind in setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.EventViewModel;

/**
 * Views and the event view model of the debug screen (layout activity_debug); ScrollViewBinding
 * binds them.
 */
public abstract class ViewModelBaseBinding extends ViewDataBinding {
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;

    /**
     * Null until setViewModel stores one; getViewModel returns it as is.
     */
    @Nullable
    protected EventViewModel viewModel;

    protected ViewModelBaseBinding(Object bindingComponent, View root, int localFieldCount,
            Button primaryButton, Button secondaryButton) {
        super(bindingComponent, root, localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Nullable
    public EventViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable EventViewModel viewModel);
}
