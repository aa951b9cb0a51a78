// Stand-in for androidx.databinding.adapters.AbsSpinnerBindingAdapter (databinding-adapters, not on
// Maven Central): binding adapter for the entries of a Spinner.
package androidx.databinding.adapters;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import java.util.List;

public class AbsSpinnerBindingAdapter {
    public static <T> void setEntries(AbsSpinner view, List<T> entries) {
        if (entries != null) {
            SpinnerAdapter oldAdapter = view.getAdapter();
            if (oldAdapter instanceof ObservableListAdapter) {
                ((ObservableListAdapter<T>) oldAdapter).setList(entries);
            } else {
                view.setAdapter(new ObservableListAdapter<T>(view.getContext(), entries,
                        android.R.layout.simple_spinner_item,
                        android.R.layout.simple_spinner_dropdown_item, 0));
            }
        } else {
            view.setAdapter(null);
        }
    }
}
