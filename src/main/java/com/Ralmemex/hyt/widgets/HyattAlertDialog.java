/*
 * Builds an alert dialog that places a caller-supplied view in a scrolling container, with
 * optional positive and negative buttons. After the first layout, resize() sets the width to the
 * screen width less 30dp. If the dialog is taller than the space left below the status bar and the
 * host's toolbar, it clamps the height and pins the dialog top-left with 15dp offsets. The context
 * must be a ScreenHost so the toolbar height can be read.
 */
package com.Ralmemex.hyt.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.ui.base.ScreenHost;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StyleIds;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.utils.FormatUtils;

public class HyattAlertDialog extends AlertDialog {

    private Context context;

    public HyattAlertDialog(Context context, View content, String positiveText, DialogInterface.OnClickListener positiveListener, @Nullable String negativeText, @Nullable DialogInterface.OnClickListener negativeListener) {
        super(context, StyleIds.Theme_AlertDialog_Hyatt);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.dialog_content, null);
        ScrollView scrollView = (ScrollView) view.findViewById(ViewIdResources.dialog_content);
        if (content != null) {
            // The content fills the scroll view's width and wraps its height, so long content
            // scrolls.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            scrollView.addView(content, layoutParams);
        }
        // A button is added only when both its text and listener are given; -1 and -2 are
        // DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        if (positiveText != null && positiveListener != null) {
            setButton(-1, positiveText, positiveListener);
        }

        if (negativeText != null && negativeListener != null) {
            setButton(-2, negativeText, negativeListener);
        }

        setView(view);
        setCanceledOnTouchOutside(false);
        // Runs resize once after the first layout, when the decor view height is known, then
        // unregisters.
        ViewTreeObserver observer = getWindow().getDecorView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void resize() {
        Window window = getWindow();
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = windowWidth - FormatUtils.dpToPx(context, 30);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        // Example with screen height 2000, status bar 60, toolbar 150 and 30dp converting to 90:
        // the cap is 2000 - 60 - 150 - 90 = 1700.
        float maxDialogHeight = windowHeight - getTopInset() - getBottomInset() - FormatUtils.dpToPx(context, 30);
        if (window.getDecorView().getHeight() > maxDialogHeight) {
            layoutParams.height = (int) maxDialogHeight;
            layoutParams.x = FormatUtils.dpToPx(context, 15);
            layoutParams.y = getBottomInset() + FormatUtils.dpToPx(context, 15);
            // When clamped, gravity switches to top-left so x and y act as offsets from that
            // corner, with y set to the toolbar height plus 15dp.
            window.setGravity(Gravity.LEFT | Gravity.TOP);
        }
        window.setAttributes(layoutParams);
    }

    /**
     * Returns the platform status bar height in pixels, or 0 when it is not defined.
     */
    private int getTopInset() {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    private int getBottomInset() {
        // The cast throws ClassCastException unless the dialog's context implements ScreenHost.
        return ((ScreenHost) context).getToolbarHeight();
    }
}
