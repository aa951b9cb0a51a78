/*
 * Keeps the views of a trusted-traveler layout in public final fields and exposes the bound
 * TrustedTravelerViewModelV4 through a getter. Setting the view model is left to the concrete
 * subclass. The Guideline and Barrier fields are ConstraintLayout helpers: they position sibling
 * views and draw nothing themselves.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.TrustedTravelerViewModelV4;

/**
 * Holder for the views of the trusted traveler layout and the bound view model.
 */
public abstract class TrustedTravelerBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * A barrier sits at the far edge of the views it references, so views constrained to it move
   * when those views change size.
   */
  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView actionText;

  @Bindable
  protected TrustedTravelerViewModelV4 viewModel;

  public abstract void setViewModel(@Nullable TrustedTravelerViewModelV4 viewModel);

  @Nullable
  public TrustedTravelerViewModelV4 getViewModel() {
    return viewModel;
  }

  /**
   * Parameter order is the contract with the subclass; swapping two AppCompatTextView arguments
   * compiles but wires the wrong views.
   */
  protected TrustedTravelerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton closeButton, Guideline startGuideline, AppCompatImageView logoImage,
      AppCompatImageView iconImage, Barrier contentBarrier, View topDivider, View bottomDivider,
      AppCompatTextView titleText, AppCompatTextView footerText, AppCompatTextView subtitleText,
      AppCompatTextView bodyText, AppCompatTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.startGuideline = startGuideline;
    this.logoImage = logoImage;
    this.iconImage = iconImage;
    this.contentBarrier = contentBarrier;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.titleText = titleText;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.actionText = actionText;
  }
}
