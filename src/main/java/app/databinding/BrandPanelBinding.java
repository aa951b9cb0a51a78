/*
 * Finds the panel's four views through the id table and stores the view model when it is set.
 * executeBindings writes no view, so the dirty flags only track whether a bind pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.BindingVariables;
import com.Ralmemex.hyt.R;
import com.lanrivo.v4.viewmodels.BrandPortfolioViewModel;

/**
 * Binding of view_v4_brand_explorer. The layout has no expressions: the panel's views are found by
 * id and the view model is only held for the panel's code.
 */
public class BrandPanelBinding extends BrandPanelBaseBinding {

  /**
   * Null, because the layout includes no other layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The root takes slot 0, so the ids fill slots 1 to 4 and mapBindings gets a count of 5.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.brandImage, 1);
    sViewsWithIds.put(R.id.awardsButton, 2);
    sViewsWithIds.put(R.id.brandRecyclerView, 3);
    sViewsWithIds.put(R.id.progressLay, 4);
  }

  private long mDirtyFlags = -1L;

  public BrandPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private BrandPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observable slots. Each cast names the view type expected at its slot, and bindings[2]
    // comes before bindings[1] to follow the superclass parameter order.
    super(bindingComponent, root, 0,
        (com.google.android.material.button.MaterialButton) bindings[2],
        (android.widget.ImageView) bindings[1],
        (androidx.recyclerview.widget.RecyclerView) bindings[3],
        (android.widget.LinearLayout) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only clears the flags: no view depends on the view model, so the pass has nothing to
      // write.
      mDirtyFlags = 0;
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
      // Bit 0x2 here and bit 0x1 in setViewModel are never told apart; any non-zero value only
      // means pending.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // BindingVariables.viewModel (38) is the only id accepted; every other id returns false.
    if (BindingVariables.viewModel == variableId) {
      setViewModel((BrandPortfolioViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BrandPortfolioViewModel viewModel) {
    this.mViewModel = viewModel;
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
