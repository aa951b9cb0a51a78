/*
 * A ProgressBar whose progress is animated linearly toward a target value by a single reusable
 * ObjectAnimator on the "progress" property.
 */
package com.jallelor.sdk.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {

    private ObjectAnimator progressAnimator;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only an end value is given, so each run starts from the bar's current progress.
        progressAnimator = ObjectAnimator.ofInt(this, "progress", 0);
        setupAnimator();
    }

    private void setupAnimator() {
        // Starting this animator cancels any other animator driving the same property on this
        // view.
        progressAnimator.setAutoCancel(true);
        progressAnimator.setInterpolator(new LinearInterpolator());
    }

    public void cancelAnimation() {
        progressAnimator.cancel();
    }

    public void animateProgress(int progress, long duration) {
        progressAnimator.setIntValues(progress);
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }
}
