/*
 * Holds typed references to the views of an account-link layout and declares three bindable
 * variables: a view model, a title and a subtitle. The views include an included account card,
 * which is kept as its own binding. The constructor only stores the views it is given and
 * registers that card binding with this one. A concrete subclass must implement the three setters.
 */
package app.databinding;

import android.view.View;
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

public abstract class AALinkBinding extends ViewDataBinding {
  /**
   * The binding of the included account card rather than a plain view, so the card's own views are
   * reached through it.
   */
  @NonNull
  public final AaLinkAccountCardBinding header;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final MaterialButton actionButton;

  @Bindable
  protected AALinkViewModelV4 viewModel;

  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  protected AALinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AaLinkAccountCardBinding header, ImageView logo, ImageView badge,
      ConstraintLayout container, ConstraintLayout footer, TextView caption,
      Guideline startGuideline, NestedScrollView scrollView, Guideline endGuideline,
      TextView primaryText, TextView secondaryText, MaterialButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    // Registers the card binding with this one, so the card follows this binding's pending
    // bindings and lifecycle owner instead of running on its own.
    setContainedBinding(this.header);
    this.logo = logo;
    this.badge = badge;
    this.container = container;
    this.footer = footer;
    this.caption = caption;
    this.startGuideline = startGuideline;
    this.scrollView = scrollView;
    this.endGuideline = endGuideline;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.actionButton = actionButton;
  }

  public abstract void setViewModel(@Nullable AALinkViewModelV4 viewModel);

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}
