/*
 * Builds a non-cancelable dialog that shows the saved help text in a WebView, wrapped in a
 * right-to-left UTF-8 page, and closes on OK. Construction alone shows it, so callers only need to
 * create it.
 */
package space.ps.testary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

/**
 * Shows the same stored "help" HTML as HelpDialog, but without a confirmation checkbox, so OK
 * always closes it. It is non-cancelable and is shown on construction.
 */
public class HelpSettingDialog extends Dialog {

    Activity activity;

    public HelpSettingDialog(Context context) {
        super(context);
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_help_setting);
        // The cast requires an Activity context; any other context throws ClassCastException.
        this.activity=(Activity)context;
        Button okBtn = (Button)findViewById(R.id.okBtn);
        ShareMange shareMange = new ShareMange(context);
        String htmlBody = shareMange.getDataString("help");
        WebView webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The stored help is only a body fragment; the wrapper adds a UTF-8 charset, a
        // device-width viewport and right-to-left direction.
        htmlBody= "<html> <meta charset='utf-8' /><meta name='viewport' content='width=device-width,initial-scale=1'><body dir='rtl' >"+htmlBody+"</body> </html>";
        webView.loadDataWithBaseURL("", htmlBody, "text/html", "UTF-8", "");



        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Called last, after the content and the OK listener are set.
        show();
    }
}
