/*
 * Abstract base holding the call-to-action button, hero image and web view found in the layout,
 * plus the offer view model. Subclasses implement setViewModel to store the model and schedule a
 * rebind. getViewModel returns the stored reference, which is null until a model is set.
 */
package app.ui.offers;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel;

public abstract class PromotionButtonBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton ctaButton;
  @NonNull
  public final ImageView heroImage;
  @NonNull
  public final WebView detailWeb;

  @Bindable
  protected GlobalPromotionOfferViewModel mViewModel;

  protected PromotionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton ctaButton, ImageView heroImage, WebView detailWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctaButton = ctaButton;
    this.heroImage = heroImage;
    this.detailWeb = detailWeb;
  }

  public abstract void setViewModel(@Nullable GlobalPromotionOfferViewModel viewModel);

  @Nullable
  public GlobalPromotionOfferViewModel getViewModel() {
    return mViewModel;
  }
}
