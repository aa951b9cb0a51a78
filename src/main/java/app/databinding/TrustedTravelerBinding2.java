/*
 * Binds a card-style layout to a TrustedTravelerViewModelV4 by observing eleven LiveData values
 * from it. Four are texts, one a drawable, one a boolean and five visibility integers, and they
 * feed two images, five text views and a button. Each LiveData change sets its own bit in
 * mDirtyFlags through onFieldChange, and setViewModel sets bit 0x800. executeBindings then
 * re-reads and re-registers only the LiveData whose own bit, the view-model bit or the full-pass
 * bit 0x1000 is set. Two PositionClickListener instances route clicks on the button and on the
 * text at index 8 to onPositionClick, which picks a view-model call by position.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;

/**
 * Implements the click handler itself, so both listeners call back into this binding along with
 * their position.
 */
public class TrustedTravelerBinding2 extends TrustedTravelerBinding implements PositionClickListener.ClickHandler {

    /**
     * Null because this layout includes no other layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives binding indices 10 through 13 to a guideline, a barrier and two plain views that carry
     * no expressions but must still reach the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIdResources.guide_start_edge, 10);
        sViewsWithIds.put(ViewIdResources.passport_offset, 11);
        sViewsWithIds.put(ViewIdResources.passport_barrier, 12);
        sViewsWithIds.put(ViewIdResources.text_start_guide, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Text view at binding index 8; it receives no data, only the position-1 click listener.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView8;

    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Position-1 listener for mboundView8, whose clicks lead to triggerRetry; mCallback16 carries
     * position 2 for closeButton.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    /**
     * Bits 0x1 through 0x400 track the eleven LiveData fields in the order of onFieldChange ids 0
     * to 10, 0x800 tracks the view model and 0x1000 a full pass. It starts all-set until
     * invalidateAll assigns 0x1000.
     */
    private long mDirtyFlags = -1L;

