/*
 * Declares a picture and its label plus one bindable RemoteImageWithLabel. A subclass marks the
 * binding dirty in the abstract setter, and the getter returns the last model stored. The
 * certification binding extends this class without changes, so both layouts share the same field
 * names and variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.RemoteImageWithLabel;

/**
 * Binding of a picture with a label under it (view_v4_hotel_info_overview_dining_photo).
 */
public abstract class RemoteImageBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  /**
   * Null until set; the implementation then clears the label and leaves the picture as it is.
   */
  @Bindable
  protected RemoteImageWithLabel mRemoteImageViewModel;

  protected RemoteImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setRemoteImageViewModel(@Nullable RemoteImageWithLabel remoteImageViewModel);

  @Nullable
  public RemoteImageWithLabel getRemoteImageViewModel() {
    return mRemoteImageViewModel;
  }
}
