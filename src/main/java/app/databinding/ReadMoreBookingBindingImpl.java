/*
 * Feeds the view model's observable description into the read-more widget. A new view model, a
 * whole-object change in the description field, or a full invalidation each set one bit (0x2, 0x1
 * or 0x4). executeBindings then re-reads the description, moves the change listener to it, and
 * pushes the text into readMoreView. All other views are found by id and hold no bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.viewmodels.databinding.AttractionsInfoViewModel;
import com.lanrivo.v4.widgets.ReadMoreBindingsKt;

public class ReadMoreBookingBindingImpl extends ReadMoreBookingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(ViewIdResources.scrollview, 2);
    viewIdMap.put(ViewIdResources.startGuideline, 3);
    viewIdMap.put(ViewIdResources.endGuideline, 4);
    viewIdMap.put(ViewIdResources.divider, 5);
    viewIdMap.put(ViewIdResources.areaAttractionsContainer, 6);
    viewIdMap.put(ViewIdResources.book_check_available, 7);
  }

  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;

  @NonNull
  private final ConstraintLayout rootLayout;

  public ReadMoreBookingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }

  private ReadMoreBookingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single slot that executeBindings uses for the
    // description field.
    super(bindingComponent, root, 1
        , (android.widget.LinearLayout) bindings[6]
        , (com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4) bindings[7]
        , (com.lanrivo.v4.widgets.ReadMoreViewV4) bindings[1]
        , (android.view.View) bindings[5]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.core.widget.NestedScrollView) bindings[2]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        );
    this.readMoreView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 falls inside the 0x7 mask that executeBindings tests, so a full invalidation refreshes
      // the read-more text.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only BR.infoViewModel is accepted; any other id returns false.
    if (BR.infoViewModel == variableId) {
      setViewModel((AttractionsInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AttractionsInfoViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 also falls inside mask 0x7, so the next pass reads the description from the new
      // model and re-registers its listener.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.infoViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the description field registered in executeBindings; any other slot reports no
    // change.
    switch (localFieldId) {
      case 0 : {
        return onChangeDescription((ObservableField<CharSequence>) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeDescription(ObservableField<CharSequence> Description, int fieldId) {
    // Only whole-object (BR._all) notifications mark dirty; other property ids are ignored.
    if (fieldId == BR._all) {
      synchronized (this) {
        // Example: a BR._all notification from the description sets 0x1, so the next pass finds
        // dirtyFlags & 0x7 nonzero and pushes the new text.
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableField<CharSequence> viewModelDescription = null;
    AttractionsInfoViewModel viewModel = this.viewModel;

    java.lang.CharSequence viewModelDescriptionGet = null;

    // Every bit this class sets lies inside 0x7, so each change of any kind re-reads the
    // description.
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        viewModelDescription = viewModel.getDescription();
      }
      // When the view model or its description is null, null is registered, which drops any
      // earlier listener, and the widget then receives null content.
      updateRegistration(0, viewModelDescription);
      if (viewModelDescription != null) {
        viewModelDescriptionGet = viewModelDescription.get();
      }
    }
    // Tests the same mask as the read above, so the text is pushed exactly when it has just been
    // re-read.
    if ((dirtyFlags & 0x7L) != 0) {

      ReadMoreBindingsKt.setReadMoreFullContent(this.readMoreView, viewModelDescriptionGet);
    }
  }
}
