/*
 * Stand-in for com.dx.dxloadingbutton's LoadingButton, which no registry here serves: a button
 * that is busy and not clickable while loading.
 */
package com.dx.dxloadingbutton.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LoadingButton extends Button {

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only disables here; the library's button morphs into a spinner.
     */
    public void startLoading() {
        setEnabled(false);
    }

    public void loadingSuccessful() {
        setEnabled(true);
    }

    public void loadingFailed() {
        setEnabled(true);
    }
}
