/*
 * Cuts text to the view's line limit at a word boundary and appends "..." at draw time, keeping
 * the full text so the cut can be redone. onTextChanged and setMaxLines mark the view dirty.
 * onDraw then disables the platform ellipsis and calls ellipsizeText, which measures with a
 * StaticLayout matching the view's width, padding and spacing. It sets the shortened text under a
 * guard flag and notifies listeners when the ellipsized state flips.
 */
package com.Ralmemex.hyt.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends AppCompatTextView {
    public interface EllipsizeListener {
        void onEllipsizeChanged(boolean ellipsized);
    }

    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();
    private String originalText;
    private boolean ellipsized;
    private boolean needsRelayout;
    /**
     * True only while ellipsizeText sets the shortened text, so onTextChanged does not overwrite
     * originalText with it.
     */
    private boolean updatingText;
    /**
     * Line limit cached here and returned by getMaxLines; -1 means no limit, so truncation is
     * skipped.
     */
    private int maxLines = -1;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0.0f;

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.maxLines = super.getMaxLines();
        this.lineSpacingMultiplier = getLineSpacingMultiplier();
        this.lineSpacingExtra = getLineSpacingExtra();
    }

    private Layout buildLayout(final String text) {
        // Wrap width is the view width minus horizontal padding, so the result depends on the view
        // already having a width.
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
    }

    private void ellipsizeText() {
        String newText = originalText;
        int maxLines = getMaxLines();
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = buildLayout(newText);

            if (layout.getLineCount() > maxLines) {
                // Example with maxLines 2 and text wrapping to 3 lines: keep characters up to the
                // end of line index 1 and trim. Then drop trailing words while the text plus "..."
                // still needs 3 lines. If no space remains, the loop stops and "..." is appended
                // regardless.
                newText = originalText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                
                while (buildLayout(newText + "...").getLineCount() > maxLines) {
                    int lastSpace = newText.lastIndexOf(' ');
                    if (lastSpace == -1) {
                        break;
                    }
                    newText = newText.substring(0, lastSpace);
                }
                newText += "...";
                ellipsized = true;
            }
        }
        if (!newText.equals(getText())) {
            updatingText = true;
            try {
                setText(newText);
            } finally {
                updatingText = false;
            }
        }
        needsRelayout = false;

        // Listeners hear only transitions between ellipsized and not, not every redraw.
        if (ellipsized != this.ellipsized) {
            this.ellipsized = ellipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(ellipsized);
            }
        }
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needsRelayout) {
            // Platform ellipsizing is turned off through super because this class's setEllipsize
            // ignores calls.
            super.setEllipsize(null);
            ellipsizeText();
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!updatingText) {
            originalText = text.toString();
            needsRelayout = true;
        }
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsizing is done by this view itself when drawing
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMultiplier = mult;
        super.setLineSpacing(add, mult);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        needsRelayout = true;
    }
}
