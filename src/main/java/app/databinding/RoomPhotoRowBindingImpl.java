/*
 * Shows one photo item as an image with a caption, rebinding only the parts whose observed values
 * changed. setItem and the four onChange handlers set bits in mDirtyFlags. executeBindings then
 * reads the item's observable fields, re-registers listeners on them and pushes their values to
 * the image and caption. The bit layout ties the two sides together: each observable has its own
 * bit, 0x10 marks a new item and 0x20 a full invalidation, so every update mask includes 0x30.
 * Flags are read and written under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.lanrivo.v4.utils.DataBindingUtils;

public class RoomPhotoRowBindingImpl extends RoomPhotoRowBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * With no id map, the three slots hold the root layout (0), the image (1) and the caption (2).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIdsMap = null;

    public RoomPhotoRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludedLayouts, sViewIdsMap));
    }

    private RoomPhotoRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingMappings) {
        // The 4 is the number of observable fields watched, matching registration slots 0 to 3 in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 4
                , (android.widget.ImageView) bindingMappings[1]
                , (android.widget.TextView) bindingMappings[2]
                );
        this.photoImage.setTag(null);
        this.captionText.setTag(null);
        // The root layout is held in a private field only so that its tag can be cleared.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindingMappings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only this method sets 0x20, so the outline clipping in executeBindings runs only
                // after a full invalidation, such as the one the constructor triggers.
                mDirtyFlags = 0x20L;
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
        if (BR.item == variableId) {
            setItem((com.lanrivo.v4.widgets.RoomPhotoRowViewV4.PhotoItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.lanrivo.v4.widgets.RoomPhotoRowViewV4.PhotoItemViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x10 is in every update mask, so a new item, or null, makes executeBindings
            // re-read all four observables and move each listener registration to the new item's
            // fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot given to updateRegistration: 0 for the overlay label, 1 for
        // the URL, 2 for the overlay visibility and 3 for the alt text. A true result tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVisibility((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeContentDescription((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        // Only a whole-field change (BR._all) sets the bit; any other field id returns false and
        // triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.databinding.ObservableInt Visibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContentDescription(androidx.databinding.ObservableField<java.lang.String> ContentDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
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
        java.lang.String itemSubtitle = null;
        java.lang.String itemTitle = null;
        com.lanrivo.v4.widgets.RoomPhotoRowViewV4.PhotoItemViewModel item = this.item;
        int itemOverlayVisibility = 0;
        java.lang.String itemAltText = null;

        // 0x3f covers all six bits, so an empty flag set skips every read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Example: after the overlay label changes, dirtyFlags is 0x1. Since 0x1 & 0x31 is
            // non-zero, this block and the caption text update run. Since 0x1 & 0x32 is zero, the
            // image URL is not reloaded.
            if ((dirtyFlags & 0x31L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> itemTitleField = ((item != null) ? item.getOverlayLabel() : null);
                    // Registration runs even when the field is null, so slot 0 always follows the
                    // current item and changes on a replaced item's field no longer reach this
                    // binding.
                    updateRegistration(0, itemTitleField);
                    if (itemTitleField != null) {
                        itemTitle = itemTitleField.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> itemUrlField = ((item != null) ? item.getUrl() : null);
                    updateRegistration(1, itemUrlField);
                    if (itemUrlField != null) {
                        itemSubtitle = itemUrlField.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    // With a null item or field, visibility stays 0, which is View.VISIBLE.
                    androidx.databinding.ObservableInt itemOverlayVisibilityField = ((item != null) ? item.getOverlayVisibility() : null);
                    updateRegistration(2, itemOverlayVisibilityField);
                    if (itemOverlayVisibilityField != null) {
                        itemOverlayVisibility = itemOverlayVisibilityField.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> itemAltTextField = ((item != null) ? item.getAltText() : null);
                    updateRegistration(3, itemAltTextField);
                    if (itemAltTextField != null) {
                        itemAltText = itemAltTextField.get();
                    }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The content description is applied only at SDK level 4 or above.
            if (getBuildSdkInt() >= 4) {
                this.photoImage.setContentDescription(itemAltText);
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

            DataBindingUtils.bindClipToOutline(this.photoImage, true);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Reloads the image only when the URL field or the item changed, or after a full
            // invalidation. A null item passes a null URL.
            DataBindingUtils.bindImageUrl(this.photoImage, itemSubtitle, null, null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionText, itemTitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.captionText.setVisibility(itemOverlayVisibility);
        }
    }
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 0x20 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.title
        flag 1 (0x2L): item.url
        flag 2 (0x4L): item.overlayVisibility
        flag 3 (0x8L): item.altText
        flag 4 (0x10L): item
        flag 5 (0x20L): null
    flag mapping end*/
}
