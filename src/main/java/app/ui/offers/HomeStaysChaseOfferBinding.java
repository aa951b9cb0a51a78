/*
 * Fills a card from an offer read from LiveData: a headline, CTA text, a two-line tag line and an
 * image loaded by URL. executeBindings follows the view model to getChaseOfferData() and then to
 * its current value, and reads the five fields only when both exist. Otherwise every text is set
 * to null and the image helper receives a null URL. The LiveData is observed as local field 0, so
 * an emission sets dirty bit 0x1 through onFieldChange and triggers another pass. Variables here
 * are keyed by BR ids, not by the BindingVariables ids used in the sibling bindings.
 */
package app.ui.offers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.lanrivo.v4.viewmodels.HomeStaysChaseOfferViewModel;

public class HomeStaysChaseOfferBinding extends HomeStaysChaseOfferBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 is a LiveData emission, 0x2 a replaced view model and 0x4 a full refresh. The 0x7 mask
   * in executeBindings treats all three alike.
   */
  private long mDirtyFlags = -1L;

  public HomeStaysChaseOfferBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HomeStaysChaseOfferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots from mapBindings: 0 is the root, 1 the image, 2 the headline, 3 the tag line and 4 the
    // CTA.
    super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[0],
        (android.widget.TextView) bindings[2], (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[1]);
    this.rootLayout.setTag(null);
    this.headlineView.setTag(null);
    this.ctaView.setTag(null);
    this.tagLineView.setTag(null);
    this.imageView.setTag(null);
    setRootTag(root);
    // Because construction ends with invalidateAll, the full-refresh bit is set and the first pass
    // fills every view, writing nulls if no view model has arrived yet.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelChaseOfferDataTagLine1 = null;
    java.lang.String viewModelChaseOfferDataCtaText = null;
    // Receives the offer's headline, which is bound to headlineView.
    java.lang.String viewModel = null;
    java.lang.String viewModelChaseOfferDataTagLine2 = null;
    java.lang.String viewModelStringBuilderToString = null;
    com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer viewModelChaseOfferDataValue = null;
    java.lang.String viewModelChaseOfferDataTagLine1Viewmodel = null;
    java.lang.String viewModelStringBuilder = null;
    java.lang.String viewModelChaseOfferDataImageUrl = null;
    androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer> viewModelChaseOfferData = null;
    com.lanrivo.v4.viewmodels.HomeStaysChaseOfferViewModel viewModel1 = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {


      if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel1 != null) {
          // read viewModel.getChaseOfferData()
          viewModelChaseOfferData = viewModel1.getChaseOfferData();
        }
        // Registering a null LiveData removes the observer from whatever LiveData an earlier view
        // model supplied.
        updateLiveDataRegistration(0, viewModelChaseOfferData);

        if (viewModelChaseOfferData != null) {
          // read viewModel.getChaseOfferData().getValue()
          viewModelChaseOfferDataValue = viewModelChaseOfferData.getValue();
        }

        if (viewModelChaseOfferDataValue != null) {
          // read viewModel.getChaseOfferData().getValue().imageUrl
          viewModelChaseOfferDataImageUrl = viewModelChaseOfferDataValue.imageUrl;
          // read viewModel.getChaseOfferData().getValue().tagLine1
          viewModelChaseOfferDataTagLine1 = viewModelChaseOfferDataValue.tagLine1;
          // read viewModel.getChaseOfferData().getValue().ctaText
          viewModelChaseOfferDataCtaText = viewModelChaseOfferDataValue.ctaText;
          // read viewModel.getChaseOfferData().getValue().tagLine2
          viewModelChaseOfferDataTagLine2 = viewModelChaseOfferDataValue.tagLine2;
          // read viewModel.getChaseOfferData().getValue().headline
          viewModel = viewModelChaseOfferDataValue.headline;
        }



        // The tag line is built when at least one part exists, and a missing part becomes an empty
        // string. Example: tagLine1 "A" with tagLine2 null gives "A\n", both present give "A\nB",
        // and both null leave the text null so the view is cleared.
        if (viewModelChaseOfferDataTagLine1 != null || viewModelChaseOfferDataTagLine2 != null) {
          // read viewModel.getChaseOfferData().getValue().tagLine1 + "\n"
          viewModelChaseOfferDataTagLine1Viewmodel = (viewModelChaseOfferDataTagLine1 != null ? viewModelChaseOfferDataTagLine1 : "") + "\n";
          // read (viewModel.getChaseOfferData().getValue().tagLine1 + "\n") + viewModel.getChaseOfferData().getValue().tagLine2
          viewModelStringBuilder = viewModelChaseOfferDataTagLine1Viewmodel + (viewModelChaseOfferDataTagLine2 != null ? viewModelChaseOfferDataTagLine2 : "");
          // read ((viewModel.getChaseOfferData().getValue().tagLine1 + "\n") + viewModel.getChaseOfferData().getValue().tagLine2).toString()
          viewModelStringBuilderToString = viewModelStringBuilder.toString();
        }
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headlineView, viewModel);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ctaView, viewModelChaseOfferDataCtaText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagLineView, viewModelStringBuilderToString);
      // The same drawable is looked up twice using the image view's context, and it is passed as
      // both of the helper's last two arguments.
      com.lanrivo.v4.utils.DataBindingUtils.bindImageUrl(this.imageView, viewModelChaseOfferDataImageUrl,
          androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), com.Ralmemex.resources.DrawableResources.hyatt_visa_cc_logo),
          androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView.getContext(), com.Ralmemex.resources.DrawableResources.hyatt_visa_cc_logo));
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
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.lanrivo.v4.viewmodels.HomeStaysChaseOfferViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HomeStaysChaseOfferViewModel viewModel) {
    this.mViewModel = viewModel;
    // The lock guards mDirtyFlags, which executeBindings copies and clears under the same monitor,
    // so this bit is not lost if it is set during a pass.
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelChaseOfferData((androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelChaseOfferData(androidx.lifecycle.MutableLiveData<com.Ralmemex.hyt.restservice.model.account.HomeStaysChaseOffer> ViewModelChaseOfferData, int fieldId) {
    // Only the whole-object id sets bit 0x1 and returns true so a rebind follows; any other id
    // leaves the flags unchanged.
    if (fieldId == BR._all) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
}
