/*
 * View helpers for slide-and-fade show and hide animations, resource-name lookup, inflation, a
 * ripple foreground, HTML links that call back into Kotlin, Picasso image loading, visibility
 * constants and throttled clicks. The timed show and hide helpers chain the two animations, one
 * through an end action and the other through a start delay. Throttled click listeners all launch
 * on the one file-level main-thread scope. The ViewUtils object forwards to these top-level
 * functions for callers that prefer object-style calls.
 */
package com.lanrivo.v4.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.lanrivo.v4.utils.AnimationDirection.BOTTOM
import com.lanrivo.v4.utils.AnimationDirection.END
import com.lanrivo.v4.utils.AnimationDirection.START
import com.lanrivo.v4.utils.AnimationDirection.TOP
import com.lanrivo.v4.widgets.HighlightClickableSpan
import com.lanrivo.v4.widgets.LinkTouchHandler
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared by every throttled click listener; SupervisorJob keeps one failing click coroutine from
 * cancelling the scope for later clicks.
 */
private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/**
 * Offsets are relative (By), so the view slides one full height or width from wherever it
 * currently sits, e.g. TOP with height 120 moves translationY from 0 to -120 while fading out.
 */
fun View.hideViewWithAnimation(direction: AnimationDirection, duration: Long, delay: Long) {
  val anim = animate()
  when (direction) {
    TOP -> {
      anim.translationYBy(-height.toFloat())
    }

    BOTTOM -> {
      anim.translationYBy(height.toFloat())
    }

    START -> {
      anim.translationXBy(-width.toFloat())
    }

    END -> {
      anim.translationXBy(width.toFloat())
    }
  }

  // GONE is applied only when the animation ends, and the translation offset is left in place,
  // which is why the show animation resets translation to an absolute value first.
  anim.alpha(0f).setDuration(duration).setStartDelay(delay).withEndAction { visibility = View.GONE }
}

/**
 * Hides over 300 ms after 100 ms, then asks the show animation to start after duration ms, so
 * duration acts as a delay rather than an animation length; nothing happens if the view is already
 * GONE or duration is negative.
 */
fun View.hideViewWithinTime(direction: AnimationDirection, duration: Long) {
  if (visibility != View.GONE && duration >= 0) {
    hideViewWithAnimation(direction, 300, 100)
    showViewWithAnimation(direction, 300, duration)
  }
}

fun View.showViewWithAnimation(
  direction: AnimationDirection,
  duration: Long,
  delay: Long = 0,
  endAction: Runnable? = null
) {
  // Made visible but transparent at once, so the view takes part in layout before its size is
  // read.
  alpha = 0f
  visibility = View.VISIBLE
  // Deferred to a later main-thread message so height and width reflect the layout triggered by
  // becoming VISIBLE.
  post {
    when (direction) {
      TOP -> {
        // Sets an absolute starting offset so the relative move below always ends at 0; e.g. TOP
        // with height 80 starts at -80 and moves by +80.
        translationY = -1 * height.toFloat()
      }

      BOTTOM -> {
        translationY = height.toFloat()
      }

      START -> {
        translationX = -1 * width.toFloat()
      }

      END -> {
        translationX = width.toFloat()
      }
    }
    val anim = animate()
    when (direction) {
      TOP -> {
        anim.translationYBy(height.toFloat())
      }

      BOTTOM -> {
        anim.translationYBy(-1 * height.toFloat())
      }

      START -> {
        anim.translationXBy(width.toFloat())
      }

      END -> {
        anim.translationXBy(-1 * width.toFloat())
      }
    }

    // endAction runs after the fade-in completes; the timed show helper uses it to start the hide.
    anim.alpha(1f).setDuration(duration).setStartDelay(delay).withEndAction(endAction)
  }
}

/**
 * Nothing happens when the view is already VISIBLE; after the hide sets GONE, it can be shown this
 * way again.
 */
fun View.showViewWithinTime(direction: AnimationDirection, duration: Long) {
  if (visibility != View.VISIBLE && duration >= 0) {
    showViewWithAnimation(
        direction,
        300,
        0,
        Runnable {
          // Runs from the show's end action, so duration counts from the end of the 300 ms
          // slide-in.
          hideViewWithAnimation(direction, 300, duration)
        })
  }
}

/**
 * A null view gives an empty string.
 */
fun View?.getViewResourceName(): String {
  return if (this == null) {
    ""
  } else {
    getViewName(this, resources)
  }
}

