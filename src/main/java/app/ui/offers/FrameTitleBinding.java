/*
 * Binds a view model's name into a title TextView inside a FrameLayout. Setting the view model or
 * invalidating everything sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * copies and clears those bits, reads getName() if a model is present, and writes the result into
 * the title view, including null. No observable fields are registered, so later changes inside the
 * model show only after another setViewModel or invalidateAll.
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

import com.lanrivo.v4.viewmodels.BrandDetailItem;

public class FrameTitleBinding extends TitleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout frameView;

  /**
   * Bit 0x1 means the view model was replaced and 0x2 means a full refresh. The -1 initial value
   * is overwritten by invalidateAll at the end of the constructor.
   */
  private long mDirtyFlags = -1L;

  public FrameTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root and fills a two-slot array, with index 0 holding the frame and
    // index 1 the title.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FrameTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
    this.titleView.setTag(null);
    this.frameView = (android.widget.FrameLayout) bindings[0];
    this.frameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Because the flags are copied and cleared under the lock, a flag set while binding runs
    // survives for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelName = null;
    com.lanrivo.v4.viewmodels.BrandDetailItem viewModel = this.viewModel;
    java.lang.String viewModelNameViewModelGetName = null;

    if ((dirtyFlags & 0x3L) != 0) {

      if (viewModel != null) {
        // read viewModel.name
        viewModelNameViewModelGetName = viewModel.getName();
      }
      viewModelName = viewModelNameViewModelGetName;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.titleView, viewModelName);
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
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BindingVariables.viewModel == variableId) {
      setViewModel((com.lanrivo.v4.viewmodels.BrandDetailItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BrandDetailItem viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
