/*
 * A text view that, after a text appearance is applied, also applies a line height taken from that
 * appearance style. The theme flag checked in setTextAppearance counts as on when it is absent.
 * resolveDimensionPixelSize tries the attributes in order and resolves theme references until one
 * yields a size.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.google.android.material.resources.MaterialAttributes;
import com.zaldeno.router_admin.R;

public class LineHeightTextView extends androidx.appcompat.widget.AppCompatTextView {
  @Override
  public final void setTextAppearance(Context context, int attributeId) {
    super.setTextAppearance(context, attributeId);
    if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
      TypedArray ta = context.getTheme().obtainStyledAttributes(attributeId, R.styleable.MaterialTextAppearance);
      // Tries index 2 first and reads index 4 only if index 2 yields no size.
      int lineHeight = resolveDimensionPixelSize(getContext(), ta, 2, 4);
      ta.recycle();
      // A result of -1 means neither attribute had a size, so the current line height is kept.
      if (lineHeight >= 0) {
        setLineHeight(lineHeight);
      }
    }
  }

  public static int resolveDimensionPixelSize(
      Context context, TypedArray a, int... attrs) {
    int result = -1;
    // Stops at the first attribute that gives a non-negative size; returns -1 if none does or if
    // attrs is empty.
    for (int i = 0; i < attrs.length && result < 0; i++) {
      int attr = attrs[i];
      TypedValue value = new TypedValue();
      // Type 2 is a theme attribute reference that has to be resolved against the theme.
      if (a.getValue(attr, value) && value.type == 2) {
        TypedArray secondaryArray =
            context.getTheme().obtainStyledAttributes(new int[]{value.data});
        result = secondaryArray.getDimensionPixelSize(0, -1);
        // Recycles the temporary array right after reading it, as setTextAppearance does with ta.
        secondaryArray.recycle();
      } else {
        result = a.getDimensionPixelSize(attr, -1);
      }
    }
    return result;
  }

  public LineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
