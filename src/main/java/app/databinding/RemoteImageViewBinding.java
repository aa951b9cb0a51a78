/*
 * Adds no fields or methods to the picture-with-label base. The certification item therefore has
 * its own binding type with the same imageView, textView and image variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of a certification's picture with its label (view_v4_hotel_info_overview_cert_item).
 */
public abstract class RemoteImageViewBinding extends RemoteImageBaseBinding {
  protected RemoteImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount, imageView, textView);
  }
}
