/*
 * Binds a layout of three spinners, four image views and six text views to a
 * TrustedTravelerViewModelV4, keeping the views in step with sixteen LiveData values taken from
 * the view model and writing spinner selections back to it. Changes arrive through onFieldChange
 * or setViewModel, which set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits under the object lock, re-reads only the LiveData whose bits are set, and
 * pushes their values into the views. Three InverseBindingListener fields carry the reverse
 * direction, copying each spinner's selected position into a MutableLiveData, and two
 * PositionClickListener callbacks route text view clicks through onPositionClick to view model
 * actions. The constructor must end with invalidateAll so the first pass reads every value and
 * attaches the listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;

/**
 * Implements PositionClickListener.ClickHandler so the two click callbacks built in the
 * constructor can call back into onPositionClick with their ids. The spinner fields and the
 * viewModel field are inherited from TrustedTravelerBinding3.
 */
public class TrustedTravelerBinding4 extends TrustedTravelerBinding3 implements PositionClickListener.ClickHandler {

    /**
     * Both tables are null, so mapBindings finds the fourteen views only through their binding
     * tags, with no included layouts and no views located by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    /**
     * Root LinearLayout taken from slot 0 of the bindings array; it is held so its tag can be
     * cleared in the constructor.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created once in the constructor and attached only in the first binding pass: mCallback1 goes
     * to tvSubTitle and mCallback2 to tvRemoveProfileFab.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Inverse binding for firstSpinner, attached by executeBindings as its item-selected listener.
     * Each selection change copies the selected position into viewModel.getSelectedAuthResult(),
     * which is LiveData slot 8; that write sets bit 0x100 through onFieldChange, and the next pass
     * writes the same position back to the spinner. A position of -1, the spinner's value when
     * nothing is selected, is stored unchanged.
     */
    private InverseBindingListener firstSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  Inverse of viewModel.getSelectedAuthResult().getValue()
            //  is viewModel.getSelectedAuthResult().setValue(selected position)
            int firstSpinnerGetSelectedItemPosition = firstSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel.getSelectedAuthResult()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelFirstSpinnerPosition = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = TrustedTravelerBinding4.this.viewModel;


            // With no view model bound, the selection change is dropped; nothing is kept to be
            // applied when a view model arrives later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelFirstSpinnerPosition = viewModel.getSelectedAuthResult();

