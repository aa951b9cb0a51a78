/*
 * Binds a hotel stay screen's views to two models: a PropertyDetailViewModel held as
 * stayInfoModel, and a HotelInfoFragmentViewModelV4 held as viewModel. The stayInfoModel supplies
 * section visibilities, contact icon visibilities, the phone text and the dining, attraction,
 * amenity and photo lists. The viewModel supplies local time, weather and favorite state, and it
 * receives every click. Setters and observable callbacks only OR bits into mDirtyFlags and request
 * a rebind. executeBindings later snapshots and clears those bits, re-reads only the values whose
 * bits are set, re-registers their observables and pushes the results into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.lanrivo.v4.models.property.AmenityInfo;
import com.lanrivo.v4.models.property.CategorizedAttractions;
import com.lanrivo.v4.models.property.OnsiteDiningItem;
import com.lanrivo.v4.models.property.RemoteImage;
import com.lanrivo.v4.utils.DataBindingUtils;
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.PropertyDetailViewModel;
import com.lanrivo.v4.widgets.ActiveStayDrawerV4;
import com.lanrivo.v4.widgets.ReadMoreViewV4;
import com.lanrivo.v4.widgets.StayViewActionsV4;

import java.util.List;

public class HotelInfoFragmentBindingImpl extends HotelInfoFragmentBinding3 implements PositionClickListener.ClickHandler {

    /**
     * Null because this layout has no include tags whose bindings would need to be nested.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 29–86 of the bindings array, so mapBindings can find views that are
     * referenced by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Inner ConstraintLayout taken from slot 1; the root CoordinatorLayout in slot 0 goes to the
     * base class as coordinatorLayout.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Listener with id 1, attached to orderFoodLottie together with the favoriteEnabled flag;
     * onPositionClick turns it into toggleFavorite.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Listener with id 2, attached to stayTitle; onPositionClick turns it into onAddressClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Listener with id 3, attached to roomContainer; onPositionClick turns it into onPhoneClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Listener with id 4, attached to wifiContainer; onPositionClick turns it into
     * onWeatherClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    /**
     * Listener with id 5, attached to orderFoodBtn; onPositionClick turns it into onDiningClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    /**
     * Listener with id 6, attached to customizeButton; onPositionClick turns it into
     * onAttractionsClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback6;
    /**
     * Listener with id 7, attached to checkoutBtn; onPositionClick turns it into
     * onAmenitiesClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback7;
    /**
     * Listener with id 8, attached to enhanceButton; onPositionClick turns it into
     * onMeetingsClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    /**
     * Listener with id 9, attached to followButton; onPositionClick turns it into onPhotosClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback9;
    /**
     * Listener with id 10, attached to primaryActionBtn; onPositionClick turns it into
     * onTwitterClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback10;
    /**
     * Listener with id 11, attached to secondaryActionBtn; onPositionClick turns it into
     * onYoutubeClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback11;
    /**
     * Listener with id 12, attached to messagesBtn; onPositionClick turns it into
     * onFacebookClicked.
     */
    @Nullable
    private final View.OnClickListener mCallback12;
    /**
     * Bits 0–21 mark the observables registered under the same local ids, bit 22 (0x400000) a new
     * stayInfoModel, bit 23 (0x800000) a new viewModel, and bit 24 (0x1000000) a full rebind;
     * every access happens while holding the lock on this.
     */
    private long mDirtyFlags;

    /**
     * Receives the id that each PositionClickListener was built with and calls the matching
     * viewModel action; ids outside 1–12 fall to default and do nothing.
     */
    @Override
    public final void onPositionClick(int i, View view) {
        // Each case clears this flag when no viewModel is bound, so a click that arrives before
        // setViewModel, or after it was given null, is dropped without an exception.
        boolean hasViewModel = true;
        switch (i) {
            case 1: {
                // The viewModel is read at click time rather than captured when the listener was
                // built, so the click always reaches whichever viewModel is bound now.
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.toggleFavorite();
                    return;
                }
                return;
            }
            case 2: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onAddressClicked();
                    return;
                }
                return;
            }
            case 3: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onPhoneClicked();
                    return;
                }
                return;
            }
            case 4: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onWeatherClicked();
                    return;
                }
                return;
            }
            case 5: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onDiningClicked();
                    return;
                }
                return;
            }
            case 6: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onAttractionsClicked();
                    return;
                }
                return;
            }
            case 7: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onAmenitiesClicked();
                    return;
                }
                return;
            }
            case 8: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onMeetingsClicked();
                    return;
                }
                return;
            }
            case 9: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onPhotosClicked();
                    return;
                }
                return;
            }
            case 10: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onTwitterClicked();
                    return;
                }
                return;
            }
            case 11: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onYoutubeClicked();
                    return;
                }
                return;
            }
            case 12: {
                HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.onFacebookClicked();
                    return;
                }
                return;
            }
            // Unreachable through the twelve listeners built in the constructor, since their ids
            // are 1 to 12.
            default:
                return;
        }
    }

    static {
        // Runs once per class load, so every instance shares the same id table.
        sIncludes = null;
        // Slots 0–28 are found through the layout's binding tags; only the views listed here are
        // found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIdResources.unRetrieveMsgLay, 29);
        sViewsWithIds.put(ViewIdResources.stayNestedScrollView, 30);
        sViewsWithIds.put(ViewIdResources.startGuideline, 31);
        sViewsWithIds.put(ViewIdResources.endGuideline, 32);
        sViewsWithIds.put(ViewIdResources.viewAllEndGuideline, 33);
        sViewsWithIds.put(ViewIdResources.startGuidelineGrid, 34);
        sViewsWithIds.put(ViewIdResources.endGuidelineGrid, 35);
        sViewsWithIds.put(ViewIdResources.hotelImageContainer, 36);
        sViewsWithIds.put(ViewIdResources.hotelFadingImage, 37);
        sViewsWithIds.put(ViewIdResources.hotelName, 38);
        sViewsWithIds.put(ViewIdResources.hotelPhoneIcon, 39);
        sViewsWithIds.put(ViewIdResources.confirmationNumberLay, 40);
        sViewsWithIds.put(ViewIdResources.confirmationNumberIcon, 41);
        sViewsWithIds.put(ViewIdResources.confirmationNumberTv, 42);
        sViewsWithIds.put(ViewIdResources.weatherIcon, 43);
        sViewsWithIds.put(ViewIdResources.local_weather_label, 44);
        sViewsWithIds.put(ViewIdResources.timeIcon, 45);
        sViewsWithIds.put(ViewIdResources.local_time_label, 46);
        sViewsWithIds.put(ViewIdResources.barrier, 47);
        sViewsWithIds.put(ViewIdResources.property_note_divider, 48);
        sViewsWithIds.put(ViewIdResources.informationIcon, 49);
        sViewsWithIds.put(ViewIdResources.readMoreView, 50);
        sViewsWithIds.put(ViewIdResources.property_note_group, 51);
        sViewsWithIds.put(ViewIdResources.reservationInfoContainer, 52);
        sViewsWithIds.put(ViewIdResources.reservationTitle, 53);
        sViewsWithIds.put(ViewIdResources.reservationViewAllBtn, 54);
        sViewsWithIds.put(ViewIdResources.checkInOutDate, 55);
        sViewsWithIds.put(ViewIdResources.roomType, 56);
        sViewsWithIds.put(ViewIdResources.bookingInfo, 57);
        sViewsWithIds.put(ViewIdResources.rateType, 58);
        sViewsWithIds.put(ViewIdResources.reservationInfoTopDivider, 59);
        sViewsWithIds.put(ViewIdResources.totalPerRoom, 60);
        sViewsWithIds.put(ViewIdResources.totalPerRoomValue, 61);
        sViewsWithIds.put(ViewIdResources.totalPerRoomGroup, 62);
        sViewsWithIds.put(ViewIdResources.totalPerRoomBarrier, 63);
        sViewsWithIds.put(ViewIdResources.freeNight, 64);
        sViewsWithIds.put(ViewIdResources.reservationInfoBottomDivider, 65);
        sViewsWithIds.put(ViewIdResources.confirmationLabel, 66);
        sViewsWithIds.put(ViewIdResources.confirmationValue, 67);
        sViewsWithIds.put(ViewIdResources.cancellationPolicyLabel, 68);
        sViewsWithIds.put(ViewIdResources.cancellationPolicyValue, 69);
        sViewsWithIds.put(ViewIdResources.reservationInfoStartGuideline, 70);
        sViewsWithIds.put(ViewIdResources.reservationInfoEndGuideline, 71);
        sViewsWithIds.put(ViewIdResources.diningOptionsTopDivider, 72);
        sViewsWithIds.put(ViewIdResources.diningOptionsLabel, 73);
        sViewsWithIds.put(ViewIdResources.areaAttractionsTopDivider, 74);
        sViewsWithIds.put(ViewIdResources.areaAttractionsLabel, 75);
        sViewsWithIds.put(ViewIdResources.featuredAmenitiesTopDivider, 76);
        sViewsWithIds.put(ViewIdResources.featuredAmenitiesLabel, 77);
        sViewsWithIds.put(ViewIdResources.meetingsGroup, 78);
        sViewsWithIds.put(ViewIdResources.meetingsTopDivider, 79);
        sViewsWithIds.put(ViewIdResources.meetingsLabel, 80);
        sViewsWithIds.put(ViewIdResources.meetingsContainer, 81);
        sViewsWithIds.put(ViewIdResources.photosTopDivider, 82);
        sViewsWithIds.put(ViewIdResources.photosLabel, 83);
        sViewsWithIds.put(ViewIdResources.socialSectionLabel, 84);
        sViewsWithIds.put(ViewIdResources.stayViewActions, 85);
        sViewsWithIds.put(ViewIdResources.activeStayDetailDrawer, 86);
    }

    public HotelInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills an 87-slot array, one slot per tagged or
        // id-mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 87, sIncludes, sViewsWithIds));
    }

    /**
     * Private so that the array comes only from mapBindings; the casts in the super call depend on
     * each slot index matching the view type in the layout.
     */
    private HotelInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 22 passed to the base class is the number of local observable ids, 0–21, that
        // onFieldChange and updateRegistration use.
        super(bindingComponent, root, 22, (ActiveStayDrawerV4) bindings[86], (Group) bindings[18], (TextView) bindings[75], (View) bindings[74], (MaterialButton) bindings[16], (GridLayout) bindings[17], (Group) bindings[15], (Barrier) bindings[47], (TextView) bindings[57], (TextView) bindings[68], (TextView) bindings[69], (TextView) bindings[55], (TextView) bindings[66], (ImageView) bindings[41], (LinearLayout) bindings[40], (TextView) bindings[42], (TextView) bindings[67], (GridLayout) bindings[14], (Group) bindings[12], (TextView) bindings[73], (View) bindings[72], (MaterialButton) bindings[13], (Guideline) bindings[32], (Guideline) bindings[35], (LottieAnimationView) bindings[2], (GridLayout) bindings[20], (TextView) bindings[77], (View) bindings[76], (MaterialButton) bindings[19], (TextView) bindings[64], (CoordinatorLayout) bindings[0], (TextView) bindings[3], (ImageView) bindings[37], (ConstraintLayout) bindings[36], (TextView) bindings[38], (ImageView) bindings[39], (LinearLayout) bindings[4], (TextView) bindings[5], (ImageView) bindings[49], (TextView) bindings[46], (TextView) bindings[11], (TextView) bindings[44], (ConstraintLayout) bindings[7], (TextView) bindings[8], (TextView) bindings[81], (Group) bindings[78], (TextView) bindings[80], (View) bindings[79], (MaterialButton) bindings[21], (GridLayout) bindings[24], (Group) bindings[22], (TextView) bindings[83], (View) bindings[82], (MaterialButton) bindings[23], (View) bindings[48], (Group) bindings[51], (TextView) bindings[58], (ReadMoreViewV4) bindings[50], (View) bindings[65], (ConstraintLayout) bindings[52], (Guideline) bindings[71], (Guideline) bindings[70], (View) bindings[59], (TextView) bindings[53], (MaterialButton) bindings[54], (TextView) bindings[56], (MaterialButton) bindings[28], (ConstraintLayout) bindings[25], (TextView) bindings[84], (MaterialButton) bindings[26], (MaterialButton) bindings[27], (Guideline) bindings[31], (Guideline) bindings[34], (NestedScrollView) bindings[30], (StayViewActionsV4) bindings[85], (ConstraintLayout) bindings[10], (ImageView) bindings[45], (View) bindings[9], (TextView) bindings[60], (Barrier) bindings[63], (Group) bindings[62], (TextView) bindings[61], (View) bindings[29], (Guideline) bindings[33], (FrameLayout) bindings[6], (ImageView) bindings[43]);
        // Sets every bit for now; invalidateAll at the end of the constructor overwrites it with
        // bit 24 alone.
        this.mDirtyFlags = -1 & -1;
        // Clears the binding tags that mapBindings matched on, which leaves each view's tag free
        // for other uses.
        this.sectionCustomize.setTag(null);
        this.customizeButton.setTag(null);
        this.customizeGrid.setTag(null);
        this.descriptionGroup.setTag(null);
        this.detailsGrid.setTag(null);
        this.sectionDining.setTag(null);
        this.orderFoodBtn.setTag(null);
        this.orderFoodLottie.setTag(null);
        this.diningGrid.setTag(null);
        this.checkoutBtn.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.stayTitle.setTag(null);
        this.roomContainer.setTag(null);
        this.roomText.setTag(null);
        this.wifiLabel.setTag(null);
        this.wifiContainer.setTag(null);
        this.headerTitle.setTag(null);
        // Slot 1 has no field in the base class, so it is kept here only to clear its tag.
        this.mboundView0 = (ConstraintLayout) bindings[1];
        this.mboundView0.setTag(null);
        this.enhanceButton.setTag(null);
        this.enhanceGrid.setTag(null);
        this.sectionFollow.setTag(null);
        this.followButton.setTag(null);
        this.messagesBtn.setTag(null);
        this.actionsContainer.setTag(null);
        this.primaryActionBtn.setTag(null);
        this.secondaryActionBtn.setTag(null);
        this.contentLayout.setTag(null);
        this.bottomDivider.setTag(null);
        this.headerFrame.setTag(null);
        // Links the root view to this binding so that DataBindingUtil.getBinding can find it
        // later.
        setRootTag(root);
        // The construction order of the listeners does not matter; only the id given to each one
        // decides which action onPositionClick runs.
        this.mCallback12 = new PositionClickListener(this, 12);
        this.mCallback1 = new PositionClickListener(this, 1);
        this.mCallback10 = new PositionClickListener(this, 10);
        this.mCallback9 = new PositionClickListener(this, 9);
        this.mCallback11 = new PositionClickListener(this, 11);
        this.mCallback4 = new PositionClickListener(this, 4);
        this.mCallback7 = new PositionClickListener(this, 7);
        this.mCallback8 = new PositionClickListener(this, 8);
        this.mCallback2 = new PositionClickListener(this, 2);
        this.mCallback5 = new PositionClickListener(this, 5);
        this.mCallback3 = new PositionClickListener(this, 3);
        this.mCallback6 = new PositionClickListener(this, 6);
        // Must run last, after every view and listener is set, because the first executeBindings
        // reads all of them.
        invalidateAll();
    }

    /**
     * Assigns bit 24 instead of ORing it in; every mask in executeBindings contains 0x1000000, so
     * the next pass re-reads every value and attaches the click listeners again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16777216;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, including during the wait between a setter or observable
     * change and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Routes a generic variable id to the typed setter; an id other than BR.c or BR.e returns
     * false, which tells the caller that this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of the wrong type makes the cast throw ClassCastException rather than return
        // false.
        if (BR.c == variableId) {
            setStayInfoModel((PropertyDetailViewModel) variable);
        } else if (BR.e != variableId) {
            return false;
        } else {
            setViewModel((HotelInfoFragmentViewModelV4) variable);
        }
        return true;
    }

    /**
     * Marks bit 22; every stayInfoModel mask, such as 0x1400001, contains it, so the next pass
     * re-reads every value from the new model and moves each registration to the new model's
     * observables.
     */
    @Override
    public void setStayInfoModel(@Nullable PropertyDetailViewModel stayInfoModel) {
        // The field is written outside the lock, but executeBindings reads it only after the pass
        // has been scheduled by requestRebind below.
        this.mStayInfoModel = stayInfoModel;
        synchronized (this) {
            this.mDirtyFlags |= 4194304;
        }
        notifyPropertyChanged(BR.c);
        super.requestRebind();
    }

    /**
     * Marks bit 23; the viewModel masks contain it, and so do the four list masks, because each
     * grid setter also receives the viewModel.
     */
    @Override
    public void setViewModel(@Nullable HotelInfoFragmentViewModelV4 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8388608;
        }
        notifyPropertyChanged(BR.e);
        super.requestRebind();
    }

    /**
     * Called by the base class when an observable registered under localFieldId changes; returning
     * true makes the base class schedule a rebind, and false ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Each case number matches the first argument of an updateRegistration call in
            // executeBindings, so each case here must stay paired with its registration there.
            case 0:
                return onDiningOptionsVisibilityChanged((ObservableInt) object, fieldId);
            case 1:
                return onPhotosViewAllVisibilityChanged((ObservableInt) object, fieldId);
            case 2:
                return onTwitterVisibilityChanged((ObservableInt) object, fieldId);
            case 3:
                return onPhotosVisibilityChanged((ObservableInt) object, fieldId);
            case 4:
                return onAttractionsVisibilityChanged((ObservableInt) object, fieldId);
            case 5:
                return onTimeVisibilityChanged((ObservableInt) object, fieldId);
            case 6:
                return onAmenitiesChanged((ObservableField) object, fieldId);
            case 7:
                return onWeatherVisibilityChanged((ObservableInt) object, fieldId);
            case 8:
                return onYoutubeVisibilityChanged((ObservableInt) object, fieldId);
            case 9:
                return onAmenitiesVisibilityChanged((ObservableInt) object, fieldId);
            case 10:
                return onPhoneVisibilityChanged((ObservableInt) object, fieldId);
            case 11:
                return onFacebookVisibilityChanged((ObservableInt) object, fieldId);
            case 12:
                return onTitleChanged((ObservableField) object, fieldId);
            case 13:
                return onContentDescriptionChanged((ObservableField) object, fieldId);
            case 14:
                return onHotelImagesChanged((ObservableField) object, fieldId);
            case 15:
                return onAttractionsChanged((ObservableField) object, fieldId);
            case 16:
                return onClickableChanged((ObservableBoolean) object, fieldId);
            case 17:
                return onDiningChanged((ObservableField) object, fieldId);
            case 18:
                return onSubtitleChanged((ObservableField) object, fieldId);
            case 19:
                return onAmenitiesViewAllVisibilityChanged((ObservableInt) object, fieldId);
            case 20:
                return onSocialVisibilityChanged((ObservableInt) object, fieldId);
            case 21:
                return onRoomTypeChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Marks bit 0, the stayInfoModel dining visibility that drives sectionDining; only a
     * whole-object change (BR._all, which ObservableInt sends on set) counts.
     */
    private boolean onDiningOptionsVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Marks bit 1, the thumbnails visibility that executeBindings applies to followButton.
     */
    private boolean onPhotosViewAllVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Marks bit 2, the first contact icon visibility that executeBindings applies to
     * primaryActionBtn.
     */
    private boolean onTwitterVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Marks bit 3, the gallery visibility that executeBindings applies to sectionFollow.
     */
    private boolean onPhotosVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Marks bit 4, the attractions visibility that executeBindings applies to descriptionGroup.
     */
    private boolean onAttractionsVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Marks bit 5, the viewModel local time visibility; it affects both contentLayout and
     * bottomDivider.
     */
    private boolean onTimeVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Marks bit 6, the amenity list, which leads to rebuilding diningGrid.
     */
    private boolean onAmenitiesChanged(ObservableField<List<AmenityInfo>> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Marks bit 7, the viewModel weather visibility; it affects both headerFrame and
     * bottomDivider.
     */
    private boolean onWeatherVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Marks bit 8, the second contact icon visibility that executeBindings applies to
     * secondaryActionBtn.
     */
    private boolean onYoutubeVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Marks bit 9, the amenities preview visibility that executeBindings applies to
     * sectionCustomize.
     */
    private boolean onAmenitiesVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        return true;
    }

    /**
     * Marks bit 10, the phone visibility that executeBindings applies to roomContainer.
     */
    private boolean onPhoneVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        return true;
    }

    /**
     * Marks bit 11, the third contact icon visibility that executeBindings applies to messagesBtn.
     */
    private boolean onFacebookVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        return true;
    }

    /**
     * Marks bit 12, the viewModel local time text that executeBindings writes into wifiLabel.
     */
    private boolean onTitleChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4096;
        }
        return true;
    }

    /**
     * Marks bit 13, the viewModel favorite description that becomes the content description of
     * orderFoodLottie.
     */
    private boolean onContentDescriptionChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8192;
        }
        return true;
    }

    /**
     * Marks bit 14, the gallery image list, which leads to rebuilding enhanceGrid.
     */
    private boolean onHotelImagesChanged(ObservableField<List<RemoteImage>> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16384;
        }
        return true;
    }

    /**
     * Marks bit 15, the attraction list, which leads to rebuilding customizeGrid.
     */
    private boolean onAttractionsChanged(ObservableField<List<CategorizedAttractions>> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32768;
        }
        return true;
    }

    /**
     * Marks bit 16, the viewModel favoriteEnabled flag that decides whether orderFoodLottie is
     * clickable.
     */
    private boolean onClickableChanged(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 65536;
        }
        return true;
    }

    /**
     * Marks bit 17, the dining item list, which leads to rebuilding detailsGrid.
     */
    private boolean onDiningChanged(ObservableField<List<OnsiteDiningItem>> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 131072;
        }
        return true;
    }

    /**
     * Marks bit 18, the viewModel weather text that executeBindings writes into headerTitle.
     */
    private boolean onSubtitleChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 262144;
        }
        return true;
    }

    /**
     * Marks bit 19, the amenities visibility that executeBindings applies to checkoutBtn.
     */
    private boolean onAmenitiesViewAllVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 524288;
        }
        return true;
    }

    /**
     * Marks bit 20, the contact visibility that executeBindings applies to actionsContainer.
     */
    private boolean onSocialVisibilityChanged(ObservableInt observableInt, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1048576;
        }
        return true;
    }

    /**
     * Marks bit 21, the phone text that executeBindings writes into roomText.
     */
    private boolean onRoomTypeChanged(ObservableField<String> observableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2097152;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Both models are read once into locals, so a setter running during the pass cannot mix
        // values from an old model and a new one.
        PropertyDetailViewModel stayInfoModel = this.mStayInfoModel;
        HotelInfoFragmentViewModelV4 viewModel = this.mViewModel;
        // These locals default to 0, null or false; for a visibility, 0 is View.VISIBLE, so a
        // missing model leaves the matching sections shown.
        String phoneNumber;
        List<AmenityInfo> amenities;
        int youtubeVisibility;
        int diningOptionsVisibility;
        int phoneVisibility;
        int amenitiesViewAllVisibility;
        int twitterVisibility;
        int socialVisibility;
        List<OnsiteDiningItem> diningOptions;
        int facebookVisibility;
        List<CategorizedAttractions> attractions;
        int attractionsVisibility;
        int amenitiesVisibility;
        List<RemoteImage> photos;
        int photosViewAllVisibility;
        int photosVisibility;
        // 0x1facf5f combines bits 0–4, 6, 8–11, 14, 15, 17 and 19–21, which are the stayInfoModel
        // observables, with bits 22–24; when none of them is set, the whole block is skipped.
        if ((0x1facf5fL & dirtyFlags) != 0L) {
            // Example: 0x1400001 is bit 24, bit 22 and bit 0, so the dining visibility is re-read
            // on a full rebind, on a new stayInfoModel or when that observable fires.
            if ((dirtyFlags & 0x1400001L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getDiningVisibility();
                } else {
                    observableInt = null;
                }
                // Binds local id 0 to this observable and replaces any earlier one, so after a
                // model swap only the new model's field calls onFieldChange; passing null just
                // drops the old listener.
                updateRegistration(0, observableInt);
                if (observableInt != null) {
                    diningOptionsVisibility = observableInt.get();
                } else {
                    // A null model or a null observable gives 0, which shows the dining section.
                    diningOptionsVisibility = 0;
                }
            } else {
                diningOptionsVisibility = 0;
            }
            if ((dirtyFlags & 0x1400002L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getThumbnailsVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(1, observableInt);
                if (observableInt != null) {
                    photosViewAllVisibility = observableInt.get();
                } else {
                    photosViewAllVisibility = 0;
                }
            } else {
                photosViewAllVisibility = 0;
            }
            if ((dirtyFlags & 0x1400004L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getFirstContactIconVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(2, observableInt);
                if (observableInt != null) {
                    twitterVisibility = observableInt.get();
                } else {
                    twitterVisibility = 0;
                }
            } else {
                twitterVisibility = 0;
            }
            if ((dirtyFlags & 0x1400008L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getGalleryVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(3, observableInt);
                if (observableInt != null) {
                    photosVisibility = observableInt.get();
                } else {
                    photosVisibility = 0;
                }
            } else {
                photosVisibility = 0;
            }
            if ((dirtyFlags & 0x1400010L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getAttractionsVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(4, observableInt);
                if (observableInt != null) {
                    attractionsVisibility = observableInt.get();
                } else {
                    attractionsVisibility = 0;
                }
            } else {
                attractionsVisibility = 0;
            }
            // The mask 0x1c00040 also contains bit 23 because the viewModel goes into the
            // amenities grid setter, so a new viewModel rebuilds the grid even when the list
            // itself is unchanged.
            if ((dirtyFlags & 0x1c00040L) != 0L) {
                ObservableField<List<AmenityInfo>> observableField;
                if (stayInfoModel != null) {
                    observableField = stayInfoModel.getAmenities();
                } else {
                    observableField = null;
                }
                // Local id 6 sits between 4 and 8 because ids 5 and 7 belong to the viewModel's
                // time and weather visibility observables.
                updateRegistration(6, observableField);
                if (observableField != null) {
                    amenities = observableField.get();
                } else {
                    amenities = null;
                }
            } else {
                amenities = null;
            }
            if ((dirtyFlags & 0x1400100L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getSecondContactIconVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(8, observableInt);
                if (observableInt != null) {
                    youtubeVisibility = observableInt.get();
                } else {
                    youtubeVisibility = 0;
                }
            } else {
                youtubeVisibility = 0;
            }
            if ((dirtyFlags & 0x1400200L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getAmenitiesPreviewVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(9, observableInt);
                if (observableInt != null) {
                    amenitiesVisibility = observableInt.get();
                } else {
                    amenitiesVisibility = 0;
                }
            } else {
                amenitiesVisibility = 0;
            }
            if ((dirtyFlags & 0x1400400L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getPhoneVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(10, observableInt);
                if (observableInt != null) {
                    phoneVisibility = observableInt.get();
                } else {
                    phoneVisibility = 0;
                }
            } else {
                phoneVisibility = 0;
            }
            if ((dirtyFlags & 0x1400800L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getThirdContactIconVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(11, observableInt);
                if (observableInt != null) {
                    facebookVisibility = observableInt.get();
                } else {
                    facebookVisibility = 0;
                }
            } else {
                facebookVisibility = 0;
            }
            // The image list follows the same rule as the amenities: bit 23 is in the mask because
            // the photos grid setter also takes the viewModel.
            if ((dirtyFlags & 0x1c04000L) != 0L) {
                ObservableField<List<RemoteImage>> observableField;
                if (stayInfoModel != null) {
                    observableField = stayInfoModel.getGalleryImages();
                } else {
                    observableField = null;
                }
                updateRegistration(14, observableField);
                if (observableField != null) {
                    photos = observableField.get();
                } else {
                    photos = null;
                }
            } else {
                photos = null;
            }
            // The attraction list is re-read for bit 15, or for a new stayInfoModel, a new
            // viewModel or a full rebind.
            if ((dirtyFlags & 0x1c08000L) != 0L) {
                ObservableField<List<CategorizedAttractions>> observableField;
                if (stayInfoModel != null) {
                    observableField = stayInfoModel.getAttractions();
                } else {
                    observableField = null;
                }
                updateRegistration(15, observableField);
                if (observableField != null) {
                    attractions = observableField.get();
                } else {
                    attractions = null;
                }
            } else {
                attractions = null;
            }
            // The dining item list is re-read for bit 17 or for any of bits 22–24, because
            // detailsGrid is rebuilt with both models.
            if ((dirtyFlags & 0x1c20000L) != 0L) {
                ObservableField<List<OnsiteDiningItem>> observableField;
                if (stayInfoModel != null) {
                    observableField = stayInfoModel.getDiningItems();
                } else {
                    observableField = null;
                }
                updateRegistration(17, observableField);
                if (observableField != null) {
                    diningOptions = observableField.get();
                } else {
                    diningOptions = null;
                }
            } else {
                diningOptions = null;
            }
            // The mask 0x1480000 is bits 24, 22 and 19, so this visibility does not depend on the
            // viewModel.
            if ((dirtyFlags & 0x1480000L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getAmenitiesVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(19, observableInt);
                if (observableInt != null) {
                    amenitiesViewAllVisibility = observableInt.get();
                } else {
                    amenitiesViewAllVisibility = 0;
                }
            } else {
                amenitiesViewAllVisibility = 0;
            }
            if ((dirtyFlags & 0x1500000L) != 0L) {
                ObservableInt observableInt;
                if (stayInfoModel != null) {
                    observableInt = stayInfoModel.getContactVisibility();
                } else {
                    observableInt = null;
                }
                updateRegistration(20, observableInt);
                if (observableInt != null) {
                    socialVisibility = observableInt.get();
                } else {
                    socialVisibility = 0;
                }
            } else {
                socialVisibility = 0;
            }
            // The phone text becomes roomText; a null model or a null field leaves null here, and
            // that null is written into roomText.
            if ((dirtyFlags & 0x1600000L) != 0L) {
                ObservableField<String> observableField;
                if (stayInfoModel != null) {
                    observableField = stayInfoModel.getPhone();
                } else {
                    observableField = null;
                }
                updateRegistration(21, observableField);
                if (observableField != null) {
                    phoneNumber = observableField.get();
                } else {
                    phoneNumber = null;
                }
            } else {
                phoneNumber = null;
            }
        } else {
            // These defaults never reach a view, because every update mask for these values is a
            // subset of 0x1facf5f and so also fails when this branch runs.
            phoneNumber = null;
            diningOptions = null;
            attractions = null;
            amenitiesViewAllVisibility = 0;
            phoneVisibility = 0;
            photos = null;
            amenities = null;
            amenitiesVisibility = 0;
            diningOptionsVisibility = 0;
            photosViewAllVisibility = 0;
            attractionsVisibility = 0;
            photosVisibility = 0;
            twitterVisibility = 0;
            socialVisibility = 0;
            facebookVisibility = 0;
            youtubeVisibility = 0;
        }
        boolean favoriteEnabled;
        String localWeather;
        int timeVisibility;
        int weatherVisibility;
        int timeWeatherDividerVisibility;
        String favoriteContentDescription;
        String localTime;
        // 0x1c7f0e0 covers the viewModel observables at bits 5, 7, 12, 13, 16 and 18, together
        // with bits 22–24.
        if ((dirtyFlags & 0x1c7f0e0L) != 0L) {
            // Time and weather visibility are read together when either bit 5 or bit 7 is set,
            // because the divider below needs both values.
            if ((dirtyFlags & 0x18000a0L) != 0L) {
                // Example: time 0 (VISIBLE) and weather 8 (GONE) give 0 | 8 = 8, which hides
                // bottomDivider.
                ObservableInt timeVisibilityField;
                ObservableInt weatherVisibilityField;
                if (viewModel != null) {
                    timeVisibilityField = viewModel.getLocalTimeVisibility();
                    weatherVisibilityField = viewModel.getWeatherVisibility();
                } else {
                    timeVisibilityField = null;
                    weatherVisibilityField = null;
                }
                // Both registrations are refreshed together, so swapping the viewModel moves the
                // time and weather listeners at the same time.
                updateRegistration(5, timeVisibilityField);
                updateRegistration(7, weatherVisibilityField);
                if (timeVisibilityField != null) {
                    timeVisibility = timeVisibilityField.get();
                } else {
                    timeVisibility = 0;
                }
                if (weatherVisibilityField != null) {
                    weatherVisibility = weatherVisibilityField.get();
                } else {
                    weatherVisibility = 0;
                }
                // The divider stays visible only while both the time and the weather are visible
                timeWeatherDividerVisibility = timeVisibility | weatherVisibility;
            } else {
                timeVisibility = 0;
                weatherVisibility = 0;
                timeWeatherDividerVisibility = 0;
            }
            if ((dirtyFlags & 0x1801000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getLocalTime();
                } else {
                    observableField = null;
                }
                updateRegistration(12, observableField);
                if (observableField != null) {
                    localTime = observableField.get();
                } else {
                    localTime = null;
                }
            } else {
                localTime = null;
            }
            if ((dirtyFlags & 0x1802000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getFavoriteDescription();
                } else {
                    observableField = null;
                }
                updateRegistration(13, observableField);
                if (observableField != null) {
                    favoriteContentDescription = observableField.get();
                } else {
                    favoriteContentDescription = null;
                }
            } else {
                favoriteContentDescription = null;
            }
            if ((dirtyFlags & 0x1810000L) != 0L) {
                ObservableBoolean observableBoolean;
                if (viewModel != null) {
                    observableBoolean = viewModel.getFavoriteEnabled();
                } else {
                    observableBoolean = null;
                }
                updateRegistration(16, observableBoolean);
                if (observableBoolean != null) {
                    favoriteEnabled = observableBoolean.get();
                } else {
                    // A missing viewModel or a missing flag leaves favoriteEnabled false, which
                    // makes orderFoodLottie not clickable.
                    favoriteEnabled = false;
                }
            } else {
                favoriteEnabled = false;
            }
            if ((dirtyFlags & 0x1840000L) != 0L) {
                ObservableField<String> observableField;
                if (viewModel != null) {
                    observableField = viewModel.getWeatherText();
                } else {
                    observableField = null;
                }
                updateRegistration(18, observableField);
                if (observableField != null) {
                    localWeather = observableField.get();
                } else {
                    localWeather = null;
                }
            } else {
                localWeather = null;
            }
        } else {
            // As in the first block, these defaults cannot reach a view, because each matching
            // update mask needs a bit that this branch has already ruled out.
            favoriteEnabled = false;
            localTime = null;
            favoriteContentDescription = null;
            timeWeatherDividerVisibility = 0;
            timeVisibility = 0;
            weatherVisibility = 0;
            localWeather = null;
        }
        // From here on each view is written only when a bit it depends on is set, so an unrelated
        // change leaves the view untouched.
        if ((dirtyFlags & 0x1400200L) != 0L) {
            this.sectionCustomize.setVisibility(amenitiesVisibility);
        }
        // Click listeners are attached only on a full rebind (bit 24). They stay valid across
        // viewModel swaps because onPositionClick reads this.mViewModel at click time.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            // orderFoodLottie is not in this group; its listener is set below together with the
            // favoriteEnabled flag.
            DataBindingUtils.bindThrottleOnClick(this.customizeButton, this.mCallback6);
            DataBindingUtils.bindThrottleOnClick(this.orderFoodBtn, this.mCallback5);
            DataBindingUtils.bindThrottleOnClick(this.checkoutBtn, this.mCallback7);
            DataBindingUtils.bindThrottleOnClick(this.stayTitle, this.mCallback2);
            DataBindingUtils.bindThrottleOnClick(this.roomContainer, this.mCallback3);
            DataBindingUtils.bindThrottleOnClick(this.wifiContainer, this.mCallback4);
            DataBindingUtils.bindThrottleOnClick(this.enhanceButton, this.mCallback8);
            DataBindingUtils.bindThrottleOnClick(this.followButton, this.mCallback9);
            DataBindingUtils.bindThrottleOnClick(this.messagesBtn, this.mCallback12);
            DataBindingUtils.bindThrottleOnClick(this.primaryActionBtn, this.mCallback10);
            DataBindingUtils.bindThrottleOnClick(this.secondaryActionBtn, this.mCallback11);
        }
        if ((dirtyFlags & 0x1c08000L) != 0L) {
            // Receives both the attraction list, which may be null, and the viewModel, so it
            // reruns when either model changes.
            DataBindingUtils.setPropertyAttractionGridItems(this.customizeGrid, attractions, viewModel);
        }
        if ((dirtyFlags & 0x1400010L) != 0L) {
            this.descriptionGroup.setVisibility(attractionsVisibility);
        }
        if ((dirtyFlags & 0x1c20000L) != 0L) {
            DataBindingUtils.setFeaturedPropertyDiningOptionsGridItems(this.detailsGrid, diningOptions, viewModel);
        }
        if ((dirtyFlags & 0x1400001L) != 0L) {
            this.sectionDining.setVisibility(diningOptionsVisibility);
        }
        // The content description is applied only when the build SDK level reported by the binding
        // passes this check.
        if ((dirtyFlags & 0x1802000L) != 0L && ViewDataBinding.getBuildSdkInt() >= 4) {
            this.orderFoodLottie.setContentDescription(favoriteContentDescription);
        }
        if ((dirtyFlags & 0x1810000L) != 0L) {
            // ViewBindingAdapter.setOnClick sets mCallback1 and also sets clickable to
            // favoriteEnabled, so this reruns for bit 16, a new viewModel or a full rebind.
            ViewBindingAdapter.setOnClick(this.orderFoodLottie, this.mCallback1, favoriteEnabled);
        }
        if ((dirtyFlags & 0x1c00040L) != 0L) {
            // The amenity list is shown in diningGrid, through the amenities grid setter.
            DataBindingUtils.setFeaturedPropertyAmenitiesGridItems(this.diningGrid, amenities, viewModel);
        }
        if ((dirtyFlags & 0x1480000L) != 0L) {
            // checkoutBtn follows the amenities visibility at bit 19, while sectionCustomize
            // follows the amenities preview visibility at bit 9.
            this.checkoutBtn.setVisibility(amenitiesViewAllVisibility);
        }
        if ((dirtyFlags & 0x1400400L) != 0L) {
            this.roomContainer.setVisibility(phoneVisibility);
        }
        if ((dirtyFlags & 0x1600000L) != 0L) {
            // The phone string from stayInfoModel is written into roomText.
            TextViewBindingAdapter.setText(this.roomText, phoneNumber);
        }
        if ((dirtyFlags & 0x1801000L) != 0L) {
            // The viewModel local time text is written into wifiLabel.
            TextViewBindingAdapter.setText(this.wifiLabel, localTime);
        }
        if ((dirtyFlags & 0x1840000L) != 0L) {
            // The viewModel weather text is written into headerTitle.
            TextViewBindingAdapter.setText(this.headerTitle, localWeather);
        }
        if ((dirtyFlags & 0x1c04000L) != 0L) {
            // The gallery image list from stayInfoModel is used to rebuild enhanceGrid.
            DataBindingUtils.setFeaturedPropertyPhotosGridItems(this.enhanceGrid, photos, viewModel);
        }
        if ((dirtyFlags & 0x1400008L) != 0L) {
            this.sectionFollow.setVisibility(photosVisibility);
        }
        if ((dirtyFlags & 0x1400002L) != 0L) {
            this.followButton.setVisibility(photosViewAllVisibility);
        }
        if ((dirtyFlags & 0x1400800L) != 0L) {
            // messagesBtn follows the third contact icon visibility; it is also the view that
            // sends clicks with id 12.
            this.messagesBtn.setVisibility(facebookVisibility);
        }
        if ((dirtyFlags & 0x1500000L) != 0L) {
            // actionsContainer follows the contact visibility at bit 20, independently of the
            // three icon visibilities inside it.
            this.actionsContainer.setVisibility(socialVisibility);
        }
        if ((dirtyFlags & 0x1400004L) != 0L) {
            this.primaryActionBtn.setVisibility(twitterVisibility);
        }
        if ((dirtyFlags & 0x1400100L) != 0L) {
            this.secondaryActionBtn.setVisibility(youtubeVisibility);
        }
        if ((dirtyFlags & 0x1800020L) != 0L) {
            // Example: when only bit 5 fired, this update and the divider update run, while
            // headerFrame is skipped because its mask 0x1800080 needs bit 7.
            this.contentLayout.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0x18000a0L) != 0L) {
            // Runs when either bit 5 or bit 7 is set, so the combined value computed above is
            // always applied together with its inputs.
            this.bottomDivider.setVisibility(timeWeatherDividerVisibility);
        }
        if ((dirtyFlags & 0x1800080L) != 0L) {
            this.headerFrame.setVisibility(weatherVisibility);
        }
    }
}
