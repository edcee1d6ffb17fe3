/*
 * Holds optional style attributes read from serialized data under snake_case keys, each starting
 * as null so an absent key leaves it unset. Several attributes come in pairs: a single value and a
 * plural Colors or Gradients object. Accessor functions resolve each pair by asking the plural
 * object for its color() first and falling back to the single value. The class and every property
 * are open, so a subclass can override any field or its default.
 */
package io.fenteno.internal.presentation.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so kotlinx.serialization treats every key as optional when
 * decoding, and a payload without a field still decodes.
 */
@Serializable
open class Style {

    @SerialName("background_color")
    open var backgroundColor: String? = null

    @SerialName("background_colors")
    open var backgroundColors: Colors? = null

    @SerialName("background_gradient")
    open var backgroundGradient: BackgroundGradient? = null

    @SerialName("background_gradients")
    open var backgroundGradients: Gradients? = null

    @SerialName("border_gradient")
    open var borderGradient: BackgroundGradient? = null

    @SerialName("border_gradients")
    open var borderGradients: Gradients? = null

    open var height: String? = null
    open var width: String? = null
    /**
     * This all-sides value is separate from the four per-side fields below. hasPadding() does not
     * read it, so a style with only padding set reports false there.
     */
    open var padding: Float? = null
    @SerialName("padding_top")
    open var paddingTop: Float? = null
    @SerialName("padding_bottom")
    open var paddingBottom: Float? = null
    @SerialName("padding_left")
    open var paddingLeft: Float? = null
    @SerialName("padding_right")
    open var paddingRight: Float? = null
    @SerialName("margin_top")
    open var marginTop: Float? = null
    @SerialName("margin_bottom")
    open var marginBottom: Float? = null
    @SerialName("margin_left")
    open var marginLeft: Float? = null
    @SerialName("margin_right")
    open var marginRight: Float? = null
    @SerialName("max_width")
    open var maxWidth: String? = null
    @SerialName("min_width")
    open var minWidth: String? = null
    @SerialName("max_height")
    open var maxHeight: String? = null
    @SerialName("min_height")
    open var minHeight: String? = null
    @SerialName("corner_radius")
    open var cornerRadius: Float? = null
    @SerialName("border_width")
    open var borderWidth: Float? = null
    @SerialName("border_color")
    open var borderColor: String? = null
    @SerialName("border_colors")
    open var borderColors: Colors? = null

    // Alignment
    @SerialName("h_align")
    open var hAlign: String? = null
    @SerialName("v_align")
    open var vAlign: String? = null

    // Opacity
    open var alpha: Float? = null

    open var thickness: Float? = null

    open var color: String? = null

    open var colors: Colors? = null

    // Text style
    open var font: Font? = null
    open var alignment: String? = null
    open var strike: String? = null
    open var underline: String? = null

    @SerialName("content_mode")
    open var contentMode: String? = null

    open var proportion: Double? = null

    // Selection state colors
    @SerialName("unselected_color")
    open var unSelectedColor: String? = null
    @SerialName("unselected_colors")
    open var unSelectedColors: Colors? = null
    @SerialName("selected_color")
    open var selectedColor: String? = null
    @SerialName("selected_colors")
    open var selectedColors: Colors? = null

    open var size: String? = null

    /**
     * The plural object takes priority only when it exists and its color() returns non-null. If
     * backgroundColors is null, or its color() yields null, the plain backgroundColor string is
     * returned, and that may itself be null. The next three accessors and color() follow the same
     * order for gradients, borders and foreground color.
     */
    fun backgroundColor() = backgroundColors?.color() ?: backgroundColor
    fun backgroundGradient() = backgroundGradients?.color() ?: backgroundGradient
    fun borderColor() = borderColors?.color() ?: borderColor
    fun borderGradient() = borderGradients?.color() ?: borderGradient
    fun color() = colors?.color() ?: color


    /**
     * Returns true as soon as any one of the four side paddings is non-null. For example,
     * paddingLeft = 0f alone gives true, because a zero still counts as set; only all four being
     * null gives false.
     */
    fun hasPadding(): Boolean =
        paddingTop != null
                || paddingBottom != null
                || paddingLeft != null
                || paddingRight != null

    /**
     * These follow the same fallback as the accessors above. A selectedColors object wins only
     * when its color() is non-null, otherwise the selectedColor string is used. unSelectedColor()
     * resolves its own pair in the same way.
     */
    fun selectedColor() = selectedColors?.color() ?: selectedColor
    fun unSelectedColor() = unSelectedColors?.color() ?: unSelectedColor

    /**
     * The string covers most fields but not the four side paddings, the margins or size. It ends
     * with ", )" after the last field.
     */
    override fun toString(): String {
        return "Style(backgroundColor=$backgroundColor" +
                ", backgroundColors=$backgroundColors" +
                ", backgroundGradient=$backgroundGradient" +
                ", backgroundGradients=$backgroundGradients" +
                ", borderGradient=$borderGradient" +
                ", borderGradients=$borderGradients" +
                ", height=$height" +
                ", width=$width" +
                ", padding=$padding" +
                ", maxWidth=$maxWidth" +
                ", minWidth=$minWidth" +
                ", maxHeight=$maxHeight" +
                ", minHeight=$minHeight" +
                ", cornerRadius=$cornerRadius" +
                ", borderColor=$borderColor" +
                ", borderColors=$borderColors" +
                ", borderWidth=$borderWidth" +
                ", hAlign=$hAlign" +
                ", vAlign=$vAlign" +
                ", alpha=$alpha" +
                ", alignment=$alignment" +
                ", thickness=$thickness" +
                ", color=$color" +
                ", colors=$colors" +
                ", font=$font" +
                ", strike=$strike" +
                ", underline=$underline" +
                ", unSelectedColor=$unSelectedColor" +
                ", unSelectedColors=$unSelectedColors" +
                ", contentMode=$contentMode" +
                ", proportion=$proportion" +
                ", selectedColor=$selectedColor" +
                ", selectedColors=$selectedColors" +
                ", )"
    }


}
