/*
 * Shows a GeneralOffer in an offer card and sends a tap on its container to the
 * MarketingOffersViewModel. The offer's copyText and tagLine are parsed as HTML into the title and
 * subtitle, its imageUrl goes to the image and its ctaText to the price view. Bit 0x1 marks a new
 * offer, 0x2 a new view model and 0x4 a full rebind. Only 0x1 and 0x4 refresh views, because the
 * view model is read only when a click happens.
 */
package app.ui.binding;

import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.lanrivo.v4.models.member.GeneralOffer;
import com.lanrivo.v4.utils.DataBindingUtils;
import com.lanrivo.v4.viewmodels.MarketingOffersViewModel;

public class GeneralOfferBinding extends OfferDetailsBinding implements PositionClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout root;
  @Nullable
  private final View.OnClickListener callback0;

  private long mDirtyFlags = -1;

  public GeneralOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The six slots are cast in the constructor as root[0], image[1], subtitle[2], title[3],
    // container[4] and price[5].
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private GeneralOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields; the argument order must match OfferDetailsBinding
    // (title, image, subtitle, container, price).
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[5]
        );
    this.container.setTag(null);
    this.image.setTag(null);
    this.price.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    this.subtitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // The handler is this binding, with id 1; onPositionClick receives that id as its first
    // argument.
    callback0 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the full-rebind bit alone; it is also the only bit that attaches the click
      // listener in executeBindings.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The offer and the view model are registered under BR.offer and BR.offersViewModel; any other
    // id returns false.
    if (BR.offer == variableId) {
      setOffer((com.lanrivo.v4.models.member.GeneralOffer) variable);
    }
    else if (BR.offersViewModel == variableId) {
      setViewModel((com.lanrivo.v4.viewmodels.MarketingOffersViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOffer(@Nullable GeneralOffer offer) {
    this.offer = offer;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.offer);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable MarketingOffersViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Marks bit 0x2, which executeBindings does not act on; the new view model takes effect on
      // the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.offersViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // This binding observes no fields, so external change notifications never mark it dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String offerCopyText = null;
    java.lang.String offerImageUrl = null;
    java.lang.String offerTagLine = null;
    Spanned copyText = null;
    Spanned tagLine = null;
    com.lanrivo.v4.models.member.GeneralOffer offer = this.offer;
    java.lang.String offerCtaText = null;
    java.lang.String copyTextNullVV = null;
    java.lang.String tagLineNullBlankVV = null;
    boolean offertagLineToInt0Copy = false;
    boolean offerCopyTextInt0 = false;
    // Mask 0x5 means a new offer or a full rebind. With a null offer, all four strings stay null
    // and the views are cleared.
    if ((dirtyFlags & 0x5L) != 0) {

        if (offer != null) {
          // read offer.tagLine
          offerTagLine = offer.getTagLine();
          // read offer.copyText
          offerCopyText = offer.getCopyText();
          // read offer.imageUrl
          offerImageUrl = offer.getImageUrl();
          // read offer.ctaText
          offerCtaText = offer.getCtaText();
        }

        // read offer.tagLine == null
        offertagLineToInt0Copy = (offerTagLine) == (null);
        // read offer.copyText == null
        offerCopyTextInt0 = (offerCopyText) == (null);
      if((dirtyFlags & 0x5L) != 0) {
        if(offertagLineToInt0Copy) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }
      if((dirtyFlags & 0x5L) != 0) {
        if(offerCopyTextInt0) {
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x20L;
        }
      }

        // read offer.tagLine == null ? "" : offer.tagLine
        tagLineNullBlankVV = ((offertagLineToInt0Copy) ? ("") : (offerTagLine));
        // read offer.copyText == null ? "" : offer.copyText
        copyTextNullVV = ((offerCopyTextInt0) ? ("") : (offerCopyText));
    }

    if ((dirtyFlags & 0x5L) != 0) {

            // read Html.fromHtml(offer.copyText == null ? "" : offer.copyText)
            copyText = Html.fromHtml(copyTextNullVV);
            // read Html.fromHtml(offer.tagLine == null ? "" : offer.tagLine)
            tagLine = Html.fromHtml(tagLineNullBlankVV);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        // The title shows the HTML-parsed copyText and the subtitle shows the tagLine, not fields
        // with matching names.
        TextViewBindingAdapter.setText(this.title, copyText);
        DataBindingUtils.bindImageUrl(this.image, offerImageUrl, null, null);
        TextViewBindingAdapter.setText(this.subtitle, tagLine);
        TextViewBindingAdapter.setText(this.price, offerCtaText);
    }
    // The click handler is attached only on a full rebind, which happens at construction and after
    // invalidateAll, not each time the offer changes.
    if ((dirtyFlags & 0x4L) != 0) {
        DataBindingUtils.bindThrottleOnClick(this.container, this.callback0);
    }
  }

  @Override
  public final void onPositionClick(int view, android.view.View callbackArg_0) {
    // localize variables for thread safety
    com.lanrivo.v4.viewmodels.MarketingOffersViewModel viewModel = this.viewModel;
    com.lanrivo.v4.models.member.GeneralOffer offer = this.offer;

    // Clicks do nothing until both a view model and an offer are set. Otherwise the clicked view
    // and the offer's ctaUrl go to openLearnMoreLink.
    if (viewModel != null && offer != null) {
      viewModel.openLearnMoreLink(callbackArg_0, offer.getCtaUrl());
    }
  }
}
