/*
 * Sends each of the app's server requests and turns every reply into a DataFetchCallback.Result
 * call tagged with the request's name. Most methods post form fields with AQuery and parse the
 * text body with Gson; Login2 and getData go through the Retrofit ApiInterface instead and receive
 * a converted Global directly. Replies that carry records are upserted into Realm through the
 * instance's single Realm handle, getHelp keeps its payload in ShareMange, and the remaining calls
 * store nothing. One instance holds one listener and may run several requests, so a shared
 * listener tells them apart by the method string.
 */
package space.ps.testary;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps each server call and reports its outcome exactly once through DataFetchCallback.Result,
 * tagged with a method name. On success, data is written to Realm before the callback fires, so
 * listeners can read it straight away.
 */
public class DataFetch {
    /**
     * Kept for getHelp, which needs it to open ShareMange; AQuery is also built from it in both
     * constructors.
     */
    Context context;
    /**
     * Result is called on every path without a null check, so the first constructor needs a
     * non-null listener.
     */
    DataFetchCallback callback;
    /**
     * Retrofit proxy for the two calls in ApiInterface; only Login2 and getData use it, every
     * other request goes through aq.
     */
    ApiInterface apiInterface;
    /**
     * Performs the form POSTs and the help GET; its callbacks are where every AQuery-based reply
     * is parsed and reported.
     */
    AQuery aq;
    /**
     * Shared by every success branch below; each write is a beginTransaction and commitTransaction
     * pair on this one handle.
     */
    private Realm realm;

    /**
     * Sets up both transports and keeps the caller's listener, which then receives the outcome of
     * every request made through this instance.
     */
    public DataFetch(Context context, DataFetchCallback callback) {
        this.context = context;
        // create builds a new proxy each time, over the one Retrofit instance that ApiClient
        // caches.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        aq = new AQuery(context);
        this.callback = callback;
        // Realm instances belong to the thread that opened them. Every write below goes through
        // this one instance, so construct this object on the thread where the response callbacks
        // run.
        realm = Realm.getDefaultInstance();
    }

    /**
     * For callers that only want the side effects, such as the Realm writes or the stored help
     * text, and not the result.
     */
    public DataFetch(Context context) {
        // Same setup as the first constructor minus the listener, which is filled in below with an
        // empty one so every Result call still has a target.
        this.context = context;
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        aq = new AQuery(context);
        realm = Realm.getDefaultInstance();
        // no-op callback when the caller does not need results
        callback = new DataFetchCallback() {
            @Override
            public void Result(Object object, String method, boolean status) {

            }
        };
    }



    //-------------------testary--------------------------

    //-------------------exam2--------------------------
    public void exam2(String students, String answers, String user_id, String accesstoken) {
        // students and answers go out verbatim as form values, so any packing of several records
        // into them is done by the caller; the reply is only reported, never stored.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", accesstoken);
        params.put("user_id", user_id);
        params.put("students", students);
        params.put("answers", answers);
        // Passing a params map makes AQuery send the values as a form POST.
        aq.ajax(ApiClient.BASE_URL + "answers", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // The raw body is logged before parsing, so a reply that parses to nothing is
                // still visible in the log.
                System.out.println("Log exam2:" + object);
                // Gson returns null for a null or empty body, which is reported as failure with no
                // payload. Any status other than exactly "success" passes the parsed message along
                // with false.
                Global msg = new Gson().fromJson(object, new TypeToken<Global>() {
                }.getType());
                // Example: status success gives Result(msg, "exam2", true); status error gives
                // Result(msg, "exam2", false) with the parsed reply; an empty body gives
                // Result(null, "exam2", false).
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        callback.Result(msg, "exam2", true);
                    } else {
                        callback.Result(msg, "exam2", false);
                    }
                } else {
                    callback.Result(null, "exam2", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                // super.failure keeps AQuery's default handling. The null payload then marks a
                // transport error the same way as an unreadable body.
                super.failure(code, message);
                callback.Result(null, "exam2", false);
            }
        });
    }

    //-------------------lessons--------------------------
    public void lessons(String students, String lessons, String user_id, String accesstoken) {
        // Same request and reply handling as exam2, posted to lessons; like exam2 it writes
        // nothing to Realm.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", accesstoken);
        // The caller's id goes out under the key "trainer_id", not "user_id".
        params.put("trainer_id", user_id);
        params.put("students", students);
        params.put("lessons", lessons);
        aq.ajax(ApiClient.BASE_URL + "lessons", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log lessons:" + object);
                Global msg = new Gson().fromJson(object, new TypeToken<Global>() {
                }.getType());
                if (msg != null) {
                    // The status comparison is case-sensitive: a reply with Success or a padded
                    // success counts as failure and is reported with the parsed object and false.
                    if (msg.status.equals("success")) {
                        callback.Result(msg, "lessons", true);
                    } else {
                        callback.Result(msg, "lessons", false);
                    }
                } else {
                    callback.Result(null, "lessons", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "lessons", false);
            }
        });
    }
