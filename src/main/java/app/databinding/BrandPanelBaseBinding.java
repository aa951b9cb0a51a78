/*
 * Exposes the brand explorer panel's four views as final fields and holds its single view model.
 * The view model's setter is left to the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.lanrivo.v4.viewmodels.BrandPortfolioViewModel;

/**
 * Base binding of the brand explorer panel (view_v4_brand_explorer): the awards button, the brand
 * list and the row of stay progress slots.
 */
public abstract class BrandPanelBaseBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton awardsButton;

  @NonNull
  public final ImageView brandImage;

  @NonNull
  public final RecyclerView brandRecyclerView;

  @NonNull
  public final LinearLayout progressLay;

  @Bindable
  protected BrandPortfolioViewModel mViewModel;

  /**
   * Each view parameter has a different type, so passing them out of order fails to compile.
   */
  protected BrandPanelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton awardsButton, ImageView brandImage, RecyclerView brandRecyclerView,
      LinearLayout progressLay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.awardsButton = awardsButton;
    this.brandImage = brandImage;
    this.brandRecyclerView = brandRecyclerView;
    this.progressLay = progressLay;
  }

  public abstract void setViewModel(@Nullable BrandPortfolioViewModel viewModel);

  @Nullable
  public BrandPortfolioViewModel getViewModel() {
    return mViewModel;
  }
}
