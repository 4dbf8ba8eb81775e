// Stand-in for the app's back end, a server that can't be had: a small HTTP service on loopback that
// answers each "Module" the app posts from the data in seed.json and from what it has been sent.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackEnd {
    /** Photo types each download flow submits, in slot order; "" is the contractor's flow. */
    private static final Map<String, String[]> PHOTO_TYPES = new HashMap<>();

    static {
        PHOTO_TYPES.put("", new String[]{"C"});
        PHOTO_TYPES.put("BOREWELL", new String[]{"1", "2", "3"});
        PHOTO_TYPES.put("VERIFY", new String[]{"V"});
        PHOTO_TYPES.put("ENERGIZATION", new String[]{"E"});
        PHOTO_TYPES.put("MOTOR INSTALLATION", new String[]{"M1", "M2"});
        PHOTO_TYPES.put("JQCO MI", new String[]{"J"});
    }

    private final HttpServer http;
    public final JSONObject seed;
    private final SecureRandom random = new SecureRandom();
    public final Map<String, JSONObject> users = new HashMap<>();
    /** Registered device id to its current captcha ("" when none is open). */
    public final Map<String, String> captchas = new HashMap<>();
    /** User id to [session id, device id]. */
    public final Map<String, String[]> sessions = new HashMap<>();
    /** Users whose last LOGIN proved their password but met a session elsewhere, with that device. */
    public final Map<String, String> reloginDevices = new HashMap<>();
    public final Map<String, Boolean> answerVerified = new HashMap<>();
    /** Work code to the photos submitted for it: photo type to the photo's JSON. */
    public final Map<String, Map<String, JSONObject>> photos = new HashMap<>();
    public final Map<String, JSONArray> items = new HashMap<>();
    public final Map<String, String> rejections = new HashMap<>();

    private BackEnd(int port) throws IOException, JSONException {
        try (InputStream in = BackEnd.class.getResourceAsStream("seed.json")) {
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        JSONArray seededUsers = seed.getJSONArray("Users");
        for (int i = 0; i < seededUsers.length(); i++) {
            JSONObject user = seededUsers.getJSONObject(i);
            users.put(user.getString("UserID").toLowerCase(), user);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
    }

    /** Starts a back end on a loopback port; 0 takes a free one. */
    public static BackEnd start(int port) throws IOException, JSONException {
        BackEnd backEnd = new BackEnd(port);
        backEnd.http.start();
        return backEnd;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/jalakala";
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                    .toString();
        } catch (JSONException e) {
            reply = "{\"Response_Code\":\"201\",\"Response_Remarks\":\"Invalid request\"}";
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to one request. */
    public synchronized JSONObject answer(JSONObject request) throws JSONException {
        if (!seed.getString("Version").equals(request.optString("Version"))) {
            return reply("205", "This version of the app is no longer supported. Please update the app");
        }
        String module = request.optString("Module");
        JSONObject user = users.get(request.optString("UserID").toLowerCase());
        switch (module) {
            case "LOGIN":
                if (!request.has("Unique_Device_ID")) {
                    String deviceId = UUID.randomUUID().toString();
                    captchas.put(deviceId, "");
                    return reply("200", "Device registered").put("Unique_Device_ID", deviceId);
                }
                if (!request.has("UserID")) {
                    return captcha(request.getString("Unique_Device_ID"));
                }
                return login(request, user);
            case "RELOGIN":
                return relogin(user);
            case "GET SECRET QUESTION":
            case "VERIFY SECRET ANSWER":
            case "CHANGE FORGOT PASSWORD":
            case "CHANGE PASSWORD":
                return password(module, request, user);
            case "Password Reset":
                return passwordReset(request, user);
            default:
                return session(module, request, user);
        }
    }

    private JSONObject captcha(String deviceId) throws JSONException {
        if (!captchas.containsKey(deviceId)) {
            return reply("207", "This device is not registered. Please register it again");
        }
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            text.append(letters.charAt(random.nextInt(letters.length())));
        }
        captchas.put(deviceId, text.toString());
        String png = Base64.getEncoder().encodeToString(render(text.toString()));
        // "Captcha" carries an opaque token of this captcha, "CaptchaBase64" its image.
        String token = Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        return reply("200", "Captcha generated").put("Captcha", token).put("CaptchaBase64", png);
    }

    private JSONObject reply(String code, String remarks) throws JSONException {
        return new JSONObject().put("Response_Code", code).put("Response_Remarks", remarks);
    }

    private static byte[] render(String text) {
        BufferedImage image = new BufferedImage(150, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 150, 50);
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        graphics.drawString(text, 12, 34);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private JSONObject login(JSONObject request, JSONObject user) throws JSONException {
        String deviceId = request.getString("Unique_Device_ID");
        if (!captchas.containsKey(deviceId)) {
            return reply("207", "This device is not registered. Please register it again");
        }
        String captcha = captchas.get(deviceId);
        if (captcha.isEmpty() || !captcha.equalsIgnoreCase(request.optString("Captcha"))) {
            return reply("202", "Invalid captcha");
        }
        if (user == null || !user.getString("Password").equalsIgnoreCase(request.optString("Password"))) {
            return reply("201", "Invalid Username or Password");
        }
        captchas.put(deviceId, "");
        String userId = user.getString("UserID");
        if (user.optBoolean("Default_Password")) {
            return reply("208", "Please reset your default password").put("Question_List", seed.getJSONArray("Questions"));
        }
        String[] session = sessions.get(userId);
        if (session != null && !session[1].equals(deviceId)) {
            reloginDevices.put(userId, deviceId);
            return reply("209", "You are logged in on another device. Do you want to log out there and continue?");
        }
        return signIn(user, deviceId);
    }

    private JSONObject relogin(JSONObject user) throws JSONException {
        String deviceId = user == null ? null : reloginDevices.remove(user.getString("UserID"));
        if (deviceId == null) {
            return reply("201", "Please login with your password");
        }
        return signIn(user, deviceId);
    }

    /** Opens a session for the user on the device: the user's details, panchayats and mandals. */
    private JSONObject signIn(JSONObject user, String deviceId) throws JSONException {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(user.getString("UserID"), new String[]{sessionId, deviceId});
        JSONObject reply = reply("200", "Login successful").put("SessionId", sessionId)
                .put("Role_Id", user.getString("Role_Id")).put("Role_Name", user.getString("Role_Name"));
        copy(seed.getJSONObject("District"), reply);
        copy(seed.getJSONObject("Limits"), reply);
        JSONArray mandals = new JSONArray();
        for (JSONObject mandal : seeded("Mandals", "MID", user.getJSONArray("Mandals"))) {
            mandals.put(mandal);
            reply.put("MID", mandal.getString("MID")).put("Mandal_Name", mandal.getString("Mandal_Name"));
        }
        reply.put("Mandal_List", mandals);
        reply.put("Panchayat_List", new JSONArray(seeded("Panchayats", "Panchayat_Id", user.getJSONArray("Panchayats"))));
        return reply;
    }

    private JSONObject password(String module, JSONObject request, JSONObject user) throws JSONException {
        if (user == null || !user.has("Question_Id")) {
            return reply("201", "User details not found");
        }
        String userId = user.getString("UserID");
        if (module.equals("GET SECRET QUESTION")) {
            answerVerified.remove(userId);
            String question = seeded("Questions", "Question_Id", new JSONArray().put(user.getString("Question_Id")))
                    .get(0).getString("Question_desc");
            return reply("200", "Secret question found").put("Secret_Question", question);
        }
        if (module.equals("VERIFY SECRET ANSWER")) {
            if (!user.getString("Secret_Answer").equalsIgnoreCase(request.optString("Secret_Answer"))) {
                return reply("201", "Secret answer is wrong");
            }
            answerVerified.put(userId, true);
            return reply("200", "Secret answer verified");
        }
        if (answerVerified.get(userId) == null) {
            return reply("201", "Please answer the secret question first");
        }
        if (module.equals("CHANGE PASSWORD")
                && !user.getString("Password").equalsIgnoreCase(request.optString("OldPassword"))) {
            return reply("201", "Old password is wrong");
        }
        answerVerified.remove(userId);
        user.put("Password", request.getString("NewPassword"));
        return reply("200", "Password changed successfully");
    }

    private JSONObject passwordReset(JSONObject request, JSONObject user) throws JSONException {
        if (user == null || !user.optBoolean("Default_Password")) {
            return reply("201", "Password reset is not allowed for this user");
        }
        JSONArray questions = seed.getJSONArray("Questions");
        for (int i = 0; i < questions.length(); i++) {
            if (questions.getJSONObject(i).getString("Question_desc").equals(request.optString("Secret_Question"))) {
                user.put("Question_Id", questions.getJSONObject(i).getString("Question_Id"))
                        .put("Secret_Answer", request.getString("Secret_Answer"))
                        .put("Password", request.getString("Password"))
                        .put("MobileNumber", request.getString("mobileNo"))
                        .put("EmailId", request.getString("email"))
                        .put("Default_Password", false);
                return reply("200", "Password reset successfully. Please login with the new password");
            }
        }
        return reply("201", "Please select a secret question");
    }

    /** The modules that need the user's session. */
    private JSONObject session(String module, JSONObject request, JSONObject user) throws JSONException {
        String[] session = user == null ? null : sessions.get(user.getString("UserID"));
        String sessionId = request.has("Session_ID") ? request.optString("Session_ID") : request.optString("SessionId");
        if (session == null || !session[0].equals(sessionId)
                || !session[1].equals(request.optString("Unique_Device_ID"))) {
            return reply("209", "Your session has expired. Please login again");
        }
        switch (module) {
            case "LOGOUT":
                sessions.remove(user.getString("UserID"));
                return reply("200", "Logged out successfully");
            case "DOWNLOAD WORK DETAILS":
                return works(request, user);
            default:
                return work(module, request, user);
        }
    }

    private JSONObject works(JSONObject request, JSONObject user) throws JSONException {
        String pid = request.optString("PID");
        if (!contains(user.getJSONArray("Panchayats"), pid)) {
            return reply("201", "The panchayat is not assigned to you");
        }
        String flow = request.optString("Selection_Flag");
        String[] types = PHOTO_TYPES.get(flow);
        if (types == null) {
            return reply("201", "Unknown flow");
        }
        JSONArray works = new JSONArray();
        JSONArray beneficiaries = new JSONArray();
        JSONArray others = new JSONArray();
        for (JSONObject seeded : list(seed.getJSONArray("Works"))) {
            if (!seeded.getString("PID").equals(pid)) {
                continue;
            }
            String code = seeded.getString("Work_code");
            Map<String, JSONObject> sent = photos.getOrDefault(code, new HashMap<>());
            JSONObject contractor = sent.get("C");
            JSONObject work = new JSONObject().put("Work_code", code);
            for (String key : new String[]{"Work_Name", "Work_Type", "CASING_LENGTH", "DRILLED_DEPTH", "HP_PROPOSED"}) {
                work.put(key, seeded.getString(key));
            }
            work.put("Latitude_Contractor", contractor != null ? contractor.getString("Latitude") : seeded.getString("Latitude"));
            work.put("Longitude_Contractor", contractor != null ? contractor.getString("Longitude") : seeded.getString("Longitude"));
            String[] slots = {"First_Photo", "Second_Photo", "Third_Photo"};
            for (int i = 0; i < 3; i++) {
                String status = i < types.length && sent.containsKey(types[i]) ? "Y" : "N";
                work.put(slots[i], rejections.containsKey(code) ? "R" : status);
                JSONObject photo = sent.get(String.valueOf(i + 1));
                // A photo not sent yet is placed at the borewell's location.
                work.put("Latitude" + (i + 1), photo != null ? photo.getString("Latitude") : work.getString("Latitude_Contractor"));
                work.put("Longitude" + (i + 1), photo != null ? photo.getString("Longitude") : work.getString("Longitude_Contractor"));
            }
            works.put(work);
            JSONObject beneficiary = new JSONObject(seeded.getJSONObject("Beneficiary").toString()).put("Application_No", code);
            beneficiaries.put(beneficiary);
            // The app keeps one non-contractor beneficiary per user (its table's key), so one is sent.
            if (others.length() == 0) {
                others.put(beneficiary);
            }
        }
        JSONArray inputs = new JSONArray();
        JSONArray seededInputs = seed.getJSONObject("Inputs").optJSONArray(flow);
        for (int i = 0; seededInputs != null && i < seededInputs.length(); i++) {
            JSONObject input = new JSONObject(seededInputs.getJSONObject(i).toString());
            inputs.put(input.put("Work_Type", flow.equals("VERIFY") ? "VERIFY" : "BOREWELL"));
        }
        JSONArray radios = new JSONArray();
        JSONObject radioValues = seed.getJSONObject("Radio_Value");
        for (Iterator<String> catIds = radioValues.keys(); catIds.hasNext(); ) {
            String catId = catIds.next();
            JSONArray values = radioValues.getJSONArray(catId);
            for (int i = 0; i < values.length(); i++) {
                radios.put(new JSONObject().put("cat_id", catId).put("Radio_value", values.getString(i)));
            }
        }
        return reply("200", "Work details downloaded").put("Works_List", works).put("Inputs_List", inputs)
                .put("Radio_Value", radios).put("Benf_List", beneficiaries).put("Non_Contractor_Benf_List", others);
    }

    /** FINAL SUBMISSION, VERIFY BOREWELL and REJECT APPLICATION of one work. */
    private JSONObject work(String module, JSONObject request, JSONObject user) throws JSONException {
        String code = request.optString("Work_Code");
        JSONObject seeded = null;
        for (JSONObject work : list(seed.getJSONArray("Works"))) {
            if (work.getString("Work_code").equals(code) && contains(user.getJSONArray("Panchayats"), work.getString("PID"))) {
                seeded = work;
            }
        }
        if (seeded == null) {
            return reply("201", "Work " + code + " is not assigned to you");
        }
        if (rejections.containsKey(code)) {
            return reply("201", "Application " + code + " is rejected");
        }
        switch (module) {
            case "REJECT APPLICATION":
                if (request.optString("Remarks").trim().isEmpty()) {
                    return reply("201", "Please enter Remarks");
                }
                rejections.put(code, request.getString("Remarks"));
                return reply("200", "Application " + code + " rejected");
            case "VERIFY BOREWELL":
                return nearby(code, request, user);
            case "FINAL SUBMISSION":
                return submit(code, request);
            default:
                return reply("201", "Unknown module");
        }
    }

    /** Other works whose borewell stands within the user's distance of the given point. */
    private JSONObject nearby(String code, JSONObject request, JSONObject user) throws JSONException {
        double latitude = Double.parseDouble(request.getString("Latitude"));
        double longitude = Double.parseDouble(request.getString("Longitude"));
        double limit = Double.parseDouble(seed.getJSONObject("Limits").getString("Distance"));
        JSONArray existing = new JSONArray();
        double nearest = Double.MAX_VALUE;
        for (Map.Entry<String, Map<String, JSONObject>> work : photos.entrySet()) {
            JSONObject contractor = work.getValue().get("C");
            if (work.getKey().equals(code) || contractor == null) {
                continue;
            }
            double distance = metres(latitude, longitude, Double.parseDouble(contractor.getString("Latitude")),
                    Double.parseDouble(contractor.getString("Longitude")));
            if (distance <= limit) {
                existing.put(new JSONObject().put("Work_Code", work.getKey()).put("Distance", Math.round(distance)));
                nearest = Math.min(nearest, distance);
            }
        }
        if (existing.length() == 0) {
            return reply("200", "No borewell found near this location");
        }
        if (nearest <= 10) {
            return reply("202", "A borewell already stands at this location").put("Existing_Details", existing);
        }
        return reply("201", "Borewells found near this location").put("Existing_Details", existing);
    }

    private JSONObject submit(String code, JSONObject request) throws JSONException {
        JSONArray sent = request.optJSONArray("PhotoDetails");
        if (sent == null || sent.length() == 0) {
            return reply("201", "No photo received for " + code);
        }
        Map<String, JSONObject> stored = photos.computeIfAbsent(code, key -> new HashMap<>());
        for (JSONObject photo : list(sent)) {
            String type = photo.optString("Photo_Type", "C");
            if (stored.containsKey(type)) {
                return reply("201", "Photo " + type + " of " + code + " was already submitted");
            }
        }
        for (JSONObject photo : list(sent)) {
            stored.put(photo.optString("Photo_Type", "C"), photo.put("GPS_Status", request.optString("GPS_Status"))
                    .put("Phase", request.optString("NONCONTRACTOR_PHASE_FLAG")));
        }
        JSONArray details = request.optJSONArray("Input_Item_Details");
        if (details != null) {
            items.put(code, details);
        }
        return reply("200", "Details of " + code + " submitted successfully");
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<JSONObject> seeded(String name, String key, JSONArray ids) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject entry : list(seed.getJSONArray(name))) {
            if (contains(ids, entry.getString(key))) {
                found.add(entry);
            }
        }
        return found;
    }

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }
}
