/*
 * Implements the single-image binding: the ImageView shows the URL and alt text of a RemoteImage
 * and is clipped to its outline. setImage stores the image, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits. For bit 0x1 or 0x2 it reads the URL and alt text and
 * applies them, and for bit 0x2 alone, which invalidateAll sets, it enables outline clipping. No
 * observables are watched, so only setImage or invalidateAll cause updates.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RemoteImageBindingImpl extends RemoteImageBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id map and no includes, so both views come from the layout's tagged views into a
        // 2-slot array.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RemoteImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RemoteImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is in both masks, so the first pass sets the image, the description and the
            // clipping.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The image is bound under the model id; any other id returns false.
        if (com.Ralmemex.hyt.BR.model == variableId) {
            setImage((com.lanrivo.v4.models.property.RemoteImage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImage(@Nullable com.lanrivo.v4.models.property.RemoteImage Image) {
        this.mImage = Image;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.Ralmemex.hyt.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so a setImage during the update leaves bit 0x1 for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // image.altText
        java.lang.String imageAltText = null;
        // image
        com.lanrivo.v4.models.property.RemoteImage image = mImage;
        // image.url
        java.lang.String imageUrl = null;

        // 0x3 means a new image or full invalidation; with a null image both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (image != null) {
                // read image.altText
                imageAltText = image.getAltText();
                // read image.url
                imageUrl = image.getUrl();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= 4) {
                // Guarded by an API level 4 check; a null alt text clears the content description.
                this.imageView.setContentDescription(imageAltText);
            }
            // Receives the URL, which is null when no image is set, and null for its last two
            // arguments.
            com.lanrivo.v4.utils.DataBindingUtils.bindImageUrl(this.imageView, imageUrl, null, null);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Clipping is turned on only on full invalidation; setImage does not repeat it.
            com.lanrivo.v4.utils.DataBindingUtils.bindClipToOutline(this.imageView, true);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): image
        flag 1 (0x2L): null
    flag mapping end*/
}
