/*
 * Data-binding adapter that lets layouts set a ReadMoreViewV4's content through the
 * fullReadMoreContent attribute.
 */
package com.lanrivo.v4.widgets

import androidx.databinding.BindingAdapter

@BindingAdapter("fullReadMoreContent")
fun ReadMoreViewV4.setReadMoreFullContent(content: CharSequence) {
    setContent(content)
}
