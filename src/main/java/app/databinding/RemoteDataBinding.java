/*
 * Binds a small card with an icon and a text view. The text follows the label observable of a menu
 * item view model, and clicks on the root layout go to the dining view model together with the
 * current remote data. Setters mark bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, then re-reads and re-registers the label only when the label bit,
 * the detail model bit or the full-invalidation bit is set. The remote data and the view model are
 * not read during binding but at click time in onPositionClick.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.resources.ViewIdResources;

public class RemoteDataBinding extends ProfileCardBaseBinding implements com.Ralmemex.hyt.ui.listeners.PositionClickListener.ClickHandler {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the icon is found by id, into slot 2. The root (slot 0) and the text view (slot 1)
        // are located otherwise, which gives the 3-slot array passed to mapBindings.
        sViewsWithIds.put(ViewIdResources.icon, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public RemoteDataBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RemoteDataBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used by the label registration in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root layout is kept in a field because the click binding is attached to it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the two views located without an id.
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x10, which matches both masks in
                // executeBindings, so the first pass binds the click and sets the text.
                mDirtyFlags = 0x10L;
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
            // The model id selects setDetailViewModel, so the label text comes from whatever
            // object is bound under that id.
            if (com.Ralmemex.hyt.BR.remoteData == variableId) {
                setRemoteData((com.lanrivo.v4.models.property.RemoteData) variable);
            }
            else if (com.Ralmemex.hyt.BR.viewModel == variableId) {
                setViewModel((com.lanrivo.v4.viewmodels.OnsiteDiningViewModel) variable);
            }
            else if (com.Ralmemex.hyt.BR.model == variableId) {
                setDetailViewModel((com.lanrivo.v4.viewmodels.databinding.MenuItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setRemoteData(@Nullable com.lanrivo.v4.models.property.RemoteData RemoteData) {
        this.mRemoteData = RemoteData;
        synchronized(this) {
            // Bits 0x2 and 0x4 fall outside masks 0x19 and 0x10, so new remote data or a new view
            // model changes no view; both are read at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.Ralmemex.hyt.BR.remoteData);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.OnsiteDiningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.Ralmemex.hyt.BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setDetailViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.MenuItemViewModel DetailViewModel) {
        this.mDetailViewModel = DetailViewModel;
        synchronized(this) {
            // 0x8 is in mask 0x19, so a new detail model causes its label to be re-read and
            // re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.Ralmemex.hyt.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFieldText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFieldText(androidx.databinding.ObservableField<java.lang.String> FieldText, int fieldId) {
        // Only the all-properties id marks the label dirty; any other field id returns false.
        if (fieldId == com.Ralmemex.hyt.BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanrivo.v4.viewmodels.OnsiteDiningViewModel viewModel = mViewModel;
        // remoteData
        com.lanrivo.v4.models.property.RemoteData remoteData = mRemoteData;


        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;




        viewModelJavaLangObjectNull = (viewModel) != (null);
        // remoteData is forwarded as read, null included; only a missing view model drops the
        // click.
        if (viewModelJavaLangObjectNull) {

            viewModel.onMenuClicked(remoteData);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so bits set during the update wait for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // detailViewModel
        com.lanrivo.v4.viewmodels.databinding.MenuItemViewModel detailViewModel = mDetailViewModel;
        // detailViewModel.getLabel().get()
        java.lang.String detailViewModelGetLabelGet = null;
        // detailViewModel.getLabel()
        androidx.databinding.ObservableField<java.lang.String> detailViewModelGetLabel = null;

        // 0x19 means a label change, a new detail model or full invalidation. For example,
        // setDetailViewModel sets 0x8, and 0x8 & 0x19 is nonzero.
        if ((dirtyFlags & 0x19L) != 0) {



                // With no detail model, or no label observable, the text value stays null.
                if (detailViewModel != null) {
                    // read detailViewModel.getLabel()
                    detailViewModelGetLabel = detailViewModel.getLabel();
                }
                // Slot 0 now watches the current label so its changes reach onChangeFieldText;
                // null drops the old registration.
                updateRegistration(0, detailViewModelGetLabel);


                if (detailViewModelGetLabel != null) {
                    // read detailViewModel.getLabel().get()
                    detailViewModelGetLabelGet = detailViewModelGetLabel.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Bound only on full invalidation, which happens in the constructor.
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.mboundView0, mCallback3);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null label reaches the adapter unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, detailViewModelGetLabelGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailViewModel.label
        flag 1 (0x2L): remoteData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): detailViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
