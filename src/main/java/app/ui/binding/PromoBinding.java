/*
 * Abstract base for promo bindings, with no view fields. It holds four @Bindable values (enabled
 * flag, subtitle, title and a PropertySearchViewModel) that subclasses store through the abstract
 * setters and read while binding or on a click.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.PropertySearchViewModel;

public abstract class PromoBinding extends ViewDataBinding {
  @Bindable
  protected Boolean enabled;
  @Bindable
  protected String subtitle;
  @Bindable
  protected String title;
  @Bindable
  protected PropertySearchViewModel viewModel;

  protected PromoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setSubtitle(@Nullable String subtitle);

  public abstract void setTitle(@Nullable String title);

  public abstract void setViewModel(@Nullable PropertySearchViewModel viewModel);
}
