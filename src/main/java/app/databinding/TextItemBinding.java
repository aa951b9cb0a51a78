/*
 * Binds a TitleViewModel's observable title string to the parent's titleText view inside a
 * ConstraintLayout root. setTitleViewModel stores the model and sets bit 0x2. executeBindings
 * fetches the title observable, registers slot 0 on it and sets its value as text. Later sets on
 * that observable come back through onFieldChange as bit 0x1 and trigger a fresh pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;

public class TextItemBinding extends TitleTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null: both views are found by binding tag, none by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TextItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root layout and 1 the title text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used by updateRegistration(0, ...) for the title field.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is matched by the 0x7 mask, so the first pass reads and applies the title.
                mDirtyFlags = 0x4L;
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
        // BR.viewModel is the single id accepted; any other leaves the model untouched and returns
        // false.
        if (BR.viewModel == variableId) {
            setTitleViewModel((com.lanrivo.v4.viewmodels.databinding.TitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleViewModel(@Nullable com.lanrivo.v4.viewmodels.databinding.TitleViewModel TitleViewModel) {
        this.mTitleViewModel = TitleViewModel;
        synchronized(this) {
            // Bit 0x2 forces a re-fetch of the title observable, so a new model's field replaces
            // the old registration.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onFieldTextChange((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * True only for BR._all, the id an ObservableField reports on set; bit 0x1 then re-reads the
     * string in the next pass.
     */
    private boolean onFieldTextChange(androidx.databinding.ObservableField<java.lang.String> FieldText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock that guards every write to them, so bits set
        // during the pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrivo.v4.viewmodels.databinding.TitleViewModel titleViewModel = mTitleViewModel;
        java.lang.String titleViewModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> titleViewModelText = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (titleViewModel != null) {
                    // read titleViewModel.title
                    titleViewModelText = titleViewModel.getTitle();
                }
                // Registers slot 0 on the current title observable, or drops the listener when the
                // model or its title is null.
                updateRegistration(0, titleViewModelText);


                if (titleViewModelText != null) {
                    // read titleViewModel.title.get()
                    titleViewModelTitleGet = titleViewModelText.get();
                }
        }
        // Any of the three bits leads here; with no model the text is set to null.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleViewModel.title
        flag 1 (0x2L): titleViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
