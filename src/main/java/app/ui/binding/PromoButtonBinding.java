/*
 * Binds a promo button: its label shows the title, and a tap on the root layout passes title,
 * subtitle and enabled to the PropertySearchViewModel. Each setter stores its value, sets one
 * dirty bit (title 0x1, subtitle 0x2, view model 0x4, enabled 0x8) and requests a rebind, while
 * 0x10 marks a full rebind. executeBindings refreshes only the label text and the click listener,
 * so subtitle, enabled and the view model take effect only through their values at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.hyt.ui.listeners.PositionClickListener;
import com.lanrivo.v4.viewmodels.PropertySearchViewModel;

public class PromoButtonBinding extends PromoBinding implements PositionClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final TextView label;
  @NonNull
  private final LinearLayout root;
  @Nullable
  private final View.OnClickListener clickListener;

  private long mDirtyFlags = -1;

  public PromoButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: bindings[0] is the root LinearLayout and bindings[1] the label.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private PromoButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.label = (android.widget.TextView) bindings[1];
    this.label.setTag(null);
    this.root = (android.widget.LinearLayout) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    // The handler is this binding, with id 1; that id comes back as onPositionClick's first
    // argument.
    clickListener = new PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns only the full-rebind bit; it is also the only bit that attaches the click
      // listener.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.title == variableId) {
      setTitle((java.lang.String) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((java.lang.String) variable);
    }
    else if (BR.searchViewModel == variableId) {
      setViewModel((com.lanrivo.v4.viewmodels.PropertySearchViewModel) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnabled(@Nullable Boolean enabled) {
    this.enabled = enabled;
    synchronized(this) {
      // No view depends on enabled, so this bit triggers a pass that changes nothing visible; the
      // value is used at click time.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.enabled);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.subtitle = subtitle;
    synchronized(this) {
      // Bit 0x2 does not match mask 0x11 in executeBindings, so setting a subtitle alone leaves
      // the label untouched.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  @Override
  public void setTitle(@Nullable String title) {
    this.title = title;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable PropertySearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.searchViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a setter called during this pass
    // schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String title = null;

    long dirtyFlagsAndLCONSTANT_1L = 0;

    title = this.title;

    // title changed or full rebind
    dirtyFlagsAndLCONSTANT_1L = (dirtyFlags & 0x11L);
    // For example, setTitle alone gives flags 0x1, and 0x1 & 0x11 is non-zero, so the label
    // updates; setSubtitle alone gives 0x2 & 0x11 = 0, so it is skipped.
    if (dirtyFlagsAndLCONSTANT_1L != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, title);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        this.root.setOnClickListener(clickListener);
    }
  }

  @Override
  public final void onPositionClick(int view, android.view.View callbackArg_0) {
    // localize variables for thread safety
    java.lang.String title = this.title;
    java.lang.String subtitle = this.subtitle;
    com.lanrivo.v4.viewmodels.PropertySearchViewModel viewModel = this.viewModel;
    java.lang.Boolean enabled = this.enabled;

    // Without a view model the click is ignored; title, subtitle and enabled are passed as they
    // are and may be null.
    if (viewModel != null) {
      viewModel.openPropertySearchResult(title, subtitle, enabled);
    }
  }
}
