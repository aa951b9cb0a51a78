/*
 * Shows a promotion offer held in LiveData by putting the main page's CTA title on the button and
 * passing its image URL to a helper for the hero image. executeBindings walks from the view model
 * to getOfferLiveData(), then to the current value, then to mainPage. It stops at the first null
 * and leaves both outputs null. The LiveData is registered as local field 0, so when it emits,
 * onFieldChange sets a dirty bit and another binding pass follows. The web view is found by its
 * view id rather than a tag, and no data is bound to it here.
 */
package app.ui.offers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.mapper.BindingVariables;

import com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel;

public class GlobalPromotionBinding extends PromotionButtonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Bit 0x1 is a LiveData emission, 0x2 a new view model and 0x4 a full refresh. Any of them (mask
   * 0x7) re-reads the whole chain.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(app.binding.mapper.ViewIds.offer_title, 3);
  }

  public GlobalPromotionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GlobalPromotionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 reserves the single observed slot used by
    // updateLiveDataRegistration(0, ...).
    super(bindingComponent, root, 1, (com.google.android.material.button.MaterialButton) bindings[2],
        (android.widget.ImageView) bindings[1], (android.webkit.WebView) bindings[3]);
    this.ctaButton.setTag(null);
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.heroImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelLiveDataMainPageCtaTitle = null;
    java.lang.String viewModelLiveDataMainPageImageUrl = null;
    com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer viewModelLiveDataValue = null;
    com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel viewModel = this.mViewModel;
    com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer.MainPage viewModelLiveDataValueMainPage = null;
    androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer> viewModelLiveData = null;

    if ((dirtyFlags & 0x7L) != 0) {


      if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.getOfferLiveData()
          viewModelLiveData = viewModel.getOfferLiveData();
        }
        // This runs even when the model is null, in which case it passes null and drops the
        // observer from any LiveData a previous view model supplied, so an old offer no longer
        // triggers rebinds.
        updateLiveDataRegistration(0, viewModelLiveData);

        if (viewModelLiveData != null) {
          // read viewModel.getOfferLiveData().getValue()
          viewModelLiveDataValue = viewModelLiveData.getValue();
        }

        if (viewModelLiveDataValue != null) {
          // read viewModel.getOfferLiveData().getValue().mainPage
          viewModelLiveDataValueMainPage = viewModelLiveDataValue.mainPage;
        }

        if (viewModelLiveDataValueMainPage != null) {
          // read viewModel.getOfferLiveData().getValue().mainPage.ctaTitle
          viewModelLiveDataMainPageCtaTitle = viewModelLiveDataValueMainPage.ctaTitle;
          // read viewModel.getOfferLiveData().getValue().mainPage.imageUrl
          viewModelLiveDataMainPageImageUrl = viewModelLiveDataValueMainPage.imageUrl;
        }
      }
    }
    // Example: a model whose LiveData has no value yet sets the button text to null and hands a
    // null URL, with null for both drawables, to bindImageUrl.
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.ctaButton, viewModelLiveDataMainPageCtaTitle);
      com.lanrivo.v4.utils.DataBindingUtils.bindImageUrl(this.heroImage, viewModelLiveDataMainPageImageUrl, null, null);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
    }
    // requestRebind schedules executeBindings, and every flag set before that pass runs is handled
    // together in it.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingVariables.offerViewModel == variableId) {
      setViewModel((com.lanrivo.v4.viewmodels.GlobalPromotionOfferViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable GlobalPromotionOfferViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.offerViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.GlobalPromotionOffer> ViewModelLiveData, int fieldId) {
    // Only the whole-object field id marks the offer dirty: it sets 0x1 and returns true so a
    // rebind follows. Any other id is ignored.
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
