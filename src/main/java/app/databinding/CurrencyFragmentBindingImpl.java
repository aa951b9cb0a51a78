package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.ViewIds;

import com.lanrivo.v4.viewmodels.CurrencyFragmentViewModelV4;

/**
 * Binding of fragment_v4_currency: slot 0 is the root, slot 1 the list found by its id. The view
 * model is only held for the rows (the adapter reads it); no view of this layout shows a value, so
 * executeBindings has nothing to apply.
 */
public class CurrencyFragmentBindingImpl extends CurrencyFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray sViewIdsMap = new android.util.SparseIntArray();
    static {
        sViewIdsMap.put(ViewIds.recyclerView, 1);
    }

    private long mDirtyFlags = -1L;

    public CurrencyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludedLayouts, sViewIdsMap));
    }

    private CurrencyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingMappings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindingMappings[1]
                );
        ((View) bindingMappings[0]).setTag(null);
        setRootTag(root);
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
        // The layout's only variable (currencyViewModel) has no id in the BR table; it is set
        // through setCurrencyViewModel.
        return false;
    }

    @Override
    public void setCurrencyViewModel(@Nullable CurrencyFragmentViewModelV4 CurrencyViewModel) {
        this.currencyViewModel = CurrencyViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
