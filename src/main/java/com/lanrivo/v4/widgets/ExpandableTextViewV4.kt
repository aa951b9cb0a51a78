/*
 * Shows text cut to a set number of lines with a clickable expand label, and can expand it to the
 * full text with an optional collapse label. setContent stores the trimmed content and asks for
 * truncation. applyTruncation waits for the next global layout, rebuilds the text from the
 * laid-out lines and appends the label from buildText. Clicking that label restores the full
 * content, asks for the opposite mode and then tells the toggle listener.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.ClickableSpanTouchListener
import com.lanrivo.v4.utils.removeAlignmentSpans
import com.lanrivo.v4.utils.stripLinkUnderlines

class ExpandableTextViewV4 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var onClickListener: OnToggleListener? = null

    interface OnToggleListener {
        fun onToggle(isViewMore: Boolean)
    }

    private var expandText = context.getString(R.string.more)
    private var collapseText = context.getString(R.string.less)
    private var visibleLines = 3
    private var viewLessEnabled: Boolean
    private var content: CharSequence = ""

    /**
     * When isViewMore is true the label is the expand text, otherwise the collapse text, and the
     * whole label is one clickable span drawn without an underline.
     */
    private fun buildText(isViewMore: Boolean): SpannableStringBuilder {
        val text = if (isViewMore) expandText else collapseText
        val spanned = SpannableStringBuilder(text)

        spanned.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Reassigning the same layout params requests a new layout, which fires the
                    // global layout listener that applyTruncation registers.
                    this@ExpandableTextViewV4.layoutParams = this@ExpandableTextViewV4.layoutParams
                    // Restoring the full content first makes lineCount come from the untruncated
                    // text and not from the previous cut version.
                    this@ExpandableTextViewV4.text = content
                    if(isViewMore){
                        applyTruncation(false)
                    }else{
                        applyTruncation(true)
                    }

                    onClickListener?.onToggle(isViewMore)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spanned
    }

    private fun applyTruncation(isViewMore: Boolean) {
        this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so each applyTruncation rebuilds
                // the text once.
                this@ExpandableTextViewV4.viewTreeObserver.removeOnGlobalLayoutListener(this)
                layout?.let {
                    val resultBuilder = SpannableStringBuilder()

                    // -1 marks expanded mode. lineCount is never below 0, so expanded mode always
                    // enters the next branch and, because 1 > -1, gets the full text plus " " and
                    // the collapse label when viewLessEnabled is set.
                    val maxLines = if (isViewMore) visibleLines else -1
                    if (lineCount > maxLines) {
                        val postfix = buildText(isViewMore)

                        if (1 > maxLines || lineCount <= maxLines) {
                            resultBuilder.append(layout.text)
                            if (viewLessEnabled)
                                resultBuilder.append(" ").append(postfix)
                        } else {
                            val lineEndIndex = layout.getLineEnd(maxLines - 1)
                            val text = layout.text.subSequence(
                                0,
                                (lineEndIndex - postfix.toString().length - 3).coerceAtLeast(0)
                            )
                            resultBuilder.append(text).append("... ").append(postfix)
                        }
                    } else {
                        resultBuilder.append(layout.text)
                    }

                    // lets the appended span receive touch events
                    setOnTouchListener(ClickableSpanTouchListener(resultBuilder))
                    text = resultBuilder
                }
            }
        })
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextViewV4)

        // A maxLines attribute of 0 or less keeps the default of 3, and empty expand or collapse
        // strings keep the resource defaults.
        val maxLines = ta.getInt(R.styleable.ExpandableTextViewV4_maxLines, 3)
        if (maxLines > 0) {
            visibleLines = maxLines
        }

        val defExpandText = ta.getString(R.styleable.ExpandableTextViewV4_expandText)

        defExpandText?.takeIf { it.isNotEmpty() }?.let {
            expandText = it
        }

        val defCollapseText = ta.getString(R.styleable.ExpandableTextViewV4_collapseText)

        defCollapseText?.takeIf { it.isNotEmpty() }?.let {
            collapseText = it
        }
        viewLessEnabled = ta.getBoolean(R.styleable.ExpandableTextViewV4_viewLessEnable,true)
        ta.recycle()
    }

    fun setContent(content: CharSequence?) {
        // Null, empty or whitespace-only content is ignored, and the current text and stored
        // content stay as they were.
        content?.trim()?.takeIf { it.isNotEmpty() }?.let {
            if (it is Spannable) {
                it.removeAlignmentSpans()
                it.stripLinkUnderlines()
            }

            this.content = it
            text = it
            applyTruncation(true)
        }
    }
}
