/*
 * Fills a feature row from an IconWithLabel with one dirty bit. Setting the model marks the bit,
 * notifies and schedules executeBindings. That pass writes the label and, when the model gives a
 * nonzero drawable id, the icon. Nothing inside the model is observed, so its later changes show
 * only after the model is set again or the binding is invalidated.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.lanrivo.v4.viewmodels.databinding.IconWithLabel;

/**
 * Binding of view_v4_hotel_info_overview_feature: the feature's icon and its label.
 */
public class ImageTextBinding2 extends ImageTextBaseBinding {

    public ImageTextBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed; the three views are found by their binding tags, with the root at
        // slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ImageTextBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The binding tags served only for mapping, so they are cleared.
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((IconWithLabel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IconWithLabel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skips the pass when nothing has changed since the last one.
        if (dirtyFlags == 0) {
            return;
        }
        IconWithLabel model = mViewModel;
        // A null model clears the label.
        TextViewBindingAdapter.setText(this.label, model != null ? model.getLabel() : null);
        // A zero drawable id or a null model leaves the icon's current image in place, such as one
        // set by an earlier model.
        if (model != null && model.getDrawableResId() != 0) {
            this.icon.setImageResource(model.getDrawableResId());
        }
    }

    /**
     * Starts with all bits set, and invalidateAll in the constructor then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
