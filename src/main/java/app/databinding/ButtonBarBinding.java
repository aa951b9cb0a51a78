/*
 * Base binding for a navigation bar layout. It holds final references to the layout's buttons,
 * logo, scrim and containers, plus the bindable NavigationViewModel field, and leaves setViewModel
 * to a subclass that wires the buttons to that model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.NavigationViewModel;

public abstract class ButtonBarBinding extends ViewDataBinding {
  @NonNull
  public final View bottomScrim;

  @NonNull
  public final MaterialButton checkButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialButton signupButton;

  /**
   * Read by the subclass at tap time. It stays null until setViewModel stores a model.
   */
  @Bindable
  protected NavigationViewModel viewModel;

  /**
   * The parameters arrive in a different order from the field declarations, so subclasses must
   * pass each view in the position named here. Each view is assigned once, to a final field.
   */
  protected ButtonBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomScrim, MaterialButton loginButton, MaterialButton signupButton,
      MaterialButton searchButton, MaterialButton checkButton, ImageButton closeButton,
      ImageView logoImage, LinearLayout contentLayout, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomScrim = bottomScrim;
    this.checkButton = checkButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.logoImage = logoImage;
    this.loginButton = loginButton;
    this.rootLayout = rootLayout;
    this.searchButton = searchButton;
    this.signupButton = signupButton;
  }

  public abstract void setViewModel(@Nullable NavigationViewModel viewModel);
}
