/*
 * Abstract base for profile-section bindings. It exposes a separate rootView, a container, icon,
 * title and list, plus a @Bindable PropertySearchViewModel that subclasses store through
 * setViewModel. rootView is its own view passed by the subclass, not the binding root _root given
 * to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivo.v4.viewmodels.PropertySearchViewModel;

public abstract class ProfileSectionBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final View rootView;

  @Bindable
  protected PropertySearchViewModel viewModel;

  /**
   * The view arguments come in the order rootView, container, icon, title, list, and subclasses
   * must cast their binding slots to match.
   */
  protected ProfileSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rootView, ConstraintLayout container, ImageView icon, TextView title,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.title = title;
    this.list = list;
  }

  public abstract void setViewModel(@Nullable PropertySearchViewModel viewModel);
}
