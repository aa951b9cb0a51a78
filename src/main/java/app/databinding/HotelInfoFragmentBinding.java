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

/**
 * Base for the hotel info screen's binding. It holds one final reference per view in the layout,
 * so callers reach views without lookups. A concrete subclass supplies the two variable setters.
 */
public abstract class HotelInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Group headerGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final GridLayout amenitiesGrid;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final BookNowOrCheckAvailableViewV4 bookNowView;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final Barrier footerBarrier;

  @NonNull
  public final GridLayout facilitiesGrid;

  @NonNull
  public final Group servicesGroup;

  @NonNull
  public final TextView servicesText;

  @NonNull
  public final View servicesDivider;

  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final GridLayout roomsGrid;

  @NonNull
  public final TextView roomsText;

  @NonNull
  public final View roomsDivider;

  @NonNull
  public final MaterialButton roomsButton;

  @NonNull
  public final GridLayout policiesGrid;

  @NonNull
  public final TextView policiesText;

  @NonNull
  public final TextView policiesTitle;

  @NonNull
  public final View policiesDivider;

  @NonNull
  public final GridLayout rulesGrid;

  @NonNull
  public final Group rulesGroup;

  @NonNull
  public final TextView rulesText;

  @NonNull
  public final View rulesDivider;

  @NonNull
  public final GalleryViewV4 gallery;

  @NonNull
  public final MaterialButton galleryButton;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ExpandableTextViewV4 expandableDescription;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final View descriptionDivider;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final TextView reviewsTitle;

  @NonNull
  public final TextView reviewsText;

  @NonNull
  public final TextView reviewsCount;

  @NonNull
  public final TextView ratingLabel;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final MaterialButton mapButton;

  @NonNull
  public final GridLayout infoGrid;

  @NonNull
  public final Group infoGroup;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final View infoDivider;

  @NonNull
  public final MaterialButton infoButton;

  @NonNull
  public final Group amenityGroup;

  @NonNull
  public final TextView amenityText;

  @NonNull
  public final View amenityDivider;

  @NonNull
  public final MaterialButton amenityButton;

  @NonNull
  public final RatingBarViewV4 ratingBar;

  @NonNull
  public final GridLayout reviewGrid;

  @NonNull
  public final Group reviewGroup;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final View reviewDivider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton bookButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final MaterialButton checkButton;

  @NonNull
  public final MaterialButton availabilityButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline endGuideline;

  @Bindable
  protected PropertyDetailViewModel hotelInfo;

  @Bindable
  protected HotelInfoFragmentViewModelV4 viewModel;

  /**
   * The parameter order must match the argument order used by the concrete subclass. Reordering or
   * adding views changes this signature for every caller.
   */
  protected HotelInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, Group headerGroup, TextView titleText, View divider,
      MaterialButton primaryButton, GridLayout amenitiesGrid, Group contentGroup,
      Barrier buttonBarrier, BookNowOrCheckAvailableViewV4 bookNowView, ImageView heroImage,
      MaterialButton secondaryButton, Group priceGroup, TextView priceText, TextView ratingText,
      TextView addressText, TextView phoneText, Barrier footerBarrier, GridLayout facilitiesGrid,
      Group servicesGroup, TextView servicesText, View servicesDivider, MaterialButton ctaButton,
      Guideline topGuideline, Guideline middleGuideline, Guideline bottomGuideline,
      LottieAnimationView loadingAnimation, GridLayout roomsGrid, TextView roomsText,
      View roomsDivider, MaterialButton roomsButton, GridLayout policiesGrid,
      TextView policiesText, TextView policiesTitle, View policiesDivider, GridLayout rulesGrid,
      Group rulesGroup, TextView rulesText, View rulesDivider, GalleryViewV4 gallery,
      MaterialButton galleryButton, TextView descriptionTitle, TextView descriptionText,
      ExpandableTextViewV4 expandableDescription, TextView moreText, View descriptionDivider,
      MaterialButton moreButton, TextView reviewsTitle, TextView reviewsText,
      TextView reviewsCount, TextView ratingLabel, ConstraintLayout contentLayout,
      TextView nameText, TextView cityText, MaterialButton mapButton, GridLayout infoGrid,
      Group infoGroup, TextView infoTitle, View infoDivider, MaterialButton infoButton,
      Group amenityGroup, TextView amenityText, View amenityDivider, MaterialButton amenityButton,
      RatingBarViewV4 ratingBar, GridLayout reviewGrid, Group reviewGroup, TextView reviewTitle,
      View reviewDivider, NestedScrollView scrollView, MaterialButton bookButton,
      ConstraintLayout bottomLayout, TextView bottomText, MaterialButton checkButton,
      MaterialButton availabilityButton, LinearLayout buttonLayout, Guideline leftGuideline,
      Guideline rightGuideline, Guideline centerGuideline, View footerDivider, View bottomDivider,
      Guideline endGuideline) {
    // The superclass is initialised before any field is assigned. _localFieldCount sets how many
    // observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.headerGroup = headerGroup;
    this.titleText = titleText;
    this.divider = divider;
    this.primaryButton = primaryButton;
    this.amenitiesGrid = amenitiesGrid;
    this.contentGroup = contentGroup;
    this.buttonBarrier = buttonBarrier;
    this.bookNowView = bookNowView;
    this.heroImage = heroImage;
    this.secondaryButton = secondaryButton;
    this.priceGroup = priceGroup;
    this.priceText = priceText;
    this.ratingText = ratingText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.footerBarrier = footerBarrier;
    this.facilitiesGrid = facilitiesGrid;
    this.servicesGroup = servicesGroup;
    this.servicesText = servicesText;
    this.servicesDivider = servicesDivider;
    this.ctaButton = ctaButton;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.loadingAnimation = loadingAnimation;
    this.roomsGrid = roomsGrid;
    this.roomsText = roomsText;
    this.roomsDivider = roomsDivider;
    this.roomsButton = roomsButton;
    this.policiesGrid = policiesGrid;
    this.policiesText = policiesText;
    this.policiesTitle = policiesTitle;
    this.policiesDivider = policiesDivider;
    this.rulesGrid = rulesGrid;
    this.rulesGroup = rulesGroup;
    this.rulesText = rulesText;
    this.rulesDivider = rulesDivider;
    this.gallery = gallery;
    this.galleryButton = galleryButton;
    this.descriptionTitle = descriptionTitle;
    this.descriptionText = descriptionText;
    this.expandableDescription = expandableDescription;
    this.moreText = moreText;
    this.descriptionDivider = descriptionDivider;
    this.moreButton = moreButton;
    this.reviewsTitle = reviewsTitle;
    this.reviewsText = reviewsText;
    this.reviewsCount = reviewsCount;
    this.ratingLabel = ratingLabel;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.cityText = cityText;
    this.mapButton = mapButton;
    this.infoGrid = infoGrid;
    this.infoGroup = infoGroup;
    this.infoTitle = infoTitle;
    this.infoDivider = infoDivider;
    this.infoButton = infoButton;
    this.amenityGroup = amenityGroup;
    this.amenityText = amenityText;
    this.amenityDivider = amenityDivider;
    this.amenityButton = amenityButton;
    this.ratingBar = ratingBar;
    this.reviewGrid = reviewGrid;
    this.reviewGroup = reviewGroup;
    this.reviewTitle = reviewTitle;
    this.reviewDivider = reviewDivider;
    this.scrollView = scrollView;
    this.bookButton = bookButton;
    this.bottomLayout = bottomLayout;
    this.bottomText = bottomText;
    this.checkButton = checkButton;
    this.availabilityButton = availabilityButton;
    this.buttonLayout = buttonLayout;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.centerGuideline = centerGuideline;
    this.footerDivider = footerDivider;
    this.bottomDivider = bottomDivider;
    this.endGuideline = endGuideline;
  }

  /**
   * Declared abstract so that the concrete subclass can store the value, mark it dirty and
   * schedule a rebind.
   */
  public abstract void setHotelInfo(@Nullable PropertyDetailViewModel hotelInfo);

  public abstract void setViewModel(@Nullable HotelInfoFragmentViewModelV4 viewModel);
}
