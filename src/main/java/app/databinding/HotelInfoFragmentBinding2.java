/*
 * Binds a hotel detail screen's views to two observable models and sends the screen's clicks back
 * to one of them. The two models are a PropertyDetailViewModel held as hotelInfo and a
 * HotelInfoFragmentViewModelV4 held as viewModel. The constructor looks up every view once and
 * then calls invalidateAll. After that, setting either model, or a change in any of the 48
 * observables the binding registers on, sets a bit in the shared long mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits under the object lock, rereads only
 * the observables whose bits or owning model changed, re-registers on them and pushes the values
 * into views. Click and expand events reach onPositionClick and onExpandChanged through listener
 * objects made in the constructor; those methods read the current viewModel at event time and do
 * nothing while it is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.ui.listeners.ExpandListener;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.lanrivo.v4.models.property.AmenityInfo;
import com.lanrivo.v4.models.property.CategorizedAttractions;
import com.lanrivo.v4.models.property.Certification;
import com.lanrivo.v4.models.property.OnsiteDiningItem;
import com.lanrivo.v4.models.property.PropertyFeatureType;
import com.lanrivo.v4.models.property.PropertyRoomTypeDomain;
import com.lanrivo.v4.models.property.RemoteImage;
import com.lanrivo.v4.utils.ClickableSpanTouchListener;
import com.lanrivo.v4.utils.DataBindingUtils;
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.PropertyDetailViewModel;
import com.lanrivo.v4.widgets.ExpandableTextViewV4;

import java.util.List;

/**
 * Extends HotelInfoFragmentBinding, which declares the typed view fields and the hotelInfo and
 * viewModel fields assigned here. It also acts as the handler for both listener kinds, so one
 * object serves all sixteen listeners built in the constructor.
 */
public class HotelInfoFragmentBinding2 extends HotelInfoFragmentBinding implements PositionClickListener.ClickHandler, ExpandListener.ExpandHandler {

    /**
     * Null because the layout has no included layouts, so there are no child bindings to map,
     * execute or ask about pending work.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Maps a view id to the slot in the bindings array where mapBindings puts the view it finds by
     * that id; these views take slots 47 to 84.
     */
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots below 47 hold the views this class binds data or listeners to; the id-found views
        // from 47 up are mostly labels, dividers and guidelines, passed to the superclass only as
        // references.
        VIEWS_WITH_IDS.put(ViewIdResources.unRetrieveMsgLay, 47);
        VIEWS_WITH_IDS.put(ViewIdResources.scrollview, 48);
        VIEWS_WITH_IDS.put(ViewIdResources.startGuideline, 49);
        VIEWS_WITH_IDS.put(ViewIdResources.endGuideline, 50);
        VIEWS_WITH_IDS.put(ViewIdResources.addressPhoneStartGuideline, 51);
        VIEWS_WITH_IDS.put(ViewIdResources.viewAllEndGuideline, 52);
        VIEWS_WITH_IDS.put(ViewIdResources.startGuidelineGrid, 53);
        VIEWS_WITH_IDS.put(ViewIdResources.endGuidelineGrid, 54);
        VIEWS_WITH_IDS.put(ViewIdResources.local_time_label, 55);
        VIEWS_WITH_IDS.put(ViewIdResources.time_weather_divider, 56);
        VIEWS_WITH_IDS.put(ViewIdResources.local_weather_label, 57);
        VIEWS_WITH_IDS.put(ViewIdResources.barrier, 58);
        VIEWS_WITH_IDS.put(ViewIdResources.hotelOverviewTopDivider, 59);
        VIEWS_WITH_IDS.put(ViewIdResources.hotelOverviewLabel, 60);
        VIEWS_WITH_IDS.put(ViewIdResources.checkInTimeLabel, 61);
        VIEWS_WITH_IDS.put(ViewIdResources.checkOutTimeLabel, 62);
        VIEWS_WITH_IDS.put(ViewIdResources.detailsBarrier, 63);
        VIEWS_WITH_IDS.put(ViewIdResources.featuredCareTopDivider, 64);
        VIEWS_WITH_IDS.put(ViewIdResources.featuredCareLabel, 65);
        VIEWS_WITH_IDS.put(ViewIdResources.featuredCareDesription, 66);
        VIEWS_WITH_IDS.put(ViewIdResources.featuredAmenitiesTopDivider, 67);
        VIEWS_WITH_IDS.put(ViewIdResources.featuredAmenitiesLabel, 68);
        VIEWS_WITH_IDS.put(ViewIdResources.featuresTopDivider, 69);
        VIEWS_WITH_IDS.put(ViewIdResources.featuresLabel, 70);
        VIEWS_WITH_IDS.put(ViewIdResources.photosTopDivider, 71);
        VIEWS_WITH_IDS.put(ViewIdResources.photosLabel, 72);
        VIEWS_WITH_IDS.put(ViewIdResources.roomsTopDivider, 73);
        VIEWS_WITH_IDS.put(ViewIdResources.roomTypesLabel, 74);
        VIEWS_WITH_IDS.put(ViewIdResources.diningOptionsTopDivider, 75);
        VIEWS_WITH_IDS.put(ViewIdResources.diningOptionsLabel, 76);
        VIEWS_WITH_IDS.put(ViewIdResources.areaAttractionsTopDivider, 77);
        VIEWS_WITH_IDS.put(ViewIdResources.areaAttractionsLabel, 78);
        VIEWS_WITH_IDS.put(ViewIdResources.promotionsAndOffersTopDivider, 79);
        VIEWS_WITH_IDS.put(ViewIdResources.promotionsAndOffersLabel, 80);
        VIEWS_WITH_IDS.put(ViewIdResources.startGuidelineOffer, 81);
        VIEWS_WITH_IDS.put(ViewIdResources.endGuidelineOffer, 82);
        VIEWS_WITH_IDS.put(ViewIdResources.socialSectionLabel, 83);
        // Slot 84 is the highest index used anywhere, which is why the constructor asks
        // mapBindings for an array of 85 slots.
        VIEWS_WITH_IDS.put(ViewIdResources.book_check_available, 84);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Root of the layout's constrained content, taken from slot 1; only its tag is touched here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    /**
     * Taken from slot 14; executeBindings writes the special message title into it when bit 9 is
     * set.
     */
    @NonNull
    private final android.widget.TextView labelOne;
    /**
     * Taken from slot 15; executeBindings writes the special message body into it when bit 5 is
     * set.
     */
    @NonNull
    private final android.widget.TextView labelTwo;
    /**
     * Each click listener is created once in the constructor with the number of the
     * onPositionClick case it triggers. It stays the same object for the binding's life, so
     * executeBindings attaches these listeners only on a full invalidate (bit 49).
     */
    @Nullable
    private final android.view.View.OnClickListener mClickCallback2;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback12;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback1;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback10;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback11;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback8;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback9;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback6;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback5;
    /**
     * Built with number 7, the one number onPositionClick has no case for; its events arrive in
     * onExpandChanged instead.
     */
    @Nullable
    private final ExpandableTextViewV4.OnToggleListener mExpandCallback;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback15;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback3;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback4;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback16;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback13;
    @Nullable
    private final android.view.View.OnClickListener mClickCallback14;

    /**
     * One bit per tracked input, as laid out in the flag mapping at the end. Bits 0 to 46 are the
     * observables with the same local ids, 47 is hotelInfo, 48 is viewModel, 49 is a full
     * invalidate and 50 is the observable with local id 47. The value starts at -1, all bits set,
     * until the constructor's invalidateAll replaces it with bit 49 alone. Every read and write is
     * done while holding this object's lock.
     */
    private long mDirtyFlags = -1L;

