/*
 * Keeps a scrolling form of home and business address sections, a corporate-code field and two
 * switches in step with a PersonalInformationViewModelV4, and sends taps, edits and editor actions
 * back to it. Each LiveData the screen reads has one of 17 observer slots. A change in slot n sets
 * dirty bit 1 << n through onFieldChange, setViewModel sets 0x20000 and invalidateAll sets
 * 0x40000. The scheduled executeBindings pass then takes and clears the bits under the lock,
 * re-reads only the values whose bits are set, re-registers their LiveData and writes the views.
 * Click listeners pass a fixed section number into onPositionClick, and three inverse listeners
 * copy switch and text edits back into the view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanrivo.v4.viewmodels.BooleanConverter;
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4;

import app.binding.mapper.BindingVariables;
import app.binding.mapper.ViewIds;
import app.ui.listeners.EditorActionListener;
import app.ui.listeners.InstrumentedClickListener;

public class PersonalInformationBinding2 extends PersonalInformationBinding implements InstrumentedClickListener.PositionClickHandler, EditorActionListener.EditorActionCallback {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by plain id are stored at indices 34 to 44 of the array that mapBindings
     * returns. The constructor then casts those indices to the title, label and field views it
     * passes to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ScrollView at index 0 of the bindings array. It is kept only so its tag can be
     * cleared; no binding value is written to it.
     */
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Each click listener wraps this binding with a fixed section number. The mCallback suffix
     * does not match that number, so the pairing in the constructor decides which onPositionClick
     * branch a view triggers. For example, mCallback23 is built with 16, and 16 clears the
     * corporate code.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Built with id 15. It reaches onEditorAction2, which ignores the id and asks the view model
     * to handle the editor action.
     */
    @Nullable
    private final TextView.OnEditorActionListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    /**
     * Built in the constructor and attached to marketingSwitch only in the first executeBindings
     * pass, when bit 0x40000 is set.
     */
    private InverseBindingListener businessSwitchonCheckedChangedAttrChanged;
    /**
     * Attached to commentEditText as a text watcher in the first pass. It pushes every text change
     * into getCorporateCodeValue.
     */
    private InverseBindingListener pinNumberandroidTextAttrChanged;
    /**
     * Attached to notifySwitch in the first pass. It pushes the checked state into
     * isGovRateChecked.
     */
    private InverseBindingListener homeSwitchonCheckedChangedAttrChanged;

    /**
     * Bits 0x1 to 0x10000 are the 17 LiveData slots, 0x20000 is the viewModel variable and 0x40000
     * a full invalidation; mask 0x7ffff covers all 19. The field starts with every bit set, but
     * the constructor's invalidateAll overwrites it with 0x40000. Each write, and the snapshot in
     * executeBindings, happens under synchronized(this).
     */
    private long mDirtyFlags = -1;

    static {
        // Each layout id is paired with the bindings index where mapBindings must put that view.
        // The indices must agree with the casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.homeAddressTitle, 34);
        sViewsWithIds.put(ViewIds.businessAddressTitle, 35);
        sViewsWithIds.put(ViewIds.emailAddressTitle, 36);
        sViewsWithIds.put(ViewIds.userNameTitle, 37);
        sViewsWithIds.put(ViewIds.passwordTitle, 38);
        sViewsWithIds.put(ViewIds.password, 39);
        sViewsWithIds.put(ViewIds.travelerTypeTitle, 40);
        sViewsWithIds.put(ViewIds.travelerType, 41);
        sViewsWithIds.put(ViewIds.specialRatesTitle, 42);
        sViewsWithIds.put(ViewIds.governmentRate, 43);
        sViewsWithIds.put(ViewIds.corporateGroupCode, 44);
    }

    /**
     * 45 is the length of the bindings array, which covers indices 0 to 44, including the
     * id-mapped views at 34 to 44.
     */
    public PersonalInformationBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }

    /**
     * Receives the filled bindings array and hands the views to the superclass in the order its
     * constructor declares.
     */
    private PersonalInformationBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 17 is the number of local observable slots, matching cases 0 to 16 of onFieldChange and
        // the slot numbers given to updateLiveDataRegistration. Each index is cast to the view
        // class the layout has there. An argument pointing at an index that holds another view
        // class fails with ClassCastException when the binding is built.
        super(bindingComponent, root, 17
                , (com.google.android.material.button.MaterialButton) bindings[14]
                , (android.widget.TextView) bindings[16]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[17]
                , (com.google.android.material.button.MaterialButton) bindings[20]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[11]
                , (com.google.android.material.button.MaterialButton) bindings[19]
                , (com.google.android.material.button.MaterialButton) bindings[12]
                , (android.widget.LinearLayout) bindings[33]
                , (androidx.appcompat.widget.SwitchCompat) bindings[29]
                , (android.widget.TextView) bindings[44]
                , (com.google.android.material.button.MaterialButton) bindings[32]
                , (android.widget.EditText) bindings[31]
                , (android.widget.RelativeLayout) bindings[30]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[36]
                , (com.google.android.material.button.MaterialButton) bindings[22]
                , (androidx.appcompat.widget.SwitchCompat) bindings[28]
                , (android.widget.TextView) bindings[43]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[7]
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.LinearLayout) bindings[1]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.TextView) bindings[27]
                , (com.google.android.material.button.MaterialButton) bindings[24]
                , (android.widget.TextView) bindings[39]
                , (com.google.android.material.button.MaterialButton) bindings[25]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[41]
                , (com.google.android.material.button.MaterialButton) bindings[26]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[37]
        );
        // Writing isCorpCodeChecked feeds back through slot 15 (bit 0x8000). That sets
        // marketingSwitch to the same checked state and updates headerLayout visibility to match.
        this.businessSwitchonCheckedChangedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Reads the current checked state and stores it in isCorpCodeChecked().
                // Nothing is written when there is no view model or the getter returns null, so
                // the edit is simply dropped.
                boolean existingValue = marketingSwitch.isChecked();
                // The field is read when the change fires, not when the listener is built. Edits
                // therefore go to whichever view model was set last.
                com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4 viewModel = PersonalInformationBinding2.this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    MutableLiveData<Boolean> mv = viewModel.isCorpCodeChecked();
                    boolean liveDataNotNull = (mv != null);
                    if (liveDataNotNull) {
                        BooleanConverter.box(existingValue);
                        // LiveData.setValue must run on the main thread; this listener runs from
                        // the switch's own change callback.
                        mv.setValue(BooleanConverter.box(existingValue));
                    }
                }
            }
        };
        // The value written here returns through slot 1 (bit 0x2) and is set into commentEditText
        // again. The adapter's setText leaves the view alone when the new text equals what it
        // already shows, so the round trip does not keep rewriting the field.
        this.pinNumberandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Text is read as a String and pushed into getCorporateCodeValue() on every change. The
                // same null guards as the switch listeners apply.
                String existingValue = TextViewBindingAdapter.getTextString(commentEditText);
                com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4 viewModel = PersonalInformationBinding2.this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    MutableLiveData<String> mv = viewModel.getCorporateCodeValue();
                    boolean liveDataNotNull = (mv != null);
                    if (liveDataNotNull) {
                        mv.setValue(existingValue);
                    }
                }
            }
        };
        // The value written here returns through slot 6 (bit 0x40), which sets notifySwitch's
        // checked state to the same value.
        this.homeSwitchonCheckedChangedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Mirrors the business switch listener, but writes into isGovRateChecked().
                boolean existingValue = notifySwitch.isChecked();
                com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4 viewModel = PersonalInformationBinding2.this.viewModel;
                boolean viewModelNotNull = (viewModel != null);
                if (viewModelNotNull) {
                    MutableLiveData<Boolean> mv = viewModel.isGovRateChecked();
                    boolean liveDataNotNull = (mv != null);
                    if (liveDataNotNull) {
                        BooleanConverter.box(existingValue);
                        mv.setValue(BooleanConverter.box(existingValue));
                    }
                }
            }
        };
        // initialize components
        this.addButton.setTag(null);
        // These setTag(null) calls clear the tags on the bound views once mapBindings has placed
        // each view in the bindings array.
        this.countText.setTag(null);
        this.contactSection.setTag(null);
        this.infoText.setTag(null);
        this.doneButton.setTag(null);
        this.addressSection.setTag(null);
        this.labelText.setTag(null);
        this.passportSection.setTag(null);
        this.removeButton.setTag(null);
        this.nextButton.setTag(null);
        this.optionsSection.setTag(null);
        this.marketingSwitch.setTag(null);
        this.resetButton.setTag(null);
        this.commentEditText.setTag(null);
        this.headerLayout.setTag(null);
        this.valueText.setTag(null);
        this.cancelButton.setTag(null);
        this.notifySwitch.setTag(null);
        this.submitButton.setTag(null);
        this.statusText.setTag(null);
        this.detailsSection.setTag(null);
        this.emailLabel.setTag(null);
        this.confirmButton.setTag(null);
        this.summarySection.setTag(null);
        this.warningText.setTag(null);
        this.actionSection.setTag(null);
        this.viewButton.setTag(null);
        this.skipButton.setTag(null);
        this.phoneLabel.setTag(null);
        // Index 0 is the root; it is cast and has its tag cleared like the other views.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.editButton.setTag(null);
        this.continueButton.setTag(null);
        this.submitButtonBottom.setTag(null);
        this.noteText.setTag(null);
        // Ties the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // listeners
        mCallback23 = new app.ui.listeners.InstrumentedClickListener(this, 16);
        // The second argument is the section sent to onPositionClick. Sections 1 to 4 prefer, add,
        // remove and edit the HOME address, and 5 to 8 do the same for BUSINESS. Sections 9 to 12
        // are the info, support, privacy and contact taps, 13 toggles the government rate, 14
        // submits and 16 clears the corporate code.
        mCallback7 = new app.ui.listeners.InstrumentedClickListener(this, 4);
        mCallback19 = new app.ui.listeners.InstrumentedClickListener(this, 5);
        mCallback3 = new app.ui.listeners.InstrumentedClickListener(this, 14);
        mCallback15 = new app.ui.listeners.InstrumentedClickListener(this, 2);
        mCallback11 = new app.ui.listeners.InstrumentedClickListener(this, 3);
        // Id 15 belongs to the editor-action path, which is why onPositionClick has no case 15.
        mCallback25 = new app.ui.listeners.EditorActionListener(this, 15);
        mCallback21 = new app.ui.listeners.InstrumentedClickListener(this, 12);
        mCallback5 = new app.ui.listeners.InstrumentedClickListener(this, 8);
        mCallback1 = new app.ui.listeners.InstrumentedClickListener(this, 1);
        mCallback17 = new app.ui.listeners.InstrumentedClickListener(this, 13);
        mCallback13 = new app.ui.listeners.InstrumentedClickListener(this, 6);
        mCallback9 = new app.ui.listeners.InstrumentedClickListener(this, 10);
        mCallback24 = new app.ui.listeners.InstrumentedClickListener(this, 9);
        mCallback8 = new app.ui.listeners.InstrumentedClickListener(this, 11);
        mCallback20 = new app.ui.listeners.InstrumentedClickListener(this, 7);
        // Schedules the first pass. Until that pass runs, no listeners are attached and the views
        // keep their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // An assignment rather than an OR. Any bits already pending are dropped because
            // 0x40000 alone recomputes every value and re-attaches every listener.
            mDirtyFlags = 0x40000L;
        }
        // Only schedules executeBindings; the views are not updated before this method returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any pending bit, including the view-model and full-invalidation bits, counts as pending.
        // With no included layouts there are no child bindings to ask.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This handler runs for slot 7. Its bit, 0x80, is the one executeBindings checks before
     * re-reading getBusinessAddressText. The bit decides what is refreshed, not the method name.
     */
    private boolean onEmailChanged(androidx.lifecycle.MutableLiveData<String> viewModelEmail, int fieldId) {
        // Only fieldId BindingVariables._all sets the bit. Any other id returns false, telling the
        // caller that nothing was marked.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 5 maps to bit 0x20, which re-reads getCorporateCode.
     */
    private boolean onUserNameChanged(androidx.lifecycle.MutableLiveData<String> viewModelUserName, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 11 maps to bit 0x800, which re-reads getBusinessCountry.
     */
    private boolean onBusinessAddressChanged(androidx.lifecycle.MutableLiveData<String> viewModelBusinessAddress, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 maps to bit 0x2, which re-reads getCorporateCodeValue.
     */
    private boolean onHomeAddressChanged(androidx.lifecycle.MutableLiveData<String> viewModelHomeAddress, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 12 maps to bit 0x1000, which re-reads getAccountEmail.
     */
    private boolean onTravelerTypeChanged(androidx.lifecycle.MutableLiveData<String> viewModelTravelerType, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 14 maps to bit 0x4000, which re-reads getPreferredAddressText.
     */
    private boolean onSpecialRateChanged(androidx.lifecycle.MutableLiveData<String> viewModelSpecialRate, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 maps to bit 0x10, which re-reads getMemberName.
     */
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<String> viewModelPassword, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 maps to bit 0x1, which re-reads getPreferredCountry.
     */
    private boolean onFirstNameChanged(androidx.lifecycle.MutableLiveData<String> viewModelFirstName, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 8 maps to bit 0x100. executeBindings registers getHasBusinessAddress there, and the bit
     * drives the business section visibilities, the business prefer controls and the two remove
     * buttons.
     */
    private boolean onBusinessSwitchChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelBusinessSwitch, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 15 maps to bit 0x8000, which re-reads isCorpCodeChecked and the pin header
     * visibility.
     */
    private boolean onGovernmentRateChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelGovernmentRate, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 10 maps to bit 0x400, which re-reads isReady.
     */
    private boolean onCorporateChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelCorporate, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 maps to bit 0x40, which re-reads isGovRateChecked.
     */
    private boolean onEnabledChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2 maps to bit 0x4, which re-reads isLoaded.
     */
    private boolean onBooleanChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelBoolean, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 13 maps to bit 0x2000, which re-reads getHasPreferredAddress.
     */
    private boolean onTravelerChanged(androidx.lifecycle.MutableLiveData<Boolean> viewModelTraveler, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 9 maps to bit 0x200, which re-reads isTravelAgent and sets phoneLabel visibility. Case
     * 9 of onFieldChange casts its object to MediatorLiveData, so the LiveData registered in slot
     * 9 must be one.
     */
    private boolean onMediatorChanged(androidx.lifecycle.MediatorLiveData<Boolean> viewModelMediator, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 16 maps to bit 0x10000. executeBindings registers getPreferredAddressType there, so
     * this bit recomputes which address shows as preferred and which prefer buttons appear.
     */
    private boolean onCorporateCodeChanged(androidx.lifecycle.MutableLiveData<String> viewModelCorporateCode, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3 maps to bit 0x8, which re-reads getMobilePhone.
     */
    private boolean onPasswordTextChanged(androidx.lifecycle.MutableLiveData<String> viewModelPasswordText, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings.
        // A true result makes the base class schedule a rebind. Each cast must match the type the
        // getter for that slot returns.
        switch (localFieldId) {
            case 0 : {
                return onFirstNameChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 1 : {
                return onHomeAddressChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 2 : {
                return onBooleanChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 3 : {
                return onPasswordTextChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 4 : {
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 5 : {
                return onUserNameChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 6 : {
                return onEnabledChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 7 : {
                return onEmailChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 8 : {
                return onBusinessSwitchChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 9 : {
                return onMediatorChanged((androidx.lifecycle.MediatorLiveData<Boolean>) object, fieldId);
            }
            case 10 : {
                return onCorporateChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 11 : {
                return onBusinessAddressChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 12 : {
                return onTravelerTypeChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 13 : {
                return onTravelerChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 14 : {
                return onSpecialRateChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
            case 15 : {
                return onGovernmentRateChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            }
            case 16 : {
                return onCorporateCodeChanged((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            }
        }
        // Slots outside 0 to 16 are not used by this binding and mark nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared in one locked step. Changes that arrive while the views
        // are being written set fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every read in this pass uses this one instance, even if setViewModel replaces the field
        // meanwhile.
        PersonalInformationViewModelV4 viewModel = this.viewModel;
        Boolean hasBusinessAddressValue;
        boolean businessSwitchEnabledValue;
        boolean hasHomeAddress;
        boolean businessSwitchChecked;
        String userNameText;
        int businessSectionVisibility;
        int travelAgentVisibility;
        int noHomeSectionVisibility;
        String businessLine1;
        boolean managedProfile;
        int noBusinessSectionVisibility;
        String homeLine3;
        int managedProfileVisibility;
        boolean hasBusinessAddress;
        String homeLine2;
        String businessLine2;
        String businessLine3;
        int homeSectionVisibility;
        String homeLine1;
        boolean homeSwitchChecked;
        boolean homeSwitchEnabled;
        LiveData hasBusinessAddressData;
        String emailAddressText;
        String pinNumberText;
        int pinNumberVisibility;
        // Nothing below the else branch is recomputed unless one of the 19 bits is set. In that
        // case each local gets its default and no view write runs, because every write checks a
        // bit.
        if ((dirtyFlags & 0x7ffffL) != 0L) {
            // Each slot block runs when its own bit or either of 0x20000 and 0x40000 is set. For
            // example, mask 0x60001 covers slot 0 plus both whole-model bits. With a null view
            // model, null is registered, which removes the slot's earlier observer and leaves the
            // text null.
            if ((dirtyFlags & 0x60001L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getPreferredCountry() : null;
                updateLiveDataRegistration(0, liveData);
                homeLine3 = liveData != null ? (String) liveData.getValue() : null;
            } else {
                homeLine3 = null;
            }
            if ((dirtyFlags & 0x60002L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getCorporateCodeValue() : null;
                updateLiveDataRegistration(1, liveData);
                pinNumberText = liveData != null ? (String) liveData.getValue() : null;
            } else {
                pinNumberText = null;
            }
            if ((dirtyFlags & 0x60004L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.isLoaded() : null;
                updateLiveDataRegistration(2, liveData);
                // safeUnbox turns a missing LiveData or a null value into false.
                homeSwitchEnabled = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                homeSwitchEnabled = false;
            }
            if ((dirtyFlags & 0x60008L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getMobilePhone() : null;
                updateLiveDataRegistration(3, liveData);
                userNameText = liveData != null ? (String) liveData.getValue() : null;
            } else {
                userNameText = null;
            }
            if ((dirtyFlags & 0x60010L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getMemberName() : null;
                updateLiveDataRegistration(4, liveData);
                homeLine2 = liveData != null ? (String) liveData.getValue() : null;
            } else {
                homeLine2 = null;
            }
            if ((dirtyFlags & 0x60020L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getCorporateCode() : null;
                updateLiveDataRegistration(5, liveData);
                businessLine2 = liveData != null ? (String) liveData.getValue() : null;
            } else {
                businessLine2 = null;
            }
            if ((dirtyFlags & 0x60040L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.isGovRateChecked() : null;
                updateLiveDataRegistration(6, liveData);
                homeSwitchChecked = BooleanConverter.unbox(liveData != null ? (Boolean) liveData.getValue() : null);
            } else {
                homeSwitchChecked = false;
            }
            if ((dirtyFlags & 0x60080L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getBusinessAddressText() : null;
                updateLiveDataRegistration(7, liveData);
                businessLine1 = liveData != null ? (String) liveData.getValue() : null;
            } else {
                businessLine1 = null;
            }
            // isMemberIdEmpty is a plain getter with no slot of its own, so it is re-read only
            // when the view model changes or everything is invalidated (0x60000).
            long managedProfileFlags = dirtyFlags & 0x60000L;
            if (managedProfileFlags != 0L) {
                if (viewModel != null) {
                    managedProfile = viewModel.isMemberIdEmpty();
                } else {
                    managedProfile = false;
                }
                if (managedProfileFlags != 0L) {
                    if (managedProfile) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                // optionsSection is hidden when isMemberIdEmpty returns true and shown otherwise.
                managedProfileVisibility = managedProfile ? View.GONE : View.VISIBLE;
            } else {
                // The 0 placeholders equal View.VISIBLE but are never applied. Each view write
                // below checks the same mask that guards its computation.
                managedProfileVisibility = 0;
                managedProfile = false;
            }
            // Mask 0x70100 also includes slot 16. A change of preferred type alone still needs the
            // business-address flag, because the business prefer controls depend on both values.
            if ((dirtyFlags & 0x70100L) != 0L) {
                hasBusinessAddressData = viewModel != null ? viewModel.getHasBusinessAddress() : null;
                updateLiveDataRegistration(8, hasBusinessAddressData);
                hasBusinessAddressValue = hasBusinessAddressData != null ? (Boolean) hasBusinessAddressData.getValue() : null;
                hasBusinessAddress = ViewDataBinding.safeUnbox(hasBusinessAddressValue);
                // The section visibilities depend only on the address flag, so a slot 16 change
                // (0x10000) does not reach this check.
                if ((dirtyFlags & 0x60100L) != 0L) {
                    if (hasBusinessAddress) {
                        dirtyFlags |= 0x10000000L | 68719476736L;
                    } else {
                        dirtyFlags |= 0x8000000L | 34359738368L;
                    }
                }
                // Setting 0x100000000 together with 274877906944 (0x4000000000) fills mask
                // 0x4100000000 and so requests the preferred-type read further down. 0x100000000
                // alone also enables the not-preferred result. When there is no business address,
                // neither bit is set and both business results stay false.
                if ((dirtyFlags & 0x70100L) != 0L) {
                    if (hasBusinessAddress) {
                        dirtyFlags |= 0x100000000L | 274877906944L;
                    } else {
                        dirtyFlags |= 0x80000000L | 137438953472L;
                    }
                }
                if ((dirtyFlags & 0x60100L) != 0L) {
                    // Example: getHasBusinessAddress holds true, so contactSection becomes VISIBLE
                    // and addressSection GONE. A null value unboxes to false and gives the
                    // reverse.
                    businessSectionVisibility = hasBusinessAddress ? View.VISIBLE : View.GONE;
                    noBusinessSectionVisibility = hasBusinessAddress ? View.GONE : View.VISIBLE;
                } else {
                    businessSectionVisibility = 0;
                    noBusinessSectionVisibility = 0;
                }
            } else {
                hasBusinessAddressData = null;
                hasBusinessAddressValue = null;
                hasBusinessAddress = false;
                businessSectionVisibility = 0;
                noBusinessSectionVisibility = 0;
            }
            long travelAgentFlags = dirtyFlags & 0x60200L;
            if (travelAgentFlags != 0L) {
                // isTravelAgent is read only for slot 9 or a whole-model change. Its value decides
                // phoneLabel visibility.
                LiveData liveData = viewModel != null ? viewModel.isTravelAgent() : null;
                updateLiveDataRegistration(9, liveData);
                boolean travelAgent = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (travelAgentFlags != 0L) {
                    dirtyFlags |= travelAgent ? 4398046511104L : 2199023255552L;
                }
                travelAgentVisibility = travelAgent ? View.VISIBLE : View.GONE;
            } else {
                travelAgentVisibility = 0;
            }
            long businessSwitchEnabledFlags = dirtyFlags & 0x60400L;
            if (businessSwitchEnabledFlags != 0L) {
                // isReady controls the enabled state of marketingSwitch, together with
                // isMemberIdEmpty.
                LiveData liveData = viewModel != null ? viewModel.isReady() : null;
                updateLiveDataRegistration(10, liveData);
                businessSwitchEnabledValue = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if (businessSwitchEnabledFlags != 0L) {
                    // Bit 0x4000000 requests a fresh isMemberIdEmpty read further down. Example:
                    // only slot 10 is dirty (0x400), so the block at 0x60000 did not run and
                    // managedProfile is still false. With isReady true, this bit makes the later
                    // block read isMemberIdEmpty before the enabled state is computed.
                    if (businessSwitchEnabledValue) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            } else {
                businessSwitchEnabledValue = false;
            }
            if ((dirtyFlags & 0x60800L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getBusinessCountry() : null;
                updateLiveDataRegistration(11, liveData);
                businessLine3 = liveData != null ? (String) liveData.getValue() : null;
            } else {
                businessLine3 = null;
            }
            if ((dirtyFlags & 0x61000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getAccountEmail() : null;
                updateLiveDataRegistration(12, liveData);
                emailAddressText = liveData != null ? (String) liveData.getValue() : null;
            } else {
                emailAddressText = null;
            }
            // Mask 0x72100 joins slot 8, slot 13, slot 16 and the whole-model bits. The home flag
            // is needed for the home sections, the home prefer controls and the both-addresses
            // test.
            if ((dirtyFlags & 0x72100L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getHasPreferredAddress() : null;
                updateLiveDataRegistration(13, liveData);
                hasHomeAddress = ViewDataBinding.safeUnbox(liveData != null ? (Boolean) liveData.getValue() : null);
                if ((dirtyFlags & 0x62000L) != 0L) {
                    if (hasHomeAddress) {
                        dirtyFlags |= 0x100000L | 281474976710656L;
                    } else {
                        dirtyFlags |= 0x80000L | 140737488355328L;
                    }
                }
                // 0x400000 with 0x1000000 (16777216) requests the preferred-type read for HOME,
                // and 0x1000000 also enables the not-preferred result. Without a home address only
                // the unread 0x200000 and 0x800000 bits are set, so the type is not fetched.
                if ((dirtyFlags & 0x72000L) != 0L) {
                    if (hasHomeAddress) {
                        dirtyFlags |= 0x400000L | 16777216L;
                    } else {
                        dirtyFlags |= 0x200000L | 8388608L;
                    }
                }
                // Bit 0x400000000 asks for getHasBusinessAddress to be read again further down.
                // Example: only 0x2000 is dirty and the home flag turns true. The business block
                // did not run, so hasBusinessAddress is still false and the remove buttons would
                // stay hidden without this second read.
                if ((dirtyFlags & 0x62100L) != 0L) {
                    if (hasHomeAddress) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
                if ((dirtyFlags & 0x62000L) != 0L) {
                    // detailsSection shows when a home address exists, and summarySection shows
                    // when it does not.
                    homeSectionVisibility = hasHomeAddress ? View.VISIBLE : View.GONE;
                    noHomeSectionVisibility = hasHomeAddress ? View.GONE : View.VISIBLE;
                } else {
                    homeSectionVisibility = 0;
                    noHomeSectionVisibility = 0;
                }
            } else {
                hasHomeAddress = false;
                homeSectionVisibility = 0;
                noHomeSectionVisibility = 0;
            }
            if ((dirtyFlags & 0x64000L) != 0L) {
                LiveData liveData = viewModel != null ? viewModel.getPreferredAddressText() : null;
                updateLiveDataRegistration(14, liveData);
                homeLine1 = liveData != null ? (String) liveData.getValue() : null;
            } else {
                homeLine1 = null;
            }
            // Slot 15 gives one value read two ways. safeUnbox drives headerLayout visibility, and
            // BooleanConverter.unbox drives marketingSwitch's checked state.
            long businessSwitchCheckedFlags = dirtyFlags & 0x68000L;
            if (businessSwitchCheckedFlags != 0L) {
                LiveData liveData = viewModel != null ? viewModel.isCorpCodeChecked() : null;
                updateLiveDataRegistration(15, liveData);
                Boolean checkedValue = liveData != null ? (Boolean) liveData.getValue() : null;
                boolean checked = ViewDataBinding.safeUnbox(checkedValue);
                businessSwitchChecked = BooleanConverter.unbox(checkedValue);
                if (businessSwitchCheckedFlags != 0L) {
                    dirtyFlags |= checked ? 1125899906842624L : 562949953421312L;
                }
                // headerLayout is shown only while isCorpCodeChecked holds true; null and false
                // hide it.
                pinNumberVisibility = checked ? View.VISIBLE : View.GONE;
            } else {
                businessSwitchChecked = false;
                pinNumberVisibility = 0;
            }
        } else {
            homeSwitchChecked = false;
            businessLine3 = null;
            businessSwitchChecked = false;
            emailAddressText = null;
            noBusinessSectionVisibility = 0;
            pinNumberVisibility = 0;
            homeSwitchEnabled = false;
            businessSectionVisibility = 0;
            businessLine2 = null;
            pinNumberText = null;
            businessLine1 = null;
            managedProfileVisibility = 0;
            hasBusinessAddressData = null;
            travelAgentVisibility = 0;
            homeLine3 = null;
            homeLine2 = null;
            hasBusinessAddressValue = null;
            managedProfile = false;
            hasBusinessAddress = false;
            homeSectionVisibility = 0;
            homeLine1 = null;
            hasHomeAddress = false;
            businessSwitchEnabledValue = false;
            userNameText = null;
            noHomeSectionVisibility = 0;
        }
        // values whose evaluation was deferred until the flags above asked for them
        if ((dirtyFlags & 0x4000000L) != 0L) {
            // When the view model is null, managedProfile keeps its earlier value. That value is
            // false unless the whole-model block already read it.
            if (viewModel != null) {
                managedProfile = viewModel.isMemberIdEmpty();
            }
            if ((dirtyFlags & 0x60000L) != 0L) {
                dirtyFlags |= managedProfile ? 18014398509481984L : 9007199254740992L;
            }
        }
        // The LiveData reference and its value saved by the business block are used as fallbacks.
        // Re-registering slot 8 with the same object leaves its observer as it was.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (viewModel != null) {
                hasBusinessAddressData = viewModel.getHasBusinessAddress();
            }
            updateLiveDataRegistration(8, hasBusinessAddressData);
            // A missing LiveData falls back to the value read by the business block, which is null
            // and therefore false when that block did not run.
            hasBusinessAddress = ViewDataBinding.safeUnbox(hasBusinessAddressData != null ? (Boolean) hasBusinessAddressData.getValue() : hasBusinessAddressValue);
            if ((dirtyFlags & 0x60100L) != 0L) {
                if (hasBusinessAddress) {
                    dirtyFlags |= 0x10000000L | 68719476736L;
                } else {
                    dirtyFlags |= 0x8000000L | 34359738368L;
                }
            }
            if ((dirtyFlags & 0x70100L) != 0L) {
                if (hasBusinessAddress) {
                    dirtyFlags |= 0x100000000L | 274877906944L;
                } else {
                    dirtyFlags |= 0x80000000L | 137438953472L;
                }
            }
        }
        LiveData preferredAddressData;
        boolean homePreferred;
        boolean homeNotPreferred;
        String preferredAddressType;
        // Read when the home address exists (0x400000) or when its not-preferred flag is set
        // (0x1000000). The comparison is against the same "HOME" string that onPositionClick sends to
        // setPreferredAddress.
        if ((dirtyFlags & 0x1400000L) != 0L) {
            preferredAddressData = viewModel != null ? viewModel.getPreferredAddressType() : null;
            updateLiveDataRegistration(16, preferredAddressData);
            preferredAddressType = preferredAddressData != null ? (String) preferredAddressData.getValue() : null;
            homePreferred = preferredAddressType != null ? preferredAddressType.equals("HOME") : false;
            // The not-preferred result is only computed when 0x1000000 was set. That bit is set
            // together with 0x400000 when a home address exists.
            homeNotPreferred = (dirtyFlags & 0x1000000L) != 0L ? !homePreferred : false;
        } else {
            homePreferred = false;
            preferredAddressType = null;
            preferredAddressData = null;
            homeNotPreferred = false;
        }
        // Mask 0x72000 covers slot 13, slot 16 and the whole-model bits. Without a home address,
        // both home prefer controls are hidden whatever the preferred type says.
        long homeAddressFlags = dirtyFlags & 0x72000L;
        int homePreferredVisibility;
        int preferHomeVisibility;
        if (homeAddressFlags != 0L) {
            // Example: the type is "HOME" but getHasPreferredAddress holds false. Both results are
            // forced to false, so actionSection and skipButton are GONE.
            if (!hasHomeAddress) {
                homePreferred = false;
            }
            if (!hasHomeAddress) {
                homeNotPreferred = false;
            }
            if (homeAddressFlags != 0L) {
                dirtyFlags |= homePreferred ? 70368744177664L : 35184372088832L;
            }
            if ((dirtyFlags & 0x72000L) != 0L) {
                dirtyFlags |= homeNotPreferred ? 4503599627370496L : 2251799813685248L;
            }
            homePreferredVisibility = homePreferred ? View.VISIBLE : View.GONE;
            // skipButton, which sends section 1 and calls setPreferredAddress("HOME"), is shown
            // only when a home address exists and is not yet the preferred one.
            preferHomeVisibility = homeNotPreferred ? View.VISIBLE : View.GONE;
        } else {
            homePreferredVisibility = 0;
            preferHomeVisibility = 0;
        }
        boolean businessSwitchEnabled;
        if ((dirtyFlags & 0x60400L) != 0L) {
            // marketingSwitch is enabled only when isReady is true and isMemberIdEmpty is true.
            // Example: isReady true with isMemberIdEmpty false disables it. isMemberIdEmpty is
            // read only after isReady turns out true, through bit 0x4000000.
            businessSwitchEnabled = businessSwitchEnabledValue && managedProfile;
        } else {
            businessSwitchEnabled = false;
        }
        long bothAddressesFlags = dirtyFlags & 0x62100L;
        int removeButtonVisibility;
        if (bothAddressesFlags != 0L) {
            // Example: home true and business false gives false, so removeButton and viewButton
            // are both GONE. They appear only when both addresses exist.
            boolean bothAddresses = hasHomeAddress ? hasBusinessAddress : false;
            if (bothAddressesFlags != 0L) {
                dirtyFlags |= bothAddresses ? 17592186044416L : 8796093022208L;
            }
            removeButtonVisibility = bothAddresses ? View.VISIBLE : View.GONE;
        } else {
            removeButtonVisibility = 0;
        }
        boolean businessPreferred;
        boolean businessNotPreferred;
        if ((dirtyFlags & 0x4100000000L) != 0L) {
            // When there is no view model, the home block's reference is reused, which is null in
            // that case as well. When the LiveData is null, the type already read for HOME is
            // kept.
            LiveData liveData = viewModel != null ? viewModel.getPreferredAddressType() : preferredAddressData;
            updateLiveDataRegistration(16, liveData);
            if (liveData != null) {
                preferredAddressType = (String) liveData.getValue();
            }
            businessPreferred = preferredAddressType != null ? preferredAddressType.equals("BUSINESS") : false;
            // Only 0x100000000, set when a business address exists, enables the not-preferred
            // result.
            businessNotPreferred = (dirtyFlags & 0x100000000L) != 0L ? !businessPreferred : false;
        } else {
            businessPreferred = false;
            businessNotPreferred = false;
        }
        long businessAddressFlags = dirtyFlags & 0x70100L;
        int preferBusinessVisibility;
        int businessPreferredVisibility;
        if (businessAddressFlags != 0L) {
            // Mirrors the home block: without a business address, both business prefer controls
            // are hidden.
            if (!hasBusinessAddress) {
                businessNotPreferred = false;
            }
            if (!hasBusinessAddress) {
                businessPreferred = false;
            }
            if (businessAddressFlags != 0L) {
                dirtyFlags |= businessNotPreferred ? 1099511627776L : 549755813888L;
            }
            if ((dirtyFlags & 0x70100L) != 0L) {
                dirtyFlags |= businessPreferred ? 1073741824L : 536870912L;
            }
            preferBusinessVisibility = businessNotPreferred ? View.VISIBLE : View.GONE;
            // nextButton sends section 5, which calls setPreferredAddress("BUSINESS"). It is shown
            // only while the business address exists and is not preferred; passportSection marks
            // the preferred one.
            businessPreferredVisibility = businessPreferred ? View.VISIBLE : View.GONE;
        } else {
            businessPreferredVisibility = 0;
            preferBusinessVisibility = 0;
        }
        // Only a full invalidation attaches listeners, so setViewModel does not re-attach them.
        // The callbacks and inverse listeners read the viewModel field when they fire, so they
        // follow a swapped model without being replaced.
        if ((dirtyFlags & 0x40000L) != 0L) {
            this.addButton.setOnClickListener(mCallback13);
            this.doneButton.setOnClickListener(mCallback5);
            this.removeButton.setOnClickListener(mCallback20);
            this.nextButton.setOnClickListener(mCallback19);
            this.marketingSwitch.setOnClickListener(mCallback3);
            // No plain checked-change listener is passed, only the inverse listener. A user toggle
            // therefore writes to isCorpCodeChecked, and the tap also sends section 14 through the
            // click listener.
            CompoundButtonBindingAdapter.setListeners(this.marketingSwitch, null, businessSwitchonCheckedChangedAttrChanged);
            this.resetButton.setOnClickListener(mCallback23);
            this.commentEditText.setOnEditorActionListener(mCallback25);
            // Only the after-change hook is wired, through the inverse listener, so each edit is
            // copied into getCorporateCodeValue.
            TextViewBindingAdapter.setTextWatcher(this.commentEditText, null, null, null, pinNumberandroidTextAttrChanged);
            this.cancelButton.setOnClickListener(mCallback24);
            this.notifySwitch.setOnClickListener(mCallback17);
            CompoundButtonBindingAdapter.setListeners(this.notifySwitch, null, homeSwitchonCheckedChangedAttrChanged);
            this.submitButton.setOnClickListener(mCallback15);
            this.confirmButton.setOnClickListener(mCallback7);
            this.viewButton.setOnClickListener(mCallback11);
            this.skipButton.setOnClickListener(mCallback1);
            this.editButton.setOnClickListener(mCallback9);
            this.continueButton.setOnClickListener(mCallback8);
            this.submitButtonBottom.setOnClickListener(mCallback21);
        }
        if ((dirtyFlags & 0x60080L) != 0L) {
            TextViewBindingAdapter.setText(this.countText, businessLine1);
        }
        // Both sections are written together from the same flag, so exactly one of the pair is
        // visible after each pass.
        if ((dirtyFlags & 0x60100L) != 0L) {
            this.contactSection.setVisibility(businessSectionVisibility);
            this.addressSection.setVisibility(noBusinessSectionVisibility);
        }
        if ((dirtyFlags & 0x60020L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText, businessLine2);
        }
        if ((dirtyFlags & 0x60800L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, businessLine3);
        }
        if ((dirtyFlags & 0x70100L) != 0L) {
            this.passportSection.setVisibility(businessPreferredVisibility);
            this.nextButton.setVisibility(preferBusinessVisibility);
        }
        // removeButton removes BUSINESS (section 7) and viewButton removes HOME (section 3). Both
        // share one visibility, so neither remove button shows unless both addresses exist.
        if ((dirtyFlags & 0x62100L) != 0L) {
            this.removeButton.setVisibility(removeButtonVisibility);
            this.viewButton.setVisibility(removeButtonVisibility);
        }
        if ((dirtyFlags & 0x60000L) != 0L) {
            this.optionsSection.setVisibility(managedProfileVisibility);
        }
        if ((dirtyFlags & 0x68000L) != 0L) {
            // This write also triggers the switch's inverse listener. When the state is unchanged,
            // the same value is written back to isCorpCodeChecked.
            CompoundButtonBindingAdapter.setChecked(this.marketingSwitch, businessSwitchChecked);
            this.headerLayout.setVisibility(pinNumberVisibility);
        }
        if ((dirtyFlags & 0x60400L) != 0L) {
            // Written whenever isReady changes or the whole model changes, using the combined
            // isReady and isMemberIdEmpty result computed above.
            this.marketingSwitch.setEnabled(businessSwitchEnabled);
        }
        if ((dirtyFlags & 0x60002L) != 0L) {
            // Writes the view model's corporate code into the two-way field. Identical text leaves
            // the field untouched, so typing is not interrupted by the echo of its own edit.
            TextViewBindingAdapter.setText(this.commentEditText, pinNumberText);
        }
        if ((dirtyFlags & 0x61000L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, emailAddressText);
        }
        if ((dirtyFlags & 0x60040L) != 0L) {
            // notifySwitch is checked from isGovRateChecked, and separately enabled from isLoaded
            // below.
            CompoundButtonBindingAdapter.setChecked(this.notifySwitch, homeSwitchChecked);
        }
        if ((dirtyFlags & 0x60004L) != 0L) {
            this.notifySwitch.setEnabled(homeSwitchEnabled);
        }
        if ((dirtyFlags & 0x64000L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, homeLine1);
        }
        if ((dirtyFlags & 0x62000L) != 0L) {
            this.detailsSection.setVisibility(homeSectionVisibility);
            this.summarySection.setVisibility(noHomeSectionVisibility);
        }
        if ((dirtyFlags & 0x60010L) != 0L) {
            TextViewBindingAdapter.setText(this.emailLabel, homeLine2);
        }
        if ((dirtyFlags & 0x60001L) != 0L) {
            TextViewBindingAdapter.setText(this.warningText, homeLine3);
        }
        if ((dirtyFlags & 0x72000L) != 0L) {
            // actionSection and skipButton are written together from the same home flags, so at
            // most one of them is visible at a time.
            this.actionSection.setVisibility(homePreferredVisibility);
            this.skipButton.setVisibility(preferHomeVisibility);
        }
        if ((dirtyFlags & 0x60200L) != 0L) {
            // phoneLabel follows isTravelAgent and is not affected by any other value.
            this.phoneLabel.setVisibility(travelAgentVisibility);
        }
        if ((dirtyFlags & 0x60008L) != 0L) {
            TextViewBindingAdapter.setText(this.noteText, userNameText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int section, android.view.View view) {
        // section is the number the InstrumentedClickListener was built with. Every branch does
        // nothing when no view model is set. The "HOME" and "BUSINESS" strings are the same ones
        // executeBindings compares getPreferredAddressType against to choose which prefer controls
        // to show.
        switch(section) {
            case 1: {
                // local copy of the view model for thread safety
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setPreferredAddress("HOME");
                }
                break;
            }
            case 2: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.addAddress("HOME");
                }
                break;
            }
            case 3: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onRemoveAddress("HOME");
                }
                break;
            }
            case 4: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.editAddress("HOME");
                }
                break;
            }
            case 5: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setPreferredAddress("BUSINESS");
                }
                break;
            }
            case 6: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.addAddress("BUSINESS");
                }
                break;
            }
            case 7: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onRemoveAddress("BUSINESS");
                }
                break;
            }
            case 8: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.editAddress("BUSINESS");
                }
                break;
            }
            // Sections 9 to 12 take no address argument and only report which link was tapped.
            case 9: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onInfoClicked();
                }
                break;
            }
            case 10: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSupportClicked();
                }
                break;
            }
            case 11: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPrivacyClicked();
                }
                break;
            }
            case 12: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onContactClicked();
                }
                break;
            }
            // notifySwitch sends section 13 on a tap, in addition to its inverse listener writing
            // isGovRateChecked.
            case 13: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onGovRateToggled();
                }
                break;
            }
            // marketingSwitch sends section 14 on a tap, in addition to its inverse listener
            // writing isCorpCodeChecked.
            case 14: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submitCorpCodeClick();
                }
                break;
            }
            // resetButton sends section 16.
            case 16: {
                PersonalInformationViewModelV4 viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.clearCorpCode();
                }
                break;
            }
            // Section 15, the editor-action id, and any unknown section do nothing here.
            default:
                break;
        }
    }
    /**
     * localFieldId, built as 15, is not consulted. The result is the view model's answer, or false
     * when no view model is set.
     */
    @Override
    public final boolean onEditorAction2(int localFieldId, android.widget.TextView textView, int actionId, android.view.KeyEvent event) {
        // local copy of the view model for thread safety
        com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4 viewModel = PersonalInformationBinding2.this.viewModel;
        boolean viewModelNotNull = (viewModel != null);
        boolean handled = false;
        if (viewModelNotNull) {
            handled = viewModel.onCorpCodeEditorAction(textView, actionId, event);
        }
        return handled;
    }

    /**
     * Bit 0x20000 makes the next pass re-read every value from the new model and move each slot's
     * registration to its LiveData, without re-attaching listeners. Passing null registers null in
     * every slot, so texts become null and booleans false.
     */
    @Override
    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Notifies observers of this binding that the viewModel variable has changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    /**
     * Only the viewModel id is accepted; any other id returns false and changes nothing. A value
     * of the wrong type fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