    public TrustedTravelerBinding2(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: indices 0 to 9 come from tagged views and 10 to 13 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private TrustedTravelerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed local fields, one per LiveData id handled in onFieldChange.
        super(bindingComponent, root, 11
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[12]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
        // Clearing the inflater's binding tags and then setting the root tag finishes tying these
        // views to this binding.
        this.closeButton.setTag(null);
        this.iconImage.setTag(null);
        this.logoImage.setTag(null);
        // The root ConstraintLayout at index 0 is kept here only so its tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.actionText.setTag(null);
        this.subtitleText.setTag(null);
        this.bodyText.setTag(null);
        this.titleText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new PositionClickListener(this, 2);
        mCallback15 = new PositionClickListener(this, 1);
        // The first full pass is also the pass that attaches both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1000 lies in every mask tested in executeBindings, so one full pass
                // re-reads all eleven LiveData and redoes every view.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings here, so pending work is only this binding's own flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the view model is settable; any other id returns false, and a value of another type
        // fails the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x800 is in every per-LiveData mask, so a new view model makes the next pass
            // fetch all eleven LiveData from it and move every observer over.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 10 match the updateLiveDataRegistration calls in executeBindings, and each
        // handler sets one bit from 0x1 to 0x400. A true result makes the base class schedule a
        // rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFirstVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelEnabledFlag((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSecondVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelThirdVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSubtitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelDescriptionText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelIconDrawable((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangeViewModelHeaderText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelBadgeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeViewModelCountVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFirstVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelFirstVisibility, int fieldId) {
        // Only BR.all, which a LiveData value change reports, marks the field dirty; the handlers
        // below follow the same pattern, each with its own bit. Bit 0x1 ends up as subtitleText's
        // visibility.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabledFlag(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabledFlag, int fieldId) {
        // Bit 0x2 ends up as closeButton's enabled state, through a negation in executeBindings.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSecondVisibility, int fieldId) {
        // Bit 0x4 ends up as closeButton's visibility.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThirdVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelThirdVisibility, int fieldId) {
        // Bit 0x8 drives the visibility of both logoImage and actionText.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.lifecycle.LiveData<java.lang.String> ViewModelTitleText, int fieldId) {
        // Bit 0x10 ends up as the text of titleText.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitleText(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitleText, int fieldId) {
        // Bit 0x20 ends up as closeButton's label.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionText(androidx.lifecycle.LiveData<java.lang.String> ViewModelDescriptionText, int fieldId) {
        // Bit 0x40 ends up as the text of subtitleText.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconDrawable(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ViewModelIconDrawable, int fieldId) {
        // Bit 0x80 ends up as iconImage's drawable.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderText(androidx.lifecycle.LiveData<java.lang.String> ViewModelHeaderText, int fieldId) {
        // Bit 0x100 ends up as the text of actionText.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBadgeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelBadgeVisibility, int fieldId) {
        // Bit 0x200 ends up as bodyText's visibility.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCountVisibility(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCountVisibility, int fieldId) {
        // Bit 0x400 ends up as footerText's visibility.
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a LiveData change during this
            // pass sets new bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals keep their defaults (null, 0 or false) when their block is skipped. Each view
        // update below tests the same mask as its read block, so a default is never written to a
        // view whose value was not re-read.
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFirstVisibility = null;
        int viewModelFirstVisibilityInt = 0;
        java.lang.String subtitleTextString = null;
        com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabledFlag = null;
        int viewModelSecondVisibilityInt = 0;
        java.lang.Boolean viewModelEnabledFlagBoolean = null;
        boolean viewModelEnabledFlagBooleanBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSecondVisibility = null;
        int viewModelThirdVisibilityInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelThirdVisibility = null;
        boolean viewModelEnabledFlagBooleanBool = false;
        java.lang.String viewModelTitleTextString = null;
        android.graphics.drawable.Drawable viewModelIconDrawableAppCompatImageView3Android0 = null;
        java.lang.String viewModelDescriptionTextString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitleText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitleText = null;
        java.lang.String viewModelHeaderTextString = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelDescriptionText = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelIconDrawable = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHeaderText = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelBadgeVisibility = null;
        int viewModelBadgeVisibilityInt = 0;
        int viewModelCountVisibilityInt = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountVisibility = null;

        // 0x1fff covers every bit, so this outer test only skips the reads when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Each inner block fires on its own bit, on 0x800 (new view model) or on 0x1000 (full
            // pass).
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.firstVisibility
                        viewModelFirstVisibility = viewModel.getTitleVisibilityState();
                    }
                    // Registration runs even with a null view model; passing null drops the
                    // observer on any earlier LiveData in this slot.
                    updateLiveDataRegistration(0, viewModelFirstVisibility);


                    // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing
                    // value shows the view; for example a null view model leaves subtitleText
                    // visible.
                    if (viewModelFirstVisibility != null) {
                        // read viewModel.firstVisibility.getValue()
                        viewModelFirstVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFirstVisibility.getValue());
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enabledFlag
                        viewModelEnabledFlag = viewModel.getSdkReadyState();
                    }
                    updateLiveDataRegistration(1, viewModelEnabledFlag);


                    // A null Boolean unboxes to false and the negation gives true. So closeButton
                    // is enabled whenever the LiveData or its value is absent, and disabled only
                    // when the value is true.
                    if (viewModelEnabledFlag != null) {
                        // read viewModel.enabledFlag.getValue()
                        viewModelEnabledFlagBoolean = viewModelEnabledFlag.getValue();
                    }


