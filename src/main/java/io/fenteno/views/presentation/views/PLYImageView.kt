/*
 * AppCompat image view subclass; @JvmOverloads generates the constructors that XML inflation
 * needs.
 */
package io.fenteno.views.presentation.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

internal class PLYImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr)
