/*
 * Text view that, in each of its three constructors, sets its typeface to a font loaded from the
 * app's assets.
 */
package space.ps.testary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class cTextViewIcon extends TextView {

    public cTextViewIcon(Context context) {
        super(context);
        init();
    }

    public cTextViewIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public cTextViewIcon(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init();
    }

    private void init() {
        // A new Typeface is created from the asset for every view instance.
        Typeface t = Typeface.createFromAsset(
                getContext().getAssets(), "fontawesome-webfont.ttf");

        setTypeface(t);
    }
}
