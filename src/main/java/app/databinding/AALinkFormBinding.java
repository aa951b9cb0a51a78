/*
 * Holds the views of a form layout in public final fields, together with four bindable variables
 * for the concrete subclass. The subclass finds each view and passes it to the constructor. The
 * account card is an included layout with its own binding, attached here as a contained binding.
 * Callers change the view model and the three strings only through the abstract setters. Each
 * setter's implementation decides how its value reaches the views.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.AALinkViewModelV4;
import com.lanrivo.v4.widgets.ValidationEditTextV4;

public abstract class AALinkFormBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView noteText;

  /**
   * A binding for the included card layout, not a view; it has its own views and dirty flags.
   */
  @NonNull
  public final AaLinkAccountCardBinding contentBinding;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final ValidationEditTextV4 emailEditText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView linkText;

  /**
   * Protected so the concrete subclass can store and read these; outside code uses the abstract
   * setters.
   */
  @Bindable
  protected AALinkViewModelV4 viewModel;

  @Bindable
  protected String titleText;

  @Bindable
  protected String helperText;

  @Bindable
  protected String buttonText;

  protected AALinkFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CheckBox agreeCheckBox, TextView noteText,
      AaLinkAccountCardBinding contentBinding, TextView statusText, ImageView iconImage,
      TextView nameLabel, ConstraintLayout buttonLayout, ConstraintLayout formLayout,
      TextView footerText, View divider, Guideline startGuideline, TextView errorText,
      MaterialButton submitButton, ValidationEditTextV4 emailEditText, NestedScrollView scrollView,
      Guideline endGuideline, TextView addressLabel, TextView phoneLabel, TextView descriptionText,
      TextView titleLabel, TextView linkText) {
    // _localFieldCount sizes the base class's table of observed fields, one slot per observable
    // the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.agreeCheckBox = agreeCheckBox;
    this.noteText = noteText;
    this.contentBinding = contentBinding;
    // Routes the card binding's rebind requests through this binding so both update in one pass;
    // it must follow the assignment above, since it passes that field.
    setContainedBinding(this.contentBinding);;
    this.statusText = statusText;
    this.iconImage = iconImage;
    this.nameLabel = nameLabel;
    this.buttonLayout = buttonLayout;
    this.formLayout = formLayout;
    this.footerText = footerText;
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.errorText = errorText;
    this.submitButton = submitButton;
    this.emailEditText = emailEditText;
    this.scrollView = scrollView;
    this.endGuideline = endGuideline;
    this.addressLabel = addressLabel;
    this.phoneLabel = phoneLabel;
    this.descriptionText = descriptionText;
    this.titleLabel = titleLabel;
    this.linkText = linkText;
  }

  /**
   * Null is allowed for each setter; each call replaces one bindable variable.
   */
  public abstract void setViewModel(@Nullable AALinkViewModelV4 viewModel);

  public abstract void setTitleText(@Nullable String titleText);

  public abstract void setHelperText(@Nullable String helperText);

  public abstract void setButtonText(@Nullable String buttonText);
}
