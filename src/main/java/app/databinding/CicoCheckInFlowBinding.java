/*
 * Binds a check-in screen to two view models: a CICOCheckInViewModelV4 decides which sections are
 * visible and supplies the verified-document text, the verify-link listener and the click actions,
 * and a CheckInItemViewModel supplies dates, rates, card and room details and an expanded flag.
 * Setters and the per-field change handlers only set bits in the shared dirty mask, always under a
 * lock on this binding. executeBindings later takes and clears that mask, re-reads and
 * re-registers only the values whose bits are set, and writes them to views. Clicks on eleven
 * views reach onPositionClick through numbered listeners, which call into the two view models.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.Ralmemex.resources.ArrayResourceIds;
import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.utils.DataBindingUtils;
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.CheckInItemViewModel;
import com.lanrivo.v4.widgets.CheckinFlowTipView;
import com.lanrivo.v4.widgets.ExpandableTextViewV4;

/**
 * Implements PositionClickListener.ClickHandler so that this binding is the handler given to every
 * listener built in the constructor. The base class owns the view fields and the two view model
 * fields that are read here.
 */
public class CicoCheckInFlowBinding extends CicoCheckInFragmentBinding implements PositionClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to array indexes 33 to 71. These are views that have an id but no
     * binding expression, and the constructor picks each one out of the mapped array by its index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // Each bit marks an observed field or variable whose views must be rebound.
    private long mDirtyFlags = -1L;
    /**
     * Root scroll view at index 0. Its tag is cleared, and no binding step reads or writes it.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * Group whose visibility follows the rate visibility ObservableInt (slot 11, bit 0x800).
     */
    @NonNull
    private final Group mboundView10;
    /**
     * Group shown or hidden by the payment visibility LiveData, together with mboundView32.
     */
    @NonNull
    private final Group mboundView17;
    /**
     * Clickable row wired to position 4, which sets expanded to true and so leads to optionSecond
     * being checked.
     */
    @NonNull
    private final LinearLayout mboundView18;
    /**
     * Clickable row wired to position 5, which sets expanded to false and so leads to optionFirst
     * being checked.
     */
    @NonNull
    private final LinearLayout mboundView22;
    /**
     * Group whose visibility follows the card number visibility ObservableInt (slot 15).
     */
    @NonNull
    private final Group mboundView24;
    /**
     * Second group driven by payment visibility, set in the same step as mboundView17.
     */
    @NonNull
    private final Group mboundView32;
    /**
     * Group whose visibility follows the question visibility ObservableInt (slot 6).
     */
    @NonNull
    private final Group mboundView6;
    /**
     * The callback numbers do not match positions: 115 carries position 11. Across the eleven
     * listeners the constructor gives out positions 1 to 11, each exactly once.
     */
    @Nullable
    private final View.OnClickListener mCallback115;
    @Nullable
    private final View.OnClickListener mCallback116;
    @Nullable
    private final View.OnClickListener mCallback117;
    @Nullable
    private final View.OnClickListener mCallback118;
    @Nullable
    private final View.OnClickListener mCallback120;
    @Nullable
    private final View.OnClickListener mCallback121;
    @Nullable
    private final View.OnClickListener mCallback122;
    @Nullable
    private final View.OnClickListener mCallback123;
    @Nullable
    private final View.OnClickListener mCallback124;
    @Nullable
    private final View.OnClickListener mCallback125;
    @Nullable
    private final View.OnClickListener mCallback126;

    static {
        // With no includes, mapBindings has only the tagged views and the id table to fill.
        sIncludes = null;
        // The index order here must match the casts in the private constructor; a wrong pairing
        // fails with a ClassCastException when the layout is inflated.
        sViewsWithIds = new SparseIntArray();
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.guideStart, 33);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.guideEnd, 34);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.confirm_tip, 35);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_title, 36);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_check_time, 37);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.iv_arrival_clock, 38);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_arrival, 39);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.iv_departure_clock, 40);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_departure, 41);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_room, 42);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.iv_room, 43);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_room, 44);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_housekeeping, 45);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.iv_housekeeping, 46);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_housekeeping, 47);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_additional, 48);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.iv_additional, 49);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_additional, 50);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_price_night, 51);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_upgrade, 52);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_taxes_fee, 53);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_verify, 54);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_verify, 55);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_verify_asterisk, 56);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.payment_barrier, 57);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_payment, 58);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.iv_payment, 59);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_payment, 60);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.radio_group, 61);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_payment_enhanced, 62);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_payment_asterisk, 63);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.terms_barrier, 64);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.divider_terms, 65);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_terms, 66);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_terms_details, 67);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.check_terms, 68);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.tv_check_details, 69);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.btn_submit, 70);
        CicoCheckInFlowBinding.sViewsWithIds.put(ViewIdResources.btn_cancel, 71);
    }

    public CicoCheckInFlowBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The array size is 72: 33 tagged views at indexes 0 to 32 plus the 39 id-only views at 33
        // to 71 listed in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 72, CicoCheckInFlowBinding.sIncludes, CicoCheckInFlowBinding.sViewsWithIds));
    }

    private CicoCheckInFlowBinding(final DataBindingComponent component, final View root, final Object[] array) {
        // The value 21 is the number of observable slots, ids 0 to 20, used by onFieldChange and
        // by the registration calls in executeBindings. The array elements follow the parent
        // constructor's parameter order, so each index must hold the type cast for it.
        super(component, root, 21, (MaterialButton) array[71], (MaterialButton) array[70], (AppCompatCheckBox) array[68], (CheckinFlowTipView) array[35], (View) array[48], (View) array[37], (View) array[45], (View) array[58], (View) array[42], (View) array[65], (View) array[54], (Guideline) array[34], (Guideline) array[33], (ImageView) array[49], (ImageView) array[38], (ImageView) array[20], (ImageView) array[40], (ImageView) array[46], (ImageView) array[59], (AppCompatImageView) array[26], (AppCompatImageView) array[27], (ImageView) array[43], (AppCompatImageView) array[16], (AppCompatImageView) array[12], (AppCompatImageView) array[14], (AppCompatImageView) array[31], (Barrier) array[57], (TextView) array[30], (RadioGroup) array[61], (AppCompatRadioButton) array[23], (AppCompatRadioButton) array[19], (Barrier) array[64], (TextView) array[50], (TextView) array[9], (TextView) array[39], (TextView) array[2], (TextView) array[69], (TextView) array[21], (TextView) array[41], (TextView) array[3], (TextView) array[47], (TextView) array[5], (TextView) array[60], (TextView) array[63], (TextView) array[29], (TextView) array[62], (ExpandableTextViewV4) array[25], (TextView) array[28], (TextView) array[51], (TextView) array[7], (TextView) array[1], (TextView) array[44], (TextView) array[4], (TextView) array[53], (TextView) array[66], (TextView) array[67], (TextView) array[36], (TextView) array[52], (TextView) array[8], (TextView) array[55], (TextView) array[56], (TextView) array[13], (TextView) array[11], (TextView) array[15]);
        // Clears the tags that mapBindings used to find each bound view. After this the views
        // carry no binding tag.
        this.checkIconOne.setTag(null);
        this.checkIconTwo.setTag(null);
        this.arrowIcon.setTag(null);
        this.iconFirst.setTag(null);
        this.iconSecond.setTag(null);
        this.topIcon.setTag(null);
        this.mboundView0 = (NestedScrollView) array[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (Group) array[10];
        this.mboundView10.setTag(null);
        this.mboundView17 = (Group) array[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (LinearLayout) array[18];
        this.mboundView18.setTag(null);
        this.mboundView22 = (LinearLayout) array[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (Group) array[24];
        this.mboundView24.setTag(null);
        this.mboundView32 = (Group) array[32];
        this.mboundView32.setTag(null);
        this.mboundView6 = (Group) array[6];
        this.mboundView6.setTag(null);
        this.iconThird.setTag(null);
        this.titleText.setTag(null);
        this.optionFirst.setTag(null);
        this.optionSecond.setTag(null);
        this.dateText.setTag(null);
        this.priceText.setTag(null);
        this.addressText.setTag(null);
        this.emailText.setTag(null);
        this.noteText.setTag(null);
        this.hintText.setTag(null);
        this.expandableText.setTag(null);
        this.footerText.setTag(null);
        this.actionText.setTag(null);
        this.warningText.setTag(null);
        this.promptText.setTag(null);
        this.detailFourText.setTag(null);
        this.detailSevenText.setTag(null);
        this.detailEightText.setTag(null);
        this.detailNineText.setTag(null);
        // Links the root view to this binding so that a lookup starting from the root finds it.
        this.setRootTag(root);
        // Listeners are created only after every view field is assigned. Positions 1 to 3 go to
        // room actions, 4 and 5 to the expanded flag, and 6 to 11 to check-time actions, as
        // switched in onPositionClick.
        this.mCallback120 = new PositionClickListener((PositionClickListener.ClickHandler) this, 1);
        this.mCallback126 = new PositionClickListener((PositionClickListener.ClickHandler) this, 8);
        this.mCallback125 = new PositionClickListener((PositionClickListener.ClickHandler) this, 7);
        this.mCallback124 = new PositionClickListener((PositionClickListener.ClickHandler) this, 6);
        this.mCallback122 = new PositionClickListener((PositionClickListener.ClickHandler) this, 10);
        this.mCallback118 = new PositionClickListener((PositionClickListener.ClickHandler) this, 5);
        this.mCallback115 = new PositionClickListener((PositionClickListener.ClickHandler) this, 11);
        this.mCallback116 = new PositionClickListener((PositionClickListener.ClickHandler) this, 4);
        this.mCallback121 = new PositionClickListener((PositionClickListener.ClickHandler) this, 3);
        this.mCallback123 = new PositionClickListener((PositionClickListener.ClickHandler) this, 9);
        this.mCallback117 = new PositionClickListener((PositionClickListener.ClickHandler) this, 2);
        // Replaces the starting all-ones mask with the full-invalidation bit and schedules the
        // first pass, which is also the pass that attaches the click listeners.
        this.invalidateAll();
    }

    /**
     * Handles slot 11, the rate visibility ObservableInt. Only a BR._all notice marks bit 0x800;
     * any other property id returns false, so no rebind is requested. The lock keeps this update
     * from racing with executeBindings while it clears the mask.
     */
    private boolean onChangeDetailsCount(final ObservableInt observableInt, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x800L;
            return true;
        }
    }

    /**
     * Slot 6, the question visibility ObservableInt, marks bit 0x40 for mboundView6.
     */
    private boolean onChangeDetailsCount2(final ObservableInt observableInt, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
            return true;
        }
    }

    /**
     * Slot 12, the card icon resource ObservableInt, marks bit 0x1000 so checkIconOne gets its
     * image again.
     */
    private boolean onChangeDetailsCount3(final ObservableInt observableInt, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1000L;
            return true;
        }
    }

    /**
     * Slot 7, the card icon visibility ObservableInt, marks bit 0x80.
     */
    private boolean onChangeDetailsCount4(final ObservableInt observableInt, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80L;
            return true;
        }
    }

    /**
     * Slot 15, the card number visibility ObservableInt, marks bit 0x8000 for mboundView24.
     */
    private boolean onChangeDetailsCount5(final ObservableInt observableInt, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8000L;
            return true;
        }
    }

    /**
     * Slot 2, the expanded ObservableBoolean. Adding 0L leaves 0x4 unchanged. This bit re-checks
     * both option buttons.
     */
    private boolean onChangeDetailsChecked(final ObservableBoolean observableBoolean, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4L + 0L;
            return true;
        }
    }

    /**
     * Slot 9, the total rate field, marks bit 0x200 for detailFourText.
     */
    private boolean onChangeDetailsTextA(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x200L;
            return true;
        }
    }

    /**
     * Slot 1, the additional fee text field, marks bit 0x2, which executeBindings writes to
     * dateText.
     */
    private boolean onChangeDetailsTextB(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2L + 0L;
            return true;
        }
    }

    /**
     * Slot 10, the nightly rate field, marks bit 0x400 for actionText.
     */
    private boolean onChangeDetailsTextC(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
            return true;
        }
    }

    /**
     * Slot 17, the arrival date field, marks bit 0x20000, which is written to priceText.
     */
    private boolean onChangeDetailsTextD(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20000L;
            return true;
        }
    }

    /**
     * Slot 0, the departure date field, marks bit 0x1, which is written to emailText.
     */
    private boolean onChangeDetailsTextE(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L + 0L;
            return true;
        }
    }

    /**
     * Slot 8, the question answer field, marks bit 0x100 for noteText.
     */
    private boolean onChangeDetailsTextF(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100L;
            return true;
        }
    }

    /**
     * Slot 5, the masked card number field, marks bit 0x20, which is written to addressText.
     */
    private boolean onChangeDetailsTextG(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
            return true;
        }
    }

    /**
     * Slot 20, the property name field, marks bit 0x100000, which is written to warningText.
     */
    private boolean onChangeDetailsTextH(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x100000L;
            return true;
        }
    }

    /**
     * Slot 14, the room type name field, marks bit 0x4000, which is written to promptText.
     */
    private boolean onChangeDetailsTextI(final ObservableField<String> observableField, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
            return true;
        }
    }

    /**
     * Slot 16, arrival visibility LiveData, marks bit 0x10000 for arrowIcon, titleText and
     * hintText.
     */
    private boolean onChangeViewModelArrivalVisibility(final LiveData<Integer> liveData, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10000L;
            return true;
        }
    }

    /**
     * Slot 13, departure visibility LiveData, marks bit 0x2000 for checkIconTwo, iconThird and
     * footerText.
     */
    private boolean onChangeViewModelDepartureVisibility(final LiveData<Integer> liveData, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x2000L;
            return true;
        }
    }

    /**
     * Slot 3, payment visibility LiveData, marks bit 0x8 for the two payment groups.
     */
    private boolean onChangeViewModelPaymentVisibility(final LiveData<Integer> liveData, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
            return true;
        }
    }

    /**
     * Slot 4, room visibility LiveData, marks bit 0x10 for iconFirst, topIcon and detailNineText.
     */
    private boolean onChangeViewModelRoomVisibility(final LiveData<Integer> liveData, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
            return true;
        }
    }

    /**
     * Slot 19, terms visibility LiveData, marks bit 0x80000 for iconSecond and detailSevenText.
     */
    private boolean onChangeViewModelTermsVisibility(final LiveData<Integer> liveData, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x80000L;
            return true;
        }
    }

    /**
     * Slot 18, the verified document LiveData, marks bit 0x40000 so the formatted verified text is
     * rebuilt.
     */
    private boolean onChangeViewModelVerifiedText(final LiveData<String> liveData, final int n) {
        if (n != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x40000L;
            return true;
        }
    }

    /**
     * Every case checks its view model for null first, so clicks that arrive before a model is set
     * do nothing. Numbers outside 1 to 11 fall to the default case.
     */
    @Override
    public final void onPositionClick(final int n, final View view) {
        switch (n) {
            default: {
                break;
            }
            // Positions 6 to 11 come from the six views shown or hidden by arrival and departure
            // visibility: checkIconTwo, arrowIcon, footerText, hintText, titleText and iconThird.
            // All of them call onCheckTimeClick.
            case 11: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onCheckTimeClick();
                }
                break;
            }
            case 10: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onCheckTimeClick();
                }
                break;
            }
            case 9: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onCheckTimeClick();
                }
                break;
            }
            case 8: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onCheckTimeClick();
                }
                break;
            }
            case 7: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onCheckTimeClick();
                }
                break;
            }
            case 6: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onCheckTimeClick();
                }
                break;
            }
            // Position 5 comes from mboundView22. The radio buttons change only when the expanded
            // ObservableBoolean later notifies slot 2 and a pass runs.
            case 5: {
                if (this.mDetailViewModel == null) {
                    break;
                }
                this.mDetailViewModel.setExpanded(false);
                break;
            }
            // Position 4 comes from mboundView18. Setting expanded to true leads the next pass to
            // check optionSecond and uncheck optionFirst.
            case 4: {
                if (this.mDetailViewModel != null) {
                    this.mDetailViewModel.setExpanded(true);
                }
                break;
            }
            // Positions 1 to 3 come from topIcon, detailNineText and iconFirst. These are the
            // views controlled by room visibility, and all of them call onRoomClick.
            case 3: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onRoomClick();
                }
                break;
            }
            case 2: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onRoomClick();
                }
                break;
            }
            case 1: {
                if (this.mCicoViewModel != null) {
                    this.mCicoViewModel.onRoomClick();
                }
                break;
            }
        }
    }

    /**
     * Applies pending changes in two phases: it first reads the values whose dirty bits are set,
     * then writes each one to its views under the same mask. Bits 0 to 20 are observable slots,
     * 0x200000 is a new screen model, 0x400000 is a new detail model and 0x800000 is full
     * invalidation, and every mask below includes that last bit.
     */
    @Override
    protected void executeBindings() {
        final long mDirtyFlags;
        // Takes a copy of the mask and clears it in one locked step. A change that arrives during
        // the pass sets a fresh bit and gets its own later pass instead of being lost.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Reads the models into locals once, so a setter called during the pass cannot mix values
        // from two different models.
        final CICOCheckInViewModelV4 cicoViewModel = this.mCicoViewModel;
        final CheckInItemViewModel detailViewModel = this.mDetailViewModel;
        String propertyName = null;
        int paymentVisibility;
        int roomVisibility;
        int departureVisibility;
        int arrivalVisibility;
        int termsVisibility;
        String verifiedText;
        View.OnClickListener verifyInfoLinkListener;
        // Mask 0xAD2018 covers the screen-model slots 3, 4, 13, 16, 18 and 19, plus bits 21 and
        // 23. For example, after setCicoViewModel only 0x200000 is set: it matches here and in
        // every inner test, but the detail test at 0xD2DFE7 gives 0, so that whole block is
        // skipped.
        if ((mDirtyFlags & 0xAD2018L) != 0L) {
            if ((mDirtyFlags & 0xA00008L) != 0L) {
                final LiveData<Integer> paymentVisibilityData = cicoViewModel != null ? cicoViewModel.getPaymentVisibility() : null;
                // Re-registers slot 3 with the LiveData returned now, so later changes to it reach
                // onFieldChange with id 3. Passing null when the model is missing clears that
                // slot.
                this.updateLiveDataRegistration(3, paymentVisibilityData);
                // safeUnbox turns a missing value into 0, which is View.VISIBLE, so the payment
                // groups show when there is no model or no value yet.
                paymentVisibility = ViewDataBinding.safeUnbox(paymentVisibilityData != null ? paymentVisibilityData.getValue() : null);
            } else {
                paymentVisibility = 0;
            }
            if ((mDirtyFlags & 0xA00010L) != 0L) {
                final LiveData<Integer> roomVisibilityData = cicoViewModel != null ? cicoViewModel.getRoomVisibility() : null;
                this.updateLiveDataRegistration(4, roomVisibilityData);
                roomVisibility = ViewDataBinding.safeUnbox(roomVisibilityData != null ? roomVisibilityData.getValue() : null);
            } else {
                roomVisibility = 0;
            }
            // The listener is not observable, so it is read again only on a new screen model or a
            // full invalidation, never when a single field changes.
            if ((mDirtyFlags & 0xA00000L) != 0L && cicoViewModel != null) {
                verifyInfoLinkListener = cicoViewModel.getVerifyInfoLinkListener();
            } else {
                verifyInfoLinkListener = null;
            }
            if ((mDirtyFlags & 0xA02000L) != 0L) {
                final LiveData<Integer> departureVisibilityData = cicoViewModel != null ? cicoViewModel.getDepartureVisibility() : null;
                this.updateLiveDataRegistration(13, departureVisibilityData);
                departureVisibility = ViewDataBinding.safeUnbox(departureVisibilityData != null ? departureVisibilityData.getValue() : null);
            } else {
                departureVisibility = 0;
            }
            if ((mDirtyFlags & 0xA10000L) != 0L) {
                final LiveData<Integer> arrivalVisibilityData = cicoViewModel != null ? cicoViewModel.getArrivalVisibility() : null;
                this.updateLiveDataRegistration(16, arrivalVisibilityData);
                arrivalVisibility = ViewDataBinding.safeUnbox(arrivalVisibilityData != null ? arrivalVisibilityData.getValue() : null);
            } else {
                arrivalVisibility = 0;
            }
            if ((mDirtyFlags & 0xA40000L) != 0L) {
                final LiveData<String> verifiedDocumentData = cicoViewModel != null ? cicoViewModel.getVerifiedDocument() : null;
                this.updateLiveDataRegistration(18, verifiedDocumentData);
                final String verifiedDocument = verifiedDocumentData != null ? verifiedDocumentData.getValue() : null;
                // The document value is placed into a format string resource, and the view's
                // resources are used to load it.
                verifiedText = this.detailSevenText.getResources().getString(StringIds2.verified_document, verifiedDocument);
            } else {
                verifiedText = null;
            }
            if ((mDirtyFlags & 0xA80000L) != 0L) {
                final LiveData<Integer> termsVisibilityData = cicoViewModel != null ? cicoViewModel.getTermsVisibility() : null;
                this.updateLiveDataRegistration(19, termsVisibilityData);
                termsVisibility = ViewDataBinding.safeUnbox(termsVisibilityData != null ? termsVisibilityData.getValue() : null);
            } else {
                termsVisibility = 0;
            }
        } else {
            verifiedText = null;
            verifyInfoLinkListener = null;
            termsVisibility = 0;
            paymentVisibility = 0;
            roomVisibility = 0;
            departureVisibility = 0;
            arrivalVisibility = 0;
        }
        String arrivalDate;
        boolean notExpanded;
        String departureDate;
        String maskedCardNumber;
        int questionVisibility;
        int cardIconVisibility;
        String questionAnswer;
        String totalRate;
        String nightlyRate;
        int cardIconResId;
        String roomTypeName;
        boolean expanded;
        int cardNumberVisibility;
        int rateVisibility;
        String additionalFeeText;
        // Mask 0xD2DFE7 covers the detail-model slots plus bits 22 and 23. For example, a
        // departure date change sets only 0x1: the screen block fails at 0xAD2018 and is skipped,
        // and here only the 0xC00001 test passes, so only emailText is rewritten.
        if ((mDirtyFlags & 0xD2DFE7L) != 0L) {
            if ((mDirtyFlags & 0xC00001L) != 0L) {
                final ObservableField<String> departureDateField = detailViewModel != null ? detailViewModel.getDepartureDate() : null;
                this.updateRegistration(0, departureDateField);
                departureDate = departureDateField != null ? departureDateField.get() : null;
            } else {
                departureDate = null;
            }
            if ((mDirtyFlags & 0xC00002L) != 0L) {
                final ObservableField<String> additionalFeeField = detailViewModel != null ? detailViewModel.getAdditionalFeeText() : null;
                this.updateRegistration(1, additionalFeeField);
                additionalFeeText = additionalFeeField != null ? additionalFeeField.get() : null;
            } else {
                additionalFeeText = null;
            }
            if ((mDirtyFlags & 0xC00004L) != 0L) {
                // A missing model or field reads as not expanded. In that case both expanded and
                // notExpanded stay false from the else branch only when this bit is clear.
                final ObservableBoolean expandedField = detailViewModel != null ? detailViewModel.getExpanded() : null;
                this.updateRegistration(2, expandedField);
                expanded = expandedField != null ? expandedField.get() : false;
                notExpanded = !expanded;
            } else {
                expanded = false;
                notExpanded = false;
            }
            if ((mDirtyFlags & 0xC00020L) != 0L) {
                final ObservableField<String> maskedCardNumberField = detailViewModel != null ? detailViewModel.getMaskedCardNumber() : null;
                this.updateRegistration(5, maskedCardNumberField);
                maskedCardNumber = maskedCardNumberField != null ? maskedCardNumberField.get() : null;
            } else {
                maskedCardNumber = null;
            }
            if ((mDirtyFlags & 0xC00040L) != 0L) {
                final ObservableInt questionVisibilityField = detailViewModel != null ? detailViewModel.getQuestionVisibility() : null;
                this.updateRegistration(6, questionVisibilityField);
                // A missing ObservableInt reads as 0, View.VISIBLE, so mboundView6 shows by
                // default. The other visibility reads below do the same.
                questionVisibility = questionVisibilityField != null ? questionVisibilityField.get() : 0;
            } else {
                questionVisibility = 0;
            }
            if ((mDirtyFlags & 0xC00080L) != 0L) {
                final ObservableInt cardIconVisibilityField = detailViewModel != null ? detailViewModel.getCardIconVisibility() : null;
                this.updateRegistration(7, cardIconVisibilityField);
                cardIconVisibility = cardIconVisibilityField != null ? cardIconVisibilityField.get() : 0;
            } else {
                cardIconVisibility = 0;
            }
            if ((mDirtyFlags & 0xC00100L) != 0L) {
                final ObservableField<String> questionAnswerField = detailViewModel != null ? detailViewModel.getQuestionAnswer() : null;
                this.updateRegistration(8, questionAnswerField);
                questionAnswer = questionAnswerField != null ? questionAnswerField.get() : null;
            } else {
                questionAnswer = null;
            }
            if ((mDirtyFlags & 0xC00200L) != 0L) {
                final ObservableField<String> totalRateField = detailViewModel != null ? detailViewModel.getTotalRate() : null;
                this.updateRegistration(9, totalRateField);
                totalRate = totalRateField != null ? totalRateField.get() : null;
            } else {
                totalRate = null;
            }
            if ((mDirtyFlags & 0xC00400L) != 0L) {
                final ObservableField<String> nightlyRateField = detailViewModel != null ? detailViewModel.getNightlyRate() : null;
                this.updateRegistration(10, nightlyRateField);
                nightlyRate = nightlyRateField != null ? nightlyRateField.get() : null;
            } else {
                nightlyRate = null;
            }
            if ((mDirtyFlags & 0xC00800L) != 0L) {
                final ObservableInt rateVisibilityField = detailViewModel != null ? detailViewModel.getRateVisibility() : null;
                this.updateRegistration(11, rateVisibilityField);
                rateVisibility = rateVisibilityField != null ? rateVisibilityField.get() : 0;
            } else {
                rateVisibility = 0;
            }
            if ((mDirtyFlags & 0xC01000L) != 0L) {
                final ObservableInt cardIconResIdField = detailViewModel != null ? detailViewModel.getCardIconResId() : null;
                this.updateRegistration(12, cardIconResIdField);
                cardIconResId = cardIconResIdField != null ? cardIconResIdField.get() : 0;
            } else {
                cardIconResId = 0;
            }
            if ((mDirtyFlags & 0xC04000L) != 0L) {
                final ObservableField<String> roomTypeNameField = detailViewModel != null ? detailViewModel.getRoomTypeName() : null;
                this.updateRegistration(14, roomTypeNameField);
                roomTypeName = roomTypeNameField != null ? roomTypeNameField.get() : null;
            } else {
                roomTypeName = null;
            }
            if ((mDirtyFlags & 0xC08000L) != 0L) {
                final ObservableInt cardNumberVisibilityField = detailViewModel != null ? detailViewModel.getCardNumberVisibility() : null;
                this.updateRegistration(15, cardNumberVisibilityField);
                cardNumberVisibility = cardNumberVisibilityField != null ? cardNumberVisibilityField.get() : 0;
            } else {
                cardNumberVisibility = 0;
            }
            if ((mDirtyFlags & 0xC20000L) != 0L) {
                final ObservableField<String> arrivalDateField = detailViewModel != null ? detailViewModel.getArrivalDate() : null;
                this.updateRegistration(17, arrivalDateField);
                arrivalDate = arrivalDateField != null ? arrivalDateField.get() : null;
            } else {
                arrivalDate = null;
            }
            // propertyName keeps its initial null when the model or field is missing, since there
            // is no else branch here.
            if ((mDirtyFlags & 0xD00000L) != 0L) {
                final ObservableField<String> propertyNameField = detailViewModel != null ? detailViewModel.getPropertyName() : null;
                this.updateRegistration(20, propertyNameField);
                if (propertyNameField != null) {
                    propertyName = propertyNameField.get();
                }
            }
        } else {
            arrivalDate = null;
            maskedCardNumber = null;
            departureDate = null;
            questionAnswer = null;
            nightlyRate = null;
            propertyName = null;
            roomTypeName = null;
            totalRate = null;
            cardIconResId = 0;
            cardIconVisibility = 0;
            expanded = false;
            rateVisibility = 0;
            cardNumberVisibility = 0;
            questionVisibility = 0;
            notExpanded = false;
            additionalFeeText = null;
        }
        if ((mDirtyFlags & 0xC01000L) != 0L) {
            // Resets the card icon from its resource id. A missing field passes 0 to the helper.
            DataBindingUtils.bindImageResource(this.checkIconOne, cardIconResId);
        }
        if ((mDirtyFlags & 0xC00080L) != 0L) {
            this.checkIconOne.setVisibility(cardIconVisibility);
        }
        if ((mDirtyFlags & 0xA02000L) != 0L) {
            // One departure visibility value drives three views that are also check-time click
            // targets.
            this.checkIconTwo.setVisibility(departureVisibility);
            this.iconThird.setVisibility(departureVisibility);
            this.footerText.setVisibility(departureVisibility);
        }
        // Bit 0x800000 is set only by invalidateAll, so listeners and the fixed payment content
        // are attached on the first pass and again on any later full invalidation, not on model
        // changes.
        if ((mDirtyFlags & 0x800000L) != 0L) {
            this.checkIconTwo.setOnClickListener(this.mCallback124);
            this.arrowIcon.setOnClickListener(this.mCallback125);
            this.iconFirst.setOnClickListener(this.mCallback121);
            this.topIcon.setOnClickListener(this.mCallback120);
            this.mboundView18.setOnClickListener(this.mCallback116);
            this.mboundView22.setOnClickListener(this.mCallback118);
            this.iconThird.setOnClickListener(this.mCallback115);
            this.titleText.setOnClickListener(this.mCallback122);
            this.hintText.setOnClickListener(this.mCallback123);
            final ExpandableTextViewV4 expandableText = this.expandableText;
            // The expandable text takes a fixed string resource, not a model value, so it never
            // changes between passes.
            expandableText.setContent(expandableText.getResources().getString(StringIds2.payment_details_required));
            this.footerText.setOnClickListener(this.mCallback126);
            this.detailNineText.setOnClickListener(this.mCallback117);
        }
        if ((mDirtyFlags & 0xA10000L) != 0L) {
            this.arrowIcon.setVisibility(arrivalVisibility);
            this.titleText.setVisibility(arrivalVisibility);
            this.hintText.setVisibility(arrivalVisibility);
        }
        if ((mDirtyFlags & 0xA00010L) != 0L) {
            this.iconFirst.setVisibility(roomVisibility);
            this.topIcon.setVisibility(roomVisibility);
            this.detailNineText.setVisibility(roomVisibility);
        }
        if ((mDirtyFlags & 0xA80000L) != 0L) {
            this.iconSecond.setVisibility(termsVisibility);
            this.detailSevenText.setVisibility(termsVisibility);
        }
        if ((mDirtyFlags & 0xC00800L) != 0L) {
            // mboundView10 follows rate visibility alone, with no click wired to it.
            this.mboundView10.setVisibility(rateVisibility);
        }
        if ((mDirtyFlags & 0xA00008L) != 0L) {
            this.mboundView17.setVisibility(paymentVisibility);
            this.mboundView32.setVisibility(paymentVisibility);
        }
        if ((mDirtyFlags & 0xC08000L) != 0L) {
            this.mboundView24.setVisibility(cardNumberVisibility);
        }
        if ((mDirtyFlags & 0xC00040L) != 0L) {
            this.mboundView6.setVisibility(questionVisibility);
        }
        if ((mDirtyFlags & 0xC00004L) != 0L) {
            // The two buttons always receive opposite values of the same expanded flag, so exactly
            // one is checked whenever this bit is handled.
            CompoundButtonBindingAdapter.setChecked(this.optionFirst, notExpanded);
            CompoundButtonBindingAdapter.setChecked(this.optionSecond, expanded);
        }
        if ((mDirtyFlags & 0xC00002L) != 0L) {
            // dateText receives the additional fee text, and the text writes below likewise pair
            // each view with the field the code passes to it, whatever the view names suggest.
            TextViewBindingAdapter.setText(this.dateText, additionalFeeText);
        }
        if ((mDirtyFlags & 0xC20000L) != 0L) {
            TextViewBindingAdapter.setText(this.priceText, arrivalDate);
        }
        if ((mDirtyFlags & 0xC00020L) != 0L) {
            TextViewBindingAdapter.setText(this.addressText, maskedCardNumber);
        }
        if ((mDirtyFlags & 0xC00001L) != 0L) {
            TextViewBindingAdapter.setText(this.emailText, departureDate);
        }
        if ((mDirtyFlags & 0xC00100L) != 0L) {
            TextViewBindingAdapter.setText(this.noteText, questionAnswer);
        }
        if ((mDirtyFlags & 0xC00400L) != 0L) {
            TextViewBindingAdapter.setText(this.actionText, nightlyRate);
        }
        if ((mDirtyFlags & 0xD00000L) != 0L) {
            TextViewBindingAdapter.setText(this.warningText, propertyName);
        }
        if ((mDirtyFlags & 0xC04000L) != 0L) {
            TextViewBindingAdapter.setText(this.promptText, roomTypeName);
        }
        if ((mDirtyFlags & 0xC00200L) != 0L) {
            TextViewBindingAdapter.setText(this.detailFourText, totalRate);
        }
        if ((mDirtyFlags & 0xA40000L) != 0L) {
            // detailSevenText gets both the verified text and, from terms visibility, its
            // visibility.
            TextViewBindingAdapter.setText(this.detailSevenText, verifiedText);
        }
        if ((mDirtyFlags & 0xA00000L) != 0L) {
            final TextView detailEightText = this.detailEightText;
            // Pairs the verify-info string array resource with the screen model's listener. When
            // there is no model, the listener passed is null.
            DataBindingUtils.bindTextContentClickable(detailEightText, detailEightText.getResources().getStringArray(ArrayResourceIds.verify_info_links), verifyInfoLinkListener);
        }
    }

    /**
     * Reports true while any bit is set, including the all-ones value the mask holds before the
     * constructor's invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Overwriting the mask with 0x800000 instead of OR-ing it drops no change, because every read
     * and write test also matches that bit, so the next pass rebuilds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8388608L;
        }
        // Scheduled outside the lock, so the rebind request never runs while this binding is held.
        this.requestRebind();
    }

    /**
     * Sends a change from observable slot n to its handler. The cast must match what
     * executeBindings registered in that slot, so slot numbers used here and in the registration
     * calls must stay in step.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            default: {
                return false;
            }
            case 20: {
                return this.onChangeDetailsTextH((ObservableField<String>) o, n2);
            }
            case 19: {
                return this.onChangeViewModelTermsVisibility((LiveData<Integer>) o, n2);
            }
            case 18: {
                return this.onChangeViewModelVerifiedText((LiveData<String>) o, n2);
            }
            case 17: {
                return this.onChangeDetailsTextD((ObservableField<String>) o, n2);
            }
            case 16: {
                return this.onChangeViewModelArrivalVisibility((LiveData<Integer>) o, n2);
            }
            case 15: {
                return this.onChangeDetailsCount5((ObservableInt) o, n2);
            }
            case 14: {
                return this.onChangeDetailsTextI((ObservableField<String>) o, n2);
            }
            case 13: {
                return this.onChangeViewModelDepartureVisibility((LiveData<Integer>) o, n2);
            }
            case 12: {
                return this.onChangeDetailsCount3((ObservableInt) o, n2);
            }
            case 11: {
                return this.onChangeDetailsCount((ObservableInt) o, n2);
            }
            case 10: {
                return this.onChangeDetailsTextC((ObservableField<String>) o, n2);
            }
            case 9: {
                return this.onChangeDetailsTextA((ObservableField<String>) o, n2);
            }
            case 8: {
                return this.onChangeDetailsTextF((ObservableField<String>) o, n2);
            }
            case 7: {
                return this.onChangeDetailsCount4((ObservableInt) o, n2);
            }
            case 6: {
                return this.onChangeDetailsCount2((ObservableInt) o, n2);
            }
            case 5: {
                return this.onChangeDetailsTextG((ObservableField<String>) o, n2);
            }
            case 4: {
                return this.onChangeViewModelRoomVisibility((LiveData<Integer>) o, n2);
            }
            case 3: {
                return this.onChangeViewModelPaymentVisibility((LiveData<Integer>) o, n2);
            }
            case 2: {
                return this.onChangeDetailsChecked((ObservableBoolean) o, n2);
            }
            case 1: {
                return this.onChangeDetailsTextB((ObservableField<String>) o, n2);
            }
            case 0: {
                return this.onChangeDetailsTextE((ObservableField<String>) o, n2);
            }
        }
    }

    /**
     * Accepts only the two model variable ids and returns false for any other, so callers can tell
     * whether this layout uses the variable.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (BR.cicoViewModel == n) {
            this.setCicoViewModel((CICOCheckInViewModelV4) o);
        }
        else if (BR.detailViewModel == n) {
            this.setDetailViewModel((CheckInItemViewModel) o);
        }
        else {
            b = false;
        }
        return b;
    }

    @Override
    public void setCicoViewModel(@Nullable final CICOCheckInViewModelV4 cicoViewModel) {
        this.mCicoViewModel = cicoViewModel;
        synchronized (this) {
            // Sets bit 0x200000. That bit matches every screen-model read (0xA0xxxx masks) but not
            // 0x800000, so values are re-read and views updated without attaching the click
            // listeners again.
            this.mDirtyFlags |= 0x200000L;
        }
        this.notifyPropertyChanged(BR.cicoViewModel);
        // The bit is set before notification and rebind, so the scheduled pass always sees the new
        // model.
        super.requestRebind();
    }

    @Override
    public void setDetailViewModel(@Nullable final CheckInItemViewModel detailViewModel) {
        this.mDetailViewModel = detailViewModel;
        synchronized (this) {
            // Sets bit 0x400000, which matches every 0xC0xxxx mask and 0xD00000, so all detail
            // fields are re-read and re-registered against the new model.
            this.mDirtyFlags |= 0x400000L;
        }
        this.notifyPropertyChanged(BR.detailViewModel);
        super.requestRebind();
    }
}
