/*
 * Abstract binding base for an onsite dining item layout. It holds four views (title, description,
 * image and price), passed in by a subclass constructor, and three bindable variables: a dining
 * view model, a dining item and an item view model. Subclasses provide the three setters and the
 * binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class OnsiteDiningBinding extends ViewDataBinding {

    @Bindable
    protected com.lanrivo.v4.viewmodels.DiningViewModel mViewModel;
    @Bindable
    protected com.lanrivo.v4.models.property.OnsiteDiningItem mOnsiteDiningItem;
    @Bindable
    protected com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel mDataModel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView priceView;

    /**
     * The views are declared non-null. _localFieldCount tells the base class how many observable
     * slots the subclass will register.
     */
    protected OnsiteDiningBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView titleView, TextView descriptionView, ImageView imageView, TextView priceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.imageView = imageView;
        this.priceView = priceView;
    }

    public abstract void setViewModel(@Nullable com.lanrivo.v4.viewmodels.DiningViewModel viewModel);

    public abstract void setOnsiteDiningItem(@Nullable com.lanrivo.v4.models.property.OnsiteDiningItem onsiteDiningItem);

    public abstract void setDataModel(@Nullable com.lanrivo.v4.viewmodels.databinding.OnsiteDiningItemViewModel dataModel);

}
