/*
 * A TextView that swaps its typeface for a font loaded from the app's assets in each of its two
 * constructors, so instances inflated from layout XML get the font too.
 */
package iq.alkafeel.basrahprayers.hijri;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initTextFont(context);
    }

    public CustomTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initTextFont(context);
    }

    private void initTextFont(Context context) {
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/hallfetica.ttf"));
    }
}
