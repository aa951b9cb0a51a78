/*
 * Abstract base that holds the two image views and the title view taken from an inflated layout,
 * plus the view model that concrete bindings read when they rebind.
 */
package app.ui.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.BrandDetailItem;

public abstract class DualImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView primaryIcon;
  @NonNull
  public final ImageView secondaryIcon;
  @NonNull
  public final TextView titleView;

  /**
   * Subclasses assign this in setViewModel, which also marks the binding dirty and requests a
   * rebind. Assigning the field alone would leave the views unchanged until something else
   * triggers a rebind.
   */
  @Bindable
  protected BrandDetailItem viewModel;

  protected DualImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView primaryIcon, ImageView secondaryIcon, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable BrandDetailItem viewModel);
}
