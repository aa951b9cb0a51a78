/*
 * Shows a modal dialog with an optional title, a message and a close control that dismisses it.
 * The constructor inflates and fills the views, then a one-shot global layout listener sizes the
 * window once the decor view has a measured height; show() can also log the title and message.
 */
package com.Ralmemex.hyt.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.resources.StyleIds;
import com.Ralmemex.resources.ViewIdResources;
import com.lanrivo.v4.logging.DeviceLoggingService;

public class CloseDialog extends Dialog {

    private TextView messageView;
    private TextView titleView;
    private TextView closeView;
    private String title;
    private String message;
    private boolean loggingEnabled;
    /**
     * Holds this dialog so the anonymous click listener can dismiss it; it is set before the
     * listener is attached.
     */
    private CloseDialog self = null;
    private String tag = "";

    public CloseDialog(final Context context, String title, String message) {
        super(context, StyleIds.custom_dialog_theme);
        this.title = title;
        this.message = message;
        self = this;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes.dialog_close, null);
        titleView = (TextView) view.findViewById(ViewIdResources.tv_dialog_title);
        messageView = (TextView) view.findViewById(ViewIdResources.tv_dialog_message);
        closeView = (TextView) view.findViewById(ViewIdResources.tv_close);

        if (titleView != null) {
            titleView.setText(title);
        }
        // A null or empty title hides the title row instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    self.dismiss();
                }
            });
        }
        setContentView(view);
        // Touching outside does not dismiss the dialog; it closes through the close control or a
        // cancel such as back.
        setCanceledOnTouchOutside(false);
        // Sizing waits for the first global layout because resize() compares against the decor
        // view's measured height, which is 0 before layout. The listener then removes itself, so
        // later layouts do not resize again.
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

        // 获取屏幕尺寸
        WindowManager windowManager = window.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int windowWidth = metrics.widthPixels;
        int windowHeight = metrics.heightPixels;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the screen width in integer pixels, e.g. 1080 * 4 / 5 = 864.
        layoutParams.width = windowWidth * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);

        // Integer division happens before widening to float, e.g. 2000 * 4 / 5 = 1600. A taller
        // decor view is clamped to 1600; otherwise the height stays WRAP_CONTENT.
        float maxDialogHeight = windowHeight * 4 / 5;
        if (window.getDecorView().getHeight() > maxDialogHeight) {
            layoutParams.height = (int) maxDialogHeight;
        }

        window.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // Logging runs after the dialog is on screen, only when loggingEnabled is set, with the
        // stored tag at WARN level.
        if (loggingEnabled) {
            DeviceLoggingService.logWithDetails(title, message, tag, "WARN");
        }
    }
}
