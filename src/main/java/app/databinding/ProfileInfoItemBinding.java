/*
 * Declares a list-item binding with an icon, two text views and one bindable item view model. A
 * subclass stores the views through the protected constructor and implements the setter.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.IconWithLabelAndStatus;

public abstract class ProfileInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  protected IconWithLabelAndStatus mItemViewModel;

  /**
   * The subclass passes the three views in this order; none is checked for null.
   */
  protected ProfileInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItemViewModel(@Nullable IconWithLabelAndStatus itemViewModel);
}
