/*
 * Abstract base for offer-card bindings. It holds the card's views and the @Bindable view model
 * and offer that subclasses set through the abstract setters. The subclass is expected to store
 * each value, mark it dirty and request a rebind, as GeneralOfferBinding does.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.models.member.GeneralOffer;
import com.lanrivo.v4.viewmodels.MarketingOffersViewModel;

public abstract class OfferDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Bindable
  protected MarketingOffersViewModel viewModel;
  @Bindable
  protected GeneralOffer offer;

  /**
   * The argument order (title, image, subtitle, container, price) differs from the field order, so
   * subclasses must pass views in this order.
   */
  protected OfferDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView image, TextView subtitle, LinearLayout container,
      TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.image = image;
    this.subtitle = subtitle;
    this.container = container;
    this.price = price;
  }

  public abstract void setViewModel(@Nullable MarketingOffersViewModel viewModel);

  public abstract void setOffer(@Nullable GeneralOffer offer);
}
