/*
 * Binds a layout that has no variables. It only locates the root LinearLayout, the recycler view
 * and the book-or-check-availability widget, and hands the last two to the superclass. No values
 * flow into the views, so each binding pass just clears the dirty flag.
 */
package app.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.resources.ViewIdResources;

public class BookNowRecyclerBinding2 extends BookNowRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are found by view id. Slot 0, the root, is filled from its tag during
        // mapping.
        sViewsWithIds.put(ViewIdResources.recyclerview, 1);
        sViewsWithIds.put(ViewIdResources.book_check_available, 2);
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public BookNowRecyclerBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private BookNowRecyclerBinding2(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping. setRootTag then stores this binding on the
        // root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
