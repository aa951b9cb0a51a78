/*
 * Binds an AALinkViewModelV4 to a layout of three text views, re-reading four LiveData values only
 * when their dirty bits say so. The four values are the member name, account summary, tier label
 * and status color. Setters and LiveData callbacks set bits in mDirtyFlags under the binding's
 * lock and request a rebind. executeBindings then swaps the flags for zero and writes only the
 * affected values to the views. Any new source needs a free bit, and that bit must be added to the
 * masks in executeBindings.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.Ralmemex.hyt.BR;

import com.lanrivo.v4.viewmodels.AALinkViewModelV4;

public class AALinkBinding2 extends AaLinkAccountCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Both tables are null: the layout includes no other layouts, and no view is looked up by plain
   * id alone.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout rootLayout;

  // bits 0-3: the view model's LiveData fields, bit 4: view model, bit 5: rebind everything
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree and returns 5 views indexed by binding tag, which the
   * private constructor unpacks.
   */
  public AALinkBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AALinkBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of observed fields, one per LiveData slot 0-3 handled in onFieldChange; the
    // views go in the order the parent constructor expects, not index order.
    super(bindingComponent, root, 4
        , (TextView) bindings[3]
        , (TextView) bindings[1]
        , (View) bindings[4]
        , (TextView) bindings[2]
        );
    this.actionText.setTag(null);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.subtitleText.setTag(null);
    this.titleText.setTag(null);
    // setRootTag lets the binding be found from its root view; invalidateAll then ensures the
    // first executeBindings fills every view, even before a view model is set.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock the setters use; any nonzero value counts as pending.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs bit 5 (32); that bit is in every mask in executeBindings, so all
        // four values are re-read and all views rewritten.
        mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false so the caller knows the variable was not taken; a value of the
    // wrong type fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((AALinkViewModelV4) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AALinkViewModelV4 ViewModel) {
    // Null is accepted: executeBindings then drops all four observers, clears the texts, hides the
    // tier-label view and uses color 0.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 4 sits in every per-value mask, so a new view model re-reads all four LiveData and
      // observes the new instances.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateLiveDataRegistration; a true result makes the base
    // class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
    // Only a BR._all notification marks bit 0; any other field id returns false and causes no
    // rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDescription(androidx.lifecycle.MutableLiveData<java.lang.String> LiveData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> LiveData, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Copying and zeroing in one locked step means a change arriving mid-pass sets fresh bits
      // for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    AALinkViewModelV4 viewModel = this.mViewModel;
    String viewModelTitleGetValue;
    String viewModelSubtitleGetValue;
    String viewModelDescriptionGetValue;
    int descriptionVisibility;
    int viewModelColorGetValue;

    // Each value's mask is its LiveData bit plus 0x30 (view model and all-bit), e.g. title 0x31 =
    // 0x1 | 0x10 | 0x20.
    if ((dirtyFlags & 0x3fL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {
        LiveData<String> viewModelTitle = null;
        if (viewModel != null) {
          viewModelTitle = viewModel.getMemberName();
        }
        // Slot 0 follows whichever LiveData the view model now returns. Example: a subtitle-only
        // change gives flags 0x2, and 0x2 & 0x31 is 0, so this branch and the title view are
        // skipped.
        updateLiveDataRegistration(0, viewModelTitle);
        viewModelTitleGetValue = (viewModelTitle != null) ? viewModelTitle.getValue() : null;
      } else {
        // Placeholders in the else branches never reach a view, because each view update below
        // tests the same mask.
        viewModelTitleGetValue = null;
      }
      if ((dirtyFlags & 0x32L) != 0) {
        LiveData<String> viewModelSubtitle = null;
        if (viewModel != null) {
          viewModelSubtitle = viewModel.getAccountSummary();
        }
        updateLiveDataRegistration(1, viewModelSubtitle);
        viewModelSubtitleGetValue = (viewModelSubtitle != null) ? viewModelSubtitle.getValue() : null;
      } else {
        viewModelSubtitleGetValue = null;
      }
      long descriptionFlags = dirtyFlags & 0x34L;
      if (descriptionFlags != 0) {
        LiveData<String> viewModelDescription = null;
        if (viewModel != null) {
          viewModelDescription = viewModel.getAccountTierLabel();
        }
        updateLiveDataRegistration(2, viewModelDescription);
        viewModelDescriptionGetValue = (viewModelDescription != null) ? viewModelDescription.getValue() : null;
        // isEmpty is true for both null and "", so a missing view model or LiveData also leads to
        // GONE.
        boolean descriptionEmpty = TextUtils.isEmpty(viewModelDescriptionGetValue);
        if (descriptionFlags != 0) {
          dirtyFlags |= descriptionEmpty ? 0x80L : 0x40L;
        }
        // hide the description view when there is no text
        descriptionVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
      } else {
        descriptionVisibility = 0;
        viewModelDescriptionGetValue = null;
      }
      if ((dirtyFlags & 0x38L) != 0) {
        LiveData<Integer> viewModelColor = null;
        if (viewModel != null) {
          viewModelColor = viewModel.getStatusColor();
        }
        updateLiveDataRegistration(3, viewModelColor);
        // safeUnbox turns a null Integer into 0, giving convertColorToDrawable a usable value.
        viewModelColorGetValue = ViewDataBinding.safeUnbox((viewModelColor != null) ? viewModelColor.getValue() : null);
      } else {
        viewModelColorGetValue = 0;
      }
    } else {
      viewModelTitleGetValue = null;
      viewModelSubtitleGetValue = null;
      descriptionVisibility = 0;
      viewModelDescriptionGetValue = null;
      viewModelColorGetValue = 0;
    }
    if ((dirtyFlags & 0x34L) != 0) {
      TextViewBindingAdapter.setText(this.actionText, viewModelDescriptionGetValue);
      this.actionText.setVisibility(descriptionVisibility);
    }
    if ((dirtyFlags & 0x31L) != 0) {
      // The member name goes to subtitleText; titleText below gets the account summary as text and
      // the status color as background, guarded separately by 0x32 and 0x38.
      TextViewBindingAdapter.setText(this.subtitleText, viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      ViewBindingAdapter.setBackground(this.titleText, Converters.convertColorToDrawable(viewModelColorGetValue));
    }
    if ((dirtyFlags & 0x32L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGetValue);
    }
  }
}
