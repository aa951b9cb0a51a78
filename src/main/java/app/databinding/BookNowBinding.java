/*
 * Locates the container and the booking bar once, by id, and exposes them as final fields. Since
 * nothing is observed, a rebind never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.Ralmemex.hyt.R;
import com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4;

/**
 * Binding of the restaurants list (fragment_v4_dining_options): the rows' container and the
 * booking bar. It binds no variables.
 */
public class BookNowBinding extends ViewDataBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The root takes slot 0, so the two ids take slots 1 and 2 and mapBindings is given 3
        // slots.
        sViewsWithIds.put(R.id.containerLayout, 1);
        sViewsWithIds.put(R.id.bookNowView, 2);
    }

    @NonNull
    public final LinearLayout containerLayout;

    @NonNull
    public final BookNowOrCheckAvailableViewV4 bookNowView;

    public BookNowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private BookNowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, as no expression watches a field.
        super(bindingComponent, root, 0);
        this.containerLayout = (LinearLayout) bindings[1];
        this.bookNowView = (BookNowOrCheckAvailableViewV4) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // There are no dirty flags to set; the rebind request only runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since no variable or field can leave work pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every id, including the view model's.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
