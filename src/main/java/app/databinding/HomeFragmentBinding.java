/*
 * Declares the home screen binding: eight view references and two bindable view-model slots. The
 * protected constructor stores them, and a subclass wires them up and implements both setters.
 */
package app.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4;
import com.lanrivo.v4.viewmodels.databinding.WelcomeViewModel;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Guideline topGuideline;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so setting it
   * hides or shows them together.
   */
  @NonNull
  public final Group tierGroup;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Space bottomSpacer;

  @NonNull
  public final View tierDivider;

  @NonNull
  public final TextView pointsText;

  /**
   * A TextSwitcher holds two text views and animates between them when its text changes.
   */
  @NonNull
  public final TextSwitcher tierSwitcher;

  @NonNull
  public final TextView tierNameText;

  @Bindable
  protected HomeFragmentViewModelV4 mHomeViewModel;

  @Bindable
  protected WelcomeViewModel mTierViewModel;

  /**
   * Parameter order fixes which view each field gets; the subclass must pass its mapped views in
   * exactly this order.
   */
  protected HomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline topGuideline, Group tierGroup, TextView titleText, Space bottomSpacer,
      View tierDivider, TextView pointsText, TextSwitcher tierSwitcher, TextView tierNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topGuideline = topGuideline;
    this.tierGroup = tierGroup;
    this.titleText = titleText;
    this.bottomSpacer = bottomSpacer;
    this.tierDivider = tierDivider;
    this.pointsText = pointsText;
    this.tierSwitcher = tierSwitcher;
    this.tierNameText = tierNameText;
  }

  /**
   * Both setters accept null; what a null view model does to the views is up to the subclass.
   */
  public abstract void setHomeViewModel(@Nullable HomeFragmentViewModelV4 homeViewModel);

  public abstract void setTierViewModel(@Nullable WelcomeViewModel tierViewModel);
}
