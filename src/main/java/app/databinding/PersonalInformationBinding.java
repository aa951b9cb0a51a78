/*
 * Holds the views of a personal-information layout and its one bindable variable, a
 * PersonalInformationViewModelV4. The concrete subclass looks up every view and hands it to the
 * constructor. The constructor stores each view in a public final field, so screens reach the
 * buttons, switches, sections and text views directly. Setting the view model goes through the
 * abstract setViewModel, whose implementation decides which views react to it.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.PersonalInformationViewModelV4;

public abstract class PersonalInformationBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final TextView countText;

  /**
   * The LinearLayout sections group rows, so changing a section's visibility shows or hides all
   * its children together.
   */
  @NonNull
  public final LinearLayout addressSection;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final LinearLayout contactSection;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout actionSection;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final LinearLayout passportSection;

  /**
   * marketingSwitch and notifySwitch are separate SwitchCompat views; this class keeps no checked
   * state, so read it from the views.
   */
  @NonNull
  public final SwitchCompat marketingSwitch;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final MaterialButton resetButton;

  /**
   * The only editable input in this holder; its text lives in the view, not in a bindable variable
   * here.
   */
  @NonNull
  public final EditText commentEditText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final SwitchCompat notifySwitch;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout optionsSection;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final MaterialButton viewButton;

  @NonNull
  public final LinearLayout detailsSection;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final LinearLayout summarySection;

  @NonNull
  public final MaterialButton skipButton;

  /**
   * submitButton and submitButtonBottom are distinct views, so enabling or hiding one leaves the
   * other unchanged.
   */
  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final MaterialButton submitButtonBottom;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView extraText;

  /**
   * Protected so the subclass can store and read it; outside code sets it through setViewModel.
   */
  @Bindable
  protected PersonalInformationViewModelV4 viewModel;

  /**
   * Arguments must arrive in exactly this order. Many share a type such as TextView or
   * MaterialButton, so a swapped pair still compiles but wires the wrong views.
   */
  protected PersonalInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton addButton, TextView countText, LinearLayout addressSection,
      TextView hintText, TextView infoText, MaterialButton doneButton, LinearLayout contactSection,
      TextView labelText, LinearLayout actionSection, MaterialButton nextButton,
      MaterialButton removeButton, LinearLayout passportSection, SwitchCompat marketingSwitch,
      TextView linkText, MaterialButton resetButton, EditText commentEditText,
      RelativeLayout headerLayout, TextView valueText, TextView dateText,
      MaterialButton cancelButton, SwitchCompat notifySwitch, TextView footerText,
      MaterialButton confirmButton, TextView statusText, LinearLayout optionsSection,
      TextView nameLabel, TextView emailLabel, MaterialButton viewButton,
      LinearLayout detailsSection, TextView warningText, LinearLayout summarySection,
      MaterialButton skipButton, MaterialButton submitButton, TextView phoneLabel,
      MaterialButton editButton, TextView priceText, MaterialButton continueButton,
      TextView titleText, TextView errorText, TextView moreText, MaterialButton submitButtonBottom,
      TextView subtitleText, TextView noteText, TextView extraText) {
    // Passes the count of observed fields up so the base class can size its listener slots.
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.countText = countText;
    this.addressSection = addressSection;
    this.hintText = hintText;
    this.infoText = infoText;
    this.doneButton = doneButton;
    this.contactSection = contactSection;
    this.labelText = labelText;
    this.actionSection = actionSection;
    this.nextButton = nextButton;
    this.removeButton = removeButton;
    this.passportSection = passportSection;
    this.marketingSwitch = marketingSwitch;
    this.linkText = linkText;
    this.resetButton = resetButton;
    this.commentEditText = commentEditText;
    this.headerLayout = headerLayout;
    this.valueText = valueText;
    this.dateText = dateText;
    this.cancelButton = cancelButton;
    this.notifySwitch = notifySwitch;
    this.footerText = footerText;
    this.confirmButton = confirmButton;
    this.statusText = statusText;
    this.optionsSection = optionsSection;
    this.nameLabel = nameLabel;
    this.emailLabel = emailLabel;
    this.viewButton = viewButton;
    this.detailsSection = detailsSection;
    this.warningText = warningText;
    this.summarySection = summarySection;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
    this.phoneLabel = phoneLabel;
    this.editButton = editButton;
    this.priceText = priceText;
    this.continueButton = continueButton;
    this.titleText = titleText;
    this.errorText = errorText;
    this.moreText = moreText;
    this.submitButtonBottom = submitButtonBottom;
    this.subtitleText = subtitleText;
    this.noteText = noteText;
    this.extraText = extraText;
  }

  /**
   * Null is allowed; the subclass implementation decides what the views show then.
   */
  public abstract void setViewModel(@Nullable PersonalInformationViewModelV4 viewModel);
}
