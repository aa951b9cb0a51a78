/*
 * Binds the attractions detail layout to its two id-tagged views and nothing else. The id map
 * gives the list slot 1 and the booking bar slot 2. mapBindings fills a three-slot array with the
 * root at slot 0, and the private constructor hands those views to the base fields. With no
 * variables and no observed fields, a rebind finds nothing to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.Ralmemex.hyt.R;

/**
 * Binding of fragment_v4_attractions_detail: finds the list and the booking bar by their ids.
 */
public class FragmentAttractionsDetailBinding extends FragmentV4AttractionsDetailBinding {

    /**
     * Maps each view id to its slot in the bindings array; these indexes must match the casts in
     * the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.bookNowView, 2);
    }

    public FragmentAttractionsDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are needed: the root plus the two ids in the map. No included layouts are
        // passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentAttractionsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.lanrivo.v4.widgets.BookNowOrCheckAvailableViewV4) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No dirty state is kept, so the binding never reports pending work.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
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
