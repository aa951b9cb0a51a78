/*
 * Declares the views of an icon-and-label item, an ImageView and a TextView, plus one bindable
 * IconWithLabel variable. ImageTextBindingImpl extends this class, binding the model's drawable
 * resource id to the icon and its label to the text.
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

public abstract class ImageTextBinding3 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @Bindable
  protected IconWithLabel viewModel;

  protected ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  public abstract void setViewModel(@Nullable IconWithLabel viewModel);
}
