// androidx.databinding.DataBindingComponent as the data-binding compiler generates it in the app's
// build (not run here): the app binds through static adapters only, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