    /**
     * Binds to a root that is already inflated: mapBindings fills an 85-slot array from the root's
     * tagged views and from the ids in VIEWS_WITH_IDS, and the private constructor consumes that
     * array.
     */
    public HotelInfoFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 85, INCLUDES, VIEWS_WITH_IDS));
    }

    /**
     * Casts array slots into the superclass's typed fields and keeps slots 0, 1, 14 and 15 in this
     * class's own fields; a view of the wrong class in any slot fails here with
     * ClassCastException.
     */
    private HotelInfoFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 48 is the number of observable local field ids, 0 to 47, which matches the cases in
        // onFieldChange. The argument order must follow the superclass constructor's field order
        // exactly.
        super(bindingComponent, root, 48
                , (androidx.constraintlayout.widget.Guideline) bindings[51]
                , (androidx.constraintlayout.widget.Group) bindings[22]
                , (android.widget.TextView) bindings[78]
                , (android.view.View) bindings[77]
                , (com.google.android.material.button.MaterialButton) bindings[36]
                , (androidx.gridlayout.widget.GridLayout) bindings[37]
                , (androidx.constraintlayout.widget.Group) bindings[35]
                , (androidx.constraintlayout.widget.Barrier) bindings[58]
                , (com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4) bindings[84]
                , (android.widget.ImageView) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[8]
                , (androidx.constraintlayout.widget.Group) bindings[20]
                , (android.widget.TextView) bindings[61]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[62]
                , (android.widget.TextView) bindings[18]
                , (androidx.constraintlayout.widget.Barrier) bindings[63]
                , (androidx.gridlayout.widget.GridLayout) bindings[34]
                , (androidx.constraintlayout.widget.Group) bindings[32]
                , (android.widget.TextView) bindings[76]
                , (android.view.View) bindings[75]
                , (com.google.android.material.button.MaterialButton) bindings[33]
                , (androidx.constraintlayout.widget.Guideline) bindings[50]
                , (androidx.constraintlayout.widget.Guideline) bindings[54]
                , (androidx.constraintlayout.widget.Guideline) bindings[82]
                , (com.airbnb.lottie.LottieAnimationView) bindings[3]
                , (androidx.gridlayout.widget.GridLayout) bindings[24]
                , (android.widget.TextView) bindings[68]
                , (android.view.View) bindings[67]
                , (com.google.android.material.button.MaterialButton) bindings[23]
                , (androidx.gridlayout.widget.GridLayout) bindings[21]
                , (android.widget.TextView) bindings[66]
                , (android.widget.TextView) bindings[65]
                , (android.view.View) bindings[64]
                , (androidx.gridlayout.widget.GridLayout) bindings[26]
                , (androidx.constraintlayout.widget.Group) bindings[25]
                , (android.widget.TextView) bindings[70]
                , (android.view.View) bindings[69]
                , (com.lanrivo.v4.widgets.GalleryViewV4) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (com.lanrivo.v4.widgets.ExpandableTextViewV4) bindings[16]
                , (android.widget.TextView) bindings[60]
                , (android.view.View) bindings[59]
                , (com.google.android.material.button.MaterialButton) bindings[10]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[41]
                , (com.google.android.material.button.MaterialButton) bindings[19]
                , (androidx.gridlayout.widget.GridLayout) bindings[29]
                , (androidx.constraintlayout.widget.Group) bindings[27]
                , (android.widget.TextView) bindings[72]
                , (android.view.View) bindings[71]
                , (com.google.android.material.button.MaterialButton) bindings[28]
                , (androidx.constraintlayout.widget.Group) bindings[38]
                , (android.widget.TextView) bindings[80]
                , (android.view.View) bindings[79]
                , (com.google.android.material.button.MaterialButton) bindings[39]
                , (com.lanrivo.v4.widgets.RatingBarViewV4) bindings[7]
                , (androidx.gridlayout.widget.GridLayout) bindings[31]
                , (androidx.constraintlayout.widget.Group) bindings[30]
                , (android.widget.TextView) bindings[74]
                , (android.view.View) bindings[73]
                , (androidx.core.widget.NestedScrollView) bindings[48]
                , (com.google.android.material.button.MaterialButton) bindings[46]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
                , (android.widget.TextView) bindings[83]
                , (com.google.android.material.button.MaterialButton) bindings[44]
                , (com.google.android.material.button.MaterialButton) bindings[45]
                , (android.widget.LinearLayout) bindings[13]
                , (androidx.constraintlayout.widget.Guideline) bindings[49]
                , (androidx.constraintlayout.widget.Guideline) bindings[53]
                , (androidx.constraintlayout.widget.Guideline) bindings[81]
                , (android.view.View) bindings[56]
                , (android.view.View) bindings[47]
                , (androidx.constraintlayout.widget.Guideline) bindings[52]
        );
        // Clears the tag each of these views carried for the mapBindings lookup, now that the view
        // has been found and stored.
        this.amenitiesGroup.setTag(null);
        this.areaAttractionsButton.setTag(null);
        this.areaAttractionsGrid.setTag(null);
        this.areaAttractionsGroup.setTag(null);
        this.brandLogo.setTag(null);
        this.calendarButton.setTag(null);
        this.certificationsGroup.setTag(null);
        this.checkInTime.setTag(null);
        this.checkOutTime.setTag(null);
        this.diningOptionsGrid.setTag(null);
        this.diningOptionsGroup.setTag(null);
        this.diningOptionsButton.setTag(null);
        this.favoriteIcon.setTag(null);
        this.featuredAmenitiesGrid.setTag(null);
        this.featuredAmenitiesButton.setTag(null);
        this.featuredCareGrid.setTag(null);
        this.featuresGrid.setTag(null);
        this.featuresGroup.setTag(null);
        this.gallery.setTag(null);
        this.hotelAddress.setTag(null);
        this.hotelCategory.setTag(null);
        this.hotelName.setTag(null);
        this.hotelOverview.setTag(null);
        this.hotelPhone.setTag(null);
        this.localTime.setTag(null);
        this.localWeather.setTag(null);
        // The root layout and the two special message labels are the only views this class keeps
        // in its own fields rather than the superclass's.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        this.labelOne = (android.widget.TextView) bindings[14];
        this.labelOne.setTag(null);
        this.labelTwo = (android.widget.TextView) bindings[15];
        this.labelTwo.setTag(null);
        this.moreInfoLayout.setTag(null);
        this.moreInfoDescription.setTag(null);
        this.moreInfoTitle.setTag(null);
        this.parkingButton.setTag(null);
        this.photosGrid.setTag(null);
        this.photosGroup.setTag(null);
        this.photosButton.setTag(null);
        this.promotionsAndOffersGroup.setTag(null);
        this.promotionsAndOffersButton.setTag(null);
        this.ratingBar.setTag(null);
        this.roomTypesGrid.setTag(null);
        this.roomTypesGroup.setTag(null);
        this.socialFacebookButton.setTag(null);
        this.socialSection.setTag(null);
        this.socialTwitterButton.setTag(null);
        this.socialYoutubeButton.setTag(null);
        this.specialMessageLayout.setTag(null);
        // Tags the root view with this binding so the binding can later be found again from that
        // view.
        setRootTag(root);
        // Every listener sends its events back to this object. The number given to each one is the
        // case of onPositionClick it is paired with: for example, mClickCallback12 is put on
        // areaAttractionsButton in executeBindings, and case 12 calls onAttractionsClicked.
        mClickCallback2 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 2);
        mClickCallback12 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 12);
        mClickCallback1 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 1);
        mClickCallback10 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 10);
        mClickCallback11 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 11);
        mClickCallback8 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 8);
        mClickCallback9 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 9);
        mClickCallback6 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 6);
        mClickCallback5 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 5);
        // The expand listener goes on hotelOverview in executeBindings, and its events reach
        // onExpandChanged rather than onPositionClick.
        mExpandCallback = new com.Ralmemex.hyt.ui.listeners.ExpandListener(this, 7);
        mClickCallback15 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 15);
        mClickCallback3 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 3);
        mClickCallback4 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 4);
        mClickCallback16 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 16);
        mClickCallback13 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 13);
        mClickCallback14 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 14);
        // Must run last: it sets bit 49 and requests the first executeBindings, and that pass
        // relies on every field assigned above, including the listener objects it attaches.
        invalidateAll();
    }

    /**
     * Reports pending work whenever any dirty bit is set; since INCLUDES is null there are no
     * child bindings to ask as well.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns bit 49 rather than ORing it in. Every mask in executeBindings contains
     * 0x2000000000000, so that single bit already reruns each read and write block, and any older
     * bits would add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2000000000000L;
        }
        // Schedules executeBindings through the base class rather than running it at once, so
        // several changes in a row collapse into one pass.
        requestRebind();
    }

    /**
     * Called by the base class when a registered observable notifies. localFieldId is the id that
     * was given to updateRegistration for that observable. Each case casts to the type registered
     * under that id and delegates to a handler. An id outside 0 to 47 falls through and returns
     * false, so no rebind is requested for it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onHotelOverviewChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1:
                return onRoomTypesChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.PropertyRoomTypeDomain>>) object, fieldId);
            case 2:
                return onPhotosVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3:
                return onPromotionsVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4:
                return onYoutubeVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 5:
                return onSpecialMessageBodyChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6:
                return onBrandLogoResourceChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 7:
                return onHotelPhoneVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 8:
                return onPhotosChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.RemoteImage>>) object, fieldId);
            case 9:
                return onSpecialMessageTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10:
                return onAttractionsChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.CategorizedAttractions>>) object, fieldId);
            case 11:
                return onGalleryImageUrlsChanged((androidx.databinding.ObservableField<java.util.List<java.lang.String>>) object, fieldId);
            case 12:
                return onDiningOptionsChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.OnsiteDiningItem>>) object, fieldId);
            case 13:
                return onWeatherTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 14:
                return onRoomTypesVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 15:
                return onSpecialMessageVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 16:
                return onHotelCategoryVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 17:
                return onDiningOptionsVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 18:
                return onReviewCountChanged((androidx.databinding.ObservableField<java.lang.Long>) object, fieldId);
            case 19:
                return onHotelCategoryChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 20:
                return onPhotosViewAllVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 21:
                return onFeaturesVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 22:
                return onTwitterVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 23:
                return onFeaturesChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.PropertyFeatureType>>) object, fieldId);
            case 24:
                return onAttractionsVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 25:
                return onCertificationsChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.Certification>>) object, fieldId);
            case 26:
                return onAmenitiesChanged((androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.AmenityInfo>>) object, fieldId);
            case 27:
                return onMoreInfoDescriptionChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 28:
                return onRatingChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 29:
                return onCalendarButtonVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 30:
                return onAmenitiesVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 31:
                return onCertificationsVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 32:
                return onFacebookVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 33:
                return onMoreInfoTouchListenerChanged((androidx.databinding.ObservableField<com.lanrivo.v4.utils.ClickableSpanTouchListener>) object, fieldId);
            case 34:
                return onHotelAddressChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 35:
                return onLocalTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 36:
                return onFavoriteContentDescriptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 37:
                return onFavoriteEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 38:
                return onCheckOutTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 39:
                return onCheckInTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 40:
                return onBrandLogoVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 41:
                return onAmenitiesViewAllVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 42:
                return onMoreInfoTitleChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 43:
                return onSocialVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 44:
                return onParkingButtonVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 45:
                return onHotelNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 46:
                return onHotelPhoneChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            // Local id 47 is handled by a method that sets bit 50, not bit 47, because bit 47
            // already belongs to the hotelInfo variable.
            case 47:
                return onWeatherVisibilityChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }

    /**
     * Like every handler below, it reacts only to BR._all, the field id a whole-value change such
     * as set() reports. It then marks bit 0 (0x1) and returns true so the base class requests a
     * rebind. Any other field id is ignored and the method returns false.
     */
    private boolean onHotelOverviewChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 1 (0x2), which reruns the room types read and the roomTypesGrid adapter call.
     */
    private boolean onRoomTypesChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.PropertyRoomTypeDomain>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 2 (0x4), which resets the photosGroup visibility.
     */
    private boolean onPhotosVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 3 (0x8), which resets the promotionsAndOffersGroup visibility.
     */
    private boolean onPromotionsVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 4 (0x10), which resets the socialYoutubeButton visibility.
     */
    private boolean onYoutubeVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 5 (0x20), which rewrites labelTwo's text.
     */
    private boolean onSpecialMessageBodyChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 6 (0x40), which rebinds the brandLogo image resource.
     */
    private boolean onBrandLogoResourceChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 7 (0x80), which resets the hotelPhone visibility.
     */
    private boolean onHotelPhoneVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 8 (0x100), which reruns the photosGrid adapter call.
     */
    private boolean onPhotosChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.RemoteImage>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 9 (0x200), which rewrites labelOne's text.
     */
    private boolean onSpecialMessageTitleChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 10 (0x400), which reruns the areaAttractionsGrid adapter call.
     */
    private boolean onAttractionsChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.CategorizedAttractions>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 11 (0x800), which resends the URL list to the gallery.
     */
    private boolean onGalleryImageUrlsChanged(androidx.databinding.ObservableField<java.util.List<java.lang.String>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 12 (0x1000), which reruns the diningOptionsGrid adapter call.
     */
    private boolean onDiningOptionsChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.OnsiteDiningItem>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles local id 47 by marking bit 50, 0x4000000000000 or 1L << 50. The weather mask
     * 0x7000000000000 covers bits 48, 49 and 50, so this change, a new viewModel or a full
     * invalidate each rereads the weather visibility.
     */
    private boolean onWeatherVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 13 (0x2000); the weather text belongs to viewModel, so this bit sits in the
     * viewModel guard, not the hotelInfo one.
     */
    private boolean onWeatherTextChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 14 (0x4000), which resets the roomTypesGroup visibility.
     */
    private boolean onRoomTypesVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 15 (0x8000), which resets the specialMessageLayout visibility.
     */
    private boolean onSpecialMessageVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 16 (0x10000), which resets the hotelCategory visibility.
     */
    private boolean onHotelCategoryVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 17 (0x20000), which resets the diningOptionsGroup visibility.
     */
    private boolean onDiningOptionsVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 18 (0x40000). The read block that uses it also rereads the rating (bit 28),
     * because the ratingBar call needs both values at once.
     */
    private boolean onReviewCountChanged(androidx.databinding.ObservableField<java.lang.Long> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 19 (0x80000), which rewrites the hotelCategory text.
     */
    private boolean onHotelCategoryChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 20 (0x100000), which resets the photosButton visibility.
     */
    private boolean onPhotosViewAllVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 21 (0x200000), which resets the featuresGroup visibility.
     */
    private boolean onFeaturesVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 22 (0x400000), which resets the socialTwitterButton visibility.
     */
    private boolean onTwitterVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 23 (0x800000), which reruns the featuresGrid adapter call.
     */
    private boolean onFeaturesChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.PropertyFeatureType>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 24 (0x1000000), which resets the areaAttractionsGroup visibility.
     */
    private boolean onAttractionsVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 25 (0x2000000), which reruns the featuredCareGrid adapter call.
     */
    private boolean onCertificationsChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.Certification>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 26 (0x4000000), which reruns the featuredAmenitiesGrid adapter call.
     */
    private boolean onAmenitiesChanged(androidx.databinding.ObservableField<java.util.List<com.lanrivo.v4.models.property.AmenityInfo>> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 27 (0x8000000), which rewrites the moreInfoDescription text.
     */
    private boolean onMoreInfoDescriptionChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 28 (0x10000000). It shares one read block with bit 18, so a rating change alone
     * also rereads the review count before the ratingBar call.
     */
    private boolean onRatingChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 29 (0x20000000); this observable belongs to viewModel and drives the
     * calendarButton visibility.
     */
    private boolean onCalendarButtonVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 30 (0x40000000), which resets the amenitiesGroup visibility.
     */
    private boolean onAmenitiesVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 31 (0x80000000), the highest bit that still fits in an int; it resets the
     * certificationsGroup visibility.
     */
    private boolean onCertificationsVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 32, 0x100000000L, the first mask past int range, so the L suffix is required here
     * and in every higher mask; it drives the socialFacebookButton visibility.
     */
    private boolean onFacebookVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 33, which replaces the touch listener on moreInfoDescription.
     */
    private boolean onMoreInfoTouchListenerChanged(androidx.databinding.ObservableField<com.lanrivo.v4.utils.ClickableSpanTouchListener> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 34, which rewrites the hotelAddress text.
     */
    private boolean onHotelAddressChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 35; this viewModel observable supplies the localTime text.
     */
    private boolean onLocalTimeChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 36; this viewModel observable supplies favoriteIcon's content description.
     */
    private boolean onFavoriteContentDescriptionChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 37; this viewModel observable decides whether favoriteIcon is clickable.
     */
    private boolean onFavoriteEnabledChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 38, which rewrites the checkOutTime text.
     */
    private boolean onCheckOutTimeChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 39, which rewrites the checkInTime text.
     */
    private boolean onCheckInTimeChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 40, which resets the brandLogo visibility.
     */
    private boolean onBrandLogoVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 41, which resets the featuredAmenitiesButton visibility.
     */
    private boolean onAmenitiesViewAllVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x20000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 42, which rewrites the moreInfoTitle text.
     */
    private boolean onMoreInfoTitleChanged(androidx.databinding.ObservableField<java.lang.CharSequence> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x40000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 43, which resets both moreInfoLayout and socialSection, since they share one
     * visibility value.
     */
    private boolean onSocialVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x80000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 44; this viewModel observable drives the parkingButton visibility.
     */
    private boolean onParkingButtonVisibilityChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x100000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 45, which rewrites the hotelName text.
     */
    private boolean onHotelNameChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x200000000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 46, which rewrites the hotelPhone text.
     */
    private boolean onHotelPhoneChanged(androidx.databinding.ObservableField<java.lang.String> ObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x400000000000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets a model by its BR id. An id this layout does not declare returns false so the caller
     * can tell the variable was not taken. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hotelInfo == variableId) {
            setHotelInfo((PropertyDetailViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((HotelInfoFragmentViewModelV4) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 47, tells observers of this binding that hotelInfo changed, and
     * requests a rebind. Bit 47 is in every hotelInfo mask, so the next pass rereads all of the
     * new model's observables and re-registers on them. Passing null drops those registrations and
     * writes null text and visibility 0 into the bound views.
     */
    @Override
    public void setHotelInfo(@Nullable PropertyDetailViewModel HotelInfo) {
        this.hotelInfo = HotelInfo;
        synchronized(this) {
            mDirtyFlags |= 0x800000000000L;
        }
        notifyPropertyChanged(BR.hotelInfo);
        super.requestRebind();
    }

    /**
     * Marks bit 48, which is in every viewModel mask and also in the grid and gallery masks
     * (0x38...), because those adapter calls receive viewModel. The hotelInfo text and visibility
     * blocks (0x28...) do not rerun for a new viewModel.
     */
    @Override
    public void setViewModel(@Nullable HotelInfoFragmentViewModelV4 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000000000000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Runs when the base class acts on a rebind request, in three phases: snapshot and clear the
     * flags, read current values from each observable whose mask matches, then write to each view
     * whose mask matches. A read block that does not run leaves its local at the default. The
     * write for that local uses the same mask, so it is skipped too and the default never reaches
     * the view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means that a change notified while views
        // are being written sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The models are copied once into locals so the whole pass uses the same pair of
        // references even if a setter runs meanwhile.
        PropertyDetailViewModel hotelInfo = this.hotelInfo;
        HotelInfoFragmentViewModelV4 viewModel = this.viewModel;
        // Defaults for when a model or observable is null: null for text and lists, 0 for
        // visibility ints (0 equals View.VISIBLE), and false for the favorite flag.
        CharSequence hotelInfoHotelOverviewGet = null;
        List<PropertyRoomTypeDomain> hotelInfoRoomTypesGet = null;
        int hotelInfoPhotosVisibilityGet = 0;
        int hotelInfoPromotionsVisibilityGet = 0;
        int hotelInfoYoutubeVisibilityGet = 0;
        String hotelInfoSpecialMessageBodyGet = null;
        int hotelInfoBrandLogoResourceGet = 0;
        int hotelInfoHotelPhoneVisibilityGet = 0;
        List<RemoteImage> hotelInfoPhotosGet = null;
        String hotelInfoSpecialMessageTitleGet = null;
        List<CategorizedAttractions> hotelInfoAttractionsGet = null;
        List<String> hotelInfoGalleryImageUrlsGet = null;
        List<OnsiteDiningItem> hotelInfoDiningOptionsGet = null;
        int hotelInfoRoomTypesVisibilityGet = 0;
        int hotelInfoSpecialMessageVisibilityGet = 0;
        int hotelInfoHotelCategoryVisibilityGet = 0;
        int hotelInfoDiningOptionsVisibilityGet = 0;
        Long hotelInfoReviewCountGet = null;
        String hotelInfoRatingGet = null;
        String hotelInfoHotelCategoryGet = null;
        int hotelInfoPhotosViewAllVisibilityGet = 0;
        int hotelInfoFeaturesVisibilityGet = 0;
        int hotelInfoTwitterVisibilityGet = 0;
        List<PropertyFeatureType> hotelInfoFeaturesGet = null;
        int hotelInfoAttractionsVisibilityGet = 0;
        List<Certification> hotelInfoCertificationsGet = null;
        List<AmenityInfo> hotelInfoAmenitiesGet = null;
        CharSequence hotelInfoMoreInfoDescriptionGet = null;
        int hotelInfoAmenitiesVisibilityGet = 0;
        int hotelInfoCertificationsVisibilityGet = 0;
        int hotelInfoFacebookVisibilityGet = 0;
        ClickableSpanTouchListener hotelInfoMoreInfoTouchListenerGet = null;
        String hotelInfoHotelAddressGet = null;
        String hotelInfoCheckOutTimeGet = null;
        String hotelInfoCheckInTimeGet = null;
        int hotelInfoBrandLogoVisibilityGet = 0;
        int hotelInfoAmenitiesViewAllVisibilityGet = 0;
        CharSequence hotelInfoMoreInfoTitleGet = null;
        int hotelInfoSocialVisibilityGet = 0;
        String hotelInfoHotelNameGet = null;
        String hotelInfoHotelPhoneGet = null;
        String viewModelWeatherTextGet = null;
        int viewModelCalendarButtonVisibilityGet = 0;
        int viewModelWeatherVisibilityGet = 0;
        String viewModelLocalTimeGet = null;
        String viewModelFavoriteContentDescriptionGet = null;
        boolean viewModelFavoriteEnabledGet = false;
        int viewModelParkingButtonVisibilityGet = 0;

        // Coarse guard for all hotelInfo reads. The mask has every bit from 0 to 49 except 13, 29,
        // 35, 36, 37 and 44, which are the viewModel-owned fields; bit 48 stays in because the
        // grid and gallery reads run again for a new viewModel.
        if (((dirtyFlags & 0x3efc7dfffdfffL) != 0)) {

            // Pattern for each block below. First fetch the observable from the model, or null
            // without one. Then re-register it under its local id, so its changes reach
            // onFieldChange and any observable previously registered under that id is dropped.
            // Finally take its current value. The mask 0x2800000000001 is bit 0 plus bit 47 (new
            // hotelInfo) plus bit 49 (full invalidate). The overview text comes from
            // getDescription().
            if (((dirtyFlags & 0x2800000000001L) != 0)) {
                    ObservableField<CharSequence> hotelInfoHotelOverview = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelOverview
                        hotelInfoHotelOverview = hotelInfo.getDescription();
                    }
                    updateRegistration(0, hotelInfoHotelOverview);

                    if (hotelInfoHotelOverview != null) {
                        // read hotelInfo.hotelOverview.get()
                        hotelInfoHotelOverviewGet = hotelInfoHotelOverview.get();
                    }
            }
            // The 0x38 prefix adds bit 48 to bits 47 and 49: the room type adapter also takes
            // viewModel, so a new viewModel reruns this read even when hotelInfo is unchanged.
            if (((dirtyFlags & 0x3800000000002L) != 0)) {
                    ObservableField<List<PropertyRoomTypeDomain>> hotelInfoRoomTypes = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.roomTypes
                        hotelInfoRoomTypes = hotelInfo.getRoomTypes();
                    }
                    updateRegistration(1, hotelInfoRoomTypes);

                    if (hotelInfoRoomTypes != null) {
                        // read hotelInfo.roomTypes.get()
                        hotelInfoRoomTypesGet = hotelInfoRoomTypes.get();
                    }
            }
            // The photos section visibility comes from getGalleryVisibility(); under mask bits 2,
            // 47 and 49 it feeds photosGroup.
            if (((dirtyFlags & 0x2800000000004L) != 0)) {
                    ObservableInt hotelInfoPhotosVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.photosVisibility
                        hotelInfoPhotosVisibility = hotelInfo.getGalleryVisibility();
                    }
                    updateRegistration(2, hotelInfoPhotosVisibility);

                    if (hotelInfoPhotosVisibility != null) {
                        // read hotelInfo.photosVisibility.get()
                        hotelInfoPhotosVisibilityGet = hotelInfoPhotosVisibility.get();
                    }
            }
            // The promotions visibility comes from getOfferVisibility() and feeds
            // promotionsAndOffersGroup.
            if (((dirtyFlags & 0x2800000000008L) != 0)) {
                    ObservableInt hotelInfoPromotionsVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.promotionsVisibility
                        hotelInfoPromotionsVisibility = hotelInfo.getOfferVisibility();
                    }
                    updateRegistration(3, hotelInfoPromotionsVisibility);

                    if (hotelInfoPromotionsVisibility != null) {
                        // read hotelInfo.promotionsVisibility.get()
                        hotelInfoPromotionsVisibilityGet = hotelInfoPromotionsVisibility.get();
                    }
            }
            // The socialYoutubeButton visibility comes from getSecondContactIconVisibility().
            if (((dirtyFlags & 0x2800000000010L) != 0)) {
                    ObservableInt hotelInfoYoutubeVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.youtubeVisibility
                        hotelInfoYoutubeVisibility = hotelInfo.getSecondContactIconVisibility();
                    }
                    updateRegistration(4, hotelInfoYoutubeVisibility);

                    if (hotelInfoYoutubeVisibility != null) {
                        // read hotelInfo.youtubeVisibility.get()
                        hotelInfoYoutubeVisibilityGet = hotelInfoYoutubeVisibility.get();
                    }
            }
            // The special message body is read here and later written into labelTwo.
            if (((dirtyFlags & 0x2800000000020L) != 0)) {
                    ObservableField<String> hotelInfoSpecialMessageBody = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.specialMessageBody
                        hotelInfoSpecialMessageBody = hotelInfo.getSpecialMessageBody();
                    }
                    updateRegistration(5, hotelInfoSpecialMessageBody);

                    if (hotelInfoSpecialMessageBody != null) {
                        // read hotelInfo.specialMessageBody.get()
                        hotelInfoSpecialMessageBodyGet = hotelInfoSpecialMessageBody.get();
                    }
            }
            // The int handed to bindImageResource for brandLogo comes from getRating(), under bit
            // 6.
            if (((dirtyFlags & 0x2800000000040L) != 0)) {
                    ObservableInt hotelInfoBrandLogoResource = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.brandLogoResource
                        hotelInfoBrandLogoResource = hotelInfo.getRating();
                    }
                    updateRegistration(6, hotelInfoBrandLogoResource);

                    if (hotelInfoBrandLogoResource != null) {
                        // read hotelInfo.brandLogoResource.get()
                        hotelInfoBrandLogoResourceGet = hotelInfoBrandLogoResource.get();
                    }
            }
            // The phone visibility comes from getPhoneVisibility() and is applied to the
            // hotelPhone text view.
            if (((dirtyFlags & 0x2800000000080L) != 0)) {
                    ObservableInt hotelInfoHotelPhoneVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelPhoneVisibility
                        hotelInfoHotelPhoneVisibility = hotelInfo.getPhoneVisibility();
                    }
                    updateRegistration(7, hotelInfoHotelPhoneVisibility);

                    if (hotelInfoHotelPhoneVisibility != null) {
                        // read hotelInfo.hotelPhoneVisibility.get()
                        hotelInfoHotelPhoneVisibilityGet = hotelInfoHotelPhoneVisibility.get();
                    }
            }
            // The photo list comes from getGalleryImages(); it feeds photosGrid, so bit 48 is in
            // the mask too.
            if (((dirtyFlags & 0x3800000000100L) != 0)) {
                    ObservableField<List<RemoteImage>> hotelInfoPhotos = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.photos
                        hotelInfoPhotos = hotelInfo.getGalleryImages();
                    }
                    updateRegistration(8, hotelInfoPhotos);

                    if (hotelInfoPhotos != null) {
                        // read hotelInfo.photos.get()
                        hotelInfoPhotosGet = hotelInfoPhotos.get();
                    }
            }
            // The special message title is read here and later written into labelOne.
            if (((dirtyFlags & 0x2800000000200L) != 0)) {
                    ObservableField<String> hotelInfoSpecialMessageTitle = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.specialMessageTitle
                        hotelInfoSpecialMessageTitle = hotelInfo.getSpecialMessageTitle();
                    }
                    updateRegistration(9, hotelInfoSpecialMessageTitle);

                    if (hotelInfoSpecialMessageTitle != null) {
                        // read hotelInfo.specialMessageTitle.get()
                        hotelInfoSpecialMessageTitleGet = hotelInfoSpecialMessageTitle.get();
                    }
            }
            // The attraction categories feed areaAttractionsGrid together with viewModel, so bit
            // 48 is in this mask.
            if (((dirtyFlags & 0x3800000000400L) != 0)) {
                    ObservableField<List<CategorizedAttractions>> hotelInfoAttractions = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.attractions
                        hotelInfoAttractions = hotelInfo.getAttractions();
                    }
                    updateRegistration(10, hotelInfoAttractions);

                    if (hotelInfoAttractions != null) {
                        // read hotelInfo.attractions.get()
                        hotelInfoAttractionsGet = hotelInfoAttractions.get();
                    }
            }
            // The URL list comes from getImageUrls() and goes to the gallery carousel together
            // with viewModel.
            if (((dirtyFlags & 0x3800000000800L) != 0)) {
                    ObservableField<List<String>> hotelInfoGalleryImageUrls = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.galleryImageUrls
                        hotelInfoGalleryImageUrls = hotelInfo.getImageUrls();
                    }
                    updateRegistration(11, hotelInfoGalleryImageUrls);

                    if (hotelInfoGalleryImageUrls != null) {
                        // read hotelInfo.galleryImageUrls.get()
                        hotelInfoGalleryImageUrlsGet = hotelInfoGalleryImageUrls.get();
                    }
            }
            // The dining items come from getDiningItems() and feed diningOptionsGrid together with
            // viewModel.
            if (((dirtyFlags & 0x3800000001000L) != 0)) {
                    ObservableField<List<OnsiteDiningItem>> hotelInfoDiningOptions = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.diningOptions
                        hotelInfoDiningOptions = hotelInfo.getDiningItems();
                    }
                    updateRegistration(12, hotelInfoDiningOptions);

                    if (hotelInfoDiningOptions != null) {
                        // read hotelInfo.diningOptions.get()
                        hotelInfoDiningOptionsGet = hotelInfoDiningOptions.get();
                    }
            }
            // Local id 13 is skipped in this group because it is registered to viewModel's weather
            // text in the viewModel group below.
            if (((dirtyFlags & 0x2800000004000L) != 0)) {
                    ObservableInt hotelInfoRoomTypesVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.roomTypesVisibility
                        hotelInfoRoomTypesVisibility = hotelInfo.getRoomTypesVisibility();
                    }
                    updateRegistration(14, hotelInfoRoomTypesVisibility);

                    if (hotelInfoRoomTypesVisibility != null) {
                        // read hotelInfo.roomTypesVisibility.get()
                        hotelInfoRoomTypesVisibilityGet = hotelInfoRoomTypesVisibility.get();
                    }
            }
            // The special message visibility is applied to specialMessageLayout, which holds both
            // labels.
            if (((dirtyFlags & 0x2800000008000L) != 0)) {
                    ObservableInt hotelInfoSpecialMessageVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.specialMessageVisibility
                        hotelInfoSpecialMessageVisibility = hotelInfo.getSpecialMessageVisibility();
                    }
                    updateRegistration(15, hotelInfoSpecialMessageVisibility);

                    if (hotelInfoSpecialMessageVisibility != null) {
                        // read hotelInfo.specialMessageVisibility.get()
                        hotelInfoSpecialMessageVisibilityGet = hotelInfoSpecialMessageVisibility.get();
                    }
            }
            // The category visibility comes from getCategoryVisibility() and is applied to the
            // hotelCategory text view.
            if (((dirtyFlags & 0x2800000010000L) != 0)) {
                    ObservableInt hotelInfoHotelCategoryVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelCategoryVisibility
                        hotelInfoHotelCategoryVisibility = hotelInfo.getCategoryVisibility();
                    }
                    updateRegistration(16, hotelInfoHotelCategoryVisibility);

                    if (hotelInfoHotelCategoryVisibility != null) {
                        // read hotelInfo.hotelCategoryVisibility.get()
                        hotelInfoHotelCategoryVisibilityGet = hotelInfoHotelCategoryVisibility.get();
                    }
            }
            // The dining visibility comes from getDiningVisibility() and is applied to
            // diningOptionsGroup.
            if (((dirtyFlags & 0x2800000020000L) != 0)) {
                    ObservableInt hotelInfoDiningOptionsVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.diningOptionsVisibility
                        hotelInfoDiningOptionsVisibility = hotelInfo.getDiningVisibility();
                    }
                    updateRegistration(17, hotelInfoDiningOptionsVisibility);

                    if (hotelInfoDiningOptionsVisibility != null) {
                        // read hotelInfo.diningOptionsVisibility.get()
                        hotelInfoDiningOptionsVisibilityGet = hotelInfoDiningOptionsVisibility.get();
                    }
            }
            // Two observables are read in one block because bindRatingAndReviews needs both. The
            // mask has bits 18, 28, 47 and 49, so a change to either rereads and re-registers
            // both. The Long comes from getLocationId() and the String from getLocationLabel().
            // For example, a set() on the label sets bit 28, this block runs, and the ratingBar
            // gets the new label with the current Long.
            if (((dirtyFlags & 0x2800010040000L) != 0)) {
                    ObservableField<Long> hotelInfoReviewCount = null;
                    ObservableField<String> hotelInfoRating = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.reviewCount
                        hotelInfoReviewCount = hotelInfo.getLocationId();
                        // read hotelInfo.rating
                        hotelInfoRating = hotelInfo.getLocationLabel();
                    }
                    updateRegistration(18, hotelInfoReviewCount);
                    updateRegistration(28, hotelInfoRating);

                    if (hotelInfoReviewCount != null) {
                        // read hotelInfo.reviewCount.get()
                        hotelInfoReviewCountGet = hotelInfoReviewCount.get();
                    }
                    if (hotelInfoRating != null) {
                        // read hotelInfo.rating.get()
                        hotelInfoRatingGet = hotelInfoRating.get();
                    }
            }
            // The category text comes from getCategoryText().
            if (((dirtyFlags & 0x2800000080000L) != 0)) {
                    ObservableField<String> hotelInfoHotelCategory = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelCategory
                        hotelInfoHotelCategory = hotelInfo.getCategoryText();
                    }
                    updateRegistration(19, hotelInfoHotelCategory);

                    if (hotelInfoHotelCategory != null) {
                        // read hotelInfo.hotelCategory.get()
                        hotelInfoHotelCategoryGet = hotelInfoHotelCategory.get();
                    }
            }
            // The thumbnails visibility from getThumbnailsVisibility() is applied to photosButton.
            if (((dirtyFlags & 0x2800000100000L) != 0)) {
                    ObservableInt hotelInfoPhotosViewAllVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.photosViewAllVisibility
                        hotelInfoPhotosViewAllVisibility = hotelInfo.getThumbnailsVisibility();
                    }
                    updateRegistration(20, hotelInfoPhotosViewAllVisibility);

                    if (hotelInfoPhotosViewAllVisibility != null) {
                        // read hotelInfo.photosViewAllVisibility.get()
                        hotelInfoPhotosViewAllVisibilityGet = hotelInfoPhotosViewAllVisibility.get();
                    }
            }
            // The features visibility is applied to featuresGroup.
            if (((dirtyFlags & 0x2800000200000L) != 0)) {
                    ObservableInt hotelInfoFeaturesVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.featuresVisibility
                        hotelInfoFeaturesVisibility = hotelInfo.getFeaturesVisibility();
                    }
                    updateRegistration(21, hotelInfoFeaturesVisibility);

                    if (hotelInfoFeaturesVisibility != null) {
                        // read hotelInfo.featuresVisibility.get()
                        hotelInfoFeaturesVisibilityGet = hotelInfoFeaturesVisibility.get();
                    }
            }
            // The socialTwitterButton visibility comes from getFirstContactIconVisibility().
            if (((dirtyFlags & 0x2800000400000L) != 0)) {
                    ObservableInt hotelInfoTwitterVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.twitterVisibility
                        hotelInfoTwitterVisibility = hotelInfo.getFirstContactIconVisibility();
                    }
                    updateRegistration(22, hotelInfoTwitterVisibility);

                    if (hotelInfoTwitterVisibility != null) {
                        // read hotelInfo.twitterVisibility.get()
                        hotelInfoTwitterVisibilityGet = hotelInfoTwitterVisibility.get();
                    }
            }
            // The feature list feeds featuresGrid together with viewModel, hence bit 48 in the
            // mask.
            if (((dirtyFlags & 0x3800000800000L) != 0)) {
                    ObservableField<List<PropertyFeatureType>> hotelInfoFeatures = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.features
                        hotelInfoFeatures = hotelInfo.getFeatures();
                    }
                    updateRegistration(23, hotelInfoFeatures);

                    if (hotelInfoFeatures != null) {
                        // read hotelInfo.features.get()
                        hotelInfoFeaturesGet = hotelInfoFeatures.get();
                    }
            }
            // The attractions visibility is applied to areaAttractionsGroup.
            if (((dirtyFlags & 0x2800001000000L) != 0)) {
                    ObservableInt hotelInfoAttractionsVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.attractionsVisibility
                        hotelInfoAttractionsVisibility = hotelInfo.getAttractionsVisibility();
                    }
                    updateRegistration(24, hotelInfoAttractionsVisibility);

                    if (hotelInfoAttractionsVisibility != null) {
                        // read hotelInfo.attractionsVisibility.get()
                        hotelInfoAttractionsVisibilityGet = hotelInfoAttractionsVisibility.get();
                    }
            }
            // The certification list feeds featuredCareGrid together with viewModel.
            if (((dirtyFlags & 0x3800002000000L) != 0)) {
                    ObservableField<List<Certification>> hotelInfoCertifications = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.certifications
                        hotelInfoCertifications = hotelInfo.getCertifications();
                    }
                    updateRegistration(25, hotelInfoCertifications);

                    if (hotelInfoCertifications != null) {
                        // read hotelInfo.certifications.get()
                        hotelInfoCertificationsGet = hotelInfoCertifications.get();
                    }
            }
            // The amenity list feeds featuredAmenitiesGrid together with viewModel.
            if (((dirtyFlags & 0x3800004000000L) != 0)) {
                    ObservableField<List<AmenityInfo>> hotelInfoAmenities = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.amenities
                        hotelInfoAmenities = hotelInfo.getAmenities();
                    }
                    updateRegistration(26, hotelInfoAmenities);

                    if (hotelInfoAmenities != null) {
                        // read hotelInfo.amenities.get()
                        hotelInfoAmenitiesGet = hotelInfoAmenities.get();
                    }
            }
            // The CharSequence from getOfferDescription() becomes moreInfoDescription's text.
            if (((dirtyFlags & 0x2800008000000L) != 0)) {
                    ObservableField<CharSequence> hotelInfoMoreInfoDescription = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.moreInfoDescription
                        hotelInfoMoreInfoDescription = hotelInfo.getOfferDescription();
                    }
                    updateRegistration(27, hotelInfoMoreInfoDescription);

                    if (hotelInfoMoreInfoDescription != null) {
                        // read hotelInfo.moreInfoDescription.get()
                        hotelInfoMoreInfoDescriptionGet = hotelInfoMoreInfoDescription.get();
                    }
            }
            // getAmenitiesPreviewVisibility() drives amenitiesGroup, while
            // getAmenitiesVisibility(), read under bit 41, drives featuredAmenitiesButton.
            if (((dirtyFlags & 0x2800040000000L) != 0)) {
                    ObservableInt hotelInfoAmenitiesVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.amenitiesVisibility
                        hotelInfoAmenitiesVisibility = hotelInfo.getAmenitiesPreviewVisibility();
                    }
                    updateRegistration(30, hotelInfoAmenitiesVisibility);

                    if (hotelInfoAmenitiesVisibility != null) {
                        // read hotelInfo.amenitiesVisibility.get()
                        hotelInfoAmenitiesVisibilityGet = hotelInfoAmenitiesVisibility.get();
                    }
            }
            // The certifications visibility is applied to certificationsGroup.
            if (((dirtyFlags & 0x2800080000000L) != 0)) {
                    ObservableInt hotelInfoCertificationsVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.certificationsVisibility
                        hotelInfoCertificationsVisibility = hotelInfo.getCertificationsVisibility();
                    }
                    updateRegistration(31, hotelInfoCertificationsVisibility);

                    if (hotelInfoCertificationsVisibility != null) {
                        // read hotelInfo.certificationsVisibility.get()
                        hotelInfoCertificationsVisibilityGet = hotelInfoCertificationsVisibility.get();
                    }
            }
            // The socialFacebookButton visibility comes from getThirdContactIconVisibility().
            if (((dirtyFlags & 0x2800100000000L) != 0)) {
                    ObservableInt hotelInfoFacebookVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.facebookVisibility
                        hotelInfoFacebookVisibility = hotelInfo.getThirdContactIconVisibility();
                    }
                    updateRegistration(32, hotelInfoFacebookVisibility);

                    if (hotelInfoFacebookVisibility != null) {
                        // read hotelInfo.facebookVisibility.get()
                        hotelInfoFacebookVisibilityGet = hotelInfoFacebookVisibility.get();
                    }
            }
            // getOfferText() yields a ClickableSpanTouchListener, which is set later as
            // moreInfoDescription's touch listener.
            if (((dirtyFlags & 0x2800200000000L) != 0)) {
                    ObservableField<ClickableSpanTouchListener> hotelInfoMoreInfoTouchListener = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.moreInfoTouchListener
                        hotelInfoMoreInfoTouchListener = hotelInfo.getOfferText();
                    }
                    updateRegistration(33, hotelInfoMoreInfoTouchListener);

                    if (hotelInfoMoreInfoTouchListener != null) {
                        // read hotelInfo.moreInfoTouchListener.get()
                        hotelInfoMoreInfoTouchListenerGet = hotelInfoMoreInfoTouchListener.get();
                    }
            }
            // The address text is read here and later bound to hotelAddress.
            if (((dirtyFlags & 0x2800400000000L) != 0)) {
                    ObservableField<String> hotelInfoHotelAddress = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelAddress
                        hotelInfoHotelAddress = hotelInfo.getAddress();
                    }
                    updateRegistration(34, hotelInfoHotelAddress);

                    if (hotelInfoHotelAddress != null) {
                        // read hotelInfo.hotelAddress.get()
                        hotelInfoHotelAddressGet = hotelInfoHotelAddress.get();
                    }
            }
            // checkOutTime's text is the String from getCountry().
            if (((dirtyFlags & 0x2804000000000L) != 0)) {
                    ObservableField<String> hotelInfoCheckOutTime = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.checkOutTime
                        hotelInfoCheckOutTime = hotelInfo.getCountry();
                    }
                    updateRegistration(38, hotelInfoCheckOutTime);

                    if (hotelInfoCheckOutTime != null) {
                        // read hotelInfo.checkOutTime.get()
                        hotelInfoCheckOutTimeGet = hotelInfoCheckOutTime.get();
                    }
            }
            // checkInTime's text is the String from getCity().
            if (((dirtyFlags & 0x2808000000000L) != 0)) {
                    ObservableField<String> hotelInfoCheckInTime = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.checkInTime
                        hotelInfoCheckInTime = hotelInfo.getCity();
                    }
                    updateRegistration(39, hotelInfoCheckInTime);

                    if (hotelInfoCheckInTime != null) {
                        // read hotelInfo.checkInTime.get()
                        hotelInfoCheckInTimeGet = hotelInfoCheckInTime.get();
                    }
            }
            // The brandLogo visibility comes from getRatingVisibility(), while its image comes
            // from getRating() under bit 6.
            if (((dirtyFlags & 0x2810000000000L) != 0)) {
                    ObservableInt hotelInfoBrandLogoVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.brandLogoVisibility
                        hotelInfoBrandLogoVisibility = hotelInfo.getRatingVisibility();
                    }
                    updateRegistration(40, hotelInfoBrandLogoVisibility);

                    if (hotelInfoBrandLogoVisibility != null) {
                        // read hotelInfo.brandLogoVisibility.get()
                        hotelInfoBrandLogoVisibilityGet = hotelInfoBrandLogoVisibility.get();
                    }
            }
            // getAmenitiesVisibility() drives featuredAmenitiesButton's visibility.
            if (((dirtyFlags & 0x2820000000000L) != 0)) {
                    ObservableInt hotelInfoAmenitiesViewAllVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.amenitiesViewAllVisibility
                        hotelInfoAmenitiesViewAllVisibility = hotelInfo.getAmenitiesVisibility();
                    }
                    updateRegistration(41, hotelInfoAmenitiesViewAllVisibility);

                    if (hotelInfoAmenitiesViewAllVisibility != null) {
                        // read hotelInfo.amenitiesViewAllVisibility.get()
                        hotelInfoAmenitiesViewAllVisibilityGet = hotelInfoAmenitiesViewAllVisibility.get();
                    }
            }
            // The CharSequence from getOfferTitle() becomes moreInfoTitle's text.
            if (((dirtyFlags & 0x2840000000000L) != 0)) {
                    ObservableField<CharSequence> hotelInfoMoreInfoTitle = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.moreInfoTitle
                        hotelInfoMoreInfoTitle = hotelInfo.getOfferTitle();
                    }
                    updateRegistration(42, hotelInfoMoreInfoTitle);

                    if (hotelInfoMoreInfoTitle != null) {
                        // read hotelInfo.moreInfoTitle.get()
                        hotelInfoMoreInfoTitleGet = hotelInfoMoreInfoTitle.get();
                    }
            }
            // One value from getContactVisibility() is later applied to both moreInfoLayout and
            // socialSection.
            if (((dirtyFlags & 0x2880000000000L) != 0)) {
                    ObservableInt hotelInfoSocialVisibility = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.socialVisibility
                        hotelInfoSocialVisibility = hotelInfo.getContactVisibility();
                    }
                    updateRegistration(43, hotelInfoSocialVisibility);

                    if (hotelInfoSocialVisibility != null) {
                        // read hotelInfo.socialVisibility.get()
                        hotelInfoSocialVisibilityGet = hotelInfoSocialVisibility.get();
                    }
            }
            // The hotel name comes from getPropertyName().
            if (((dirtyFlags & 0x2a00000000000L) != 0)) {
                    ObservableField<String> hotelInfoHotelName = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelName
                        hotelInfoHotelName = hotelInfo.getPropertyName();
                    }
                    updateRegistration(45, hotelInfoHotelName);

                    if (hotelInfoHotelName != null) {
                        // read hotelInfo.hotelName.get()
                        hotelInfoHotelNameGet = hotelInfoHotelName.get();
                    }
            }
            // The phone text comes from getPhone().
            if (((dirtyFlags & 0x2c00000000000L) != 0)) {
                    ObservableField<String> hotelInfoHotelPhone = null;
                    if (hotelInfo != null) {
                        // read hotelInfo.hotelPhone
                        hotelInfoHotelPhone = hotelInfo.getPhone();
                    }
                    updateRegistration(46, hotelInfoHotelPhone);

                    if (hotelInfoHotelPhone != null) {
                        // read hotelInfo.hotelPhone.get()
                        hotelInfoHotelPhoneGet = hotelInfoHotelPhone.get();
                    }
            }
        }
        // Coarse guard for the viewModel reads; every inner viewModel mask lies within it, so
        // skipping the group never skips a read that an inner mask would have chosen.
        if (((dirtyFlags & 0x7903826803d02L) != 0)) {

            // The mask has bits 13, 48 and 49; the text goes to localWeather.
            if (((dirtyFlags & 0x3000000002000L) != 0)) {
                    ObservableField<String> viewModelWeatherText = null;
                    if (viewModel != null) {
                        // read viewModel.weatherText
                        viewModelWeatherText = viewModel.getWeatherText();
                    }
                    updateRegistration(13, viewModelWeatherText);

                    if (viewModelWeatherText != null) {
                        // read viewModel.weatherText.get()
                        viewModelWeatherTextGet = viewModelWeatherText.get();
                    }
            }
            // The weather shows only when the hotel has weather to show (flag 50, local id 47).
            if (((dirtyFlags & 0x7000000000000L) != 0)) {
                    // A null viewModel gives a null observable, which drops id 47's registration
                    // and leaves the visibility at 0.
                    ObservableInt viewModelWeatherVisibility = viewModel != null ? viewModel.getWeatherVisibility() : null;
                    updateRegistration(47, viewModelWeatherVisibility);
                    if (viewModelWeatherVisibility != null) {
                        viewModelWeatherVisibilityGet = viewModelWeatherVisibility.get();
                    }
            }
            // The calendarButton visibility comes from viewModel.getAwardVisibility().
            if (((dirtyFlags & 0x3000020000000L) != 0)) {
                    ObservableInt viewModelCalendarButtonVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.calendarButtonVisibility
                        viewModelCalendarButtonVisibility = viewModel.getAwardVisibility();
                    }
                    updateRegistration(29, viewModelCalendarButtonVisibility);

                    if (viewModelCalendarButtonVisibility != null) {
                        // read viewModel.calendarButtonVisibility.get()
                        viewModelCalendarButtonVisibilityGet = viewModelCalendarButtonVisibility.get();
                    }
            }
            // The local time text goes to the localTime view.
            if (((dirtyFlags & 0x3000800000000L) != 0)) {
                    ObservableField<String> viewModelLocalTime = null;
                    if (viewModel != null) {
                        // read viewModel.localTime
                        viewModelLocalTime = viewModel.getLocalTime();
                    }
                    updateRegistration(35, viewModelLocalTime);

                    if (viewModelLocalTime != null) {
                        // read viewModel.localTime.get()
                        viewModelLocalTimeGet = viewModelLocalTime.get();
                    }
            }
            // The content description comes from getFavoriteDescription() and is applied to
            // favoriteIcon.
            if (((dirtyFlags & 0x3001000000000L) != 0)) {
                    ObservableField<String> viewModelFavoriteContentDescription = null;
                    if (viewModel != null) {
                        // read viewModel.favoriteContentDescription
                        viewModelFavoriteContentDescription = viewModel.getFavoriteDescription();
                    }
                    updateRegistration(36, viewModelFavoriteContentDescription);

                    if (viewModelFavoriteContentDescription != null) {
                        // read viewModel.favoriteContentDescription.get()
                        viewModelFavoriteContentDescriptionGet = viewModelFavoriteContentDescription.get();
                    }
            }
            // The enabled flag decides whether favoriteIcon accepts clicks; a null viewModel
            // leaves it false.
            if (((dirtyFlags & 0x3002000000000L) != 0)) {
                    ObservableBoolean viewModelFavoriteEnabled = null;
                    if (viewModel != null) {
                        // read viewModel.favoriteEnabled
                        viewModelFavoriteEnabled = viewModel.getFavoriteEnabled();
                    }
                    updateRegistration(37, viewModelFavoriteEnabled);

                    if (viewModelFavoriteEnabled != null) {
                        // read viewModel.favoriteEnabled.get()
                        viewModelFavoriteEnabledGet = viewModelFavoriteEnabled.get();
                    }
            }
            // The parkingButton visibility comes from viewModel.getDirectionsVisibility().
            if (((dirtyFlags & 0x3100000000000L) != 0)) {
                    ObservableInt viewModelParkingButtonVisibility = null;
                    if (viewModel != null) {
                        // read viewModel.parkingButtonVisibility
                        viewModelParkingButtonVisibility = viewModel.getDirectionsVisibility();
                    }
                    updateRegistration(44, viewModelParkingButtonVisibility);

                    if (viewModelParkingButtonVisibility != null) {
                        // read viewModel.parkingButtonVisibility.get()
                        viewModelParkingButtonVisibilityGet = viewModelParkingButtonVisibility.get();
                    }
            }
        }
        // From here on, each view write uses the same mask as the read that filled its local, so a
        // view is touched only when its input was reread.
        if ((dirtyFlags & 0x2800040000000L) != 0) {
            this.amenitiesGroup.setVisibility(hotelInfoAmenitiesVisibilityGet);
        }
        // Runs only on bit 49. The listener objects never change, and onPositionClick reads
        // this.viewModel at click time, so a later setViewModel takes effect without attaching
        // them again.
        if ((dirtyFlags & 0x2000000000000L) != 0) {
            DataBindingUtils.bindThrottleOnClick(this.areaAttractionsButton, this.mClickCallback12);
            DataBindingUtils.bindThrottleOnClick(this.calendarButton, this.mClickCallback3);
            DataBindingUtils.bindThrottleOnClick(this.diningOptionsButton, this.mClickCallback11);
            DataBindingUtils.bindThrottleOnClick(this.featuredAmenitiesButton, this.mClickCallback9);
            DataBindingUtils.bindThrottleOnClick(this.hotelAddress, this.mClickCallback4);
            // hotelOverview takes the expand listener directly rather than through
            // bindThrottleOnClick; its toggles go to onExpandChanged.
            this.hotelOverview.setOnClickListener(this.mExpandCallback);
            DataBindingUtils.bindThrottleOnClick(this.hotelPhone, this.mClickCallback5);
            DataBindingUtils.bindThrottleOnClick(this.localWeather, this.mClickCallback6);
            DataBindingUtils.bindThrottleOnClick(this.parkingButton, this.mClickCallback8);
            DataBindingUtils.bindThrottleOnClick(this.photosButton, this.mClickCallback10);
            DataBindingUtils.bindThrottleOnClick(this.promotionsAndOffersButton, this.mClickCallback13);
            DataBindingUtils.bindThrottleOnClick(this.ratingBar, this.mClickCallback2);
            DataBindingUtils.bindThrottleOnClick(this.socialFacebookButton, this.mClickCallback16);
            DataBindingUtils.bindThrottleOnClick(this.socialTwitterButton, this.mClickCallback14);
            DataBindingUtils.bindThrottleOnClick(this.socialYoutubeButton, this.mClickCallback15);
        }
        // Grid adapters take viewModel as well as the list, which is why these masks carry bit 48
        // and rerun when only viewModel changes.
        if ((dirtyFlags & 0x3800000000400L) != 0) {
            DataBindingUtils.setPropertyAttractionGridItems(this.areaAttractionsGrid, hotelInfoAttractionsGet, viewModel);
        }
        if ((dirtyFlags & 0x2800001000000L) != 0) {
            this.areaAttractionsGroup.setVisibility(hotelInfoAttractionsVisibilityGet);
        }
        // The int passed here is the one read from getRating() under bit 6; with no hotelInfo it
        // is 0.
        if ((dirtyFlags & 0x2800000000040L) != 0) {
            DataBindingUtils.bindImageResource(this.brandLogo, hotelInfoBrandLogoResourceGet);
        }
        if ((dirtyFlags & 0x2810000000000L) != 0) {
            this.brandLogo.setVisibility(hotelInfoBrandLogoVisibilityGet);
        }
        if ((dirtyFlags & 0x3000020000000L) != 0) {
            this.calendarButton.setVisibility(viewModelCalendarButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x2800080000000L) != 0) {
            this.certificationsGroup.setVisibility(hotelInfoCertificationsVisibilityGet);
        }
        // Check-in and check-out texts are set separately, each under its own bit (39 and 38), so
        // changing one does not rewrite the other.
        if ((dirtyFlags & 0x2808000000000L) != 0) {
            TextViewBindingAdapter.setText(this.checkInTime, hotelInfoCheckInTimeGet);
        }
        if ((dirtyFlags & 0x2804000000000L) != 0) {
            TextViewBindingAdapter.setText(this.checkOutTime, hotelInfoCheckOutTimeGet);
        }
        if ((dirtyFlags & 0x3800000001000L) != 0) {
            DataBindingUtils.setFeaturedPropertyDiningOptionsGridItems(this.diningOptionsGrid, hotelInfoDiningOptionsGet, viewModel);
        }
        if ((dirtyFlags & 0x2800000020000L) != 0) {
            this.diningOptionsGroup.setVisibility(hotelInfoDiningOptionsVisibilityGet);
        }
        // getBuildSdkInt() gives the device's API level; the description is set only on level 4 or
        // later.
        if ((dirtyFlags & 0x3001000000000L) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.favoriteIcon.setContentDescription(viewModelFavoriteContentDescriptionGet);
            }
        }
        // ViewBindingAdapter.setOnClick attaches mClickCallback1 and sets the icon clickable only
        // when the favorite flag is true, so with the flag false or no viewModel, taps do not
        // reach case 1.
        if ((dirtyFlags & 0x3002000000000L) != 0) {
            ViewBindingAdapter.setOnClick(this.favoriteIcon, this.mClickCallback1, viewModelFavoriteEnabledGet);
        }
        if ((dirtyFlags & 0x3800004000000L) != 0) {
            DataBindingUtils.setFeaturedPropertyAmenitiesGridItems(this.featuredAmenitiesGrid, hotelInfoAmenitiesGet, viewModel);
        }
        if ((dirtyFlags & 0x2820000000000L) != 0) {
            this.featuredAmenitiesButton.setVisibility(hotelInfoAmenitiesViewAllVisibilityGet);
        }
        if ((dirtyFlags & 0x3800002000000L) != 0) {
            DataBindingUtils.setFeaturedPropertyCaresCertsGridItems(this.featuredCareGrid, hotelInfoCertificationsGet, viewModel);
        }
        if ((dirtyFlags & 0x3800000800000L) != 0) {
            DataBindingUtils.setPropertyFeatureTypeGridItems(this.featuresGrid, hotelInfoFeaturesGet, viewModel);
        }
        if ((dirtyFlags & 0x2800000200000L) != 0) {
            this.featuresGroup.setVisibility(hotelInfoFeaturesVisibilityGet);
        }
        // The gallery receives the URL list and viewModel together; a null hotelInfo passes a null
        // list.
        if ((dirtyFlags & 0x3800000000800L) != 0) {
            DataBindingUtils.setCarouselUrls(this.gallery, hotelInfoGalleryImageUrlsGet, viewModel);
        }
        if ((dirtyFlags & 0x2800400000000L) != 0) {
            TextViewBindingAdapter.setText(this.hotelAddress, hotelInfoHotelAddressGet);
        }
        if ((dirtyFlags & 0x2800000080000L) != 0) {
            TextViewBindingAdapter.setText(this.hotelCategory, hotelInfoHotelCategoryGet);
        }
        if ((dirtyFlags & 0x2800000010000L) != 0) {
            this.hotelCategory.setVisibility(hotelInfoHotelCategoryVisibilityGet);
        }
        if ((dirtyFlags & 0x2a00000000000L) != 0) {
            TextViewBindingAdapter.setText(this.hotelName, hotelInfoHotelNameGet);
        }
        // The overview view's setContent is used instead of setText; a null hotelInfo passes null.
        if ((dirtyFlags & 0x2800000000001L) != 0) {
            this.hotelOverview.setContent(hotelInfoHotelOverviewGet);
        }
        if ((dirtyFlags & 0x2c00000000000L) != 0) {
            TextViewBindingAdapter.setText(this.hotelPhone, hotelInfoHotelPhoneGet);
        }
        if ((dirtyFlags & 0x2800000000080L) != 0) {
            this.hotelPhone.setVisibility(hotelInfoHotelPhoneVisibilityGet);
        }
        if ((dirtyFlags & 0x3000800000000L) != 0) {
            TextViewBindingAdapter.setText(this.localTime, viewModelLocalTimeGet);
        }
        if ((dirtyFlags & 0x3000000002000L) != 0) {
            TextViewBindingAdapter.setText(this.localWeather, viewModelWeatherTextGet);
        }
        // One value under bits 48 to 50 sets the divider, the weather label and the weather text
        // together, so they are always shown or hidden as a unit.
        if ((dirtyFlags & 0x7000000000000L) != 0) {
            this.timeWeatherDivider.setVisibility(viewModelWeatherVisibilityGet);
            this.localWeatherLabel.setVisibility(viewModelWeatherVisibilityGet);
            this.localWeather.setVisibility(viewModelWeatherVisibilityGet);
        }
        if ((dirtyFlags & 0x2800000000200L) != 0) {
            TextViewBindingAdapter.setText(this.labelOne, hotelInfoSpecialMessageTitleGet);
        }
        if ((dirtyFlags & 0x2800000000020L) != 0) {
            TextViewBindingAdapter.setText(this.labelTwo, hotelInfoSpecialMessageBodyGet);
        }
        // Two containers share one visibility read from getContactVisibility().
        if ((dirtyFlags & 0x2880000000000L) != 0) {
            this.moreInfoLayout.setVisibility(hotelInfoSocialVisibilityGet);
            this.socialSection.setVisibility(hotelInfoSocialVisibilityGet);
        }
        if ((dirtyFlags & 0x2800008000000L) != 0) {
            TextViewBindingAdapter.setText(this.moreInfoDescription, hotelInfoMoreInfoDescriptionGet);
        }
        // A null listener, for example with no hotelInfo, clears any touch listener left on
        // moreInfoDescription.
        if ((dirtyFlags & 0x2800200000000L) != 0) {
            this.moreInfoDescription.setOnTouchListener(hotelInfoMoreInfoTouchListenerGet);
        }
        if ((dirtyFlags & 0x2840000000000L) != 0) {
            TextViewBindingAdapter.setText(this.moreInfoTitle, hotelInfoMoreInfoTitleGet);
        }
        if ((dirtyFlags & 0x3100000000000L) != 0) {
            this.parkingButton.setVisibility(viewModelParkingButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x3800000000100L) != 0) {
            DataBindingUtils.setFeaturedPropertyPhotosGridItems(this.photosGrid, hotelInfoPhotosGet, viewModel);
        }
        if ((dirtyFlags & 0x2800000000004L) != 0) {
            this.photosGroup.setVisibility(hotelInfoPhotosVisibilityGet);
        }
        if ((dirtyFlags & 0x2800000100000L) != 0) {
            this.photosButton.setVisibility(hotelInfoPhotosViewAllVisibilityGet);
        }
        if ((dirtyFlags & 0x2800000000008L) != 0) {
            this.promotionsAndOffersGroup.setVisibility(hotelInfoPromotionsVisibilityGet);
        }
        // Both values come from the combined read block above; without hotelInfo both are null
        // when passed.
        if ((dirtyFlags & 0x2800010040000L) != 0) {
            DataBindingUtils.bindRatingAndReviews(this.ratingBar, hotelInfoRatingGet, hotelInfoReviewCountGet);
        }
        if ((dirtyFlags & 0x3800000000002L) != 0) {
            DataBindingUtils.setPropertyRoomTypeGridItems(this.roomTypesGrid, hotelInfoRoomTypesGet, viewModel);
        }
        if ((dirtyFlags & 0x2800000004000L) != 0) {
            this.roomTypesGroup.setVisibility(hotelInfoRoomTypesVisibilityGet);
        }
        if ((dirtyFlags & 0x2800100000000L) != 0) {
            this.socialFacebookButton.setVisibility(hotelInfoFacebookVisibilityGet);
        }
        if ((dirtyFlags & 0x2800000400000L) != 0) {
            this.socialTwitterButton.setVisibility(hotelInfoTwitterVisibilityGet);
        }
        if ((dirtyFlags & 0x2800000000010L) != 0) {
            this.socialYoutubeButton.setVisibility(hotelInfoYoutubeVisibilityGet);
        }
        // Hides or shows labelOne and labelTwo together through their shared layout.
        if ((dirtyFlags & 0x2800000008000L) != 0) {
            this.specialMessageLayout.setVisibility(hotelInfoSpecialMessageVisibilityGet);
        }
    }

    /**
     * Handles clicks from the fifteen PositionClickListener objects; position selects the
     * viewModel action. The viewModel is read at click time, so clicks that arrive before
     * setViewModel, or after it is set to null, are dropped. There is no case 7, and an unknown
     * position does nothing.
     */
    @Override
    public final void onPositionClick(int position, android.view.View viewClick) {
        com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4 viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        switch(position) {
            // Paired with favoriteIcon, whose clickable state follows the favorite flag.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleFavorite();
                }
                break;
            }
            // Paired with ratingBar.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onReviewsClicked();
                }
                break;
            }
            // Paired with calendarButton.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCalendarClicked();
                }
                break;
            }
            // Paired with the hotelAddress text view.
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAddressClicked();
                }
                break;
            }
            // Paired with the hotelPhone text view.
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPhoneClicked();
                }
                break;
            }
            // Paired with the localWeather text view, which the weather visibility can hide.
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onWeatherClicked();
                }
                break;
            }
            // Paired with parkingButton.
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onParkingClicked();
                }
                break;
            }
            // Paired with featuredAmenitiesButton.
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAmenitiesClicked();
                }
                break;
            }
            // Paired with photosButton.
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPhotosClicked();
                }
                break;
            }
            // Paired with diningOptionsButton.
            case 11: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDiningClicked();
                }
                break;
            }
            // Paired with areaAttractionsButton.
            case 12: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onAttractionsClicked();
                }
                break;
            }
            // Paired with promotionsAndOffersButton.
            case 13: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onOffersClicked();
                }
                break;
            }
            // Paired with socialTwitterButton.
            case 14: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onTwitterClicked();
                }
                break;
            }
            // Paired with socialYoutubeButton.
            case 15: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onYoutubeClicked();
                }
                break;
            }
            // Paired with socialFacebookButton.
            case 16: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onFacebookClicked();
                }
                break;
            }
        }
    }

    /**
     * Receives hotelOverview's toggles through mExpandCallback. viewId is not used, so the new
     * expanded state is passed to onOverviewToggled whatever the id; nothing happens while
     * viewModel is null.
     */
    @Override
    public final void onExpandChanged(int viewId, boolean expanded) {
        com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4 viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onOverviewToggled(expanded);
        }
    }

    /* flag mapping
        flag 0 (0x1L): hotelInfo.hotelOverview
        flag 1 (0x2L): hotelInfo.roomTypes
        flag 2 (0x4L): hotelInfo.photosVisibility
        flag 3 (0x8L): hotelInfo.promotionsVisibility
        flag 4 (0x10L): hotelInfo.youtubeVisibility
        flag 5 (0x20L): hotelInfo.specialMessageBody
        flag 6 (0x40L): hotelInfo.brandLogoResource
        flag 7 (0x80L): hotelInfo.hotelPhoneVisibility
        flag 8 (0x100L): hotelInfo.photos
        flag 9 (0x200L): hotelInfo.specialMessageTitle
        flag 10 (0x400L): hotelInfo.attractions
        flag 11 (0x800L): hotelInfo.galleryImageUrls
        flag 12 (0x1000L): hotelInfo.diningOptions
        flag 13 (0x2000L): viewModel.weatherText
        flag 14 (0x4000L): hotelInfo.roomTypesVisibility
        flag 15 (0x8000L): hotelInfo.specialMessageVisibility
        flag 16 (0x10000L): hotelInfo.hotelCategoryVisibility
        flag 17 (0x20000L): hotelInfo.diningOptionsVisibility
        flag 18 (0x40000L): hotelInfo.reviewCount
        flag 19 (0x80000L): hotelInfo.hotelCategory
        flag 20 (0x100000L): hotelInfo.photosViewAllVisibility
        flag 21 (0x200000L): hotelInfo.featuresVisibility
        flag 22 (0x400000L): hotelInfo.twitterVisibility
        flag 23 (0x800000L): hotelInfo.features
        flag 24 (0x1000000L): hotelInfo.attractionsVisibility
        flag 25 (0x2000000L): hotelInfo.certifications
        flag 26 (0x4000000L): hotelInfo.amenities
        flag 27 (0x8000000L): hotelInfo.moreInfoDescription
        flag 28 (0x10000000L): hotelInfo.rating
        flag 29 (0x20000000L): viewModel.calendarButtonVisibility
        flag 30 (0x40000000L): hotelInfo.amenitiesVisibility
        flag 31 (0x80000000L): hotelInfo.certificationsVisibility
        flag 32 (0x100000000L): hotelInfo.facebookVisibility
        flag 33 (0x200000000L): hotelInfo.moreInfoTouchListener
        flag 34 (0x400000000L): hotelInfo.hotelAddress
        flag 35 (0x800000000L): viewModel.localTime
        flag 36 (0x1000000000L): viewModel.favoriteContentDescription
        flag 37 (0x2000000000L): viewModel.favoriteEnabled
        flag 38 (0x4000000000L): hotelInfo.checkOutTime
        flag 39 (0x8000000000L): hotelInfo.checkInTime
        flag 40 (0x10000000000L): hotelInfo.brandLogoVisibility
        flag 41 (0x20000000000L): hotelInfo.amenitiesViewAllVisibility
        flag 42 (0x40000000000L): hotelInfo.moreInfoTitle
        flag 43 (0x80000000000L): hotelInfo.socialVisibility
        flag 44 (0x100000000000L): viewModel.parkingButtonVisibility
        flag 45 (0x200000000000L): hotelInfo.hotelName
        flag 46 (0x400000000000L): hotelInfo.hotelPhone
        flag 47 (0x800000000000L): hotelInfo
        flag 48 (0x1000000000000L): viewModel
        flag 49 (0x2000000000000L): null
        flag 50 (0x4000000000000L): viewModel.weatherVisibility
    flag mapping end*/
}
