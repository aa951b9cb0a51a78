/*
 * Wires the view model's two events to the two buttons through the data binding cycle.
 * setViewModel and invalidateAll set a dirty bit and request a rebind, and executeBindings then
 * clears the bits and installs the click listeners. The dirty flags are shared between the setters
 * and executeBindings, so every access holds the instance lock.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.lanrivo.v4.viewmodels.EventViewModel;

/**
 * Binds activity_debug (a ScrollView): the two buttons fire the view model's primary and
 * secondary events.
 */
public class ScrollViewBinding extends ViewModelBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final ScrollView mboundView0;

    /**
     * Starts with all bits set, so the binding already counts as pending. Bit 0x1 marks a new view
     * model and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1;

    public ScrollViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds the layout's three views: index 0 is the root ScrollView, and 1 and 2
        // are the primary and secondary buttons, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, null));
    }

    private ScrollViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the tags the layout gave each view so mapBindings could find it.
        this.mboundView0.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass binds the listeners even before a view model
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // A variable of another type fails this cast rather than returning false.
            setViewModel((EventViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable EventViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding has no observed fields (local field count 0), so nothing ever triggers a
        // rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads the model into a local before clearing the flags, so both listeners capture the
        // same model; a later setViewModel sets a flag again and schedules another pass.
        final EventViewModel model = viewModel;
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // With no model both listeners are removed, so taps do nothing.
        primaryButton.setOnClickListener(model == null ? null : v -> model.firePrimaryEvent());
        secondaryButton.setOnClickListener(model == null ? null : v -> model.fireSecondaryEvent());
    }
}
