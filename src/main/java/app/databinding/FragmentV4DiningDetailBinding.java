/*
 * Declares the views of the restaurant detail layout and two bindable variables with the same
 * simple name from different packages. mViewModel receives the taps on the reserve, website and
 * phone lines. mDiningDetailViewModel supplies the texts, the picture and the visibilities. The
 * constructor only stores the views that the implementation found by id, and the implementation
 * decides what each abstract setter triggers.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.OnsiteDiningViewModel;
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4;

/**
 * Binding of a restaurant's detail (fragment_v4_dining_detail): picture, description, reserve,
 * website and phone lines, opening hours, its menus and the booking bar. The screen's view model
 * takes the taps; the restaurant's data model gives the texts and which lines show.
 */
public abstract class FragmentV4DiningDetailBinding extends ViewDataBinding {
  /**
   * Booking bar at the bottom; no variable is bound to it in this binding.
   */
  @NonNull
  public final BookNowOrCheckAvailableViewV4 bookNowView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView diningImage;

  /**
   * Only the visibility of the menus title is bound; no rows are added to this container by the
   * binding.
   */
  @NonNull
  public final LinearLayout diningMenusContainer;

  /**
   * Its text comes from the data model's subtitle field, and its visibility from the fourth text
   * visibility field.
   */
  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView menusTitle;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView reserveText;

  @NonNull
  public final TextView websiteText;

  /**
   * The line click listeners read this field at tap time, so a new handler applies from the next
   * tap without a rebind.
   */
  @Bindable
  protected OnsiteDiningViewModel mViewModel;

  /**
   * Fully qualified because its simple name clashes with the handler type imported above.
   */
  @Bindable
  protected com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel mDiningDetailViewModel;

  protected FragmentV4DiningDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BookNowOrCheckAvailableViewV4 bookNowView, TextView descriptionText, ImageView diningImage,
      LinearLayout diningMenusContainer, TextView hoursText, TextView menusTitle, TextView phoneText,
      TextView reserveText, TextView websiteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookNowView = bookNowView;
    this.descriptionText = descriptionText;
    this.diningImage = diningImage;
    this.diningMenusContainer = diningMenusContainer;
    this.hoursText = hoursText;
    this.menusTitle = menusTitle;
    this.phoneText = phoneText;
    this.reserveText = reserveText;
    this.websiteText = websiteText;
  }

  /**
   * Getters return whatever was last stored, which is null before any set.
   */
  public abstract void setViewModel(@Nullable OnsiteDiningViewModel viewModel);

  @Nullable
  public OnsiteDiningViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setDiningDetailViewModel(
      @Nullable com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel diningDetailViewModel);

  @Nullable
  public com.lanrivo.v4.viewmodels.databinding.OnsiteDiningViewModel getDiningDetailViewModel() {
    return mDiningDetailViewModel;
  }
}
