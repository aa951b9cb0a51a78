/*
 * Declares, for one check-in screen layout, a final reference to each of its views and two
 * bindable view-model slots, and leaves the binding logic to a subclass. The subclass constructor
 * passes every view to the protected constructor in a fixed parameter order, and that constructor
 * only stores them. Callers then supply the screen view model and the item view model through the
 * two abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.CICOCheckInViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.CheckInItemViewModel;
import com.lanrivo.v4.widgets.CheckinFlowTipView;
import com.lanrivo.v4.widgets.ExpandableTextViewV4;

/**
 * Abstract, so it is never created directly; the concrete binding supplies the views and
 * implements both setters.
 */
public abstract class CicoCheckInFragmentBinding extends ViewDataBinding {
  /**
   * Both buttons are typed as MaterialButton, so callers can use its API without a cast.
   */
  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Stored as the appcompat checkbox type rather than the framework CheckBox, so that subclass's
   * API is reachable directly.
   */
  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  /**
   * CheckinFlowTipView is a custom widget class, so code holding this binding can call its own
   * methods without a cast.
   */
  @NonNull
  public final CheckinFlowTipView tipView;

  /**
   * The seven dividers are plain View references; only the base View API is available on them
   * without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final View fourthDivider;

  @NonNull
  public final View fifthDivider;

  @NonNull
  public final View sixthDivider;

  @NonNull
  public final View seventhDivider;

  /**
   * Guidelines are ConstraintLayout helpers that are not drawn; other views are positioned against
   * them, so moving a guideline moves its dependents.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * leftIcon through stepIconTwo and infoIcon are framework ImageView fields, while checkIconOne,
   * checkIconTwo, arrowIcon and the three icon fields are AppCompatImageView; the declared type
   * decides which API is reachable without a cast.
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ImageView stepIconOne;

  @NonNull
  public final ImageView stepIconTwo;

  @NonNull
  public final AppCompatImageView checkIconOne;

  @NonNull
  public final AppCompatImageView checkIconTwo;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  /**
   * A Barrier is a ConstraintLayout helper that sits at the outer edge of the views it references,
   * so it shifts when their sizes change.
   */
  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final TextView titleText;

  /**
   * The group and both option buttons are separate fields, so a selection can be read from the
   * group or checked on each button.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final AppCompatRadioButton optionFirst;

  @NonNull
  public final AppCompatRadioButton optionSecond;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView codeText;

  /**
   * Typed as the expandable text widget rather than TextView, so its own methods are reachable
   * directly.
   */
  @NonNull
  public final ExpandableTextViewV4 expandableText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView summaryText;

  /**
   * detailOneText through detailNineText are nine separate TextView fields with no shared
   * container; each must be addressed by name.
   */
  @NonNull
  public final TextView detailOneText;

  @NonNull
  public final TextView detailTwoText;

  @NonNull
  public final TextView detailThreeText;

  @NonNull
  public final TextView detailFourText;

  @NonNull
  public final TextView detailFiveText;

  @NonNull
  public final TextView detailSixText;

  @NonNull
  public final TextView detailSevenText;

  @NonNull
  public final TextView detailEightText;

  @NonNull
  public final TextView detailNineText;

  /**
   * Protected and not final, so the subclass keeps the current screen view model here; its setter
   * accepts null, so readers must expect null.
   */
  @Bindable
  protected CICOCheckInViewModelV4 mCicoViewModel;

  /**
   * Holds the current item view model under the same rules as mCicoViewModel.
   */
  @Bindable
  protected CheckInItemViewModel mDetailViewModel;

  /**
   * The binding component is typed as Object and passed through unchanged; _localFieldCount tells
   * the base class how many observable slots the subclass will use.
   */
  protected CicoCheckInFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton primaryButton, MaterialButton secondaryButton,
      AppCompatCheckBox agreeCheckBox, CheckinFlowTipView tipView, View firstDivider,
      View secondDivider, View thirdDivider, View fourthDivider, View fifthDivider,
      View sixthDivider, View seventhDivider, Guideline startGuideline, Guideline endGuideline,
      ImageView leftIcon, ImageView rightIcon, ImageView topIcon, ImageView bottomIcon,
      ImageView stepIconOne, ImageView stepIconTwo, AppCompatImageView checkIconOne,
      AppCompatImageView checkIconTwo, ImageView infoIcon, AppCompatImageView arrowIcon,
      AppCompatImageView iconFirst, AppCompatImageView iconSecond, AppCompatImageView iconThird,
      Barrier buttonBarrier, TextView titleText, RadioGroup optionGroup,
      AppCompatRadioButton optionFirst, AppCompatRadioButton optionSecond, Barrier contentBarrier,
      TextView descriptionText, TextView dateText, TextView timeText, TextView priceText,
      TextView nameText, TextView addressText, TextView phoneText, TextView emailText,
      TextView statusText, TextView noteText, TextView amountText, TextView extraText,
      TextView hintText, TextView codeText, ExpandableTextViewV4 expandableText,
      TextView footerText, TextView headerText, TextView actionText, TextView warningText,
      TextView errorText, TextView promptText, TextView infoText, TextView summaryText,
      TextView detailOneText, TextView detailTwoText, TextView detailThreeText,
      TextView detailFourText, TextView detailFiveText, TextView detailSixText,
      TextView detailSevenText, TextView detailEightText, TextView detailNineText) {
    // The base class gets the root view and observable count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow the parameter list one to one. Fields of the same type sit side by side,
    // so swapping two such arguments still compiles but points a field at the wrong view.
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.agreeCheckBox = agreeCheckBox;
    this.tipView = tipView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.fourthDivider = fourthDivider;
    this.fifthDivider = fifthDivider;
    this.sixthDivider = sixthDivider;
    this.seventhDivider = seventhDivider;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.stepIconOne = stepIconOne;
    this.stepIconTwo = stepIconTwo;
    this.checkIconOne = checkIconOne;
    this.checkIconTwo = checkIconTwo;
    this.infoIcon = infoIcon;
    this.arrowIcon = arrowIcon;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.buttonBarrier = buttonBarrier;
    this.titleText = titleText;
    this.optionGroup = optionGroup;
    this.optionFirst = optionFirst;
    this.optionSecond = optionSecond;
    this.contentBarrier = contentBarrier;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.priceText = priceText;
    this.nameText = nameText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.amountText = amountText;
    this.extraText = extraText;
    this.hintText = hintText;
    this.codeText = codeText;
    this.expandableText = expandableText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.actionText = actionText;
    this.warningText = warningText;
    this.errorText = errorText;
    this.promptText = promptText;
    this.infoText = infoText;
    this.summaryText = summaryText;
    this.detailOneText = detailOneText;
    this.detailTwoText = detailTwoText;
    this.detailThreeText = detailThreeText;
    this.detailFourText = detailFourText;
    this.detailFiveText = detailFiveText;
    this.detailSixText = detailSixText;
    this.detailSevenText = detailSevenText;
    this.detailEightText = detailEightText;
    this.detailNineText = detailNineText;
  }

  /**
   * In the Impl classes of this package the pattern is: store the field, set a dirty bit, notify
   * the property id and request a rebind; null is allowed.
   */
  public abstract void setCicoViewModel(@Nullable CICOCheckInViewModelV4 cicoViewModel);

  /**
   * Sets the item view model independently of setCicoViewModel; null is allowed.
   */
  public abstract void setDetailViewModel(@Nullable CheckInItemViewModel detailViewModel);
}