private fun getViewName(view: View, res: Resources): String {
  // A view without an id yields, for example, "no-id|TextView"; otherwise the resource entry name,
  // which getResourceEntryName throws NotFoundException for when the id has no resource entry.
  return if (view.id == View.NO_ID) {
    "no-id|" + view.javaClass.simpleName
  } else {
    res.getResourceEntryName(view.id)
  }
}

fun ViewGroup.inflate(@LayoutRes resource: Int): View {
  // attachToRoot false gives the view the parent's layout params without adding it; the caller
  // attaches it.
  return LayoutInflater.from(context).inflate(resource, this, false)
}

fun View.addCircularRippleFg() {
  // View.foreground exists only from API 23, so older devices get no ripple.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
    val value = TypedValue()
    // Resolves the theme's borderless selectable background to a drawable resource id.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, value, true)
    foreground = ResourcesCompat.getDrawable(context.resources, value.resourceId, context.theme)
  }
}

fun TextView.applyClickableHtml(source: String, block: (URLSpan) -> Unit) {
  val htmlText = source.fromHtml()
  val spannableBuilder = SpannableStringBuilder(htmlText)
  //Lookup a char range and all URLSpans applied to this character range
  val urlSpans = spannableBuilder.getSpans(0, htmlText.length, URLSpan::class.java)
  val color = ContextCompat.getColor(context, ColorResources.hyatt_blue_16)
  //Loop through the URLSpans to get URL, start, end and attach each of them to your new HighlightClickableSpan( which extends from ClickableSpan)
  urlSpans.forEach { urlSpan -> spannableBuilder.attachSpanClick(urlSpan, color, block) }
  // Each link now carries a HighlightClickableSpan that hands the original URLSpan to block.
  text = spannableBuilder
  // A transparent highlight hides the tint shown while a link is pressed.
  highlightColor = Color.TRANSPARENT
  // A TextView delivers touches to clickable spans only through a movement method.
  movementMethod = LinkTouchHandler
}

private fun Spannable.attachSpanClick(span: URLSpan, @ColorInt color: Int, urlClickAction: (URLSpan) -> Unit) {
  //Get the span's start, end, and properties (flags)
  val start = getSpanStart(span)
  // Start, end and flags must be read before removeSpan, after which the span has no position.
  val end = getSpanEnd(span)
  val spanFlags = getSpanFlags(span)

  //Add our custom HighlightClickableSpan to processed
  setSpan(object : HighlightClickableSpan(color) {
    // The original URLSpan is passed on so the caller can read its url.
    override fun onClick(view: View) = urlClickAction(span)
  }, start, end, spanFlags)

  //Remove original span
  removeSpan(span)
}

fun View.getLocationOnScreen(): ScreenLocation {
  val location = IntArray(2)
  // The platform overload fills index 0 with x and index 1 with y, in screen pixels.
  getLocationOnScreen(location)
  return ScreenLocation(location[0], location[1])
}

/**
 * Defaults are the current padding, so setPaddingWithDefaults(top = 16) changes only the top.
 */
fun View.setPaddingWithDefaults(
  left: Int = paddingLeft, top: Int = paddingTop,
  right: Int = paddingRight, bottom: Int = paddingBottom
) {
  setPadding(left, top, right, bottom)
}

fun ImageView.loadImage(
  url: String?,
  @DrawableRes placeholderResId: Int = DrawableResources.img_loading_default_bg,
  @DrawableRes errorResId: Int = 0,
  completeCallback: () -> Unit = {},
  successCallback: () -> Unit = {},
  errorCallback: (Exception) -> Unit = {},
) {
  // A null or whitespace-only url reaches Picasso as null, which requests nothing and shows the
  // placeholder.
  val cleanUrl = url?.trim()?.nullIfEmpty()?.let(::toAbsoluteUrl)

  with(Picasso.get().load(cleanUrl)) {
    // A resource id of 0 means no placeholder or error image.
    if (placeholderResId != 0) placeholder(placeholderResId)
    if (errorResId != 0) error(errorResId)
    transform(ImageTransformation())
    into(
      this@loadImage, object : Callback {
        override fun onSuccess() {
          // completeCallback runs first on both success and error, then the specific callback.
          completeCallback()
          successCallback()
        }

        override fun onError(e: Exception) {
          completeCallback()
          errorCallback(e)
        }
      })
  }
}

/**
 * errorDrawable has no default and must be passed, though it may be null; this variant offers no
 * callbacks.
 */
fun ImageView.loadImage(
  url: String?, placeholder: Drawable? =
    context.getDrawable(DrawableResources.img_loading_default_bg), errorDrawable: Drawable?
) {
  val cleanUrl = url?.trim()?.nullIfEmpty()?.let(::toAbsoluteUrl)
  with(Picasso.get().load(cleanUrl)) {
    placeholder?.let { placeholder(it) }
    errorDrawable?.let { error(it) }
    transform(ImageTransformation())
    into(this@loadImage)
  }
}