                    // read safeUnbox(viewModel.enabledFlag.getValue())
                    viewModelEnabledFlagBooleanBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnabledFlagBoolean);


                    // read !safeUnbox(viewModel.enabledFlag.getValue())
                    viewModelEnabledFlagBooleanBool = !viewModelEnabledFlagBooleanBoolean;
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.secondVisibility
                        viewModelSecondVisibility = viewModel.getCancelVisibilityState();
                    }
                    updateLiveDataRegistration(2, viewModelSecondVisibility);


                    if (viewModelSecondVisibility != null) {
                        // read viewModel.secondVisibility.getValue()
                        viewModelSecondVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSecondVisibility.getValue());
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.thirdVisibility
                        viewModelThirdVisibility = viewModel.getAcceptedFormsVisibilityState();
                    }
                    updateLiveDataRegistration(3, viewModelThirdVisibility);


                    if (viewModelThirdVisibility != null) {
                        // read viewModel.thirdVisibility.getValue()
                        viewModelThirdVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThirdVisibility.getValue());
                    }
            }
            // Strings are passed through as read; a null LiveData or value leaves the text null,
            // which the text adapter shows as empty.
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getSubtitleState();
                    }
                    updateLiveDataRegistration(4, viewModelTitleText);


                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.getValue()
                        viewModelTitleTextString = viewModelTitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.getButtonState();
                    }
                    updateLiveDataRegistration(5, viewModelSubtitleText);


                    if (viewModelSubtitleText != null) {
                        // read viewModel.subtitleText.getValue()
                        subtitleTextString = viewModelSubtitleText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionText
                        viewModelDescriptionText = viewModel.getStatusMessage();
                    }
                    updateLiveDataRegistration(6, viewModelDescriptionText);


                    if (viewModelDescriptionText != null) {
                        // read viewModel.descriptionText.getValue()
                        viewModelDescriptionTextString = viewModelDescriptionText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconDrawable
                        viewModelIconDrawable = viewModel.getStepImageState();
                    }
                    updateLiveDataRegistration(7, viewModelIconDrawable);


                    if (viewModelIconDrawable != null) {
                        // read viewModel.iconDrawable.getValue()
                        viewModelIconDrawableAppCompatImageView3Android0 = viewModelIconDrawable.getValue();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerText
                        viewModelHeaderText = viewModel.getAcceptedFormsState();
                    }
                    updateLiveDataRegistration(8, viewModelHeaderText);


                    if (viewModelHeaderText != null) {
                        // read viewModel.headerText.getValue()
                        viewModelHeaderTextString = viewModelHeaderText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.badgeVisibility
                        viewModelBadgeVisibility = viewModel.getScanInfoVisibilityState();
                    }
                    updateLiveDataRegistration(9, viewModelBadgeVisibility);


                    if (viewModelBadgeVisibility != null) {
                        // read viewModel.badgeVisibility.getValue()
                        viewModelBadgeVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBadgeVisibility.getValue());
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countVisibility
                        viewModelCountVisibility = viewModel.getSelfieInfoVisibilityState();
                    }
                    updateLiveDataRegistration(10, viewModelCountVisibility);


                    if (viewModelCountVisibility != null) {
                        // read viewModel.countVisibility.getValue()
                        viewModelCountVisibilityInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCountVisibility.getValue());
                    }
            }
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The button-label LiveData feeds closeButton's label, not the subtitleText view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closeButton, subtitleTextString);
        }
        // Listeners are attached only on a full pass (bit 0x1000): closeButton gets position 2,
        // leading to onPrimaryAction, and mboundView8 gets position 1, leading to triggerRetry.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.closeButton.setOnClickListener(mCallback16);
            this.mboundView8.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            this.closeButton.setEnabled(viewModelEnabledFlagBooleanBool);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            // The Integer is passed straight to setVisibility, so the view model's value should be
            // one of View.VISIBLE, INVISIBLE or GONE.
            this.closeButton.setVisibility(viewModelSecondVisibilityInt);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // A null drawable, including one from a null view model, clears iconImage's image.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, viewModelIconDrawableAppCompatImageView3Android0);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // The third visibility controls both logoImage and actionText together.
            this.logoImage.setVisibility(viewModelThirdVisibilityInt);
            this.actionText.setVisibility(viewModelThirdVisibilityInt);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            // actionText takes its visibility from the 0x8 block and its text from this 0x100
            // block, each updated independently.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, viewModelHeaderTextString);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelDescriptionTextString);
        }
        // subtitleText likewise takes its text from bit 0x40 and its visibility from bit 0x1.
        if ((dirtyFlags & 0x1801L) != 0) {

            this.subtitleText.setVisibility(viewModelFirstVisibilityInt);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.bodyText.setVisibility(viewModelBadgeVisibilityInt);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleTextString);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            this.footerText.setVisibility(viewModelCountVisibilityInt);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int position, android.view.View __internalView) {
        // localize variables for thread safety
        com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // Position 1 comes from mboundView8's listener and position 2 from closeButton's; any
        // other position does nothing, as does a click while the view model is null.
        switch(position) {
            case 1: {


                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.triggerRetry();
                }
                break;
            }
            case 2: {


                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onPrimaryAction();
                }
                break;
            }
        }
    }
}
