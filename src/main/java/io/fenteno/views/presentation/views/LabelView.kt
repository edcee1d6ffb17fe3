/*
 * Shows a label's text with plan tags resolved, a ticking countdown and styled highlights. The
 * constructor renders the raw text at once, then parses tags on fentenoScope and hands the result
 * back on the main thread, which stores it in resolved and renders again. Every render rebuilds
 * the string from resolved: it swaps countdown tags for the time left and lays highlight spans
 * over it. While a label with a countdown is attached, tick renders once a second. applyStyle sets
 * only the base font, color, alignment and decorations; the spans from a render sit on top of
 * them.
 */
package io.fenteno.views.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import io.fenteno.common.PlanTagHelper
import io.fenteno.common.fentenoScope
import io.fenteno.ext.PLYLogger
import io.fenteno.internal.presentation.models.Action
import io.fenteno.internal.presentation.models.Label
import io.fenteno.internal.presentation.models.Style
import java.util.Date
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A label: its text with plan tags resolved (the intro text when its promotional offer exists),
 * a running countdown in place of a countdown tag, and its highlights colored and tappable.
 */
@SuppressLint("ViewConstructor")
internal class LabelView(
    context: Context,
    private val label: Label,
    private val runAction: (Action) -> Unit,
) : AppCompatTextView(context), ComponentContent {

    /**
     * Holds the raw text until tag parsing finishes, so the first render already shows something.
     */
    private var resolved: String = label.text.orEmpty()

    /**
     * Reposts itself only while attached; onDetachedFromWindow also removes a pending run, so the
     * ticking stops off screen.
     */
    private val tick = object : Runnable {
        override fun run() {
            render()
            if (isAttachedToWindow) postDelayed(this, 1000)
        }
    }

    init {
        render()
        fentenoScope.launch {
            try {
                // The intro text is used only when the label has a promotional offer; otherwise
                // the plain text is used, empty when null.
                val source = label.introText?.takeIf { label.offer() != null } ?: label.text.orEmpty()
                val text = PlanTagHelper.parse(source)
                // resolved and the view's text are changed on the main thread only, where render
                // also runs from the tick.
                withContext(Dispatchers.Main) {
                    resolved = text
                    render()
                }
            } catch (cause: CancellationException) {
                // Rethrown so a cancelled scope ends the coroutine normally instead of logging a
                // failure.
                throw cause
            } catch (cause: Throwable) {
                PLYLogger.e("Resolving the tags of label ${label.text} failed", cause)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first tick runs right after attach; it then repeats every second.
        if (label.hasCountdown()) post(tick)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    /** The label fills its component's frame, so the frame is laid out again for a new text. */
    private fun render() {
        setLabelText()
        requestLayout()
    }

    private fun setLabelText() {
        // Every countdown tag in the text is replaced with the time left at this moment.
        val plain = if (label.hasCountdown()) resolved.replace(COUNTDOWN_TAG, remaining()) else resolved
        val highlights = label.highlights.orEmpty()
        if (highlights.isEmpty()) {
            text = plain
            return
        }
        val spannable = SpannableString(plain)
        var tappable = false
        for (highlight in highlights) {
            val range = highlight.range ?: continue
            // Ranges are clamped to the rendered text, which can be shorter than the raw text: a
            // range of 5 to 40 on 20 characters becomes 5 to 20, and one starting past the end
            // becomes empty and is skipped.
            val start = range.start.coerceIn(0, plain.length)
            val end = range.end.coerceIn(start, plain.length)
            if (start == end) continue
            val style = highlight.style()
            StyleValues.color(style.color())?.let { spannable.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            if (style.font?.weight != null) {
                spannable.setSpan(StyleSpan(StyleValues.typeface(style.font).style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (StyleValues.isOn(style.underline)) spannable.setSpan(UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (StyleValues.isOn(style.strike)) spannable.setSpan(StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // A highlight without an action keeps its styling but gets no click span.
            val action = highlight.action ?: continue
            tappable = true
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = runAction(action)

                override fun updateDrawState(paint: TextPaint) {
                    // Without a call to super, the default link color and underline are not
                    // applied; the underline shows only when the highlight's style turns it on.
                    paint.isUnderlineText = StyleValues.isOn(style.underline)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Clickable spans get taps only through this movement method, so it is set only when a
        // span can be tapped.
        if (tappable) movementMethod = LinkMovementMethod.getInstance()
        text = spannable
    }

    /** The time left until the label's end date, as hours, minutes and seconds. */
    private fun remaining(): String {
        val end = label.countdownDate ?: Date()
        // A past end date, or none, since it falls back to now, gives zero and shows 00:00:00. For
        // example, 3725 seconds left shows 01:02:05; hours do not wrap, so 100 hours shows
        // 100:00:00.
        val seconds = ((end.time - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        return "%02d:%02d:%02d".format(seconds / 3600, (seconds / 60) % 60, seconds % 60)
    }

    override fun applyStyle(style: Style) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, style.font?.size ?: DEFAULT_TEXT_SIZE)
        typeface = StyleValues.typeface(style.font)
        setTextColor(StyleValues.color(style.color()) ?: DEFAULT_TEXT_COLOR)
        // Horizontal alignment is always combined with vertical centering; an unknown value aligns
        // to the start.
        gravity = when (style.alignment?.lowercase()) {
            "left", "leading", "start" -> Gravity.START
            "right", "trailing", "end" -> Gravity.END
            "center" -> Gravity.CENTER_HORIZONTAL
            else -> Gravity.START
        } or Gravity.CENTER_VERTICAL
        // Both decoration flags are cleared first, so a style that turns underline or strike off
        // removes it.
        var flags = paintFlags and (Paint.UNDERLINE_TEXT_FLAG or Paint.STRIKE_THRU_TEXT_FLAG).inv()
        if (StyleValues.isOn(style.underline)) flags = flags or Paint.UNDERLINE_TEXT_FLAG
        if (StyleValues.isOn(style.strike)) flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
        paintFlags = flags
    }

    private companion object {
        const val DEFAULT_TEXT_SIZE = 14f
        const val DEFAULT_TEXT_COLOR = 0xFF000000.toInt()
        /**
         * Matches a countdown tag with any extra text before the closing braces, such as {{
         * countdown }} or {{countdown:end}}.
         */
        val COUNTDOWN_TAG = Regex("""\{\{\s*countdown[^}]*\}\}""")
    }
}
