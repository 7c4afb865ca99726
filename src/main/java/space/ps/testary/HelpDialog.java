/*
 * Builds and shows, from its constructor, a dialog that cannot be cancelled and renders the help
 * HTML saved under "help" in a right-to-left WebView. The OK button closes it only while the
 * confirmation checkbox is checked, and it sets the stored isShow flag to true on the first such
 * confirmation.
 */
package space.ps.testary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

public class HelpDialog extends Dialog {

    Activity activity;
    private CheckBox checkboxConfirm;
    ShareMange shareMange;
    public HelpDialog(Context context) {
        super(context);
        setCancelable(false);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dailog_help);
        // The context must be an Activity; any other context fails this cast.
        this.activity=(Activity)context;
        Button okBtn = (Button)findViewById(R.id.okBtn);
        shareMange = new ShareMange(context);
        String htmlBody = shareMange.getDataString("help");
        WebView webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        htmlBody= "<html> <meta charset='utf-8' /><meta name='viewport' content='width=device-width,initial-scale=1'><body dir='rtl' >"+htmlBody+"</body> </html>";
        webView.loadDataWithBaseURL("", htmlBody, "text/html", "UTF-8", "");

        checkboxConfirm = (CheckBox)findViewById(R.id.checkboxConfirm);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkboxConfirm.isChecked()){
                    if(!shareMange.getDataBool("isShow",false)){
                        shareMange.SetData("isShow",true);
                        dismiss();
                    }else
                        dismiss();
                }else{
                    // With the box unchecked, the dialog stays open and a toast is shown.
                    GlobalData.Toast(context,"الرجاء قراءة التعليمات والموافقة عليها");
                }
            }
        });
        show();
    }
}
