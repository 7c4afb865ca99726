/*
 * Button that, in each of its three constructors, sets its typeface to a font loaded from the
 * app's assets.
 */
package space.ps.testary;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class cButton extends Button {
    public cButton(Context context) {
        super(context);
        init();
    }

    public cButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public cButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Builds a new Typeface for every button instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "DroidNaskh-Regular.ttf");
        setTypeface(tf);
    }
}