fun ImageView.loadImageWithResId(@DrawableRes resId: Int) {
  // Loads a local drawable with no placeholder or transformation.
  Picasso.get().load(resId).into(this)
}

/**
 * A null or empty value gives GONE, anything else VISIBLE.
 */
fun emptyStringVisibility(text: String?): Int = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

fun <T> emptyCollectionVisibility(coll: Collection<T>?): Int = if (coll.isNullOrEmpty()) View.GONE else View.VISIBLE

fun visibleOrGone(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

fun visibleIfNull(value: Any?): Int = if (value == null) View.VISIBLE else View.GONE

fun visibleIfNotNull(value: Any?): Int = if (value == null) View.GONE else View.VISIBLE

/**
 * INVISIBLE keeps the view's layout space, unlike GONE.
 */
fun visibleOrInvisible(visible: Boolean): Int = if (visible) View.VISIBLE else View.INVISIBLE

/**
 * Each call builds its own listener, so throttle state is per listener; with throttleTime 1000,
 * clicks are dropped while clickBlock runs and for 1000 ms after it returns.
 */
fun View.setThrottleOnClickListener(throttleTime: Long = 1000, clickBlock: () -> Unit) {
  setOnClickListener(object : View.OnClickListener {
    private var lastClickTime = 0L
    private var isProcessing = false

    override fun onClick(v: View) {
      if (!isProcessing) {
        scope.launch {
          // Set inside the coroutine, so the flag takes effect only once the main dispatcher runs
          // it.
          isProcessing = true
          clickBlock()
          lastClickTime = System.currentTimeMillis()
          delay(throttleTime)
          isProcessing = false
        }
      }
    }
  })
}

fun View.setThrottleOnClickListener(clickListener: View.OnClickListener, throttleTime: Long = 1000) {
  // The wrapped listener receives the view it was installed on.
  setThrottleOnClickListener(throttleTime) { clickListener.onClick(this) }
}

/**
 * The helpers above as ViewUtils.name(view, ...), the form in which callers call them.
 */
object ViewUtils {
  fun booleanVisibility(visible: Boolean): Int = visibleOrGone(visible)

  fun invisibleVisibility(visible: Boolean): Int = visibleOrInvisible(visible)

  fun nullGoneVisibility(value: Any?): Int = visibleIfNotNull(value)

  fun nonNullGoneVisibility(value: Any?): Int = visibleIfNull(value)

  /**
   * The package-qualified name reaches the top-level function; an unqualified call would call this
   * method itself.
   */
  fun emptyStringVisibility(text: String?): Int = com.lanrivo.v4.utils.emptyStringVisibility(text)

  fun <T> emptyCollectionVisibility(coll: Collection<T>?): Int = com.lanrivo.v4.utils.emptyCollectionVisibility(coll)

  fun applyClickableHtml(textView: TextView, source: String, block: (URLSpan) -> Unit) = textView.applyClickableHtml(source, block)

  /**
   * Same behaviour as applyClickableHtml under another name.
   */
  fun setLinkedText(textView: TextView, source: String, block: (URLSpan) -> Unit) = textView.applyClickableHtml(source, block)

  /**
   * Returns a Pair of x and y instead of ScreenLocation.
   */
  fun getScreenLocation(view: View): Pair<Int, Int> = IntArray(2).let { view.getLocationOnScreen(it); Pair(it[0], it[1]) }

  fun getViewResourceName(view: View?): String = view.getViewResourceName()

  fun inflate(parent: ViewGroup, @LayoutRes resource: Int): View = parent.inflate(resource)

  fun loadImage(
    imageView: ImageView,
    url: String?,
    @DrawableRes placeholderResId: Int = DrawableResources.img_loading_default_bg,
    @DrawableRes errorResId: Int = 0,
  ) = imageView.loadImage(url, placeholderResId, errorResId)

  fun setThrottleOnClickListener(view: View, throttleTime: Long = 1000, clickBlock: () -> Unit) =
    view.setThrottleOnClickListener(throttleTime, clickBlock)

  /**
   * As a member extension it is callable only with ViewUtils in scope, and always uses the 1000 ms
   * default.
   */
  fun View.setThrottledClickListener(clickListener: View.OnClickListener) = setThrottleOnClickListener(clickListener)

  fun showViewWithinTime(view: View, direction: AnimationDirection, duration: Long) = view.showViewWithinTime(direction, duration)
}
