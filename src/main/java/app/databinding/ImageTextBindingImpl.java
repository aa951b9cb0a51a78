/*
 * Binds an IconWithLabel model to the icon and label by dirty bits. setViewModel or invalidateAll
 * sets a bit and requests a rebind, then executeBindings reads and clears the bits and pushes the
 * model's values into the views. Bit 0x1 marks a new model and 0x2 a full refresh, and either bit
 * triggers the same two updates.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;

public class ImageTextBindingImpl extends ImageTextBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 so every bit is pending until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImageTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for 3 views. With no id map, index 0 is the root layout, 1 the
        // icon and 2 the label, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags used to locate the views, now that direct references are held.
        this.icon.setTag(null);
        this.label.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill both views even if setViewModel is never
        // called; they then get drawable id 0 and a null label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the iconWithLabel id is accepted. Any other id returns false, so the caller knows
        // the variable was not set.
        if (BR.iconWithLabel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.databinding.IconWithLabel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.IconWithLabel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.iconWithLabel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count passed up is 0), so nothing arrives here
        // and the method returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setter running meanwhile marks a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelDrawableResId = 0;
        java.lang.String viewModelLabel = null;
        com.lanrivo.v4.viewmodels.databinding.IconWithLabel viewModel = this.viewModel;

        // 0x3 covers both bits. For example, after setViewModel the flags are 0x1, and 0x1 & 0x3
        // is nonzero, so the label and drawable id are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.label
                    viewModelLabel = viewModel.getLabel();
                    // read viewModel.drawableResId
                    viewModelDrawableResId = viewModel.getDrawableResId();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindImageResource(this.icon, viewModelDrawableResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelLabel);
        }
    }
}
