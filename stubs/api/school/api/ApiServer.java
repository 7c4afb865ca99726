/*
 * Stand-in for the school's API server (https://www.school.example/testary/api/), which can't be
 * reached from here. It serves the app's calls on 127.0.0.1, keeps its data in memory, seeded from
 * seed.json beside it, and answers each call by the server's rules: every reply is JSON with status
 * "success" or "error" and a msg.
 */
package school.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {
    private static final String PATH = "/testary/api/";
    private final HttpServer server;
    private JsonObject db;

    public ApiServer(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        db = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The records the server holds under name (users, lessons, payments, answers ...). */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] reply = answer(exchange.getRequestURI().getPath().substring(PATH.length()), params)
                .toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private JsonObject answer(String call, Map<String, String> p) {
        if (call.equals("login")) {
            JsonObject user = find("users", "username", p.get("username"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                return reply("error", "اسم المستخدم او كلمة المرور غير صحيحة");
            }
            user.addProperty("accesstoken", UUID.randomUUID().toString());
            return reply("success", "تم تسجيل الدخول بنجاح", "data", payload(user));
        }
        if (call.equals("help")) {
            return reply("success", "", "data", db.get("help"));
        }
        JsonObject caller = caller(p);
        if (caller == null) {
            return reply("error", "انتهت صلاحية الدخول، الرجاء تسجيل الدخول من جديد");
        }
        String callerId = caller.get("id").getAsString();
        switch (call) {
            case "data":
                return reply("success", "", "data", payload(caller));
            case "register": {
                String idNumber = p.getOrDefault("id_number", "");
                if (!idNumber.matches("\\d{9}")) {
                    return reply("error", "رقم الهوية يجب ان يكون 9 ارقام");
                }
                if (find("users", "id_number", idNumber) != null) {
                    return reply("error", "رقم الهوية مسجل مسبقاً");
                }
                JsonObject student = new JsonObject();
                student.addProperty("id", nextId("users"));
                for (String field : new String[]{"fullname", "id_number", "username", "city_id", "license_id", "training_type", "gender"}) {
                    student.addProperty(field, p.get(field));
                }
                student.addProperty("school_id", str(caller, "school_id"));
                student.addProperty("creator_id", callerId);
                student.addProperty("permision", "student");
                student.addProperty("status", "active");
                // a new student signs in with the id number as the password
                student.addProperty("password", idNumber);
                table("users").add(student);
                return reply("success", "تمت اضافة الطالب بنجاح", "students", list(student(student)));
            }
            case "add_student": {
                JsonObject student = find("users", "id_number", p.get("id_number"));
                if (student == null || !"student".equals(str(student, "permision"))) {
                    return reply("error", "لا يوجد طالب بهذا الرقم");
                }
                JsonObject tie = new JsonObject();
                tie.addProperty("user_id", callerId);
                tie.addProperty("student_id", str(student, "id"));
                table("ties").add(tie);
                return reply("success", "تمت اضافة الطالب بنجاح", "students", list(student(student)));
            }
            case "answers": {
                JsonArray answers = JsonParser.parseString(p.get("answers")).getAsJsonArray();
                table("answers").addAll(answers);
                table("local_students").addAll(JsonParser.parseString(p.get("students")).getAsJsonArray());
                return reply("success", "تم استلام " + answers.size() + " اجابة");
            }
            case "lessons": {
                JsonArray lessons = JsonParser.parseString(p.get("lessons")).getAsJsonArray();
                for (JsonElement element : lessons) {
                    JsonObject uploaded = element.getAsJsonObject();
                    JsonObject lesson = new JsonObject();
                    lesson.addProperty("id", nextId("lessons"));
                    lesson.addProperty("student_id", str(uploaded, "student_id"));
                    lesson.addProperty("trainer_id", callerId);
                    lesson.addProperty("training_id", str(uploaded, "training_id"));
                    lesson.addProperty("notes", str(uploaded, "notes"));
                    lesson.addProperty("start_date", str(uploaded, "start_date"));
                    lesson.addProperty("finish_date", str(uploaded, "seesion_date"));
                    lesson.addProperty("created", now());
                    table("lessons").add(lesson);
                }
                return reply("success", "تم استلام " + lessons.size() + " درس");
            }
            case "confirm": {
                JsonObject lesson = find("lessons", "id", p.get("id"));
                if (lesson == null || !callerId.equals(str(lesson, "student_id"))) {
                    return reply("error", "الدرس غير موجود");
                }
                for (String field : new String[]{"student_check", "student_time_check", "student_notes", "student_date"}) {
                    lesson.addProperty(field, p.get(field));
                }
                return reply("success", "تم تقييم الدرس بنجاح");
            }
            case "payment": {
                String studentId = p.get("student_id");
                JsonObject student = find("users", "id", studentId);
                if (student == null || !"student".equals(str(student, "permision"))) {
                    return reply("error", "الطالب غير موجود");
                }
                JsonObject payment = new JsonObject();
                payment.addProperty("id", nextId("payments"));
                for (String field : new String[]{"student_id", "amount", "invoice", "notes", "source"}) {
                    payment.addProperty(field, p.get(field));
                }
                payment.addProperty("created", now());
                payment.addProperty("creator_id", callerId);
                payment.addProperty("student_approve", "unset");
                table("payments").add(payment);
                return reply("success", "تمت اضافة الدفعة بنجاح", "payments", where("payments", "student_id", studentId));
            }
            case "approve_payment": {
                JsonObject payment = find("payments", "id", p.get("id"));
                if (payment == null || !callerId.equals(str(payment, "student_id")) || !"unset".equals(str(payment, "student_approve"))) {
                    return reply("error", "لا يمكن تأكيد هذه الدفعة");
                }
                payment.addProperty("student_approve", p.get("student_approve"));
                payment.addProperty("student_notes", p.get("student_notes"));
                payment.addProperty("approve_date", now());
                return reply("success", "تم تأكيد الدفعة بنجاح", "payments", where("payments", "student_id", callerId));
            }
            case "update": {
                String password = p.getOrDefault("password", "");
                if (!password.equals(p.getOrDefault("confirm_password", ""))) {
                    return reply("error", "كلمات المرور غير متطابقة");
                }
                if (!password.isEmpty()) {
                    caller.addProperty("password", password);
                }
                caller.addProperty("fullname", p.get("fullname"));
                JsonObject data = new JsonObject();
                data.add("user", user(caller));
                return reply("success", "تم التعديل بنجاح", "data", data);
            }
            default:
                return reply("error", "طلب غير معروف");
        }
    }

    /** The user whose id the call names (by whichever id field it sends) and whose token it carries. */
    private JsonObject caller(Map<String, String> p) {
        for (String key : new String[]{"user_id", "trainer_id", "creator_id", "manager_id", "student_id"}) {
            if (p.containsKey(key)) {
                JsonObject user = find("users", "id", p.get(key));
                return user != null && user.has("accesstoken")
                        && user.get("accesstoken").getAsString().equals(p.get("accesstoken")) ? user : null;
            }
        }
        return null;
    }

    /** What login and data send: the user, the school's lists and the user's own students, lessons and payments. */
    private JsonObject payload(JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("user", user(user));
        for (String name : new String[]{"schools", "cities", "licenses", "questions", "trainings"}) {
            data.add(name, table(name));
        }
        String id = str(user, "id");
        String role = str(user, "permision");
        JsonArray students = new JsonArray();
        JsonArray payments = new JsonArray();
        for (JsonElement element : table("users")) {
            JsonObject student = element.getAsJsonObject();
            boolean schools = str(student, "school_id").equals(str(user, "school_id"));
            if ("student".equals(str(student, "permision")) && (role.equals("manager") ? schools : tied(id, student))) {
                students.add(student(student));
            }
            if (role.equals("manager") && schools || id.equals(str(student, "id")) && role.equals("student")) {
                payments.addAll(where("payments", "student_id", str(student, "id")));
            }
        }
        data.add("students", students);
        data.add("lessons", role.equals("student") ? where("lessons", "student_id", id) : new JsonArray());
        data.add("payments", payments);
        return data;
    }

    private boolean tied(String userId, JsonObject student) {
        if (userId.equals(str(student, "creator_id"))) {
            return true;
        }
        for (JsonElement tie : table("ties")) {
            if (userId.equals(str(tie.getAsJsonObject(), "user_id")) && str(student, "id").equals(str(tie.getAsJsonObject(), "student_id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject user(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private static JsonObject student(JsonObject student) {
        JsonObject copy = user(student);
        copy.remove("accesstoken");
        return copy;
    }

    private JsonObject find(String table, String field, String value) {
        JsonArray found = where(table, field, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private JsonArray where(String table, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : table(table)) {
            if (value != null && value.equals(str(element.getAsJsonObject(), field))) {
                found.add(element);
            }
        }
        return found;
    }

    private String nextId(String table) {
        int max = 0;
        for (JsonElement element : table(table)) {
            max = Math.max(max, Integer.parseInt(str(element.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    private static String str(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : null;
    }

    private static JsonArray list(JsonObject object) {
        JsonArray array = new JsonArray();
        array.add(object);
        return array;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonObject reply(String status, String msg, Object... keyAndValue) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        if (keyAndValue.length == 2) {
            reply.add((String) keyAndValue[0], (JsonElement) keyAndValue[1]);
        }
        return reply;
    }
}
