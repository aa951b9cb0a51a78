/*
 * Shows text capped at a line count, with a button that can reveal the rest. init inflates the
 * layout, reads the styled attributes, applies text, size, color and gravity, and then wires the
 * button. setContent decides after the next layout pass whether the button shows, based on whether
 * the last line is ellipsized. With read-less enabled, a click toggles maxLines between the
 * configured value and unlimited. Otherwise a click expands the text for good and hides the
 * button. onReadMoreClickListener is told before either change.
 */
package com.lanrivo.v4.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.Ralmemex.hyt.R
import com.lanrivo.v4.utils.ClickableSpanTouchListener
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.android.synthetic.main.view_v4_read_more.view.*

class ReadMoreViewV4 constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private var expandEnabled = false
    private var readLessEnabled = true
    // True while the text is capped; a click shows all lines when it is true.
    private var expanded = true
    // Defaults to 3, is overwritten by contentMaxLine, and is reapplied on every collapse.
    private var maxLines = 3
    var onReadMoreClickListener: OnReadMoreClickListener? = null

    init {
        readAttributes(attrs)
    }

    interface OnReadMoreClickListener {
        /**
         * Receives expanded before the click changes it, so true means the text is about to open.
         * Without read-less, it is always true.
         */
        fun onExpandedChanged(expanded: Boolean)
    }

    @SuppressLint("Recycle")
    private fun readAttributes(attrs: AttributeSet?) {
        // Inflation must come first, because every later step touches contentTv or readMoreBtn.
        LayoutInflater.from(context).inflate(R.layout.view_v4_read_more, this)

        var fullReadMoreText: String? = null
        // -1 and 0 mean unset. Only positive values are applied below, so a gravity of 0 from XML
        // is ignored as well.
        var contentTextGravity = -1
        var contentTextSize = 0f
        var contentTextColorList: ColorStateList? = null
        var readMoreTextGravity = -1
        var readMoreTextSize = 0f

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.ReadMoreViewV4)?.apply {
                fullReadMoreText = getString(R.styleable.ReadMoreViewV4_fullReadMoreContent)
                contentTextGravity = getInt(R.styleable.ReadMoreViewV4_contentTextGravity, -1)
                // getDimension returns pixels, which is why COMPLEX_UNIT_PX is used when these
                // sizes are applied.
                contentTextSize = getDimension(R.styleable.ReadMoreViewV4_contentTextSize, 0f)
                contentTextColorList =
                    getColorStateList(R.styleable.ReadMoreViewV4_contentTextColor)
                maxLines = getInt(R.styleable.ReadMoreViewV4_contentMaxLine, 3)
                readMoreTextGravity = getInt(R.styleable.ReadMoreViewV4_readMoreTextGravity, -1)
                readMoreTextSize = getDimension(R.styleable.ReadMoreViewV4_readMoreTextSize, 0f)
                expandEnabled = getBoolean(R.styleable.ReadMoreViewV4_expandEnable, false)
                readLessEnabled = getBoolean(R.styleable.ReadMoreViewV4_readLessEnable, true)
                recycle()
            }
        }

        if (fullReadMoreText.isNotNullOrEmpty()) {
            // setContent posts its truncation check, so the check sees the maxLines applied
            // further down.
            setContent(fullReadMoreText!!)
        }

        if (contentTextGravity > 0) {
            contentTv.gravity = contentTextGravity
        }

        if (contentTextSize > 0) {
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize)
        }

        contentTextColorList?.let {
            contentTv.setTextColor(it)
        }

        contentTv.maxLines = maxLines


        if (readMoreTextGravity > 0) {
            (readMoreBtn.layoutParams as LinearLayout.LayoutParams).apply {
                gravity = readMoreTextGravity
                readMoreBtn.layoutParams = this
            }
        }

        if (readMoreTextSize > 0) {
            readMoreBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, readMoreTextSize)
        }
        setupReadMoreButton()
    }

    private fun setupReadMoreButton() {
        // Without expandEnabled no listener is set, so a visible button does nothing on click.
        if (expandEnabled) {
            readMoreBtn.setOnClickListener {
                onReadMoreClickListener?.onExpandedChanged(expanded)
                if (readLessEnabled) {
                    // toggle between the full text and the collapsed text
                    if (expanded) {
                        contentTv.maxLines = Integer.MAX_VALUE
                        readMoreBtn.text = context.getString(R.string.read_less_text)
                        expanded = false
                    } else {
                        contentTv.maxLines = maxLines
                        readMoreBtn.text = context.getString(R.string.read_more_text)
                        expanded = true
                    }
                } else {
                    // One-way expansion: the button is removed and expanded stays true.
                    contentTv.maxLines = Integer.MAX_VALUE
                    readMoreBtn.visibility = View.GONE
                }
            }
        }
    }

    fun setContent(content: CharSequence) {
        // The touch listener is built from this content, so each call replaces it.
        contentTv.setOnTouchListener(ClickableSpanTouchListener(SpannableString(content)))
        contentTv.text = content
        // show the button only when the text is cut off
        contentTv.post(object : Runnable {
            override fun run() {
                val layout = contentTv.layout
                if (contentTv.lineCount > 0) {
                    // maxLines cuts the text at the last line, so any ellipsized characters there
                    // mean the text is truncated.
                    val ellipsisCount = layout.getEllipsisCount(contentTv.lineCount - 1)
                    if (ellipsisCount > 0) {
                        readMoreBtn.visibility = View.VISIBLE
                    } else {
                        readMoreBtn.visibility = View.GONE
                    }
                } else {
                    readMoreBtn.visibility = View.GONE
                }
            }
        })
    }
}
