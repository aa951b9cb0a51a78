/*
 * Ties one attraction row's views to three variables. The AttractionViewModel state supplies the
 * texts and button visibilities through its observable fields. The attraction and the screen's
 * view model are read only by the click listeners. Setting the state, or any change in its six
 * observed fields, sets a single dirty bit and asks for a rebind. executeBindings then clears the
 * bit, re-registers on the state's current fields and rebinds every view at once.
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
import com.lanrivo.v4.models.property.Attraction;
import com.lanrivo.v4.viewmodels.HotelAttractionsViewModel;
import com.lanrivo.v4.viewmodels.databinding.AttractionViewModel;

/**
 * Binds one attraction row (view_v4_attractions_detail_item): its name, description and the
 * website, phone and directions buttons, each shown only when the attraction has that detail;
 * the buttons hand the attraction to the attractions view model.
 */
public class AttractionViewBindingImpl extends AbstractAttractionBinding {

    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills. Views missing
     * from this table reach their slot through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 are the tagged, bound views; the layout guides take slots 7 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 7);
        sViewsWithIds.put(R.id.startGuideline, 8);
        sViewsWithIds.put(R.id.endGuideline, 9);
        sViewsWithIds.put(R.id.topGuideline, 10);
        sViewsWithIds.put(R.id.bottomGuideline, 11);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AttractionViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count, one more than 11, the highest slot in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private AttractionViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed fields: name, address, subtitle and the three line visibilities (0 to 5).
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings found the tagged views by these tags; clearing them afterwards leaves each
        // view's tag free.
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        this.descriptionView.setTag(null);
        this.priceView.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        // Registers this binding as the root view's binding, so it can later be looked up from the
        // root.
        setRootTag(root);
        this.primaryButton.setOnClickListener(v -> {
            // Each listener reads the fields at click time, so a view model or attraction set
            // after construction is used without adding the listener again. Until both fields are
            // set, a tap does nothing.
            HotelAttractionsViewModel viewModel = mAttractionViewModel;
            if (viewModel != null && mAttraction != null) {
                viewModel.openWebsite(mAttraction);
            }
        });
        this.secondaryButton.setOnClickListener(v -> {
            HotelAttractionsViewModel viewModel = mAttractionViewModel;
            if (viewModel != null && mAttraction != null) {
                viewModel.callAttraction(mAttraction);
            }
        });
        this.tertiaryButton.setOnClickListener(v -> {
            HotelAttractionsViewModel viewModel = mAttractionViewModel;
            if (viewModel != null && mAttraction != null) {
                viewModel.showDirections(mAttraction);
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because executeBindings only tests for a non-zero value and then
            // rebinds everything.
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
        // Returns false for any other id, telling the caller the layout has no such variable.
        if (BR.attractionViewModel == variableId) {
            setAttractionViewModel((HotelAttractionsViewModel) variable);
        } else if (BR.attraction == variableId) {
            setAttraction((Attraction) variable);
        } else if (BR.attractionState == variableId) {
            setAttractionState((AttractionViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setAttractionViewModel(@Nullable HotelAttractionsViewModel attractionViewModel) {
        // No dirty bit and no rebind here: the view model and the attraction are read only by the
        // click listeners, never by executeBindings.
        this.mAttractionViewModel = attractionViewModel;
    }

    @Override
    public void setAttraction(@Nullable Attraction attraction) {
        this.mAttraction = attraction;
    }

    @Override
    public void setAttractionState(@Nullable AttractionViewModel attractionState) {
        this.mAttractionState = attractionState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.attractionState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField and ObservableInt report a set() with field id 0, which is BR._all. So a
        // change in any of the six registered fields lands here and marks the row dirty; other ids
        // are ignored.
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
        // The flags are read and cleared under the lock. A change that arrives mid-bind sets them
        // again and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        AttractionViewModel state = mAttractionState;
        ObservableField<String> name = state != null ? state.getName() : null;
        ObservableField<CharSequence> address = state != null ? state.getAddress() : null;
        ObservableField<String> subtitle = state != null ? state.getSubtitle() : null;
        ObservableInt websiteVisibility = state != null ? state.getFirstLineVisibility() : null;
        ObservableInt phoneVisibility = state != null ? state.getSecondLineVisibility() : null;
        ObservableInt directionsVisibility = state != null ? state.getThirdLineVisibility() : null;
        // Slots 0 to 5 match the count of 6 passed to super. Passing null releases a slot's
        // previous field, so a new or null state stops updates from the old fields.
        updateRegistration(0, name);
        updateRegistration(1, address);
        updateRegistration(2, subtitle);
        updateRegistration(3, websiteVisibility);
        updateRegistration(4, phoneVisibility);
        updateRegistration(5, directionsVisibility);
        TextViewBindingAdapter.setText(this.nameView, name != null ? name.get() : null);
        TextViewBindingAdapter.setText(this.descriptionView, address != null ? address.get() : null);
        TextViewBindingAdapter.setText(this.priceView, subtitle != null ? subtitle.get() : null);
        // Missing values fall back to GONE: with no state set, all three buttons hide and the
        // three texts are set to null.
        this.primaryButton.setVisibility(websiteVisibility != null ? websiteVisibility.get() : View.GONE);
        this.secondaryButton.setVisibility(phoneVisibility != null ? phoneVisibility.get() : View.GONE);
        this.tertiaryButton.setVisibility(directionsVisibility != null ? directionsVisibility.get() : View.GONE);
    }

    /**
     * The field starts with all bits set, so the row counts as pending until the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
