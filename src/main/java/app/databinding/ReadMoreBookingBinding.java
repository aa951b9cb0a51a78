/*
 * Base binding for an attraction info layout. It holds final references to a scroll view, two
 * guidelines, a divider, a container, a read-more widget and a book-now widget, plus the bindable
 * AttractionsInfoViewModel field. Setting that field through setViewModel is left to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.AttractionsInfoViewModel;
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4;
import com.lanrivo.v4.widgets.ReadMoreViewV4;

public abstract class ReadMoreBookingBinding extends ViewDataBinding {
  @NonNull
  public final BookNowOrCheckAvailableViewV4 bookNowView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ReadMoreViewV4 readMoreView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Stored by the subclass's setViewModel and read during executeBindings to supply the read-more
   * text.
   */
  @Bindable
  protected AttractionsInfoViewModel viewModel;

  /**
   * The parameter order differs from the field order, so subclasses must pass each view in the
   * position named here.
   */
  protected ReadMoreBookingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, BookNowOrCheckAvailableViewV4 bookNowView,
      ReadMoreViewV4 readMoreView, View divider, Guideline endGuideline, NestedScrollView scrollView,
      Guideline startGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.bookNowView = bookNowView;
    this.readMoreView = readMoreView;
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.scrollView = scrollView;
    this.endGuideline = endGuideline;
  }

  public abstract void setViewModel(@Nullable AttractionsInfoViewModel viewModel);
}
