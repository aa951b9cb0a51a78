/*
 * Base binding for a layout with two image views. It holds final references to them and the
 * bindable BrandWrapperViewModel, which a subclass stores through setViewModel and callers read
 * back through getViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.BrandWrapperViewModel;

public abstract class IconPairBinding extends ViewDataBinding {
  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView startIcon;

  @Bindable
  protected BrandWrapperViewModel mViewModel;

  protected IconPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView endIcon, ImageView startIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endIcon = endIcon;
    this.startIcon = startIcon;
  }

  public abstract void setViewModel(@Nullable BrandWrapperViewModel viewModel);

  @Nullable
  public BrandWrapperViewModel getViewModel() {
    return mViewModel;
  }
}