//----------------------general-------------------

    //-------------------add_student--------------------------
    public void add_student(String id_number, String user_id, String accesstoken) {
        // Asks the server to link the student with this id_number to user_id;
        // AddTestarStudentActivity calls it only after checking that the id is nine characters
        // long.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", accesstoken);
        params.put("id_number", id_number);
        params.put("user_id", user_id);
        aq.ajax(ApiClient.BASE_URL + "add_student", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log lessons:" + object);
                // Parsed as GlobleStudent because this reply carries a students list and a msg
                // text alongside status; the activity shows msg whatever the status.
                GlobleStudent msg = new Gson().fromJson(object, new TypeToken<GlobleStudent>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        // The returned students are upserted and committed before notifying, so
                        // the listener already finds the new student in Realm.
                        realm.beginTransaction();
                        // msg.students is serialized back to JSON because the Realm import takes
                        // JSON text; rows are matched by the Students primary key, so existing
                        // keys are overwritten and new keys inserted.
                        realm.createOrUpdateAllFromJson(Students.class, new Gson().toJson(msg.students));
                        realm.commitTransaction();
                        callback.Result(msg, "add_student", true);
                    } else {
                        // On a refused request Realm is not touched, and the activity shows the
                        // returned msg without closing.
                        callback.Result(msg, "add_student", false);
                    }
                } else {
                    callback.Result(null, "add_student", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                // With a null payload the activity shows its connection message rather than a
                // server message.
                callback.Result(null, "add_student", false);
            }
        });
    }

    //-------------------confirm--------------------------
    public void confirm(String id, String nots, String student_check, String student_time_check, String student_date, String student_id, String accesstoken) {
        // Sends seven form fields for the record with this id and student_id; the reply is only
        // reported and nothing is written locally.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", accesstoken);
        params.put("student_id", student_id);
        params.put("id", id);
        // The nots argument travels as "student_notes".
        params.put("student_notes", nots);
        params.put("student_check", student_check);
        params.put("student_time_check", student_time_check);
        params.put("student_date", student_date);
        aq.ajax(ApiClient.BASE_URL + "confirm", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log confirm:" + object);
                // Parsed as Global; the confirm reply is used only for its status and handed to
                // the listener as it is.
                Global msg = new Gson().fromJson(object, new TypeToken<Global>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        callback.Result(msg, "confirm", true);
                    } else {
                        callback.Result(msg, "confirm", false);
                    }
                } else {
                    callback.Result(null, "confirm", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "confirm", false);
            }
        });
    }

    //-------------------register--------------------------
    public void Register(String fullname, String id_number, String username, String city_id, String licence_id, String training_type, String gender, String school_id, String creator_id, String accesstoken) {
        // Creates an account from ten form fields; on success the students listed in the reply are
        // upserted, so they are in Realm before Result fires.
        Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", accesstoken);
        params.put("fullname", fullname);
        params.put("id_number", id_number);
        params.put("username", username);
        params.put("city_id", city_id);
        // The licence_id argument is sent under the key spelled "license_id".
        params.put("license_id", licence_id);
        params.put("training_type", training_type);
        params.put("gender", gender);

        params.put("school_id", school_id);
        params.put("creator_id", creator_id);
        aq.ajax(ApiClient.BASE_URL + "register", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log Register:" + object);
                // Register's reply is read as GlobleStudent, like add_student, not as Global.
                GlobleStudent msg = new Gson().fromJson(object, new TypeToken<GlobleStudent>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        realm.beginTransaction();
                        realm.createOrUpdateAllFromJson(Students.class, new Gson().toJson(msg.students));
                        realm.commitTransaction();
                        callback.Result(msg, "Register", true);
                    } else {
                        // A refused registration leaves Realm untouched and passes the parsed
                        // reply along with false.
                        callback.Result(msg, "Register", false);
                    }
                } else {
                    callback.Result(null, "Register", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "Register", false);
            }
        });
    }

    //-------------------Login--------------------------
    public void Login(String username, String password) {
        // Credentials go out as form fields; success refreshes the whole local data set in one
        // transaction, while any other outcome leaves Realm untouched.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        // Posted to login through AQuery; Login2 reaches the same endpoint through Retrofit.
        aq.ajax(ApiClient.BASE_URL + "login", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // Only the HTTP code is logged: the answer holds the user's access token.
                System.out.println("Log Login:" + status.getCode());
                Global msg = new Gson().fromJson(object, new TypeToken<Global>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        // Each part is turned back into JSON because the Realm import calls below
                        // take JSON strings, not Gson objects.
                        String user = new Gson().toJson(msg.data.user);
                        String schools = new Gson().toJson(msg.data.schools);
                        String cities = new Gson().toJson(msg.data.cities);
                        String lessons = new Gson().toJson(msg.data.lessons);
                        String licenses = new Gson().toJson(msg.data.licenses);
                        String students = new Gson().toJson(msg.data.students);
                        String questions = new Gson().toJson(msg.data.questions);
                        String trainings = new Gson().toJson(msg.data.trainings);
                        String payments = new Gson().toJson(msg.data.payments);

                        // All nine tables are written inside one transaction, so readers never see
                        // a half-written snapshot of the login data.
                        realm.beginTransaction();
                        // The user arrives as a single object and needs the object variant; the
                        // rest are arrays. createOrUpdate matches existing rows by primary key, so
                        // a repeated login replaces rows instead of adding copies.
                        realm.createOrUpdateObjectFromJson(User.class, user);
                        // Each array import upserts by that model's primary key, and rows already
                        // stored but absent from the reply are kept, not deleted. Example: one
                        // login whose reply lists schools 1 and 2, then one listing only 2, leaves
                        // both rows stored with row 2 refreshed.
                        realm.createOrUpdateAllFromJson(Schools.class, schools);
                        realm.createOrUpdateAllFromJson(Cities.class, cities);
                        realm.createOrUpdateAllFromJson(Lessons.class, lessons);
                        realm.createOrUpdateAllFromJson(Licenses.class, licenses);
                        realm.createOrUpdateAllFromJson(Students.class, students);
                        realm.createOrUpdateAllFromJson(Questions.class, questions);
                        realm.createOrUpdateAllFromJson(Training.class, trainings);
                        realm.createOrUpdateAllFromJson(Payment.class, payments);
                        realm.commitTransaction();
                        callback.Result(msg, "Login", true);
                    } else {
                        // A non-success status still hands over the parsed object so the listener
                        // can read the server's reply; no Realm writes happen on this path.
                        callback.Result(msg, "Login", false);
                    }
                } else {
                    callback.Result(null, "Login", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                // Transport failure is reported under Login with a null payload, the same shape as
                // an empty reply.
                callback.Result(null, "Login", false);
            }
        });
    }

    //-------------------Login2--------------------------
    public void Login2(String username, String password) {
        // Reports under the same "Login" tag as Login, so a listener cannot tell which of the two
        // transports answered.
        Call<Global> msgCall = apiInterface.login(username, password);
        // enqueue runs the request off the calling thread; on Android, Retrofit delivers
        // onResponse and onFailure on the main thread, which is where the Realm writes below then
        // run.
        msgCall.enqueue(new Callback<Global>() {
            @Override
            public void onResponse(Call<Global> call, Response<Global> response) {
                // Retrofit gives a null body for non-2xx responses, which falls through to the
                // null-payload failure below.
                Global msg = response.body();
                // Only the HTTP code is logged: the body holds the user's access token.
                System.out.println("Log Login json " + response.code());
                // From here on the handling matches Login step for step: nine JSON strings, one
                // transaction, then Result.
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        String user = new Gson().toJson(msg.data.user);
                        String schools = new Gson().toJson(msg.data.schools);
                        String cities = new Gson().toJson(msg.data.cities);
                        String lessons = new Gson().toJson(msg.data.lessons);
                        String licenses = new Gson().toJson(msg.data.licenses);
                        String students = new Gson().toJson(msg.data.students);
                        String questions = new Gson().toJson(msg.data.questions);
                        String trainings = new Gson().toJson(msg.data.trainings);
                        String payments = new Gson().toJson(msg.data.payments);

                        realm.beginTransaction();
                        realm.createOrUpdateObjectFromJson(User.class, user);
                        realm.createOrUpdateAllFromJson(Schools.class, schools);
                        realm.createOrUpdateAllFromJson(Cities.class, cities);
                        realm.createOrUpdateAllFromJson(Lessons.class, lessons);
                        realm.createOrUpdateAllFromJson(Licenses.class, licenses);
                        realm.createOrUpdateAllFromJson(Students.class, students);
                        realm.createOrUpdateAllFromJson(Questions.class, questions);
                        realm.createOrUpdateAllFromJson(Training.class, trainings);
                        realm.createOrUpdateAllFromJson(Payment.class, payments);
                        realm.commitTransaction();
                        callback.Result(msg, "Login", true);
                    } else {
                        callback.Result(msg, "Login", false);
                    }
                } else {
                    // Non-2xx replies end here with a null payload, as do 2xx replies with no
                    // body.
                    callback.Result(null, "Login", false);
                }
            }

            @Override
            public void onFailure(Call<Global> call, Throwable t) {
                // Network and conversion errors land here and are reported with a null payload.
                t.printStackTrace();
                callback.Result(null, "Login", false);
            }
        });
    }

    //-------------------getData-------------------------
    public void getData(String user_id, String accesstoken) {
        // Fetches the same full data set as Login, keyed by user_id and accesstoken instead of
        // credentials, and upserts it under the "getData" tag.
        Call<Global> msgCall = apiInterface.data(user_id, accesstoken);
        // Handled like Login2 apart from the getData tag and the full-body log line.
        msgCall.enqueue(new Callback<Global>() {
            @Override
            public void onResponse(Call<Global> call, Response<Global> response) {
                // msg is null when the HTTP status is not 2xx; Gson's toJson then yields the text
                // null for the log rather than failing.
                Global msg = response.body();
                String json = new Gson().toJson(msg);
                System.out.println("Log getData json " + json);
                // Only a non-null body whose status is exactly success refreshes the tables; any
                // other status comes back as false with the parsed reply and leaves Realm as it
                // was.
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        String user = new Gson().toJson(msg.data.user);
                        String schools = new Gson().toJson(msg.data.schools);
                        String cities = new Gson().toJson(msg.data.cities);
                        String lessons = new Gson().toJson(msg.data.lessons);
                        String licenses = new Gson().toJson(msg.data.licenses);
                        String students = new Gson().toJson(msg.data.students);
                        String questions = new Gson().toJson(msg.data.questions);
                        String trainings = new Gson().toJson(msg.data.trainings);
                        String payments = new Gson().toJson(msg.data.payments);

                        realm.beginTransaction();
                        realm.createOrUpdateObjectFromJson(User.class, user);
                        realm.createOrUpdateAllFromJson(Schools.class, schools);
                        realm.createOrUpdateAllFromJson(Cities.class, cities);
                        realm.createOrUpdateAllFromJson(Lessons.class, lessons);
                        realm.createOrUpdateAllFromJson(Licenses.class, licenses);
                        realm.createOrUpdateAllFromJson(Students.class, students);
                        realm.createOrUpdateAllFromJson(Questions.class, questions);
                        realm.createOrUpdateAllFromJson(Training.class, trainings);
                        realm.createOrUpdateAllFromJson(Payment.class, payments);
                        realm.commitTransaction();
                        // The getData tag differs from the Login tag, so one listener can handle a
                        // refresh apart from a sign-in.
                        callback.Result(msg, "getData", true);
                    } else {
                        callback.Result(msg, "getData", false);
                    }
                } else {
                    callback.Result(null, "getData", false);
                }
            }

            @Override
            public void onFailure(Call<Global> call, Throwable t) {
                // Same null-payload failure as Login2, tagged getData.
                t.printStackTrace();
                callback.Result(null, "getData", false);
            }
        });
    }
