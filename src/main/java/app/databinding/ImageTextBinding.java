/*
 * Binds an IconWithLabel to an image view and a text view inside a ConstraintLayout root.
 * setRoomViewModel stores the object, sets bit 0x1 and requests a rebind. executeBindings then
 * reads the label and drawable resource id through plain getters and applies them. No observables
 * are registered, so the views change only when the variable is set again or invalidateAll runs.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;

public class ImageTextBinding extends AbstractImageTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is found by id; all three views come from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ImageTextBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root layout, 1 the image view, 2 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImageTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageView.setTag(null);
        this.textView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is set only by invalidateAll; the 0x3 mask in executeBindings covers it, so
                // the first pass applies both values.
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
        // BR.viewModel is the only id accepted; any other leaves mRoomState untouched and returns
        // false.
        if (BR.viewModel == variableId) {
            setRoomViewModel((com.lanrivo.v4.viewmodels.databinding.IconWithLabel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRoomViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.IconWithLabel RoomViewModel) {
        this.mRoomState = RoomViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing registered no field change can arrive here, and false requests no rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String roomStateLabel = null;
        int roomStateDrawableResId = 0;
        com.lanrivo.v4.viewmodels.databinding.IconWithLabel roomState = mRoomState;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null state leaves the label null and the resource id 0; both are still passed
                // to the views below, since the mask matched.
                if (roomState != null) {
                    // read roomState.label
                    roomStateLabel = roomState.getLabel();
                    // read roomState.drawableResId
                    roomStateDrawableResId = roomState.getDrawableResId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindImageResource(this.imageView, roomStateDrawableResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, roomStateLabel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomState
        flag 1 (0x2L): null
    flag mapping end*/
}
