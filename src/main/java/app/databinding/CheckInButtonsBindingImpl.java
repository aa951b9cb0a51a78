/*
 * Keeps two image views in a constraint-layout row in step with a view model that exposes two
 * observable integer resource ids. Setting the view model, a change in either observable, or a
 * full invalidation sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes
 * the bits under the lock and re-reads only the affected observables. It also re-registers
 * listeners on them and pushes each id into its icon. The bits are 0x1 for bgResId, 0x2 for
 * headerResId, 0x4 for the view model and 0x8 for a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.hyt.BR;

public class CheckInButtonsBindingImpl extends IconPairBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is looked up by id, so all three views come from mapBindings through
     * their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CheckInButtonsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout at 0, then the two image views at 1 and 2, filled before
        // the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private CheckInButtonsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables this binding listens to, matching local field ids 0
        // and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the binding markers from the collected views, as is also done for the root below.
        this.startIcon.setTag(null);
        this.endIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the first full bind; the all-ones initial value of mDirtyFlags is replaced by 0x8
        // here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x8 alone already falls inside both masks 0xd and 0xe, so
                // earlier bits add nothing.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.databinding.BrandWrapperViewModel) variable);
        }
        else {
            // Any other variable id is reported back as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.BrandWrapperViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new view model rebinds both icons and moves both
            // listener registrations to its observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBgResId((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelHeaderResId((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBgResId(androidx.databinding.ObservableInt ViewModelBgResId, int fieldId) {
        // Only a whole-value notification, such as ObservableInt.set sends, marks the icon dirty;
        // any other field id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderResId(androidx.databinding.ObservableInt ViewModelHeaderResId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while the views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrivo.v4.viewmodels.databinding.BrandWrapperViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelBgResId = null;
        int viewModelHeaderResId = 0;
        androidx.databinding.ObservableInt viewModelHeaderResId1 = null;
        int viewModelBgResIdGet = 0;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1|0x4|0x8. Example: if only bgResId changed, the flags are 0x1; 0x1&0xd
                // is 1 and 0x1&0xe is 0, so only startIcon is rebound.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.bgResId
                            viewModelBgResId = viewModel.getBgResId();
                        }
                        // Registers as local field 0, so a later set on this observable reaches
                        // onFieldChange case 0.
                        updateRegistration(0, viewModelBgResId);


                        // With no view model or no observable, the id stays 0 and
                        // bindImageResource receives 0.
                        if (viewModelBgResId != null) {
                            // read ViewModel.bgResId.get()
                            viewModelBgResIdGet = viewModelBgResId.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.headerResId
                            viewModelHeaderResId1 = viewModel.getHeaderResId();
                        }
                        updateRegistration(1, viewModelHeaderResId1);


                        if (viewModelHeaderResId1 != null) {
                            // read ViewModel.headerResId.get()
                            viewModelHeaderResId = viewModelHeaderResId1.get();
                        }
                }
        }
        // Uses the same mask as the read above, so the icon is written only when its value was
        // recomputed.
        if ((dirtyFlags & 0xdL) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindImageResource(this.startIcon, viewModelBgResIdGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindImageResource(this.endIcon, viewModelHeaderResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.bgResId
        flag 1 (0x2L): ViewModel.headerResId
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
