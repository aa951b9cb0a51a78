/*
 * Declares a dining menu row's icon and label plus three bindable variables: the menu's remote
 * data, the dining handler and a per-item menu model. All three setters are abstract and no
 * getters exist. The variables can therefore be read only through the protected fields, by
 * subclasses or within this package.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.models.property.RemoteData;
import com.lanrivo.v4.viewmodels.OnsiteDiningViewModel;
import com.lanrivo.v4.viewmodels.databinding.MenuItemViewModel;

/**
 * Binding of a dining menu row (view_v4_dining_detail_menu_row_item): the menu's label with an
 * icon; a tap opens the menu through the dining view model.
 */
public abstract class ProfileCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textView;

  @Bindable
  protected RemoteData mRemoteData;

  /**
   * Same handler type as the dining detail binding's mViewModel.
   */
  @Bindable
  protected OnsiteDiningViewModel mViewModel;

  @Bindable
  protected MenuItemViewModel mDetailViewModel;

  /**
   * Only keeps the views that the implementation found; the variables start as null.
   */
  protected ProfileCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.textView = textView;
  }

  public abstract void setRemoteData(@Nullable RemoteData remoteData);

  public abstract void setViewModel(@Nullable OnsiteDiningViewModel viewModel);

  public abstract void setDetailViewModel(@Nullable MenuItemViewModel detailViewModel);
}
