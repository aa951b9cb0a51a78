/*
 * Base binding for a card-entry layout. It holds final references to the card number and
 * expiration input layouts and their edit fields, and declares no bindable variable.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

public abstract class CreditCardInputBinding extends ViewDataBinding {
  @NonNull
  public final EditText cardNumberEdit;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final EditText expirationEdit;

  @NonNull
  public final TextInputLayout expirationLayout;

  /**
   * The parameters come expiration first, then card number; subclasses must pass the views in that
   * order.
   */
  protected CreditCardInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout expirationLayout, EditText expirationEdit, TextInputLayout cardNumberLayout,
      EditText cardNumberEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardNumberLayout = cardNumberLayout;
    this.cardNumberEdit = cardNumberEdit;
    this.expirationLayout = expirationLayout;
    this.expirationEdit = expirationEdit;
  }
}
