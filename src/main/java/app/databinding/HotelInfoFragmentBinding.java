/*
 * Gathers typed references to the views of a hotel information screen: gallery, name, rating,
 * address and phone, check-in and check-out times, local time and weather. It also covers sections
 * for photos, room types, amenities, features, dining, area attractions, promotions and social
 * links. Several sections repeat a pattern of a label, a top divider, a grid or group, and a
 * button. Two bindable variables are declared: the property detail model and the fragment's view
 * model, whose setters a subclass implements. The constructor calls the base constructor and then
 * copies each view argument into its final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.HotelInfoFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.PropertyDetailViewModel;
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4;
import com.lanrivo.v4.widgets.ExpandableTextViewV4;
import com.lanrivo.v4.widgets.GalleryViewV4;
import com.lanrivo.v4.widgets.RatingBarViewV4;

public abstract class HotelInfoFragmentBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Guideline is an invisible line at a fixed offset or percentage that other
   * views are constrained to. It draws nothing and takes no input.
   */
  @NonNull
  public final Guideline addressPhoneStartGuideline;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so one call
   * shows or hides them together.
   */
  @NonNull
  public final Group amenitiesGroup;

  @NonNull
  public final TextView areaAttractionsLabel;

  @NonNull
  public final View areaAttractionsTopDivider;

  @NonNull
  public final MaterialButton areaAttractionsButton;

  /**
   * The androidx GridLayout places its children in rows and columns. This binding exposes only the
   * container, not the cells.
   */
  @NonNull
  public final GridLayout areaAttractionsGrid;

  /**
   * Hiding this Group hides the section's label, divider, grid and button together only if each of
   * them is listed in the group.
   */
  @NonNull
  public final Group areaAttractionsGroup;

  /**
   * A ConstraintLayout Barrier moves to the outermost edge of the views it references, so views
   * placed against it clear whichever of those views is largest.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The same widget type that BookNowRecyclerBinding pairs with a list, here placed inside the
   * info screen.
   */
  @NonNull
  public final BookNowOrCheckAvailableViewV4 bookCheckAvailable;

  @NonNull
  public final ImageView brandLogo;

  @NonNull
  public final MaterialButton calendarButton;

  @NonNull
  public final Group certificationsGroup;

  @NonNull
  public final TextView checkInTimeLabel;

  @NonNull
  public final TextView checkInTime;

  @NonNull
  public final TextView checkOutTimeLabel;

  @NonNull
  public final TextView checkOutTime;

  /**
   * A second barrier, separate from barrier. Each one aligns to its own set of referenced views.
   */
  @NonNull
  public final Barrier detailsBarrier;

  @NonNull
  public final GridLayout diningOptionsGrid;

  @NonNull
  public final Group diningOptionsGroup;

  @NonNull
  public final TextView diningOptionsLabel;

  @NonNull
  public final View diningOptionsTopDivider;

  @NonNull
  public final MaterialButton diningOptionsButton;

  /**
   * One of three end guidelines, for the main content, the grids and the offer area, so each area
   * can keep its own end margin.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline endGuidelineGrid;

  @NonNull
  public final Guideline endGuidelineOffer;

  /**
   * A Lottie view plays an animation described in JSON rather than showing a fixed image.
   */
  @NonNull
  public final LottieAnimationView favoriteIcon;

  @NonNull
  public final GridLayout featuredAmenitiesGrid;

  @NonNull
  public final TextView featuredAmenitiesLabel;

  @NonNull
  public final View featuredAmenitiesTopDivider;

  @NonNull
  public final MaterialButton featuredAmenitiesButton;

  /**
   * Another GridLayout container; only the grid itself is held, not its children.
   */
  @NonNull
  public final GridLayout featuredCareGrid;

  @NonNull
  public final TextView featuredCareDesription;

  @NonNull
  public final TextView featuredCareLabel;

  @NonNull
  public final View featuredCareTopDivider;

  @NonNull
  public final GridLayout featuresGrid;

  @NonNull
  public final Group featuresGroup;

  @NonNull
  public final TextView featuresLabel;

  @NonNull
  public final View featuresTopDivider;

  @NonNull
  public final GalleryViewV4 gallery;

  @NonNull
  public final MaterialButton parkingButton;

  @NonNull
  public final TextView hotelAddress;

  @NonNull
  public final TextView hotelCategory;

  @NonNull
  public final ExpandableTextViewV4 hotelOverview;

  @NonNull
  public final TextView hotelOverviewLabel;

  @NonNull
  public final View hotelOverviewTopDivider;

  @NonNull
  public final MaterialButton photosButton;

  @NonNull
  public final TextView localTimeLabel;

  @NonNull
  public final TextView hotelName;

  @NonNull
  public final TextView localWeatherLabel;

  @NonNull
  public final TextView hotelPhone;

  @NonNull
  public final ConstraintLayout moreInfoLayout;

  @NonNull
  public final TextView localTime;

  @NonNull
  public final TextView localWeather;

  @NonNull
  public final MaterialButton promotionsAndOffersButton;

  /**
   * The photo grid has its own group and label, so the whole photo section can be hidden as one
   * unit through photosGroup.
   */
  @NonNull
  public final GridLayout photosGrid;

  @NonNull
  public final Group photosGroup;

  @NonNull
  public final TextView photosLabel;

  @NonNull
  public final View photosTopDivider;

  @NonNull
  public final MaterialButton socialFacebookButton;

  @NonNull
  public final Group promotionsAndOffersGroup;

  @NonNull
  public final TextView promotionsAndOffersLabel;

  @NonNull
  public final View promotionsAndOffersTopDivider;

  @NonNull
  public final MaterialButton socialTwitterButton;

  @NonNull
  public final RatingBarViewV4 ratingBar;

  @NonNull
  public final GridLayout roomTypesGrid;

  @NonNull
  public final Group roomTypesGroup;

  @NonNull
  public final TextView roomTypesLabel;

  @NonNull
  public final View roomsTopDivider;

  /**
   * A NestedScrollView, so scrolling here can be shared with a nested-scrolling parent or child.
   */
  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MaterialButton socialYoutubeButton;

  /**
   * A nested ConstraintLayout holding the social buttons. Its children are also held as separate
   * fields, so each button can be changed without going through the container.
   */
  @NonNull
  public final ConstraintLayout socialSection;

  @NonNull
  public final TextView socialSectionLabel;

  /**
   * Typed as a MaterialButton rather than a TextView, so it takes click handling as well as text.
   */
  @NonNull
  public final MaterialButton moreInfoDescription;

  /**
   * Also a MaterialButton, like moreInfoDescription.
   */
  @NonNull
  public final MaterialButton moreInfoTitle;

  @NonNull
  public final LinearLayout specialMessageLayout;

  /**
   * Together with endGuideline, this bounds the main content horizontally.
   */
  @NonNull
  public final Guideline startGuideline;

  /**
   * The start counterpart of endGuidelineGrid; the two bound the grid area.
   */
  @NonNull
  public final Guideline startGuidelineGrid;

  /**
   * The start counterpart of endGuidelineOffer.
   */
  @NonNull
  public final Guideline startGuidelineOffer;

  @NonNull
  public final View timeWeatherDivider;

  /**
   * Typed only as View, so callers can change its visibility or layout but need a cast to reach
   * anything more specific.
   */
  @NonNull
  public final View unRetrieveMsgLay;

  /**
   * A separate end guideline used only by the view-all buttons.
   */
  @NonNull
  public final Guideline viewAllEndGuideline;

  @Bindable
  protected PropertyDetailViewModel hotelInfo;

  /**
   * Holds the fragment's view model, separate from the hotelInfo data.
   */
  @Bindable
  protected HotelInfoFragmentViewModelV4 viewModel;

  /**
   * Receives each view already located, in the same order as the fields. Swapping two arguments of
   * the same type, such as two TextViews, would still compile but would wire the wrong view to a
   * field.
   */
  protected HotelInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline addressPhoneStartGuideline, Group amenitiesGroup, TextView areaAttractionsLabel, View areaAttractionsTopDivider,
      MaterialButton areaAttractionsButton, GridLayout areaAttractionsGrid, Group areaAttractionsGroup,
      Barrier barrier, BookNowOrCheckAvailableViewV4 bookCheckAvailable, ImageView brandLogo,
      MaterialButton calendarButton, Group certificationsGroup, TextView checkInTimeLabel, TextView checkInTime,
      TextView checkOutTimeLabel, TextView checkOutTime, Barrier detailsBarrier, GridLayout diningOptionsGrid,
      Group diningOptionsGroup, TextView diningOptionsLabel, View diningOptionsTopDivider, MaterialButton diningOptionsButton,
      Guideline endGuideline, Guideline endGuidelineGrid, Guideline endGuidelineOffer,
      LottieAnimationView favoriteIcon, GridLayout featuredAmenitiesGrid, TextView featuredAmenitiesLabel,
      View featuredAmenitiesTopDivider, MaterialButton featuredAmenitiesButton, GridLayout featuredCareGrid,
      TextView featuredCareDesription, TextView featuredCareLabel, View featuredCareTopDivider, GridLayout featuresGrid,
      Group featuresGroup, TextView featuresLabel, View featuresTopDivider, GalleryViewV4 gallery,
      MaterialButton parkingButton, TextView hotelAddress, TextView hotelCategory,
      ExpandableTextViewV4 hotelOverview, TextView hotelOverviewLabel, View hotelOverviewTopDivider,
      MaterialButton photosButton, TextView localTimeLabel, TextView hotelName,
      TextView localWeatherLabel, TextView hotelPhone, ConstraintLayout moreInfoLayout,
      TextView localTime, TextView localWeather, MaterialButton promotionsAndOffersButton, GridLayout photosGrid,
      Group photosGroup, TextView photosLabel, View photosTopDivider, MaterialButton socialFacebookButton,
      Group promotionsAndOffersGroup, TextView promotionsAndOffersLabel, View promotionsAndOffersTopDivider, MaterialButton socialTwitterButton,
      RatingBarViewV4 ratingBar, GridLayout roomTypesGrid, Group roomTypesGroup, TextView roomTypesLabel,
      View roomsTopDivider, NestedScrollView scrollview, MaterialButton socialYoutubeButton,
      ConstraintLayout socialSection, TextView socialSectionLabel, MaterialButton moreInfoDescription,
      MaterialButton moreInfoTitle, LinearLayout specialMessageLayout, Guideline startGuideline,
      Guideline startGuidelineGrid, Guideline startGuidelineOffer, View timeWeatherDivider, View unRetrieveMsgLay,
      Guideline viewAllEndGuideline) {
    // The base constructor records the component, the root and the count of observable fields
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain field copies follow; none of them touches the views or adds listeners.
    this.addressPhoneStartGuideline = addressPhoneStartGuideline;
    this.amenitiesGroup = amenitiesGroup;
    this.areaAttractionsLabel = areaAttractionsLabel;
    this.areaAttractionsTopDivider = areaAttractionsTopDivider;
    this.areaAttractionsButton = areaAttractionsButton;
    this.areaAttractionsGrid = areaAttractionsGrid;
    this.areaAttractionsGroup = areaAttractionsGroup;
    this.barrier = barrier;
    this.bookCheckAvailable = bookCheckAvailable;
    this.brandLogo = brandLogo;
    this.calendarButton = calendarButton;
    this.certificationsGroup = certificationsGroup;
    this.checkInTimeLabel = checkInTimeLabel;
    this.checkInTime = checkInTime;
    this.checkOutTimeLabel = checkOutTimeLabel;
    this.checkOutTime = checkOutTime;
    this.detailsBarrier = detailsBarrier;
    this.diningOptionsGrid = diningOptionsGrid;
    this.diningOptionsGroup = diningOptionsGroup;
    this.diningOptionsLabel = diningOptionsLabel;
    this.diningOptionsTopDivider = diningOptionsTopDivider;
    this.diningOptionsButton = diningOptionsButton;
    this.endGuideline = endGuideline;
    this.endGuidelineGrid = endGuidelineGrid;
    this.endGuidelineOffer = endGuidelineOffer;
    this.favoriteIcon = favoriteIcon;
    this.featuredAmenitiesGrid = featuredAmenitiesGrid;
    this.featuredAmenitiesLabel = featuredAmenitiesLabel;
    this.featuredAmenitiesTopDivider = featuredAmenitiesTopDivider;
    this.featuredAmenitiesButton = featuredAmenitiesButton;
    this.featuredCareGrid = featuredCareGrid;
    this.featuredCareDesription = featuredCareDesription;
    this.featuredCareLabel = featuredCareLabel;
    this.featuredCareTopDivider = featuredCareTopDivider;
    this.featuresGrid = featuresGrid;
    this.featuresGroup = featuresGroup;
    this.featuresLabel = featuresLabel;
    this.featuresTopDivider = featuresTopDivider;
    this.gallery = gallery;
    this.parkingButton = parkingButton;
    this.hotelAddress = hotelAddress;
    this.hotelCategory = hotelCategory;
    this.hotelOverview = hotelOverview;
    this.hotelOverviewLabel = hotelOverviewLabel;
    this.hotelOverviewTopDivider = hotelOverviewTopDivider;
    this.photosButton = photosButton;
    this.localTimeLabel = localTimeLabel;
    this.hotelName = hotelName;
    this.localWeatherLabel = localWeatherLabel;
    this.hotelPhone = hotelPhone;
    this.moreInfoLayout = moreInfoLayout;
    this.localTime = localTime;
    this.localWeather = localWeather;
    this.promotionsAndOffersButton = promotionsAndOffersButton;
    this.photosGrid = photosGrid;
    this.photosGroup = photosGroup;
    this.photosLabel = photosLabel;
    this.photosTopDivider = photosTopDivider;
    this.socialFacebookButton = socialFacebookButton;
    this.promotionsAndOffersGroup = promotionsAndOffersGroup;
    this.promotionsAndOffersLabel = promotionsAndOffersLabel;
    this.promotionsAndOffersTopDivider = promotionsAndOffersTopDivider;
    this.socialTwitterButton = socialTwitterButton;
    this.ratingBar = ratingBar;
    this.roomTypesGrid = roomTypesGrid;
    this.roomTypesGroup = roomTypesGroup;
    this.roomTypesLabel = roomTypesLabel;
    this.roomsTopDivider = roomsTopDivider;
    this.scrollview = scrollview;
    this.socialYoutubeButton = socialYoutubeButton;
    this.socialSection = socialSection;
    this.socialSectionLabel = socialSectionLabel;
    this.moreInfoDescription = moreInfoDescription;
    this.moreInfoTitle = moreInfoTitle;
    this.specialMessageLayout = specialMessageLayout;
    this.startGuideline = startGuideline;
    this.startGuidelineGrid = startGuidelineGrid;
    this.startGuidelineOffer = startGuidelineOffer;
    this.timeWeatherDivider = timeWeatherDivider;
    this.unRetrieveMsgLay = unRetrieveMsgLay;
    this.viewAllEndGuideline = viewAllEndGuideline;
  }

  public abstract void setHotelInfo(@Nullable PropertyDetailViewModel hotelInfo);

  public abstract void setViewModel(@Nullable HotelInfoFragmentViewModelV4 viewModel);
}
