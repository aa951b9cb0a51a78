/*
 * Holds one photo row's image and caption views plus its bindable item, a PhotoItemViewModel
 * nested in RoomPhotoRowViewV4, which callers set through the abstract setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.widgets.RoomPhotoRowViewV4;

public abstract class RoomPhotoRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final TextView captionText;

  @Bindable
  protected RoomPhotoRowViewV4.PhotoItemViewModel item;

  protected RoomPhotoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView photoImage, TextView captionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoImage = photoImage;
    this.captionText = captionText;
  }

  public abstract void setItem(@Nullable RoomPhotoRowViewV4.PhotoItemViewModel item);
}
