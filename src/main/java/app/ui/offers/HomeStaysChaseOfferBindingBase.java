/*
 * Declares the card offer binding's views as public final fields, each set once by a concrete
 * subclass's constructor from the views it maps. The view model field changes only through that
 * subclass's setViewModel.
 */
package app.ui.offers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.HomeStaysChaseOfferViewModel;

/**
 * Base binding of view_chase_cc_offer (the home stays card's card offer): its five views and the
 * view model variable.
 */
public abstract class HomeStaysChaseOfferBindingBase extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView headlineView;

  @NonNull
  public final TextView ctaView;

  @NonNull
  public final TextView tagLineView;

  @NonNull
  public final ImageView imageView;

  /**
   * Null until setViewModel stores one; this class has no getter, so only subclasses read it.
   */
  @Nullable
  protected HomeStaysChaseOfferViewModel mViewModel;

  /**
   * The underscore parameters go straight to ViewDataBinding, where _localFieldCount is the number
   * of observable fields the subclass tracks.
   */
  protected HomeStaysChaseOfferBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView headlineView, TextView ctaView, TextView tagLineView, ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headlineView = headlineView;
    this.ctaView = ctaView;
    this.tagLineView = tagLineView;
    this.imageView = imageView;
  }

  public abstract void setViewModel(@Nullable HomeStaysChaseOfferViewModel viewModel);
}
