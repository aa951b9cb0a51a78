/*
 * Holds the image and text views of an icon-with-label row and one nullable IconWithLabel
 * variable, which the subclass's setRoomViewModel stores in mRoomState for its binding pass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.lanrivo.v4.viewmodels.databinding.IconWithLabel;

public abstract class AbstractImageTextBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.TextView textView;
    @Bindable
    protected IconWithLabel mRoomState;

    protected AbstractImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
    /**
     * Accepts null; the concrete binding decides how an absent state is shown.
     */
    public abstract void setRoomViewModel(@Nullable IconWithLabel roomViewModel);

}
