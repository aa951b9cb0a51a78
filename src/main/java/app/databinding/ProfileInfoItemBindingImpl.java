/*
 * Renders one profile row from an item view model read through plain getters: icon resource,
 * label, inactive message and an active flag. Setting the view model or invalidating marks the
 * binding dirty and requests a rebind; executeBindings then reads every value and applies them
 * together. The active flag picks three looks at once: subtitle visibility, title typeface and row
 * alpha.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.hyt.BR;

public class ProfileInfoItemBindingImpl extends ProfileInfoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ProfileInfoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root layout at 0, then the icon, title and subtitle at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileInfoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observables: nothing in the view model is registered, so a change inside it reaches
        // the views only after setItemViewModel or invalidateAll is called.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone falls in the 0x3 mask that guards all of executeBindings.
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
        // The layout variable id is viewModel even though the setter is setItemViewModel; other
        // ids return false.
        if (BR.viewModel == variableId) {
            setItemViewModel((com.lanrivo.v4.viewmodels.databinding.IconWithLabelAndStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.IconWithLabelAndStatus ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, consistent with the zero observable count passed to the base constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        float itemViewModelActiveStatusFloat0 = 0f;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock, so a setter call during the update
            // schedules another pass.
            mDirtyFlags = 0;
        }
        com.lanrivo.v4.viewmodels.databinding.IconWithLabelAndStatus itemViewModel = mItemViewModel;
        java.lang.String itemViewModelLabel = null;
        boolean itemViewModelActiveStatus = false;
        int itemViewModelDrawableResId = 0;
        int itemViewModelActiveStatusViewGONEViewVISIBLE = 0;
        java.lang.String itemViewModelInactiveMessage = null;
        int titleTextAndroidTypefaceItemViewModelActiveStatusTypefaceNORMALTypefaceITALIC = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves the defaults: null texts, resource id 0 and
                // activeStatus false, so the row takes the inactive look.
                if (itemViewModel != null) {
                    // read ItemViewModel.label
                    itemViewModelLabel = itemViewModel.getLabel();
                    // read ItemViewModel.drawableResId
                    itemViewModelDrawableResId = itemViewModel.getDrawableResId();
                    // read ItemViewModel.activeStatus
                    itemViewModelActiveStatus = itemViewModel.getActiveStatus();
                    // read ItemViewModel.inactiveMessage
                    itemViewModelInactiveMessage = itemViewModel.getInactiveMessage();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemViewModelActiveStatus) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read ItemViewModel.activeStatus ? View.GONE : View.VISIBLE
                itemViewModelActiveStatusViewGONEViewVISIBLE = ((itemViewModelActiveStatus) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read ItemViewModel.activeStatus ? 1.0f : 0.46f
                itemViewModelActiveStatusFloat0 = ((itemViewModelActiveStatus) ? (1.0f) : (0.46f));
                // read ItemViewModel.activeStatus ? Typeface.NORMAL : Typeface.ITALIC
                titleTextAndroidTypefaceItemViewModelActiveStatusTypefaceNORMALTypefaceITALIC = ((itemViewModelActiveStatus) ? (android.graphics.Typeface.NORMAL) : (android.graphics.Typeface.ITALIC));
        }
        // Example: activeStatus false gives subtitle VISIBLE, title ITALIC and alpha 0.46; true
        // gives GONE, NORMAL and 1.0.
        if ((dirtyFlags & 0x3L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindImageResource(this.iconImage, itemViewModelDrawableResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemViewModelLabel);
            com.lanrivo.v4.utils.DataBindingUtils.bindTypefaceStyle(this.titleText, titleTextAndroidTypefaceItemViewModelActiveStatusTypefaceNORMALTypefaceITALIC);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemViewModelInactiveMessage);
            this.subtitleText.setVisibility(itemViewModelActiveStatusViewGONEViewVISIBLE);
            // View.setAlpha exists from API 11, so on older platforms the row is not faded.
            if(getBuildSdkInt() >= 11) {

                this.mboundView0.setAlpha(itemViewModelActiveStatusFloat0);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
