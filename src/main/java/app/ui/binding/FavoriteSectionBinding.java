/*
 * Binds a PropertySearchViewModel to a favorites section and switches between an empty-state view
 * and the container plus list, based on the Boolean in the view model's LiveData. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later
 * takes those bits, re-registers the LiveData observer and applies the visibility. Bit 0x1 means
 * the LiveData value changed, 0x2 the view model was replaced and 0x4 a full rebind, and any one
 * of them triggers the same full update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.viewmodels.PropertySearchViewModel;

public class FavoriteSectionBinding extends ProfileSectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Puts the emptyFavorite, labelText and labelIcon views in slots 3, 4 and 5 of the six-slot
    // array that the constructor casts into rootView, title and icon.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIdResources.emptyFavorite, 3);
    sViewsWithIds.put(ViewIdResources.labelText, 4);
    sViewsWithIds.put(ViewIdResources.labelIcon, 5);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces this with the single
   * full-rebind bit 0x4.
   */
  private long mDirtyFlags = -1;

  public FavoriteSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FavoriteSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields: slot 0 holds the view model's LiveData. The
    // argument order must match ProfileSectionBinding's constructor (rootView, container, icon,
    // title, list), so emptyFavorite becomes rootView.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
    this.container.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.list.setTag(null);
    setRootTag(root);
    // Guarantees that the first executeBindings applies visibility even if no view model is ever
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because the full-rebind bit already covers every narrower change.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any remaining bit, including 0x4 from construction, counts as pending until
      // executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id returns false, and a value of the wrong type
    // fails the cast with a ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.lanrivo.v4.viewmodels.PropertySearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PropertySearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 makes executeBindings fetch the LiveData again, so the observer moves from the old
      // view model to the new one.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Field 0 is the LiveData registered in executeBindings via updateLiveDataRegistration(0,
        // ...).
        return onViewModelLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelLiveDataChanged(MutableLiveData<Boolean> ViewModelLiveData, int fieldId) {
    // Only a whole-object change (BR._all), such as a new LiveData value, marks bit 0x1; other
    // field ids are ignored and return false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a change that arrives while views are
    // being updated sets fresh bits and schedules another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean androidxLifecycleLiveDataGetval = null;
    int rootLayoutVisibleGoneViewModelGetval01 = 0;
    boolean viewModelGetval = false;
    com.lanrivo.v4.viewmodels.PropertySearchViewModel viewModel = this.viewModel;
    int containerInt11Int8RootLayoutVisibleGoneViewModelGetval0 = 0;
    LiveData<java.lang.Boolean> viewModelLiveData = null;

    if ((dirtyFlags & 0x7L) != 0) {

        // With no view model, viewModelLiveData stays null, and the registration below drops any
        // earlier LiveData observation.
        if (viewModel != null) {
          // read viewModel.liveData
          viewModelLiveData = viewModel.getLiveData();
        }
        updateLiveDataRegistration(0, viewModelLiveData);

        if (viewModelLiveData != null) {
          // read viewModel.liveData.getValue()
          androidxLifecycleLiveDataGetval = viewModelLiveData.getValue();
        }

        // A null view model, a null LiveData or a null value all unbox to false here.
        viewModelGetval = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleLiveDataGetval);
      if((dirtyFlags & 0x7L) != 0) {
        if(viewModelGetval) {
                dirtyFlags |= 0x10L;
                dirtyFlags |= 0x40L;
        }
        else {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
        }
      }

        // read viewModel.liveData.getValue() ? View.VISIBLE : View.GONE
        containerInt11Int8RootLayoutVisibleGoneViewModelGetval0 = ((viewModelGetval) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // read viewModel.liveData.getValue() ? View.GONE : View.VISIBLE
        rootLayoutVisibleGoneViewModelGetval01 = ((viewModelGetval) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // With true, rootView (the empty-state view) is GONE while container and list are VISIBLE.
    // With false or null, it is the reverse: the empty state shows and the container and list are
    // hidden.
    if ((dirtyFlags & 0x7L) != 0) {
      this.rootView.setVisibility(rootLayoutVisibleGoneViewModelGetval01);
      this.container.setVisibility(containerInt11Int8RootLayoutVisibleGoneViewModelGetval0);
      this.list.setVisibility(containerInt11Int8RootLayoutVisibleGoneViewModelGetval0);
    }
  }
}
