/*
 * Gives typed access to a layout made of a book-now or check-availability widget and a recycler
 * list. It has no bindable variables, so the constructor only stores the two views after the base
 * setup.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4;

public abstract class BookNowRecyclerBinding extends ViewDataBinding {
  @NonNull
  public final BookNowOrCheckAvailableViewV4 bookNowView;

  @NonNull
  public final RecyclerView recyclerView;

  protected BookNowRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BookNowOrCheckAvailableViewV4 bookNowView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookNowView = bookNowView;
    this.recyclerView = recyclerView;
  }
}
