/*
 * Exercises the settings and profile screens as the trainer: settings open the profile and a help
 * dialog, and the profile's update button sends the name and an optional new password to the
 * server. Each test starts with the profile open. A successful update is checked on server user
 * index 2 and in the user JSON saved in shared preferences.
 */
package space.ps.testary;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends WithServer {
    ProfileActivity profile;

    @Before
    public void openProfile() throws Exception {
        signIn("trainer");
        profile = start(ProfileActivity.class);
    }

    static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /**
     * Fills the name, password and confirmation, then presses update; empty passwords mean only
     * the name is changed.
     */
    void update(String name, String password, String confirm) {
        ((EditText) profile.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) profile.findViewById(R.id.passwordEdit)).setText(password);
        ((EditText) profile.findViewById(R.id.confirmPasswordEdit)).setText(confirm);
        profile.findViewById(R.id.updateBtn).performClick();
    }

    @Test
    public void settingsOpenTheProfileAndTheHelp() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.profileBtn).performClick();
        assertEquals(ProfileActivity.class.getName(), startedActivity(settings));
        settings.findViewById(R.id.helpBtn).performClick();
        HelpSettingDialog help = (HelpSettingDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.okBtn).performClick();
        assertFalse(help.isShowing());
    }

    @Test
    public void profileShowsTheUserAndChangesTheName() throws Exception {
        assertEquals("400000003", text(profile, R.id.idNumberTxt));
        assertEquals("نابلس", text(profile, R.id.cityTxt));
        assertEquals("مدرسة الأمل لتعليم السياقة", text(profile, R.id.schoolTxt));
        assertEquals("خالد عمر", text(profile, R.id.nameEdit));

        update("خالد عمر يوسف", "", "");
        waitFor(() -> "تم التعديل بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        // User index 2 on the server is the trainer; blank password fields leave its password at
        // 1234.
        JsonObject trainer = server.table("users").get(2).getAsJsonObject();
        assertEquals("خالد عمر يوسف", trainer.get("fullname").getAsString());
        assertEquals("1234", trainer.get("password").getAsString());
        // The updated user is also persisted as JSON under Key_Testary, which reads back into a
        // Global with the new name.
        Global saved = new Gson().fromJson(new ShareMange(profile).getDataString(GlobalData.Key_Testary), Global.class);
        assertEquals("خالد عمر يوسف", saved.data.user.fullname);
    }

    @Test
    public void passwordChangesOnlyWhenConfirmed() throws Exception {
        update("خالد عمر", "5678", "5679");
        // A mismatched confirmation is caught locally, so the toast is checked at once without
        // waiting for the server.
        assertEquals("كلمات المرور غير متطابقة", ShadowToast.getTextOfLatestToast());
        update("خالد عمر", "5678", "5678");
        waitFor(() -> "تم التعديل بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5678", server.table("users").get(2).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void aRefusedTokenShowsTheServersMessage() throws Exception {
        // An expired token makes the server refuse; its message is shown and the name on the
        // server stays unchanged.
        GlobalData.MY_User.data.user.accesstoken = "expired";
        update("اسم آخر", "", "");
        waitFor(() -> "انتهت صلاحية الدخول، الرجاء تسجيل الدخول من جديد".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("خالد عمر", server.table("users").get(2).getAsJsonObject().get("fullname").getAsString());
    }
}
