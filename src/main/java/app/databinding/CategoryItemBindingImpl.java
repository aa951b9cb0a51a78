/*
 * The item view model's observable category name is the only value written to a view. The screen
 * view model and the attractions group are read only by the root's click listener. Setting the
 * item view model, or a change in the name, sets one dirty bit. executeBindings clears that bit,
 * re-registers on the current name field and writes its text.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.lanrivo.v4.models.property.CategorizedAttractions;
import com.lanrivo.v4.viewmodels.HotelDetailViewModel;
import com.lanrivo.v4.viewmodels.databinding.CategoryViewModel;

/**
 * Binding of view_v4_attractions_overview_attraction_row_item: the category name from the item
 * view model; a tap on the row asks the screen's view model to show the category.
 */
public class CategoryItemBindingImpl extends CategoryItemBinding {

    public CategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With a null id table, all three views, root included, are found by their binding tags
        // and fill slots 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the category name (0).
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        this.imageView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Reads both variables at tap time, so they can be set after construction. Until both are
        // non-null, a tap is ignored.
        root.setOnClickListener(v -> {
            HotelDetailViewModel viewModel = mCategoryViewModel;
            CategorizedAttractions attractions = mCategorizedAttractions;
            if (viewModel != null && attractions != null) {
                viewModel.showAttractions(attractions);
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings only tests for a non-zero value, so a single bit schedules a full
            // rebind.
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
        if (BR.categoryViewModel == variableId) {
            setCategoryViewModel((HotelDetailViewModel) variable);
        } else if (BR.categoryItemViewModel == variableId) {
            setCategoryItemViewModel((CategoryViewModel) variable);
        } else if (BR.categorizedAttractions == variableId) {
            setCategorizedAttractions((CategorizedAttractions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCategoryViewModel(@Nullable HotelDetailViewModel categoryViewModel) {
        // No dirty bit here: this view model matters only when the row is tapped, and the listener
        // reads it directly.
        this.mCategoryViewModel = categoryViewModel;
    }

    @Override
    public void setCategoryItemViewModel(@Nullable CategoryViewModel categoryItemViewModel) {
        this.mCategoryItemViewModel = categoryItemViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.categoryItemViewModel);
        super.requestRebind();
    }

    @Override
    public void setCategorizedAttractions(@Nullable CategorizedAttractions categorizedAttractions) {
        this.mCategorizedAttractions = categorizedAttractions;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A set() on the registered name field reports id 0 (_all), so it marks the row dirty;
        // other ids are ignored.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) {
            return;
        }
        CategoryViewModel model = mCategoryItemViewModel;
        ObservableField<String> name = model != null ? model.getCategoryName() : null;
        // Slot 0 is the one observable slot given to super. Passing null releases the previous
        // name field, so an old item view model stops updating this row.
        updateRegistration(0, name);
        // With no item view model or no name field, the text is set to null; the image view is
        // never written here.
        TextViewBindingAdapter.setText(this.textView, name != null ? name.get() : null);
    }

    /**
     * All bits are set at the start, so the row is pending until its first bind; the constructor's
     * invalidateAll narrows this to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
