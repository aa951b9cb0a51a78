/*
 * Fills a picture-with-label item from a RemoteImageWithLabel using one dirty bit. The setter
 * stores the model, marks the bit, notifies the property and schedules executeBindings. That pass
 * writes the label and, when the model has an image, its alt text and the remote load. Nothing
 * inside the model is observed, so its changes appear only when the model is set again or the
 * binding is invalidated.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.DrawableResources;
import com.lanrivo.v4.models.property.RemoteImage;
import com.lanrivo.v4.utils.ViewUtilsKt;
import com.lanrivo.v4.viewmodels.databinding.RemoteImageWithLabel;

/**
 * Binding of view_v4_hotel_info_overview_cert_item and view_v4_hotel_info_overview_dining_photo
 * (the same views): loads the picture of the view model's image and shows its label.
 */
public class RemoteImageViewBindingImpl extends RemoteImageViewBinding {

    public RemoteImageViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are found by binding tags: the root, the picture and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private RemoteImageViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        // The binding tags served only for mapping, so they are cleared.
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // The first pass runs even with no model set, which clears the label.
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
        // Only remoteImageViewModel is accepted; any other id returns false.
        if (BR.remoteImageViewModel == variableId) {
            setRemoteImageViewModel((RemoteImageWithLabel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRemoteImageViewModel(@Nullable RemoteImageWithLabel remoteImageViewModel) {
        this.mRemoteImageViewModel = remoteImageViewModel;
        synchronized (this) {
            // This single bit covers every bound view, so any set rewrites both views.
            mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding's remoteImageViewModel property.
        notifyPropertyChanged(BR.remoteImageViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        RemoteImageWithLabel model = mRemoteImageViewModel;
        RemoteImage image = model != null ? model.getRemoteImage() : null;
        TextViewBindingAdapter.setText(this.textView, model != null ? model.getLabel() : null);
        // Without an image, the picture keeps its previous drawable and content description and
        // stays visible; the dining detail binding hides its picture in that case.
        if (image != null) {
            this.imageView.setContentDescription(image.getAltText());
            // Uses the loading background from the shared drawable resources and callbacks that
            // only return Unit, so the result of the load leaves the label alone.
            ViewUtilsKt.loadImage(this.imageView, image.getUrl(), DrawableResources.img_loading_default_bg, 0,
                    () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE, e -> kotlin.Unit.INSTANCE);
        }
    }

    /**
     * Starts with all bits set, and invalidateAll in the constructor then sets it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