//-------------------------payment---------------------------

    //-------------------approvePayment--------------------------
    public void approvePayment(String id, String user_id, String student_aprove, String student_notes, String accesstoken) {
        // Posts the approval fields for the payment with this id on behalf of user_id; the reply
        // is parsed as GloblePayments, which carries a payment list.
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        params.put("user_id", user_id);
        params.put("accesstoken", accesstoken);
        // The student_aprove argument is sent under the key "student_approve".
        params.put("student_approve", student_aprove);
        params.put("student_notes", student_notes);
        aq.ajax(ApiClient.BASE_URL + "approve_payment", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log approvePayment:" + object);
                GloblePayments msg = new Gson().fromJson(object, new TypeToken<GloblePayments>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        // The server replies with a payment list, which is upserted so the local
                        // copy matches the reply.
                        String payments = new Gson().toJson(msg.payments);
                        realm.beginTransaction();
                        // Payments are matched by the Payment primary key, so any stored row whose
                        // key appears in the reply is overwritten with the server's version.
                        realm.createOrUpdateAllFromJson(Payment.class, payments);
                        realm.commitTransaction();
                        callback.Result(msg, "approvePayment", true);
                    } else {
                        callback.Result(msg, "approvePayment", false);
                    }
                } else {
                    callback.Result(null, "approvePayment", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "approvePayment", false);
            }
        });
    }

    //-------------------payment--------------------------
    public void payment(String managerId, String studentId, String amount, String invoice, String source, String notes, String accesstoken) {
        // amount is passed through as text; the client does no parsing or range check.
        Map<String, String> params = new HashMap<String, String>();
        // Seven form fields built from the arguments; managerId and studentId go out as manager_id
        // and student_id, the rest keep their names.
        params.put("manager_id", managerId);
        params.put("student_id", studentId);
        params.put("invoice", invoice);
        params.put("accesstoken", accesstoken);
        params.put("amount", amount);
        params.put("notes", notes);
        params.put("source", source);
        // Posted to payment; the reply is parsed as GloblePayments, as in approvePayment.
        aq.ajax(ApiClient.BASE_URL + "payment", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log payment:" + object);
                GloblePayments msg = new Gson().fromJson(object, new TypeToken<GloblePayments>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        // Same Payment upsert as approvePayment; payments already stored but
                        // absent from the reply stay untouched.
                        String payments = new Gson().toJson(msg.payments);
                        realm.beginTransaction();
                        realm.createOrUpdateAllFromJson(Payment.class, payments);
                        realm.commitTransaction();
                        callback.Result(msg, "payment", true);
                    } else {
                        callback.Result(msg, "payment", false);
                    }
                } else {
                    callback.Result(null, "payment", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "payment", false);
            }
        });
    }

    //-------------------General--------------------------
    public void getHelp() {
        // Sends a plain GET with no parameters or token.
        aq.ajax(ApiClient.BASE_URL + "help", String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log getHelp:" + object);
                GlobalHelp msg = new Gson().fromJson(object, new TypeToken<GlobalHelp>() {
                }.getType());
                // Only a success reply reaches ShareMange, so a failed or empty reply leaves any
                // help text stored earlier in place.
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        // DataFetch.this is needed because a bare this here would be the anonymous
                        // AjaxCallback. The help payload is kept in ShareMange under "help";
                        // nothing goes to Realm.
                        ShareMange ShareMange=new ShareMange(DataFetch.this.context);
                        ShareMange.SetData("help",msg.data);
                        callback.Result(msg, "getHelp", true);
                    } else {
                        callback.Result(msg, "getHelp", false);
                    }
                } else {
                    callback.Result(null, "getHelp", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "getHelp", false);
            }
        });
    }

    //-------------------Update--------------------------
    public void Update(String fullname, String password, String confirm_password, String user_id, String accesstoken) {
        // Changes the name and password of user_id; on success the server's user object replaces
        // the local User row by primary key.
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("accesstoken", accesstoken);
        params.put("fullname", fullname);
        params.put("password", password);
        // Both passwords are sent as given. Nothing here checks that they match, so a mismatch
        // only shows up in the server's status.
        params.put("confirm_password", confirm_password);
        // Posted to update; the reply uses the Global shape, and only its data.user part is read.
        aq.ajax(ApiClient.BASE_URL + "update", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                System.out.println("Log Update:" + object);
                Global msg = new Gson().fromJson(object, new TypeToken<Global>() {
                }.getType());
                if (msg != null) {
                    if (msg.status.equals("success")) {
                        // Only the user object is refreshed; the other tables stay as they were.
                        String user = new Gson().toJson(msg.data.user);
                        realm.beginTransaction();
                        // Single-object import because data.user is one object rather than an
                        // array, the same call Login uses for the user.
                        realm.createOrUpdateObjectFromJson(User.class, user);
                        realm.commitTransaction();
                        callback.Result(msg, "Update", true);
                    } else {
                        // A refused update returns the parsed reply with false and leaves the
                        // local User row as it was.
                        callback.Result(msg, "Update", false);
                    }
                } else {
                    callback.Result(null, "Update", false);
                }
            }

            @Override
            public void failure(int code, String message) {
                super.failure(code, message);
                callback.Result(null, "Update", false);
            }
        });
    }
}
