/*
 * Declares the icon and label views of a feature row and one bindable IconWithLabel. The
 * implementation's setter stores the model and schedules the rebind that fills both views. The
 * getter returns the last value stored.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.IconWithLabel;

/**
 * Binding of an icon with its label (view_v4_hotel_info_overview_feature).
 */
public abstract class ImageTextBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected IconWithLabel mViewModel;

  /**
   * The views arrive already found by the subclass; this constructor only keeps them.
   */
  protected ImageTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * Abstract; the implementation marks the binding dirty and requests a rebind.
   */
  public abstract void setViewModel(@Nullable IconWithLabel viewModel);

  @Nullable
  public IconWithLabel getViewModel() {
    return mViewModel;
  }
}
