/*
 * Abstract data-binding base that holds a single RecyclerView, passed in by a subclass
 * constructor, alongside the standard ViewDataBinding state.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  /**
   * The local field count is passed through unchanged to ViewDataBinding.
   */
  protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
}
