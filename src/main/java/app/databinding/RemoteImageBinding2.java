/*
 * Abstract binding base for a single-image layout. It holds the ImageView supplied by a subclass
 * constructor and a bindable RemoteImage, whose setter subclasses must implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.models.property.RemoteImage;

public abstract class RemoteImageBinding2 extends ViewDataBinding {


    @Bindable
    protected RemoteImage mImage;

    /**
     * imageView is final, so the view handed in here stays fixed for the binding's life.
     */
    protected RemoteImageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                 ImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
    @NonNull
    public final ImageView imageView;

    public abstract void setImage(@Nullable RemoteImage image);

}
