/*
 * Binds an account-linking form layout to an AALinkViewModelV4 and three strings, keeping its
 * checkbox, submit button, three text views and an included card binding in step with them.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and touches only the views whose bits are set.
 * The checkbox is two-way: its listener writes the checked state into viewModel.getLinked(), whose
 * change sets bit 0x2. The next pass reads that value back into the checkbox and into the submit
 * button's enabled state, and a submit-button click reaches the view model through
 * onPositionClick.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.MutableLiveData;

import com.lanrivo.v4.viewmodels.AALinkViewModelV4;
import com.lanrivo.v4.viewmodels.BooleanConverter;
import com.Ralmemex.hyt.BR;
import app.binding.mapper.LayoutIds;
import app.binding.mapper.ViewIds;
import app.ui.listeners.InstrumentedClickListener;

/**
 * Acts as the click handler for its own InstrumentedClickListener, so the submit button's clicks
 * arrive in onPositionClick rather than in a separate listener class.
 */
public class AaLinkAccountBinding extends AALinkFormBinding implements InstrumentedClickListener.PositionClickHandler {

    /**
     * Describes the one layout included inside binding index 1: a card layout whose binding fills
     * index 7 of the bindings array and is typed as AaLinkAccountCardBinding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives binding indices 8 through 21 to views that have an id but no binding expression, so
     * mapBindings can still hand them to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 0x1 card binding, 0x2 viewModel.linked, 0x4 setButtonText, 0x8 viewModel,
     * 0x10 setHelperText, 0x20 titleText, 0x40 full pass. It starts with all bits set until the
     * constructor's invalidateAll assigns 0x40, and every read or write happens under
     * synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * Created once in the constructor with position 1 and attached to the submit button only
     * during a full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView2androidOnClickAndroidViewViewOnClickListener;
    static {
        sIncludes =
                new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(1, new String[]{"view_v4_aa_link_account_card"}, new int[]{7}, new int[]{LayoutIds.view_v4_aa_link_account_card});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.containerLay, 8);
        sViewsWithIds.put(ViewIds.titleTv, 9);
        sViewsWithIds.put(ViewIds.linkCodeEdit, 10);
        sViewsWithIds.put(ViewIds.acceptInfoLay, 11);
        sViewsWithIds.put(ViewIds.divider, 12);
        sViewsWithIds.put(ViewIds.categoryTv, 13);
        sViewsWithIds.put(ViewIds.descriptionTv, 14);
        sViewsWithIds.put(ViewIds.stepOneTv, 15);
        sViewsWithIds.put(ViewIds.stepTwoText, 16);
        sViewsWithIds.put(ViewIds.stepTwoDescTv, 17);
        sViewsWithIds.put(ViewIds.additionalDescTv, 18);
        sViewsWithIds.put(ViewIds.startGuideline, 19);
        sViewsWithIds.put(ViewIds.endGuideline, 20);
        sViewsWithIds.put(ViewIds.bottomImageView, 21);
    }
    // listeners
    private InverseBindingListener checkedChangeListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Runs when the checkbox state changes and writes the new state into the
                    // linked LiveData, which sets bit 0x2 and schedules a pass that reads the
                    // value back. With a null view model or null LiveData nothing is written, so
                    // the toggle then lives only on the view.
                    boolean checked = agreeCheckBox.isChecked();
                    AALinkViewModelV4 viewModel = AaLinkAccountBinding.this.viewModel;
                    if (viewModel != null) {
                        MutableLiveData<Boolean> linked = viewModel.getLinked();
                        if (linked != null) {
                            BooleanConverter.box(checked);
                            linked.setValue(BooleanConverter.box(checked));
                        }
                    }
                }
            };


    public AaLinkAccountBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings has 22 slots: indices 0 to 7 come from tagged views and the
        // include, and 8 to 21 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AaLinkAccountBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching ids 0 and 1 handled in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (CheckBox) bindings[3]
                , (TextView) bindings[4]
                , (AaLinkAccountCardBinding) bindings[7]
                , (TextView) bindings[18]
                , (android.widget.ImageView) bindings[21]
                , (TextView) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (TextView) bindings[14]
                , (View) bindings[12]
                , (androidx.constraintlayout.widget.Guideline) bindings[20]
                , (TextView) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[5]
                , (com.lanrivo.v4.widgets.ValidationEditTextV4) bindings[10]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[19]
                , (TextView) bindings[6]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[9]
        );
        // Clears the binding tags the inflater put on bound views; setRootTag then ties the root
        // view to this binding.
        this.agreeCheckBox.setTag(null);
        this.descriptionText.setTag(null);
        this.nameLabel.setTag(null);
        this.submitButton.setTag(null);
        this.scrollView.setTag(null);
        this.titleLabel.setTag(null);
        this.formLayout.setTag(null);
        setRootTag(root);
        // listeners
        mboundView2androidOnClickAndroidViewViewOnClickListener = new InstrumentedClickListener(this, 1);
        // Schedules the first full pass, which is also the pass that attaches the checkbox
        // listener and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x40 is in every mask tested in
                // executeBindings, so a full pass redoes every view.
                mDirtyFlags = 0x40L;
        }
        // The included card keeps its own dirty flags, so it must be invalidated separately.
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included card also counts, since its bindings run at the end of this
        // binding's pass.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, so a caller can tell the variable
        // was ignored; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.buttonText == variableId) {
            setButtonText((java.lang.String) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.AALinkViewModelV4) variable);
        }
        else if (BR.helperText == variableId) {
            setHelperText((java.lang.String) variable);
        }
        else if (BR.titleText == variableId) {
            setTitleText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonText(@Nullable java.lang.String ButtonText) {
        // Each setter stores its value, sets its own dirty bit, notifies observers of this
        // binding, then requests a rebind; the views themselves change only in the later
        // executeBindings pass.
        this.helperText = ButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.buttonText);
        super.requestRebind();
    }
    @Override
    public void setHelperText(@Nullable java.lang.String HelperText) {
        this.buttonText = HelperText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.helperText);
        super.requestRebind();
    }
    @Override
    public void setTitleText(@Nullable java.lang.String TitleText) {
        this.titleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.AALinkViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass re-fetch linked, move its observer and hand the new view
            // model to the card binding.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included card so the LiveData it observes follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the included card binding and id 1 is the linked LiveData registered in
        // executeBindings. A true result makes the base class request a rebind, and unknown ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeContentBinding((AaLinkAccountCardBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLinked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBinding(AaLinkAccountCardBinding ContentBinding, int fieldId) {
        // Only BR.all marks the card dirty. Bit 0x1 matches none of the masks in executeBindings,
        // so its effect is a pending pass that ends by running the card's own bindings.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLinked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLinked, int fieldId) {
        // A LiveData value change is reported as BR.all, setting bit 0x2 so the checkbox and
        // submit button are refreshed.
        if (fieldId == BR.all) {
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
            // Copying and zeroing the flags under the lock means a change that lands during this
            // pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanrivo.v4.viewmodels.AALinkViewModelV4 viewModel = this.viewModel;
        java.lang.String helperText = this.helperText;
        java.lang.String buttonText = this.buttonText;
        java.lang.String titleText = this.titleText;
        boolean unboxLinkedOfViewModelLinked = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLinked = null;
        java.lang.Boolean viewModelLinkedBoolean = null;
        boolean unboxViewModelLinkedBoolean = false;

        // Mask 0x4a fires when linked itself changed (0x2), when the view model changed (0x8) or
        // on a full pass (0x40).
        if ((dirtyFlags & 0x4aL) != 0) {
            // read viewModel.linked.value
            viewModelLinked = null;
            if (viewModel != null) {
                // read viewModel.linked
                viewModelLinked = viewModel.getLinked();
            }
            // Registering the possibly new LiveData, or null, moves the observer off any LiveData
            // from a previous view model, so its changes stop arriving here.
            updateLiveDataRegistration(1, viewModelLinked);


            // A null view model, null LiveData or null value leaves viewModelLinkedBoolean null.
            // safeUnbox then yields false, so the submit button ends up disabled.
            if (viewModelLinked != null) {
                // read viewModel.linked.value
                viewModelLinkedBoolean = viewModelLinked.getValue();
            }


            // read safeUnbox(viewModel.linked.value)
            unboxViewModelLinkedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLinkedBoolean);
            // read BooleanConverter.unbox(viewModel.linked.value)
            unboxLinkedOfViewModelLinked = com.lanrivo.v4.viewmodels.BooleanConverter.unbox(viewModelLinkedBoolean);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            // The adapter's setChecked skips the call when the box already has that state, which
            // keeps the inverse listener from looping on its own write.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.agreeCheckBox, unboxLinkedOfViewModelLinked);
            this.submitButton.setEnabled(unboxViewModelLinkedBoolean);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Only on a full pass: no plain check listener is given, and checkedChangeListener
            // serves as the inverse listener that writes user toggles back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.agreeCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedChangeListener);
            this.submitButton.setOnClickListener(mboundView2androidOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.setLinkText(this.descriptionText, helperText);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // The card binding receives the same view model whenever it changes (0x8) or on a full
            // pass, and renders it in its own pass.
            this.contentBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.setLinkText(this.nameLabel, titleText);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.setLinkText(this.titleLabel, buttonText);
        }
        // Runs the card's pending bindings now so it updates together with this layout, including
        // after a change that set only bit 0x1.
        androidx.databinding.ViewDataBinding.executeBindingsOn(contentBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View __internalView) {
        // The position is ignored because this binding creates a single click listener, so every
        // call comes from the submit button; with no view model the click does nothing.
        com.lanrivo.v4.viewmodels.AALinkViewModelV4 viewModel = this.viewModel;
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.showDismissed();
        }
    }
}
