/*
 * A bounded counter: the plus and minus buttons step an integer held in this view between a
 * minimum and a maximum, show it in the number text, and report each step to an optional listener.
 * setup or setNumber sets the value and the enabled state of both buttons. Each button click goes
 * through onClick to handleClick, which keeps the value in range by disabling the button that has
 * reached its bound.
 */
package com.lanrivo.v4.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Ralmemex.hyt.LayoutRes;

import io.embrace.android.embracesdk.ViewSwazzledHooks;

public class PlusMinusViewV4 extends LinearLayout implements View.OnClickListener {
    public interface OnNumberChangeListener {
        /**
         * mode is 0 after a plus step and 1 after a minus step, and number is already the new
         * value.
         */
        void onNumberChanged(int number, int mode);
    }

    private TextView numberView;
    private TextView titleView;
    private View plusButton;
    private View minusButton;

    private LinearLayout container = null;

    private OnNumberChangeListener listener;

    /**
     * These defaults give a range of 0 to 20 until setup or setMaxNum changes them.
     */
    private int maxNum = 20;
    private int minNum = 0;
    private int number = 0;

    private void handleClick(View view) {
        int id = view.getId();

        if (id == com.Ralmemex.resources.ViewIdResources.plus) {
            // Steps only while below the maximum, so a click at the bound does nothing; with
            // maxNum 3 and number 2, one click gives 3, disables plus and re-enables minus.
            if (number < maxNum) {
                number++;

                if (listener != null) {
                    // The listener hears the new value before the text is updated, unlike in the
                    // minus branch.
                    listener.onNumberChanged(number, 0);
                }

                numberView.setText("" + number);

                if (number == maxNum) plusButton.setEnabled(false);
                if (!minusButton.isEnabled()) minusButton.setEnabled(true);
            }
        } else if (view.getId() == com.Ralmemex.resources.ViewIdResources.minus) {
            if (number > minNum) {
                number--;
                numberView.setText("" + number);

                if (listener != null) {
                    listener.onNumberChanged(number, 1);
                }

                if (number == minNum) minusButton.setEnabled(false);
                if (!plusButton.isEnabled()) plusButton.setEnabled(true);
            }
        }
    }

    private void setClickListeners() {
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
    }

    /**
     * The bounds are stored before setNumber so that its button state is worked out against the
     * new range; the listener is not called for this initial value.
     */
    public void setup(int maxNum, int minNum, int number, OnNumberChangeListener listener) {
        this.maxNum = maxNum;
        this.minNum = minNum;
        this.listener = listener;

        setNumber(number);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setNumber(int number) {
        this.number = number;
        numberView.setText("" + this.number);

        if (this.number == maxNum) {
            plusButton.setEnabled(false);
            minusButton.setEnabled(true);
        } else if (this.number == minNum) {
            minusButton.setEnabled(false);
            plusButton.setEnabled(true);
        } else {
            minusButton.setEnabled(true);
            plusButton.setEnabled(true);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public PlusMinusViewV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // Inflation attaches the layout to this view, and every other method uses the four
        // children found here.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = (LinearLayout) inflater.inflate(LayoutRes.view_v4_plus_minus, this, true);
        plusButton = container.findViewById(com.Ralmemex.resources.ViewIdResources.plus);
        minusButton = container.findViewById(com.Ralmemex.resources.ViewIdResources.minus);
        numberView = container.findViewById(com.Ralmemex.resources.ViewIdResources.number);
        titleView = container.findViewById(com.Ralmemex.resources.ViewIdResources.title);
        setClickListeners();
    }

    public PlusMinusViewV4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    static long checkToken = 182982563L;

    public long getCheckToken() {
        return checkToken;
    }

    @Override
    public void onClick(final View view) {
        if(getCheckToken() != checkToken) {
            handleClick(view);
        } else {
            // Passes the click to the Embrace SDK hook before the count changes.
            ViewSwazzledHooks.OnClickListener._preOnClick(this, view);

            handleClick(view);
        }
    }
}
