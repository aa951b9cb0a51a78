/*
 * Wraps a single form field with a label above and an error message below, and checks it through a
 * pluggable ValidationHandler. XML attributes supply the label, default error text, an optional
 * background and whether validation is enforced. When validation is enforced and the context is a
 * ValidationContext, the layout registers itself at construction. Adding the child places it in a
 * background wrapper between the label and error rows. validate() runs the handler, toggles error
 * styling and, on failure, scrolls the screen's ScrollView to the field.
 */
package com.Ralmemex.hyt.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Ralmemex.resources.ColorResources;
import com.Ralmemex.resources.DrawableResources;
import com.Ralmemex.hyt.LayoutRes;
import com.Ralmemex.hyt.StyleableIds;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.utils.FormatUtils;

public class ValidationLayout extends LinearLayout implements Checkable {

    private Context context;
    private LinearLayout wrapper;
    private TextView labelView;
    private TextView errorView;
    private View contentView;
    private View errorContainer;
    private View labelContainer;
    private Drawable background;
    private String errorMessage;
    private ValidationHandler validationHandler;
    private ValidationContext host;
    /**
     * Result of the last validateContent call; starts false.
     */
    private boolean valid = false;
    private boolean forceValidation = true;

    public ValidationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ValidationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflated before attributes are read because the label and error views are filled from
        // them below.
        inflateViews();
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.ValidationLayout);
        String labelText = ta.getString(StyleableIds.ValidationLayout_label);
        String errorText = ta.getString(StyleableIds.ValidationLayout_error_message);
        background = ta.getDrawable(StyleableIds.ValidationLayout_backgroundDrawable);
        forceValidation = ta.getBoolean(StyleableIds.ValidationLayout_forceValidation, true);

        if (TextUtils.isEmpty(labelText)) {
            labelView.setVisibility(GONE);
        } else {
            labelView.setText(labelText);
            labelView.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(errorText)) {
            errorView.setText(errorText);
            errorMessage = errorText;
        }
        // For children inflated from XML, wrapper is still null here because they are added after
        // the constructor; addView applies the background then.
        if (background != null && wrapper != null) {
            wrapper.setBackgroundDrawable(background);
        }
        // Registration happens only here; a later setForceValidation call neither registers nor
        // unregisters.
        if (context instanceof ValidationContext && forceValidation) {
            host = (ValidationContext) context;
            host.registerValidationView(this);
        }
        ta.recycle();
    }

    private void validateContent() {
        // No handler means the field counts as valid.
        if (validationHandler == null) {
            valid = true;
        } else {
            valid = validationHandler.isValid();
        }
        if (!valid) {
            updateErrorState(true, null);
            scrollToError();
        } else {
            updateErrorState(false, null);
        }
    }

    private void scrollToError() {
        // Requires the context to be an Activity. Scrolling applies only when content_frame holds
        // exactly one child and that child is a ScrollView.
        Activity activity = (Activity) context;
        ViewGroup contentFrame = (ViewGroup) activity.findViewById(ViewIdResources.content_frame);
        if (contentFrame != null && contentFrame.getChildCount() == 1) {
            View view = contentFrame.getChildAt(0);
            if (view instanceof ScrollView) {
                int offset = FormatUtils.computeViewOffset(view, this);
                view.scrollTo(0, offset);
            }
        }
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        labelContainer = inflater.inflate(LayoutRes.validation_labellayout, null);
        labelView = (TextView) labelContainer.findViewById(ViewIdResources.label);

        errorContainer = inflater.inflate(LayoutRes.validation_errorlayout, null);
        errorView = (TextView) errorContainer.findViewById(ViewIdResources.tv_error_message);
    }

    @Override
    public boolean validate() {
        // With validation off, returns true without running the handler or changing the error
        // display.
        if (forceValidation) {
            validateContent();
            return this.valid;
        } else {
            return true;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each added child becomes the content view and gets a fresh wrapper. The same params are
        // used for the child inside the wrapper and for the wrapper in this layout.
        contentView = child;
        wrapper = new LinearLayout(context);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if (background != null) {
            wrapper.setBackgroundDrawable(background);
        } else {
            wrapper.setBackgroundResource(DrawableResources.normal_bg);
        }
        wrapper.addView(child, params);

        super.addView(wrapper, index, params);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.bottomMargin = FormatUtils.dpToPx(context, 5);
        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = FormatUtils.dpToPx(context, 5);
        // The label goes to index 0 and the error row to the end (-1), giving the order label,
        // wrapper, error.
        super.addView(labelContainer, 0, labelParams);
        super.addView(errorContainer, -1, errorParams);
    }

    public void updateErrorState(boolean showErrorView, String customErrorText) {
        // Custom text is shown without replacing errorMessage; passing null restores the stored
        // message.
        if (customErrorText != null) {
            errorView.setText(customErrorText);
        } else {
            errorView.setText(errorMessage);
        }
        if (showErrorView) {
            errorContainer.setVisibility(VISIBLE);
            labelView.setTextColor(context.getResources().getColor(ColorResources.tomato));
        } else {
            errorContainer.setVisibility(GONE);
            labelView.setTextColor(context.getResources().getColor(ColorResources.black));
        }
        // A custom background is left as is; only the default normal and error backgrounds are
        // swapped.
        if (background != null) {
            return;
        }
        if (showErrorView) {
            wrapper.setBackgroundResource(DrawableResources.error_bg);
        } else {
            wrapper.setBackgroundResource(DrawableResources.normal_bg);
        }
    }

    public void setErrMessage(String errMessage) {
        errorView.setText(errMessage);
        errorMessage = errMessage;
    }

    public void setForceValidation(boolean forceVadlidation) {
        this.forceValidation = forceVadlidation;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l != null) {
            contentView.setOnClickListener(l);
            // Made non-focusable so a tap goes to the click listener. A null listener is ignored,
            // and the content view must already have been added.
            contentView.setFocusable(false);
        }
    }

    @Override
    public void setPressed(boolean pressed) {
        // Pressed state goes to the wrapper so its background reflects it; this layout's own
        // pressed state is not changed.
        wrapper.setPressed(pressed);
    }

    public void setValidationHandler(ValidationHandler validationHandler) {
        this.validationHandler = validationHandler;
    }

    public interface ValidationHandler {
        boolean isValid();
    }
}
