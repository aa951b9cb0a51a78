/*
 * Implements the restaurant detail binding with a single dirty bit. The constructor maps nine
 * id-tagged views into slots 1 to 9, wires the three line click listeners to the handler model
 * read at tap time, and then calls invalidateAll. Setting the data model, or a change reported by
 * one of its eight observed fields, sets the bit and schedules executeBindings. That pass re-reads
 * every field, re-registers all eight observers and rewrites every bound view. The handler model
 * is only stored and never triggers a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.hyt.R;
import com.lanrivo.v4.models.property.RemoteImage;
import com.lanrivo.v4.utils.ViewUtilsKt;
import com.lanrivo.v4.viewmodels.OnsiteDiningViewModel;

/**
 * Binding of fragment_v4_dining_detail: the reserve, website and phone lines go to the view
 * model's handlers; texts, picture and visibilities come from the data model's observable fields.
 */
public class FragmentV4DiningDetailBinding2 extends FragmentV4DiningDetailBinding {

    /**
     * Slot numbers here must agree with the casts in the private constructor; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bookNowView, 1);
        sViewsWithIds.put(R.id.descriptionText, 2);
        sViewsWithIds.put(R.id.diningImage, 3);
        sViewsWithIds.put(R.id.diningMenusContainer, 4);
        sViewsWithIds.put(R.id.hoursText, 5);
        sViewsWithIds.put(R.id.menusTitle, 6);
        sViewsWithIds.put(R.id.phoneText, 7);
        sViewsWithIds.put(R.id.reserveText, 8);
        sViewsWithIds.put(R.id.websiteText, 9);
    }

    public FragmentV4DiningDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are needed: the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FragmentV4DiningDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed fields of the data model: description, image, hours text and the line and menu
        // visibilities (0 to 7).
        super(bindingComponent, root, 8
            , (com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The handler is read when the tap happens, so a tap before any handler is set does
        // nothing.
        this.reserveText.setOnClickListener(v -> {
            OnsiteDiningViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onReserveClicked();
            }
        });
        this.websiteText.setOnClickListener(v -> {
            OnsiteDiningViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onWebsiteClicked();
            }
        });
        this.phoneText.setOnClickListener(v -> {
            OnsiteDiningViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onCallClicked();
            }
        });
        // Marks the binding dirty so the first pass fills every view even if no variable has been
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which narrows the all-bits starting value to the one bit
            // this class tests.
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
        // Any other id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.viewModel == variableId) {
            setViewModel((OnsiteDiningViewModel) variable);
        } else if (BR.detailViewModel == variableId) {
            setDiningDetailViewModel((com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable OnsiteDiningViewModel viewModel) {
        // Only stores the handler, with no dirty bit, notification or rebind; the click listeners
        // read the field when tapped.
        this.mViewModel = viewModel;
    }

    @Override
    public void setDiningDetailViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel diningDetailViewModel) {
        this.mDiningDetailViewModel = diningDetailViewModel;
        synchronized (this) {
            // This is the same single bit as every other change; there is no finer flag, so any
            // change rewrites all views.
            mDirtyFlags |= 1L;
        }
        // Notifies observers of this binding's detailViewModel property.
        notifyPropertyChanged(BR.detailViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The observed objects are the eight fields registered in executeBindings. A change
        // carrying BR._all sets the dirty bit, and returning true makes the base class schedule a
        // rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the bits under the lock, so a change that arrives during the pass
        // sets the bit again and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Nothing has changed since the last pass, for example on a second call in the same frame.
        if (dirtyFlags == 0) {
            return;
        }
        com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel model = mDiningDetailViewModel;
        // With no data model every observable below is null, which clears both texts and hides
        // each line (see visibility).
        ObservableField<CharSequence> description = model != null ? model.getDescription() : null;
        ObservableField<RemoteImage> image = model != null ? model.getImage() : null;
        ObservableField<CharSequence> hours = model != null ? model.getSubtitle() : null;
        ObservableInt reserveVisibility = model != null ? model.getFirstTextVisibility() : null;
        ObservableInt websiteVisibility = model != null ? model.getSecondTextVisibility() : null;
        ObservableInt phoneVisibility = model != null ? model.getThirdTextVisibility() : null;
        ObservableInt hoursVisibility = model != null ? model.getFourthTextVisibility() : null;
        ObservableInt menusVisibility = model != null ? model.getIconVisibility() : null;
        // Local ids 0 to 7 must stay in step with the count of 8 passed to super. Registering null
        // drops the old listener for that id, so switching models stops observing the old model's
        // fields.
        updateRegistration(0, description);
        updateRegistration(1, image);
        updateRegistration(2, hours);
        updateRegistration(3, reserveVisibility);
        updateRegistration(4, websiteVisibility);
        updateRegistration(5, phoneVisibility);
        updateRegistration(6, hoursVisibility);
        updateRegistration(7, menusVisibility);
        TextViewBindingAdapter.setText(this.descriptionText, description != null ? description.get() : null);
        TextViewBindingAdapter.setText(this.hoursText, hours != null ? hours.get() : null);
        // Each ObservableInt holds a View visibility constant that is used as is: View.VISIBLE
        // shows the reserve line, and a missing field gives GONE.
        this.reserveText.setVisibility(visibility(reserveVisibility));
        this.websiteText.setVisibility(visibility(websiteVisibility));
        this.phoneText.setVisibility(visibility(phoneVisibility));
        // The hours text and the hours visibility come from two separate fields, so a text can be
        // set and still hidden.
        this.hoursText.setVisibility(visibility(hoursVisibility));
        this.menusTitle.setVisibility(visibility(menusVisibility));
        RemoteImage remoteImage = image != null ? image.get() : null;
        // The picture shows only when the image field holds a value. Without one the view is
        // hidden, not left showing an earlier picture.
        this.diningImage.setVisibility(remoteImage != null ? View.VISIBLE : View.GONE);
        if (remoteImage != null) {
            this.diningImage.setContentDescription(remoteImage.getAltText());
            // Passes the loading background drawable and callbacks that only return Unit, so the
            // result of the load changes no other view here.
            ViewUtilsKt.loadImage(this.diningImage, remoteImage.getUrl(), R.drawable.img_loading_default_bg, 0,
                    () -> kotlin.Unit.INSTANCE, () -> kotlin.Unit.INSTANCE, e -> kotlin.Unit.INSTANCE);
        }
    }

    private static int visibility(@Nullable ObservableInt value) {
        // Null maps to GONE; for example, every line is hidden when no data model is set.
        return value != null ? value.get() : View.GONE;
    }

    /**
     * Starts with all bits set, and invalidateAll in the constructor then sets it to bit 1 alone.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
