/*
 * Binds an OnsiteDiningItemViewModel to a dining row: its description, image and name observables
 * feed titleView, imageView and priceView. A click on the root layout calls showDiningDetail on
 * the DiningViewModel with the current OnsiteDiningItem. Setters and observable changes set bits
 * in mDirtyFlags and request a rebind, and executeBindings clears those bits and updates only the
 * matching views. The item and the view model are never pushed into views; they are read only when
 * a click arrives.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.BR;

public class OnsiteDiningBindingImpl extends OnsiteDiningBinding implements com.Ralmemex.hyt.ui.listeners.PositionClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // detailsCta is found by id rather than by binding tag and placed at index 4, the second
        // TextView passed to the base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.Ralmemex.resources.ViewIdResources.detailsCta, 4);
    }
    /**
     * The bits are 0x1 description field, 0x2 image field, 0x4 name field, 0x8 dataModel, 0x10
     * onsiteDiningItem, 0x20 viewModel and 0x40 full refresh. The value starts at -1 until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public OnsiteDiningBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OnsiteDiningBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields watched: local ids 0, 1 and 2 for the
        // description, image and name.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.Ralmemex.hyt.ui.listeners.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        // Maps each of the three variable ids to its setter; any other id returns false.
        if (BR.dataModel == variableId) {
            setDataModel((com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel) variable);
        }
        else if (BR.onsiteDiningItem == variableId) {
            setOnsiteDiningItem((com.lanrivo.v4.models.property.OnsiteDiningItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.lanrivo.v4.viewmodels.DiningViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataModel(@Nullable com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel DataModel) {
        this.mDataModel = DataModel;
        synchronized(this) {
            // 0x8 falls inside all three masks (0x49, 0x4a and 0x4c), so a new data model
            // refreshes every data-driven view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.dataModel);
        super.requestRebind();
    }
    @Override
    public void setOnsiteDiningItem(@Nullable com.lanrivo.v4.models.property.OnsiteDiningItem OnsiteDiningItem) {
        this.mOnsiteDiningItem = OnsiteDiningItem;
        synchronized(this) {
            // 0x10 is in no mask that executeBindings tests, so setting the item updates no view;
            // it only changes what a later click passes on.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onsiteDiningItem);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.lanrivo.v4.viewmodels.DiningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 likewise triggers no view update; onPositionClick reads the view model at the
            // moment of the click.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onImageChanged((androidx.databinding.ObservableField<com.lanrivo.v4.models.property.RemoteImage>) object, fieldId);
            case 2 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.CharSequence> DataModelText, int fieldId) {
        // Only BR._all, the id that an ObservableField set reports, marks the description dirty;
        // any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageChanged(androidx.databinding.ObservableField<com.lanrivo.v4.models.property.RemoteImage> DataModelImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> DataModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so bits set by a concurrent setter survive until
            // the next pass.
            mDirtyFlags = 0;
        }
        java.lang.CharSequence dataModelTextGet = null;
        java.lang.String dataModelImageUrl = null;
        java.lang.String dataModelImageAltText = null;
        com.lanrivo.v4.models.property.RemoteImage dataModelImageGet = null;
        java.lang.String dataModelTitleGet = null;
        androidx.databinding.ObservableField<java.lang.CharSequence> dataModelText = null;
        androidx.databinding.ObservableField<java.lang.String> dataModelTitle = null;
        androidx.databinding.ObservableField<com.lanrivo.v4.models.property.RemoteImage> dataModelImage = null;
        com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel dataModel = this.mDataModel;

        // 0x4f is the union of the three per-view masks. If none of those bits is set, no
        // observable is read.
        if ((dirtyFlags & 0x4fL) != 0) {


            // 0x49 is 0x40 | 0x8 | 0x1: a full refresh, a new data model or a description change.
            if (((dirtyFlags & 0x49L) != 0)) {

                    if (dataModel != null) {
                        // read dataModel.text
                        dataModelText = dataModel.getDescription();
                    }
                    // Moves watcher 0 to the current description field, dropping the one from any
                    // earlier data model. With a null model the field is null and watching stops.
                    updateRegistration(0, dataModelText);


                    if (dataModelText != null) {
                        // read dataModel.text.get()
                        dataModelTextGet = dataModelText.get();
                    }
            }
            if (((dirtyFlags & 0x4aL) != 0)) {

                    if (dataModel != null) {
                        // read dataModel.image
                        dataModelImage = dataModel.getImageObservable();
                    }
                    updateRegistration(1, dataModelImage);


                    if (dataModelImage != null) {
                        // read dataModel.image.get()
                        dataModelImageGet = dataModelImage.get();
                    }


                    // A null image leaves both the URL and the alt text null, and those nulls are
                    // still pushed to the image view below.
                    if (dataModelImageGet != null) {
                        // read dataModel.image.get().altText
                        dataModelImageAltText = dataModelImageGet.getAltText();
                        // read dataModel.image.get().url
                        dataModelImageUrl = dataModelImageGet.getUrl();
                    }
            }
            // For example, if only the name field changes, onTitleChanged sets 0x4. Then 0x4 &
            // 0x4c is nonzero while 0x4 & 0x49 and 0x4 & 0x4a are zero, so only priceView is
            // updated.
            if (((dirtyFlags & 0x4cL) != 0)) {

                    if (dataModel != null) {
                        // read dataModel.title
                        dataModelTitle = dataModel.getName();
                    }
                    updateRegistration(2, dataModelTitle);


                    if (dataModelTitle != null) {
                        // read dataModel.title.get()
                        dataModelTitleGet = dataModelTitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, dataModelTextGet);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            if (getBuildSdkInt() >= 4) {
                this.imageView.setContentDescription(dataModelImageAltText);
            }
            com.lanrivo.v4.utils.DataBindingUtils.bindImageUrl(this.imageView, dataModelImageUrl, null, null);
        }
        // 0x40 is set only by invalidateAll, so clip-to-outline and the click listener are applied
        // at start and on full refreshes, not on each data change.
        if ((dirtyFlags & 0x40L) != 0) {

            com.lanrivo.v4.utils.DataBindingUtils.bindClipToOutline(this.imageView, true);
            com.lanrivo.v4.utils.DataBindingUtils.bindThrottleOnClick(this.mboundView0, this.mCallback1);
        }
        if ((dirtyFlags & 0x4cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceView, dataModelTitleGet);
        }
    }
    /**
     * Reached through mCallback1. The position and the clicked view are unused, and the current
     * view model and item fields are read at click time.
     */
    @Override
    public final void onPositionClick(int position, android.view.View callbackArg_0) {
        // viewModel
        com.lanrivo.v4.viewmodels.DiningViewModel viewModel = this.mViewModel;
        // onsiteDiningItem
        com.lanrivo.v4.models.property.OnsiteDiningItem onsiteDiningItem = this.mOnsiteDiningItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model the click does nothing. The item is passed on even when it is null.
        if (viewModelJavaLangObjectNull) {




            viewModel.showDiningDetail(onsiteDiningItem);
        }
    }
}
