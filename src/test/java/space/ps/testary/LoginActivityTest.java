/*
 * Robolectric tests of signing in against the WithServer test server. A student lands on
 * LessonsActivity, with users, lessons, payments, questions, trainings and cities stored in Realm
 * and the reply and help saved in ShareMange. The other roles land on StudentActivity. Empty
 * fields and wrong passwords are refused without storing a user, a stopped server gives the
 * connection message, and DataFetch.Login2 stores the same data.
 */
package space.ps.testary;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends WithServer {

    @Test
    public void studentSignsInToLessonsWithAllDataStored() throws Exception {
        // System.out is captured during sign-in and restored in finally, so a failing sign-in
        // cannot leave the output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        LoginActivity login;
        try {
            login = signIn("student");
        } finally {
            System.setOut(out);
        }

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LessonsActivity.class.getName(), next.getComponent().getClassName());
        Realm db = Realm.getDefaultInstance();
        assertEquals("10", db.where(User.class).findFirst().id);
        assertEquals(2, db.where(Lessons.class).findAll().size());
        assertEquals(2, db.where(Payment.class).findAll().size());
        assertEquals(6, db.where(Questions.class).findAll().size());
        assertEquals(2, db.where(Training.class).findAll().size());
        assertEquals(3, db.where(Cities.class).findAll().size());
        // The saved JSON parses back to Global and holds the same access token the server issued
        // for this user.
        Global saved = new com.google.gson.Gson().fromJson(new ShareMange(login).getDataString(GlobalData.Key_Testary), Global.class);
        assertEquals(server.table("users").get(3).getAsJsonObject().get("accesstoken").getAsString(), saved.data.user.accesstoken);
        // The access token must never appear in what was printed to standard output.
        assertFalse(log.toString().contains(saved.data.user.accesstoken));
        assertTrue(new ShareMange(login).getDataString("help").contains("تعليمات"));
    }

    @Test
    public void everyOtherRoleSignsInToTheStudentList() throws Exception {
        for (String role : new String[]{"tester", "trainer", "manager"}) {
            LoginActivity login = signIn(role);
            assertEquals(StudentActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals(role, GlobalData.MY_User.data.user.permision);
        }
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() throws Exception {
        // Each empty field is caught with its own toast before any request, so no reply is saved.
        LoginActivity login = signIn("", "1234");
        assertEquals("الرجاء ادخال رقم اسم المستخدم", ShadowToast.getTextOfLatestToast());
        login = signIn("student", "");
        assertEquals("الرجاء ادخال كلمة المرور", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(new ShareMange(login).getDataString(GlobalData.Key_Testary));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = signIn("student", "4321");
        // The test waits until the loading button is enabled again, which marks the reply as
        // handled.
        waitFor(() -> login.findViewById(R.id.loading_btn).isEnabled());
        assertEquals("اسم المستخدم او كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A wrong password stores no User in Realm.
        assertNull(Realm.getDefaultInstance().where(User.class).findFirst());
    }

    @Test
    public void noServerShowsTheConnectionMessage() throws Exception {
        // With the server stopped no reply object arrives, so the connection message is expected.
        stopServer();
        LoginActivity login = signIn("student", "1234");
        waitFor(() -> login.findViewById(R.id.loading_btn).isEnabled());
        assertEquals("الرجاء التأكد من الإتصال بالإنترنت", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void login2OverRetrofitStoresTheSameData() throws Exception {
        // reply holds the callback's object and status; a null status means the callback has not
        // run yet.
        final Object[] reply = new Object[2];
        new DataFetch(RootApplication.getContext(), (o, method, status) -> { reply[0] = o; reply[1] = status; }).Login2("trainer", "1234");
        waitFor(() -> reply[1] != null);
        assertEquals(true, reply[1]);
        assertEquals("trainer", ((Global) reply[0]).data.user.permision);
        // A trainer's sign-in also stores that trainer's two students.
        assertEquals(2, Realm.getDefaultInstance().where(Students.class).findAll().size());
        assertNotNull(Realm.getDefaultInstance().where(User.class).equalTo("id", "3").findFirst().accesstoken);

        // Cleared so that the second wait only ends on the new reply.
        reply[1] = null;
        new DataFetch(RootApplication.getContext(), (o, method, status) -> { reply[0] = o; reply[1] = status; }).Login2("trainer", "0000");
        waitFor(() -> reply[1] != null);
        assertEquals(false, reply[1]);
        // On a refusal the callback still gets a Global carrying the server's message, with status
        // false.
        assertEquals("اسم المستخدم او كلمة المرور غير صحيحة", ((Global) reply[0]).msg);
    }
}
