/*
 * Wires the link screen's two buttons to the view model through click listeners that report a
 * position code. Construction maps the root's views into a fourteen-slot array, picks each view
 * out by slot for the superclass, and calls invalidateAll; the rebind that follows runs
 * executeBindings, which attaches the listeners. A click reaches onPositionClick, which reads
 * whatever view model is current at that moment, so replacing the model through setViewModel or
 * setVariable needs no rebinding. Dirty flags are read and written only under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.BindingVariables;
import app.binding.mapper.ViewIds;
import app.ui.listeners.InstrumentedClickListener;

import com.lanrivo.v4.viewmodels.AALinkViewModelV4;

public class AALinkBindingImpl extends AALinkBinding3 implements InstrumentedClickListener.PositionClickHandler {


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts = null;
    /**
     * Slots 3 to 13 are found by view id. Slots 0 to 2 (the scroll view and the secondary and
     * primary buttons) are not in this map; the constructor clears their tags after mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewIdsMap = new android.util.SparseIntArray();
    @Nullable
    private final android.view.View.OnClickListener primaryClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondaryClickListener;
    static {
        sViewIdsMap.put(ViewIds.containerLay, 3);
        sViewIdsMap.put(ViewIds.contentLay, 4);
        sViewIdsMap.put(ViewIds.IneligibleLay, 5);
        sViewIdsMap.put(ViewIds.progressBar, 6);
        sViewIdsMap.put(ViewIds.activeImageView, 7);
        sViewIdsMap.put(ViewIds.inactiveImageView, 8);
        sViewIdsMap.put(ViewIds.IneligibleTitleTv, 9);
        sViewIdsMap.put(ViewIds.IneligibleDescTv, 10);
        sViewIdsMap.put(ViewIds.titleTv, 11);
        sViewIdsMap.put(ViewIds.descriptionTv, 12);
        sViewIdsMap.put(ViewIds.bottomImageView, 13);
    }
    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full rebind. The all-ones start
     * value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public AALinkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 14 is the slot count, one more than the highest index, 13, used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludedLayouts, sViewIdsMap));
    }

    private AALinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindingMappings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindingMappings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindingMappings[5]
                , (android.widget.TextView) bindingMappings[9]
                , (android.widget.ImageView) bindingMappings[7]
                , (android.widget.ImageView) bindingMappings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindingMappings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindingMappings[4]
                , (android.widget.TextView) bindingMappings[12]
                , (com.google.android.material.button.MaterialButton) bindingMappings[2]
                , (android.widget.ImageView) bindingMappings[8]
                , (com.google.android.material.button.MaterialButton) bindingMappings[1]
                , (android.widget.ProgressBar) bindingMappings[6]
                , (androidx.core.widget.NestedScrollView) bindingMappings[0]
                , (android.widget.TextView) bindingMappings[11]
                );

        // Clears the tags on the views in slots 0 to 2 now that they have been mapped.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // listeners
        primaryClickListener = new InstrumentedClickListener(this, 2);
        secondaryClickListener = new InstrumentedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them, which drops a pending 0x1 bit. No
                // work is lost, because nothing in executeBindings reads that bit.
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
        // An unknown id returns false, so the caller can tell the variable does not belong to this
        // layout.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((AALinkViewModelV4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AALinkViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Sets only 0x1, which executeBindings ignores, so the rebind requested below leaves
            // the listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock keeps any bits another thread sets
            // during binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (0x2) attaches the listeners, so the first pass, started by the
        // constructor's invalidateAll, attaches them.
        if ((dirtyFlags & 0x2L) != 0) {

            this.primaryButton.setOnClickListener(primaryClickListener);
            this.secondaryButton.setOnClickListener(secondaryClickListener);
        }
    }

    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        // The model is read into a local once, so each case tests and calls the same reference. A
        // null model makes either click a no-op, and any position other than 1 or 2 is ignored.
        com.lanrivo.v4.viewmodels.AALinkViewModelV4 viewModel = this.viewModel;

        switch(position) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showReset();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.showCancelled();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
