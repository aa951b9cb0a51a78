package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4;

/**
 * Binding of the attractions of a category (fragment_v4_attractions_detail): their list and the
 * booking bar. It binds no variables.
 */
public abstract class FragmentV4AttractionsDetailBinding extends ViewDataBinding {
  @NonNull
  public final BookNowOrCheckAvailableViewV4 bookNowView;

  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentV4AttractionsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BookNowOrCheckAvailableViewV4 bookNowView, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookNowView = bookNowView;
    this.recyclerView = recyclerView;
  }
}