                boolean viewModelFirstSpinnerPositionJavaLangObjectNull = false;
                viewModelFirstSpinnerPositionJavaLangObjectNull = (viewModelFirstSpinnerPosition) != (null);
                if (viewModelFirstSpinnerPositionJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, where spinner selection
                    // callbacks are delivered; the int is boxed into the Integer the LiveData
                    // holds.
                    viewModelFirstSpinnerPosition.setValue(((int) (firstSpinnerGetSelectedItemPosition)));
                }
            }
        }
    };
    /**
     * Same pattern as firstSpinnerListener, for secondSpinner: the selected position goes into
     * viewModel.getSelfieStatusLiveData(), LiveData slot 11, which marks dirty bit 0x800 and is
     * read back in executeBindings.
     */
    private InverseBindingListener secondSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  Inverse of viewModel.getSelfieStatusLiveData().getValue()
            //  is viewModel.getSelfieStatusLiveData().setValue(selected position)
            int secondSpinnerGetSelectedItemPosition = secondSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel.getSelfieStatusLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSecondSpinnerPosition = null;
            // viewModel.getSelfieStatusLiveData() != null
            boolean viewModelSecondSpinnerPositionJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = TrustedTravelerBinding4.this.viewModel;


            // A missing view model or a null LiveData drops the selection silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecondSpinnerPosition = viewModel.getSelfieStatusLiveData();

                viewModelSecondSpinnerPositionJavaLangObjectNull = (viewModelSecondSpinnerPosition) != (null);
                if (viewModelSecondSpinnerPositionJavaLangObjectNull) {




                    viewModelSecondSpinnerPosition.setValue(((int) (secondSpinnerGetSelectedItemPosition)));
                }
            }
        }
    };
    /**
     * Same pattern for thirdSpinner: the selected position goes into
     * viewModel.getFrontStatusOptions(), LiveData slot 3 and dirty bit 0x8, while the spinner's
     * list entries come from getFrontSideTypes().
     */
    private InverseBindingListener thirdSpinnerListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            //  Inverse of viewModel.getFrontStatusOptions().getValue()
            //  is viewModel.getFrontStatusOptions().setValue(selected position)
            int thirdSpinnerGetSelectedItemPosition = thirdSpinner.getSelectedItemPosition();
            // localize variables for thread safety
            // viewModel.getFrontStatusOptions()
            androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelThirdSpinnerPosition = null;
            // viewModel.getFrontStatusOptions() != null
            boolean viewModelThirdSpinnerPositionJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = TrustedTravelerBinding4.this.viewModel;


            // A missing view model or a null LiveData drops the selection silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelThirdSpinnerPosition = viewModel.getFrontStatusOptions();

                viewModelThirdSpinnerPositionJavaLangObjectNull = (viewModelThirdSpinnerPosition) != (null);
                if (viewModelThirdSpinnerPositionJavaLangObjectNull) {




                    viewModelThirdSpinnerPosition.setValue(((int) (thirdSpinnerGetSelectedItemPosition)));
                }
            }
        }
    };

    // views
    @NonNull
    private final ImageView topImage;
    @NonNull
    private final TextView tvRemoveProfileFab;
    @NonNull
    private final TextView travelerTitle;
    @NonNull
    private final TextView travelerFlag;
    @NonNull
    private final TextView travelerStatus;
    @NonNull
    private final ImageView travelingBasicImage;
    @NonNull
    private final ImageView evisaImage;
    @NonNull
    private final ImageView teciImage;
    @NonNull
    private final TextView removeProfileImage;
    @NonNull
    private final TextView tvSubTitle;

    /**
     * Pending-change bits: bits 0 to 15 follow the LiveData slots, 0x10000 marks a new view model
     * and 0x20000 a full rebind, as the table at the end of the class lists. Starts at -1L, every
     * bit set, until the constructor's invalidateAll replaces it with 0x20000. After construction
     * every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks root and returns the fourteen tagged views in an array
     * indexed by binding slot, which the private constructor unpacks.
     */
    public TrustedTravelerBinding4(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewsWithIds));
    }

    private TrustedTravelerBinding4(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 16 is the number of LiveData slots this binding observes, matching cases 0 to 15 of
        // onFieldChange and the slot numbers given to updateLiveDataRegistration. The three
        // spinners come from slots 6, 9 and 8 of the array and are stored by the parent.
        super(bindingComponent, root, 16
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[6]
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[9]
                , (androidx.appcompat.widget.AppCompatSpinner) bindings[8]
        );
        // Each view's tag is set back to null once the view has been picked out of the bindings
        // array, so the binding tag from the layout no longer occupies it.
        this.firstSpinner.setTag(null);
        this.secondSpinner.setTag(null);
        this.thirdSpinner.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topImage = (ImageView) bindings[1];
        this.topImage.setTag(null);
        this.tvRemoveProfileFab = (TextView) bindings[10];
        this.tvRemoveProfileFab.setTag(null);
        this.travelerTitle = (TextView) bindings[11];
        this.travelerTitle.setTag(null);
        this.travelerFlag = (TextView) bindings[12];
        this.travelerFlag.setTag(null);
        this.travelerStatus = (TextView) bindings[13];
        this.travelerStatus.setTag(null);
        this.travelingBasicImage = (ImageView) bindings[2];
        this.travelingBasicImage.setTag(null);
        this.evisaImage = (ImageView) bindings[3];
        this.evisaImage.setTag(null);
        this.teciImage = (ImageView) bindings[4];
        this.teciImage.setTag(null);
        this.removeProfileImage = (TextView) bindings[5];
        this.removeProfileImage.setTag(null);
        this.tvSubTitle = (TextView) bindings[7];
        this.tvSubTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        // Must come last, after every view field is assigned: it schedules the first
        // executeBindings with bit 0x20000, so all values are read and the spinner and click
        // listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20000 is part of every mask tested in executeBindings, so
            // this one bit makes every block run and the bits it overwrites lose nothing. Example:
            // 0x20000 & 0x30004 is nonzero, so firstSpinner's visibility is re-read.
            mDirtyFlags = 0x20000L;
        }
        // Called after the lock is released; the views change only when the scheduled
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work; with no included layouts there are
            // no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; every other id returns false so the caller knows the
        // variable does not belong to this layout. The cast throws ClassCastException if an object
        // of another type is passed for that id.
        if (BR.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 ViewModel) {
        // The field is assigned before the dirty bit so the pass requested below sees the new view
        // model. Bit 0x10000 is part of every mask except the listener-only 0x20000, so every
        // LiveData is re-read and re-registered against the new model while the listeners stay as
        // already attached. A null argument is accepted: the next pass clears every slot and binds
        // null, 0 or false values.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // and each case sets bit 1 << slot. For example, a change to
        // viewModel.getLogMessageState(), registered as slot 9, lands in onChangeTitle and sets
        // 0x200. Returning true makes the base class request a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagLiveData((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHeaderIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVisibility((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeSpinnerC((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeImageA((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 5 :
                return onChangeImageB((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 6 :
                return onChangeImageC((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 7 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeSpinnerAIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeSpinnerBIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeVisibilityB((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeDefault((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeImageD((androidx.lifecycle.LiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 15 :
                return onChangeText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange method handles one slot: only a fieldId equal to BR._all marks its bit and
     * returns true, and any other fieldId returns false with no change. The LiveData argument is
     * not read, because executeBindings fetches the current value itself.
     */
    private boolean onChangeFlagLiveData(androidx.lifecycle.LiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderIndex(androidx.lifecycle.LiveData<java.lang.Integer> HeaderIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.lifecycle.LiveData<java.lang.Integer> Visibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the MutableLiveData that thirdSpinnerListener writes, so the user's own selection
     * also comes back through here.
     */
    private boolean onChangeSpinnerC(androidx.lifecycle.MutableLiveData<java.lang.Integer> SpinnerC, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageA(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ImageA, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageB(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ImageB, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageC(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ImageC, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the MutableLiveData that firstSpinnerListener writes.
     */
    private boolean onChangeSpinnerAIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> SpinnerAIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 is the MutableLiveData that secondSpinnerListener writes.
     */
    private boolean onChangeSpinnerBIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> SpinnerBIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibilityB(androidx.lifecycle.LiveData<java.lang.Integer> VisibilityB, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefault(androidx.lifecycle.LiveData<java.lang.Integer> Default, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeImageD(androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> ImageD, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(androidx.lifecycle.LiveData<java.lang.String> Text, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a change that arrives while the
        // views are being updated sets a fresh bit and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false. A block whose bits are clear leaves its locals at
        // these defaults, but the matching view update below is skipped as well, because it tests
        // the same mask.
        java.util.List<java.lang.String> viewModelFirstSpinnerEntries = null;
        java.util.List<java.lang.String> viewModelSecondSpinnerEntries = null;
        java.util.List<java.lang.String> viewModelThirdSpinnerEntries = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelStatusVisible = null;
        boolean viewModelStatusVisibleValue = false;
        int travelerStatusVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRemoveProfileFabVisibility = null;
        int removeProfileFabVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelFirstSpinnerVisibility = null;
        int firstSpinnerVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelThirdSpinnerPosition = null;
        int thirdSpinnerPosition = 0;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelTopImage = null;
        android.graphics.drawable.Drawable topImageDrawable = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelTravelingBasicImage = null;
        android.graphics.drawable.Drawable travelingBasicImageDrawable = null;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelTeciImage = null;
        android.graphics.drawable.Drawable teciImageDrawable = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelRemoveProfileImageVisibility = null;
        int removeProfileImageVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelFirstSpinnerPosition = null;
        int firstSpinnerPosition = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTravelerFlagText = null;
        java.lang.String travelerFlagText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubTitleText = null;
        java.lang.String subTitleText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSecondSpinnerPosition = null;
        int secondSpinnerPosition = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelOtherSpinnersVisibility = null;
        int otherSpinnersVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTravelerTitleVisibility = null;
        int travelerTitleVisibility = 0;
        androidx.lifecycle.LiveData<android.graphics.drawable.Drawable> viewModelEvisaImage = null;
        android.graphics.drawable.Drawable evisaImageDrawable = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTravelerTitleText = null;
        java.lang.String travelerTitleText = null;

        // Read once, so the whole pass uses a single instance even if setViewModel runs meanwhile.
        com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = this.viewModel;

        // 0x3ffff covers bits 0 to 17. If none is set, nothing is read, and the view updates
        // below, whose masks all lie inside it, do nothing either.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // Each block pairs its slot bit with 0x30000, so it runs when its own LiveData
            // changed, when the view model changed, or when everything was invalidated.
            if ((dirtyFlags & 0x30001L) != 0) {
                    // read viewModel.getSdkReadyState()
                    viewModelStatusVisible = ((viewModel != null) ? viewModel.getSdkReadyState() : null);
                    // Observes the LiveData now returned for slot 0 and drops any observer on an
                    // earlier instance; with a null view model the slot is simply cleared. This
                    // registration is what later routes value changes into onFieldChange.
                    updateLiveDataRegistration(0, viewModelStatusVisible);


                    // read viewModel.getSdkReadyState().getValue()
                    viewModelStatusVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelStatusVisible != null) ? viewModelStatusVisible.getValue() : null));
                // safeUnbox has turned a null value into false, so a missing flag leaves
                // travelerStatus GONE. Inside this block the repeated test always holds; bits
                // 0x80000 and 0x40000 record the outcome only in the local dirtyFlags and never
                // reach mDirtyFlags.
                if((dirtyFlags & 0x30001L) != 0) {
                    if(viewModelStatusVisibleValue) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read viewModel.getSdkReadyState().getValue() ? View.VISIBLE : View.GONE
                    travelerStatusVisibility = ((viewModelStatusVisibleValue) ? android.view.View.VISIBLE : android.view.View.GONE);
            }

            // Integer values are View visibility constants handed unchanged to setVisibility
            // below. safeUnbox maps null to 0, which is View.VISIBLE, so a null
            // getShowSettingsVisibilityState() value shows tvRemoveProfileFab.
            if ((dirtyFlags & 0x30002L) != 0) {
                    // read viewModel.getShowSettingsVisibilityState()
                    viewModelRemoveProfileFabVisibility = ((viewModel != null) ? viewModel.getShowSettingsVisibilityState() : null);
                    updateLiveDataRegistration(1, viewModelRemoveProfileFabVisibility);


                    // read viewModel.getShowSettingsVisibilityState().getValue()
                    removeProfileFabVisibility = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelRemoveProfileFabVisibility != null) ? viewModelRemoveProfileFabVisibility.getValue() : null));
            }

            // Slot 2 sets the visibility of firstSpinner only; the other two spinners share slot
            // 12.
            if ((dirtyFlags & 0x30004L) != 0) {
                    // read viewModel.getFrontScanVisibilityState()
                    viewModelFirstSpinnerVisibility = ((viewModel != null) ? viewModel.getFrontScanVisibilityState() : null);
                    updateLiveDataRegistration(2, viewModelFirstSpinnerVisibility);


                    // read viewModel.getFrontScanVisibilityState().getValue()
                    firstSpinnerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelFirstSpinnerVisibility != null) ? viewModelFirstSpinnerVisibility.getValue() : null));
            }

            // Slot 3 supplies thirdSpinner's selected position; a null value unboxes to 0, the
            // first entry.
            if ((dirtyFlags & 0x30008L) != 0) {

                    // read viewModel.getFrontStatusOptions()
                    viewModelThirdSpinnerPosition = ((viewModel != null) ? viewModel.getFrontStatusOptions() : null);
                    updateLiveDataRegistration(3, viewModelThirdSpinnerPosition);

                    // read viewModel.getFrontStatusOptions().getValue()
                    thirdSpinnerPosition = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelThirdSpinnerPosition) != (null)) ? viewModelThirdSpinnerPosition.getValue() : null);
            }
            // The entry lists are plain lists, not LiveData, so nothing is registered for them:
            // they are re-read only when the view model changes or everything is invalidated, and
            // a change inside a list goes unseen until then. With no view model all three stay
            // null.
            if ((dirtyFlags & 0x30000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFrontDocumentTypes()
                        viewModelFirstSpinnerEntries = viewModel.getFrontDocumentTypes();
                        // read viewModel.getSelfieStatusOptions()
                        viewModelSecondSpinnerEntries = viewModel.getSelfieStatusOptions();
                        // read viewModel.getFrontSideTypes()
                        viewModelThirdSpinnerEntries = viewModel.getFrontSideTypes();
                    }
            }
            // Drawables are passed on without unboxing, so a null value clears the image. The four
            // images bind as follows: topImage from getFrontPhotoState, travelingBasicImage from
            // getBackPhotoState, teciImage from getFacePhotoState and evisaImage from
            // getSelfiePhotoState.
            if ((dirtyFlags & 0x30010L) != 0) {
                    // read viewModel.getFrontPhotoState()
                    viewModelTopImage = ((viewModel != null) ? viewModel.getFrontPhotoState() : null);
                    updateLiveDataRegistration(4, viewModelTopImage);


                    // read viewModel.getFrontPhotoState().getValue()
                    topImageDrawable = ((viewModelTopImage != null) ? viewModelTopImage.getValue() : null);
            }
            if ((dirtyFlags & 0x30020L) != 0) {
                    // read viewModel.getBackPhotoState()
                    viewModelTravelingBasicImage = ((viewModel != null) ? viewModel.getBackPhotoState() : null);
                    updateLiveDataRegistration(5, viewModelTravelingBasicImage);


                    // read viewModel.getBackPhotoState().getValue()
                    travelingBasicImageDrawable = ((viewModelTravelingBasicImage != null) ? viewModelTravelingBasicImage.getValue() : null);
            }
            if ((dirtyFlags & 0x30040L) != 0) {
                    // read viewModel.getFacePhotoState()
                    viewModelTeciImage = ((viewModel != null) ? viewModel.getFacePhotoState() : null);
                    updateLiveDataRegistration(6, viewModelTeciImage);


                    // read viewModel.getFacePhotoState().getValue()
                    teciImageDrawable = ((viewModelTeciImage != null) ? viewModelTeciImage.getValue() : null);
            }
            // Slot 7 sets the visibility of removeProfileImage, which is a TextView.
            if ((dirtyFlags & 0x30080L) != 0) {
                    // read viewModel.getProgressVisibilityState()
                    viewModelRemoveProfileImageVisibility = ((viewModel != null) ? viewModel.getProgressVisibilityState() : null);
                    updateLiveDataRegistration(7, viewModelRemoveProfileImageVisibility);


                    // read viewModel.getProgressVisibilityState().getValue()
                    removeProfileImageVisibility = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelRemoveProfileImageVisibility != null) ? viewModelRemoveProfileImageVisibility.getValue() : null));
            }
            // Slot 8 holds firstSpinner's position and is the same MutableLiveData that
            // firstSpinnerListener writes, which closes the two-way binding.
            if ((dirtyFlags & 0x30100L) != 0) {

                    // read viewModel.getSelectedAuthResult()
                    viewModelFirstSpinnerPosition = ((viewModel != null) ? viewModel.getSelectedAuthResult() : null);
                    updateLiveDataRegistration(8, viewModelFirstSpinnerPosition);

                    // read viewModel.getSelectedAuthResult().getValue()
                    firstSpinnerPosition = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelFirstSpinnerPosition) != (null)) ? viewModelFirstSpinnerPosition.getValue() : null);
            }
            // Slot 9's text goes to travelerFlag.
            if ((dirtyFlags & 0x30200L) != 0) {
                    // read viewModel.getLogMessageState()
                    viewModelTravelerFlagText = ((viewModel != null) ? viewModel.getLogMessageState() : null);
                    updateLiveDataRegistration(9, viewModelTravelerFlagText);


                    // read viewModel.getLogMessageState().getValue()
                    travelerFlagText = ((viewModelTravelerFlagText != null) ? viewModelTravelerFlagText.getValue() : null);
            }
            // Slot 10's text goes to tvSubTitle, the same view that is wired to onPrimaryAction.
            if ((dirtyFlags & 0x30400L) != 0) {
                    // read viewModel.getButtonState()
                    viewModelSubTitleText = ((viewModel != null) ? viewModel.getButtonState() : null);
                    updateLiveDataRegistration(10, viewModelSubTitleText);


                    // read viewModel.getButtonState().getValue()
                    subTitleText = ((viewModelSubTitleText != null) ? viewModelSubTitleText.getValue() : null);
            }
            // Slot 11 holds secondSpinner's position and is written back by secondSpinnerListener.
            if ((dirtyFlags & 0x30800L) != 0) {

                    // read viewModel.getSelfieStatusLiveData()
                    viewModelSecondSpinnerPosition = ((viewModel != null) ? viewModel.getSelfieStatusLiveData() : null);
                    updateLiveDataRegistration(11, viewModelSecondSpinnerPosition);

                    // read viewModel.getSelfieStatusLiveData().getValue()
                    secondSpinnerPosition = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelSecondSpinnerPosition) != (null)) ? viewModelSecondSpinnerPosition.getValue() : null);
            }
            // One value drives the visibility of both secondSpinner and thirdSpinner.
            if ((dirtyFlags & 0x31000L) != 0) {
                    // read viewModel.getSelfieVisibilityState()
                    viewModelOtherSpinnersVisibility = ((viewModel != null) ? viewModel.getSelfieVisibilityState() : null);
                    updateLiveDataRegistration(12, viewModelOtherSpinnersVisibility);


                    // read viewModel.getSelfieVisibilityState().getValue()
                    otherSpinnersVisibility = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelOtherSpinnersVisibility != null) ? viewModelOtherSpinnersVisibility.getValue() : null));
            }
            // travelerTitle's visibility comes from slot 13 and its text from slot 15, so the two
            // update independently.
            if ((dirtyFlags & 0x32000L) != 0) {
                    // read viewModel.getTitleVisibilityState()
                    viewModelTravelerTitleVisibility = ((viewModel != null) ? viewModel.getTitleVisibilityState() : null);
                    updateLiveDataRegistration(13, viewModelTravelerTitleVisibility);


                    // read viewModel.getTitleVisibilityState().getValue()
                    travelerTitleVisibility = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelTravelerTitleVisibility != null) ? viewModelTravelerTitleVisibility.getValue() : null));
            }
            if ((dirtyFlags & 0x34000L) != 0) {
                    // read viewModel.getSelfiePhotoState()
                    viewModelEvisaImage = ((viewModel != null) ? viewModel.getSelfiePhotoState() : null);
                    updateLiveDataRegistration(14, viewModelEvisaImage);


                    // read viewModel.getSelfiePhotoState().getValue()
                    evisaImageDrawable = ((viewModelEvisaImage != null) ? viewModelEvisaImage.getValue() : null);
            }
            // Slot 15 supplies travelerTitle's text; a null value is passed on to the text adapter
            // as is.
            if ((dirtyFlags & 0x38000L) != 0) {
                    // read viewModel.getStatusMessage()
                    viewModelTravelerTitleText = ((viewModel != null) ? viewModel.getStatusMessage() : null);
                    updateLiveDataRegistration(15, viewModelTravelerTitleText);


                    // read viewModel.getStatusMessage().getValue()
                    travelerTitleText = ((viewModelTravelerTitleText != null) ? viewModelTravelerTitleText.getValue() : null);
            }
        }
        // Entries are applied before any selected position, so each position refers to the newly
        // set list.
        if ((dirtyFlags & 0x30000L) != 0) {

            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.firstSpinner, viewModelFirstSpinnerEntries);
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.secondSpinner, viewModelSecondSpinnerEntries);
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.thirdSpinner, viewModelThirdSpinnerEntries);
        }
        if ((dirtyFlags & 0x30100L) != 0) {

            // The adapter calls setSelection only when the position differs from the current one,
            // so a position that firstSpinnerListener has just written does not trigger another
            // selection loop.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.firstSpinner, firstSpinnerPosition);
        }
        if ((dirtyFlags & 0x30004L) != 0) {

            this.firstSpinner.setVisibility(firstSpinnerVisibility);
        }
        // Runs only under bit 0x20000, that is in the constructor's pass or after a later
        // invalidateAll. setViewModel does not reattach these listeners; they read the current
        // viewModel field on every event instead.
        if ((dirtyFlags & 0x20000L) != 0) {

            // With only the attribute-changed listener supplied, the adapter calls each listener's
            // onChange on both item-selected and nothing-selected events.
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.firstSpinner, null, null, firstSpinnerListener);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.secondSpinner, null, null, secondSpinnerListener);
            androidx.databinding.adapters.AdapterViewBindingAdapter.setOnItemSelectedListener(this.thirdSpinner, null, null, thirdSpinnerListener);
            // tvRemoveProfileFab gets id 2, so tapping it calls triggerRetry; tvSubTitle gets id 1
            // and calls onPrimaryAction.
            this.tvRemoveProfileFab.setOnClickListener(mCallback2);
            this.tvSubTitle.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x30800L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.secondSpinner, secondSpinnerPosition);
        }
        if ((dirtyFlags & 0x31000L) != 0) {

            this.secondSpinner.setVisibility(otherSpinnersVisibility);
            this.thirdSpinner.setVisibility(otherSpinnersVisibility);
        }
        if ((dirtyFlags & 0x30008L) != 0) {

            androidx.databinding.adapters.AdapterViewBindingAdapter.setSelectedItemPosition(this.thirdSpinner, thirdSpinnerPosition);
        }
        // Each remaining update tests the same mask as the block that computed its value, so a
        // view is touched only when its source was re-read in this pass.
        if ((dirtyFlags & 0x30010L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.topImage, topImageDrawable);
        }
        if ((dirtyFlags & 0x30002L) != 0) {

            this.tvRemoveProfileFab.setVisibility(removeProfileFabVisibility);
        }
        if ((dirtyFlags & 0x38000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.travelerTitle, travelerTitleText);
        }
        if ((dirtyFlags & 0x32000L) != 0) {

            this.travelerTitle.setVisibility(travelerTitleVisibility);
        }
        if ((dirtyFlags & 0x30200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.travelerFlag, travelerFlagText);
        }
        // Uses the visibility computed in the slot 0 block: VISIBLE when the flag is true, GONE
        // otherwise.
        if ((dirtyFlags & 0x30001L) != 0) {

            this.travelerStatus.setVisibility(travelerStatusVisibility);
        }
        if ((dirtyFlags & 0x30020L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.travelingBasicImage, travelingBasicImageDrawable);
        }
        if ((dirtyFlags & 0x34000L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.evisaImage, evisaImageDrawable);
        }
        if ((dirtyFlags & 0x30040L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.teciImage, teciImageDrawable);
        }
        if ((dirtyFlags & 0x30080L) != 0) {

            this.removeProfileImage.setVisibility(removeProfileImageVisibility);
        }
        if ((dirtyFlags & 0x30400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitleText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int i, android.view.View callbackArg_0) {
        // i is the id given to each PositionClickListener in the constructor. Ids other than 1 and
        // 2 do nothing, and the clicked view callbackArg_0 is not used.
        switch(i) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Without a view model the click is ignored.
                if (viewModelJavaLangObjectNull) {


                    // Reached from a tap on tvSubTitle.
                    viewModel.onPrimaryAction();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4 viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Without a view model the click is ignored.
                if (viewModelJavaLangObjectNull) {


                    // Reached from a tap on tvRemoveProfileFab.
                    viewModel.triggerRetry();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.getSdkReadyState()
        flag 1 (0x2L): viewModel.getShowSettingsVisibilityState()
        flag 2 (0x4L): viewModel.getFrontScanVisibilityState()
        flag 3 (0x8L): viewModel.getFrontStatusOptions()
        flag 4 (0x10L): viewModel.getFrontPhotoState()
        flag 5 (0x20L): viewModel.getBackPhotoState()
        flag 6 (0x40L): viewModel.getFacePhotoState()
        flag 7 (0x80L): viewModel.getProgressVisibilityState()
        flag 8 (0x100L): viewModel.getSelectedAuthResult()
        flag 9 (0x200L): viewModel.getLogMessageState()
        flag 10 (0x400L): viewModel.getButtonState()
        flag 11 (0x800L): viewModel.getSelfieStatusLiveData()
        flag 12 (0x1000L): viewModel.getSelfieVisibilityState()
        flag 13 (0x2000L): viewModel.getTitleVisibilityState()
        flag 14 (0x4000L): viewModel.getSelfiePhotoState()
        flag 15 (0x8000L): viewModel.getStatusMessage()
        flag 16 (0x10000L): viewModel
        flag 17 (0x20000L): initial binding
        flag 18 (0x40000L): viewModel.getSdkReadyState().getValue() is false
        flag 19 (0x80000L): viewModel.getSdkReadyState().getValue() is true
    flag mapping end*/
}
