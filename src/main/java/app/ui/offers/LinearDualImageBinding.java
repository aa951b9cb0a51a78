/*
 * Drives two icons and a title from a view model. primaryIcon shows the drawable id held in an
 * ObservableInt, secondaryIcon is shown or made invisible by an ObservableBoolean, and the title
 * is hidden once isReady() is true. Each output has its own dirty mask, so a change to one
 * observable re-reads and rewrites only the views it feeds. isReady() is read directly rather than
 * observed, so it refreshes only when the view model is replaced or everything is invalidated.
 */
package app.ui.offers;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.mapper.BindingVariables;

import com.lanrivo.v4.viewmodels.BrandDetailItem;

public class LinearDualImageBinding extends DualImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Bits: 0x1 means drawableId changed, 0x2 checkable changed, 0x4 the view model was replaced and
   * 0x8 a full refresh.
   */
  private long mDirtyFlags = -1L;

  public LinearDualImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LinearDualImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 2 matches the two observable registrations: slot 0 for drawableId
    // and slot 1 for checkable.
    super(bindingComponent, root, 2, (android.widget.ImageView) bindings[1],
        (android.widget.ImageView) bindings[2], (android.widget.TextView) bindings[3]);
    this.primaryIcon.setTag(null);
    this.secondaryIcon.setTag(null);
    this.titleView.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsReady = false;
    androidx.databinding.ObservableInt viewModelDrawableId = null;
    androidx.databinding.ObservableBoolean viewModelCheckable = null;
    com.lanrivo.v4.viewmodels.BrandDetailItem viewModel = this.viewModel;
    int secondaryIconVISIBLEINVISIBLE = 0;
    int viewModelIsReadyGONEVISIBLE = 0;
    int viewModelDrawableIdGet = 0;
    boolean viewModelCheckableGet = false;

    if ((dirtyFlags & 0xfL) != 0) {


      // Mask 0xc is 0x4 | 0x8, so isReady is re-read only when there is a new model or a full
      // refresh.
      if ((dirtyFlags & 0xcL) != 0) {
        if (viewModel != null) {
          // read viewModel.isReady
          viewModelIsReady = viewModel.isReady();
        }
        if ((dirtyFlags & 0xcL) != 0) {
          if (viewModelIsReady) {
            dirtyFlags |= 0x20L;
          } else {
            dirtyFlags |= 0x10L;
          }
        }


        // read viewModel.isReady ? View.GONE : View.VISIBLE
        viewModelIsReadyGONEVISIBLE = ((viewModelIsReady) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
      }
      // Mask 0xd is 0x1 | 0x4 | 0x8. With no model, registration 0 is cleared and the drawable id
      // stays 0.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          // read viewModel.drawableId
          viewModelDrawableId = viewModel.getDrawableId();
        }
        // After this registration, a set() on the ObservableInt leads to onFieldChange with local
        // id 0.
        updateRegistration(0, viewModelDrawableId);

        if (viewModelDrawableId != null) {
          // read viewModel.drawableId.get()
          viewModelDrawableIdGet = viewModelDrawableId.get();
        }
      }
      // Mask 0xe is 0x2 | 0x4 | 0x8. Example: when the checkable value flips,
      // onChangeViewModelCheckable sets 0x2, and the next pass runs only this block and the
      // secondaryIcon update below, leaving primaryIcon and titleView untouched.
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          // read viewModel.checkable
          viewModelCheckable = viewModel.getCheckable();
        }
        updateRegistration(1, viewModelCheckable);

        if (viewModelCheckable != null) {
          // read viewModel.checkable.get()
          viewModelCheckableGet = viewModelCheckable.get();
        }
        if ((dirtyFlags & 0xeL) != 0) {
          if (viewModelCheckableGet) {
            dirtyFlags |= 0x80L;
          } else {
            dirtyFlags |= 0x40L;
          }
        }


        // read viewModel.checkable.get() ? View.VISIBLE : View.INVISIBLE
        secondaryIconVISIBLEINVISIBLE = ((viewModelCheckableGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.primaryIcon.setImageResource(viewModelDrawableIdGet);
    }
    // INVISIBLE, unlike GONE, keeps the secondary icon's space, so the layout does not shift when
    // checkable toggles.
    if ((dirtyFlags & 0xeL) != 0) {

      this.secondaryIcon.setVisibility(secondaryIconVISIBLEINVISIBLE);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.titleView.setVisibility(viewModelIsReadyGONEVISIBLE);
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
      // Assigning instead of OR-ing drops any pending per-field bits. Nothing is lost, because 0x8
      // falls within every mask that executeBindings checks.
      mDirtyFlags = 0x8L;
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
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BindingVariables.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local ids 0 and 1 follow the updateRegistration slots in executeBindings; any other id is
    // ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDrawableId((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelCheckable((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelDrawableId(androidx.databinding.ObservableInt ViewModelDrawableId, int fieldId) {
    // Only the whole-object id counts: it sets 0x1 so the next pass re-reads the drawable, and
    // returns true to request that pass.
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelCheckable(androidx.databinding.ObservableBoolean ViewModelCheckable, int fieldId) {
    if (fieldId == BindingVariables._all) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}
