/*
 * Declares a category row's two views and its three variables for a concrete binding: a screen
 * view model, an item view model and the attractions group. Each variable has a getter here and an
 * abstract setter for the subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.models.property.CategorizedAttractions;
import com.lanrivo.v4.viewmodels.HotelDetailViewModel;
import com.lanrivo.v4.viewmodels.databinding.CategoryViewModel;

/**
 * Binding of an attractions category row (view_v4_attractions_overview_attraction_row_item): the
 * category's name; a tap shows that category's attractions.
 */
public abstract class CategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @Bindable
  protected HotelDetailViewModel mCategoryViewModel;

  @Bindable
  protected CategoryViewModel mCategoryItemViewModel;

  @Bindable
  protected CategorizedAttractions mCategorizedAttractions;

  /**
   * The image and text views arrive by position, image first, from the subclass once it has mapped
   * the layout. _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
  }

  public abstract void setCategoryViewModel(@Nullable HotelDetailViewModel categoryViewModel);

  @Nullable
  public HotelDetailViewModel getCategoryViewModel() {
    return mCategoryViewModel;
  }

  public abstract void setCategoryItemViewModel(@Nullable CategoryViewModel categoryItemViewModel);

  @Nullable
  public CategoryViewModel getCategoryItemViewModel() {
    return mCategoryItemViewModel;
  }

  public abstract void setCategorizedAttractions(@Nullable CategorizedAttractions categorizedAttractions);

  @Nullable
  public CategorizedAttractions getCategorizedAttractions() {
    return mCategorizedAttractions;
  }
}
