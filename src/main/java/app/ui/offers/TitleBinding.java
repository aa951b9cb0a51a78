/*
 * Abstract base exposing the single title TextView and the view model bound into it. setViewModel
 * is left to the subclass so that it can record dirty state and request a rebind.
 */
package app.ui.offers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.BrandDetailItem;

public abstract class TitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @Bindable
  protected BrandDetailItem viewModel;

  protected TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable BrandDetailItem viewModel);
}
