package com.daltavo.puexam.stubs;

import com.daltavo.puexam.Util.SecureData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the exam server the app talks to (Util.Config.SERVER_URL: the DaltavoSSCDOCS,
 * DaltavoRestService, ExamDocs and ExamService services, the /static/ProctoringImg tree, and the
 * question image host of Config.QUESTION_IMAGE_URL). It serves on 127.0.0.1 only, answers every
 * call the app's code makes with the keys the app reads, and keeps its state in memory: companies,
 * candidates, tests, sections and questions come from stubs/server/seed.json, question images from
 * stubs/server/Question_Images, and files it receives go under a temporary folder it serves back.
 * Wrapped bodies {"req": ...} are opened with SecureData.decryptJSON and the app_key string.
 *
 * In a test: server = new ExamServer(0); server.start(); Config.SERVER_URL = server.url();
 * Config.QUESTION_IMAGE_URL = server.url() + "static/Question_Images/"; ... server.stop();
 * By hand: main(new String[]{"8080"}).
 */
public class ExamServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String[] SYNC_LISTS = {"candidateList", "teKeyTestList", "teSubsecResponceList", "wetUserResponseList",
            "teRubricsResponseList", "userResponseList", "assessorDataList", "sscUserDataList"};

    private final HttpServer http;
    private final String appKey;
    private final Path home;
    private final Path store;
    private final JsonObject seed;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    private final Map<String, JsonObject> sessions = new HashMap<>();      // token -> daltavoID, code, login_time
    private final Map<String, Integer> attempts = new HashMap<>();         // daltavoID|code|testNo -> key_sno of the open attempt
    private final Set<String> finished = new HashSet<>();                  // UserImages keys
    private final Map<String, Approval> approvals = new LinkedHashMap<>(); // daltavoID|code|testNo|keySno
    private final Map<String, List<JsonObject>> synced = new HashMap<>();  // SyncData lists
    private final List<JsonObject> mails = new ArrayList<>();
    private int nextKeySno = 1;

    /** One candidate's approver request for one attempt. */
    public static class Approval {
        public String mode = "";        // the test's approver_screen: on (manual) or auto
        public String state = "pending"; // pending, approved or rejected (new photos asked for)
        public String reply = "";
        public String selfImg = "";
        public String idImg = "";
        public String region = "", language = "", industry = ""; // as the app sent them to pick an approver
    }

    static class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** Serves on 127.0.0.1:port (0 picks a free port) with the app_key from src/main/res/values/strings.xml. */
    public ExamServer(int port) throws IOException {
        this(port, readAppKey(Paths.get("src", "main", "res", "values", "strings.xml")));
    }

    public ExamServer(int port, String appKey) throws IOException {
        this.appKey = appKey;
        this.home = Paths.get("stubs", "server");
        this.seed = JsonParser.parseString(Files.readString(home.resolve("seed.json"))).getAsJsonObject();
        this.store = Files.createTempDirectory("exam-server");
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
    }

    public static void main(String[] args) throws Exception {
        ExamServer server = new ExamServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("Exam server stand-in at " + server.url() + " (files under " + server.store() + ")");
        Thread.currentThread().join();
    }

    public void start() {
        http.start();
    }

    /** Stops serving and deletes the files received. */
    public void stop() throws IOException {
        http.stop(0);
        if (Files.exists(store)) try (java.util.stream.Stream<Path> files = Files.walk(store)) {
            for (Path p : (Iterable<Path>) files.sorted(Collections.reverseOrder())::iterator) Files.delete(p);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The folder that holds the files received; /static/... URLs other than question images map into it. */
    public Path store() {
        return store;
    }

    /** The approver's decision on an attempt (manual approval stays pending until this is called). */
    public synchronized boolean setApproval(String daltavoID, String compCode, String testNo, String keySno,
                                            boolean approved, String reply) {
        Approval a = approvals.get(daltavoID + "|" + compCode + "|" + testNo + "|" + keySno);
        if (a == null) return false;
        a.state = approved ? "approved" : "rejected";
        a.reply = reply == null ? "" : reply;
        return true;
    }

    public synchronized Approval approval(String daltavoID, String compCode, String testNo, String keySno) {
        return approvals.get(daltavoID + "|" + compCode + "|" + testNo + "|" + keySno);
    }

    /** Messages EmailSend recorded, oldest first. */
    public synchronized List<JsonObject> mails() {
        return new ArrayList<>(mails);
    }

    /** Records SyncData holds under one list name, e.g. "teKeyTestList". */
    public synchronized List<JsonObject> synced(String list) {
        return new ArrayList<>(synced.getOrDefault(list, Collections.emptyList()));
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject reply;
            if (path.startsWith("/static/")) {
                Path file = staticFile(path.substring("/static/".length()));
                if (file == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String name = file.getFileName().toString();
                send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                        : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", Files.readAllBytes(file));
                return;
            }
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Upload> files = new HashMap<>();
            JsonObject in = new JsonObject();
            if (contentType != null && contentType.startsWith("multipart/")) {
                multipart(body, contentType, in, files);
            } else if (body.length > 0) {
                in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if (in.has("req")) {
                    in = JsonParser.parseString(SecureData.decryptJSON(appKey, in.get("req").getAsString())).getAsJsonObject();
                }
            }
            synchronized (this) {
                reply = route(path, in, files);
            }
            if (reply == null) {
                code = 404;
                reply = obj("status", "not found");
            }
            out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException | IOException e) {
            code = e instanceof IOException ? 500 : 400;
            out = gson.toJson(obj("status", "failed: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, code, type, out);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, JsonObject in, Map<String, Upload> files) throws IOException {
        if (path.startsWith("/DaltavoRestService/UserAproverAssign/")) {
            return assignApprover(path.substring(path.lastIndexOf('/') + 1).split(",", -1));
        }
        switch (path) {
            case "/DaltavoSSCDOCS/CandidateLogin": return candidateLogin(in);
            case "/DaltavoSSCDOCS/SSCLogin": return sscLogin(in);
            case "/ExamService/GetKey": return getKey();
            case "/DaltavoSSCDOCS/CheckFrequency": return checkFrequency(in);
            case "/DaltavoSSCDOCS/TestInstructions": return testInstructions(in);
            case "/DaltavoSSCDOCS/GetQuestions": return getQuestions(in);
            case "/ExamService/UserApproverStatus": return approverStatus(in);
            case "/DaltavoSSCDOCS/UserApproverImages": return approverImages(in);
            case "/DaltavoSSCDOCS/AutoAproverAssign": return autoApprove(in);
            case "/DaltavoSSCDOCS/CheckUserStatus": return checkUserStatus(in);
            case "/DaltavoSSCDOCS/EmailSend": return emailSend(in);
            case "/ExamDocs/UserImages": return userImages(in);
            case "/ExamDocs/SaveAuditImages": return saveAuditImages(in);
            case "/ExamDocs/AssessorLogout": return logout(in);
            case "/DaltavoSSCDOCS/CandidateDataOff": return candidateDataOff(in);
            case "/DaltavoSSCDOCS/TestDataOff": return testDataOff(in);
            case "/DaltavoSSCDOCS/SyncImage": return syncImage(in, files);
            case "/DaltavoSSCDOCS/SyncData": return syncData(in);
            case "/DaltavoSSCDOCS/GetResult": return getResult(in);
            case "/DaltavoSSCDOCS/GetSectionWiseResult": return getSectionWiseResult(in);
            default: return null;
        }
    }

    // ---- login and tests ----

    private JsonObject candidateLogin(JsonObject in) {
        JsonObject c = candidate(s(in, "login_id"), s(in, "password"));
        if (c == null) return obj("status", "fail");
        JsonArray list = new JsonArray();
        for (JsonElement code : c.getAsJsonArray("companies")) {
            JsonObject company = company(code.getAsString());
            list.add(obj("company_code", s(company, "company_code"), "company_name", s(company, "company_name")));
        }
        JsonObject out = obj("status", "success");
        out.add("companyList", list);
        return out;
    }

    private JsonObject sscLogin(JsonObject in) {
        String code = s(in, "code");
        JsonObject c = candidate(s(in, "login_id"), s(in, "password"));
        if (c == null || !member(c, code)) return obj("msg", "check your email/password");
        String id = s(c, "daltavoID");
        String token = UUID.randomUUID().toString();
        String now = LocalDateTime.now().format(TIME);
        sessions.put(token, obj("daltavoID", id, "code", code, "login_time", now));
        JsonArray tests = new JsonArray();
        for (JsonObject t : tests(id, code)) {
            String no = s(t, "test_no");
            tests.add(obj("testNo", no, "testName", s(t, "testName"), "domainName", s(t, "domainName"),
                    "allowFrequency", s(t, "allowFrequency"), "compCode", code, "emailID", s(c, "login_id"),
                    "test_given", String.valueOf(completed(id, code, no)), "total_time", s(t, "total_time"),
                    "start_date", s(t, "start_date"), "endTime", s(t, "endTime")));
        }
        JsonObject out = obj("msg", "successful", "login_id", s(c, "login_id"), "daltavoID", id,
                "first_name", s(c, "first_name"), "last_name", s(c, "last_name"), "batch", s(c, "batch"),
                "token", token, "login_time", now);
        out.add("tests", tests);
        out.add("companyDetails", companyDetails(code));
        return out;
    }

    private JsonObject getKey() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder key = new StringBuilder();
        for (byte x : b) key.append(String.format("%02x", x));
        return obj("red5_key", key.toString());
    }

    private JsonObject checkFrequency(JsonObject in) {
        JsonObject session = session(in);
        if (session == null) return obj("status", "session out");
        String id = s(session, "daltavoID"), code = s(in, "comp_code"), no = s(in, "testNo");
        JsonObject t = test(no);
        if (t == null || !code.equals(s(t, "compCode")) || !assigned(t, id)) {
            return obj("status", "success", "msg", "test not active.");
        }
        if (completed(id, code, no) >= t.get("allowFrequency").getAsInt()) {
            return obj("status", "success", "msg", "already given");
        }
        if (!active(t)) return obj("status", "success", "msg", "test not active.");
        int keySno = attempts.computeIfAbsent(id + "|" + code + "|" + no, k -> nextKeySno++);
        JsonObject out = obj("status", "success", "msg", "not given", "region", s(t, "region"),
                "industry", s(t, "industry"), "language", s(t, "language"));
        out.addProperty("key_sno", keySno);
        return out;
    }

    private JsonObject testInstructions(JsonObject in) {
        if (session(in) == null) return obj("status", "session out");
        JsonObject t = test(s(in, "testNo"));
        if (t == null || !s(t, "compCode").equals(s(in, "code"))) return obj("status", "not found");
        JsonObject out = instructions(t);
        out.addProperty("status", "success");
        return out;
    }

    /** The candidate's question set: each section's questions shuffled, totalrandom of them. */
    private JsonObject getQuestions(JsonObject in) {
        if (session(in) == null) return obj("status", "session out");
        JsonObject t = test(s(in, "testNo"));
        if (t == null || !s(in, "code").equals(s(t, "compCode"))) return obj("status", "not found");
        JsonArray bank = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            List<JsonElement> ids = new ArrayList<>();
            sec.getAsJsonArray("ques").forEach(ids::add);
            Collections.shuffle(ids, random);
            for (int i = 0; i < Math.min(sec.get("totalrandom").getAsInt(), ids.size()); i++) {
                JsonObject q = question(ids.get(i).getAsInt(), t, sec);
                JsonObject row = new JsonObject();
                for (Map.Entry<String, JsonElement> f : q.entrySet()) row.addProperty(f.getKey(), f.getValue().getAsString());
                String mark = setMark(t, q.get("sno").getAsInt());
                if (mark != null) row.addProperty("mark", mark);
                for (String k : new String[]{"user_ans", "user_ans_status", "user_mark", "user_remark", "flag",
                        "per_question_time", "inavlid"}) row.addProperty(k, "");
                bank.add(row);
            }
        }
        return obj("status", "success", "questionBank", gson.toJson(bank));
    }

    // ---- approver ----

    private JsonObject approverStatus(JsonObject in) {
        if (session(in) == null) return obj("statuss", "session out");
        Approval a = approvals.get(approvalKey(in, "compCode"));
        if (a == null || a.selfImg.isEmpty() || a.idImg.isEmpty()) return obj("statuss", "notfound");
        return obj("statuss", a.state.equals("rejected") ? "update" : "notupdate");
    }

    private JsonObject approverImages(JsonObject in) throws IOException {
        if (session(in) == null) return obj("status", "session out");
        String code = s(in, "compCode"), keySno = s(in, "keySno"), id = s(in, "daltavoID");
        JsonObject t = test(s(in, "test_no"));
        Approval a = approvals.computeIfAbsent(approvalKey(in, "compCode"), k -> new Approval());
        a.mode = t == null ? "" : s(instructions(t), "approver_screen");
        String dir = "static/ProctoringImg/ApproveImages/" + clean(code) + "/" + clean(keySno) + clean(id);
        if (!s(in, "SelfImg").isEmpty()) a.selfImg = save(dir + "foryourimage.jpg", base64(s(in, "SelfImg")));
        if (!s(in, "IDImg").isEmpty()) a.idImg = save(dir + "forIDimage.jpg", base64(s(in, "IDImg")));
        if (a.state.equals("rejected")) a.state = "pending";
        return obj("status", "success");
    }

    /** GET UserAproverAssign/{adharnun},{testNo},{daltavoID},{language},{region},{keySno},{industry},{companyCode}. */
    private JsonObject assignApprover(String[] v) {
        if (v.length != 8) return obj("status", "bad request");
        String key = v[2] + "|" + v[7] + "|" + v[1] + "|" + v[5];
        Approval a = approvals.computeIfAbsent(key, k -> new Approval());
        if (a.mode.isEmpty()) a.mode = "on";
        a.language = v[3];
        a.region = v[4];
        a.industry = v[6];
        return userStatus(key, a);
    }

    private JsonObject autoApprove(JsonObject in) {
        if (session(in) == null) return obj("statuss", "session out");
        Approval a = approvals.get(approvalKey(in, "comp_code"));
        if (a == null || !a.mode.equalsIgnoreCase("auto") || a.selfImg.isEmpty() || a.idImg.isEmpty()) {
            return obj("statuss", "notsuccess");
        }
        a.state = "approved";
        a.reply = "approved automatically";
        a.region = s(in, "region");
        a.language = s(in, "language");
        a.industry = s(in, "industry");
        return obj("statuss", "success");
    }

    private JsonObject checkUserStatus(JsonObject in) {
        if (session(in) == null) return obj("status", "session out");
        String key = approvalKey(in, "compCode");
        Approval a = approvals.get(key);
        return a == null ? obj("status", "notfound") : userStatus(key, a);
    }

    private JsonObject userStatus(String key, Approval a) {
        String[] k = key.split("\\|", -1);
        return obj("status", "success", "statusUser", a.state, "image_aprover_status", a.state,
                "icard_aprover_status", a.state, "last_approver_reply", a.reply,
                "daltavoID", k[0], "comp_code", k[1], "test_no", k[2], "key_sno", k[3]);
    }

    private String approvalKey(JsonObject in, String codeKey) {
        return s(in, "daltavoID") + "|" + s(in, codeKey) + "|" + s(in, "test_no") + "|" + s(in, "keySno");
    }

    // ---- during and after a test ----

    private JsonObject emailSend(JsonObject in) {
        JsonObject c = candidateByLogin(s(in, "login_id"));
        String code = s(in, "code");
        if (c == null || !s(c, "daltavoID").equals(s(in, "wheeboxid")) || !member(c, code)) return obj("msg", "fails");
        mails.add(obj("to", s(c, "login_id"), "company_code", code, "batchID", s(in, "batchID"),
                "subject", "Test started: " + s(c, "first_name") + " " + s(c, "last_name"),
                "body", "Started " + s(in, "currentDate") + " at " + s(in, "latitude") + "," + s(in, "longitude")));
        return obj("msg", "success");
    }

    /** The end-of-test photos: "insert" for an attempt's first call, then "update". */
    private JsonObject userImages(JsonObject in) throws IOException {
        JsonObject session = session(in);
        if (session == null) return obj("status", "session out");
        String id = s(in, "daltavoID"), code = s(in, "compCode"), no = s(in, "test_no"), when = s(in, "currDate");
        String dir = "static/UserImages/" + clean(code) + "/" + clean(id) + "/" + clean(no) + "_" + clean(when) + "_";
        for (String k : new String[]{"preSelfImg", "preIDImg", "postSelfImg", "postIDImg"}) {
            if (!s(in, k).isEmpty()) save(dir + k + ".jpg", base64(s(in, k)));
        }
        return obj("status", finished.add(id + "|" + code + "|" + no + "|" + when) ? "insert" : "update");
    }

    private JsonObject saveAuditImages(JsonObject in) throws IOException {
        String q = s(JsonParser.parseString(s(in, "json")).getAsJsonObject(), "ques_no");
        String images = s(in, "images").trim();
        List<String> list = new ArrayList<>();
        if (images.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(images).getAsJsonArray()) list.add(e.getAsString());
        } else if (!images.isEmpty()) {
            list.add(images);
        }
        String dir = "static/AuditImages/" + clean(s(in, "company_name")) + "/" + clean(s(in, "assessor_email_id"))
                + "/" + clean(q) + "_";
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) paths.add(save(dir + i + ".jpg", base64(list.get(i))));
        return obj("ImagePath", String.join(",", paths));
    }

    private JsonObject logout(JsonObject in) {
        if (session(in) == null) return obj("status", "session out");
        sessions.remove(s(in, "token"));
        return obj("status", "success");
    }

    // ---- offline download and sync ----

    private JsonObject candidateDataOff(JsonObject in) {
        String code = s(in, "code");
        JsonObject c = candidate(s(in, "login_id"), s(in, "password"));
        if (c == null) return obj("msg", "check your email/password");
        if (!member(c, code)) return obj("msg", "check access table");
        JsonObject row = obj("login_id", s(c, "login_id"), "code", code, "password", s(c, "password"),
                "first_name", s(c, "first_name"), "last_name", s(c, "last_name"), "batch", s(c, "batch"),
                "test_date", LocalDate.now().toString());
        for (String k : new String[]{"sex", "contact_no", "test_city", "test_center", "test_time", "exam_date",
                "testValidity", "registration_date", "date_of_birth"}) row.addProperty(k, "");
        row.addProperty("daltavoID", c.get("daltavoID").getAsInt());
        JsonArray testData = new JsonArray(), testList = new JsonArray();
        for (JsonObject t : tests(s(c, "daltavoID"), code)) {
            JsonObject f = obj("sno", s(c, "daltavoID") + "-" + s(t, "test_no"), "testName", s(t, "testName"),
                    "domainName", s(t, "domainName"), "compCode", code, "emailID", s(c, "login_id"),
                    "startTime", s(t, "start_date"), "endTime", s(t, "endTime"), "mailCheck", "",
                    "domain_activation", "", "time_slot", "", "assign_by", "");
            f.add("daltavoID", c.get("daltavoID"));
            f.add("testNo", t.get("test_no"));
            f.add("allowFrequency", t.get("allowFrequency"));
            f.addProperty("cuk_id", 0);
            testData.add(f);
            testList.add(s(t, "test_no"));
        }
        JsonArray candidates = new JsonArray();
        candidates.add(row);
        JsonObject out = obj("msg", "successful");
        out.add("app_access_data", companyDetails(code));
        out.add("candidate_data", candidates);
        out.add("test_data", testData);
        out.add("testList", testList);
        return out;
    }

    private JsonObject testDataOff(JsonObject in) {
        JsonObject t = test(s(in, "TestNo"));
        if (t == null) return obj("msg", "test not found");
        JsonObject ins = instructions(t);
        ins.add("domain_Name", ins.remove("Domain_Name"));
        ins.add("test_Name", ins.remove("Test_Name"));
        for (String k : new String[]{"sno", "test_no", "total_question", "total_time", "pass_percntage"}) {
            ins.addProperty(k, Integer.parseInt(s(ins, k)));
        }
        JsonArray insList = new JsonArray(), sections = new JsonArray(), questions = new JsonArray(), marks = new JsonArray();
        insList.add(ins);
        for (JsonElement e : t.getAsJsonArray("sections")) {
            JsonObject sec = e.getAsJsonObject();
            List<String> ids = new ArrayList<>();
            for (JsonElement q : sec.getAsJsonArray("ques")) {
                ids.add(q.getAsString());
                questions.add(question(q.getAsInt(), t, sec));
            }
            JsonObject row = obj("compCode", s(t, "compCode"), "section_name", s(sec, "section_name"),
                    "ques", "[" + String.join(",", ids) + "]", "totalrandom", s(sec, "totalrandom"),
                    "totalques", String.valueOf(ids.size()), "test_name", s(t, "testName"), "domain_Name", s(t, "domainName"));
            row.add("sno", sec.get("sno"));
            row.add("test_no", t.get("test_no"));
            row.add("total_time", t.get("total_time"));
            sections.add(row);
        }
        for (JsonElement e : t.getAsJsonArray("setMarks")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.add("test_no", t.get("test_no"));
            m.addProperty("code", s(t, "compCode"));
            m.addProperty("qtext", s(question(m.get("sno").getAsInt(), t, null), "qtext"));
            marks.add(m);
        }
        JsonObject out = obj("msg", "successful");
        out.add("testIns_data", insList);
        out.add("testSection_data", sections);
        out.add("teQuestion_data", questions);
        out.add("setWiseIndividual_data", marks);
        return out;
    }

    private JsonObject syncImage(JsonObject in, Map<String, Upload> files) throws IOException {
        String dir = "static/SyncImages/" + clean(s(in, "compCode")) + "/" + clean(s(in, "daltavoID")) + "/"
                + clean(s(in, "test_no")) + "_" + clean(s(in, "test_startTime")) + "_";
        JsonObject out = obj("message", "Upload has been done successfully!");
        for (String k : new String[]{"PreSelfImg", "PreIDImg", "PostIDImg", "PostSelfImg"}) {
            Upload f = files.get(k);
            out.addProperty(k, f == null ? "" : save(dir + k + "_" + clean(f.fileName), f.data));
        }
        for (String k : new String[]{"VideoPath", "captureImage"}) {
            List<String> paths = new ArrayList<>();
            for (int i = 0; files.containsKey(k + i); i++) {
                Upload f = files.get(k + i);
                paths.add(save(dir + k + i + "_" + clean(f.fileName), f.data));
            }
            out.addProperty(k, "[" + String.join(", ", paths) + "]");
        }
        return out;
    }

    /** Keeps every list; a record with a cuk_id replaces the held records of that cuk_id, so a resend changes nothing. */
    private JsonObject syncData(JsonObject in) {
        boolean any = false;
        for (String name : SYNC_LISTS) {
            if (!in.has(name)) continue;
            any = true;
            JsonElement v = in.get(name);
            JsonArray rows = v.isJsonArray() ? v.getAsJsonArray() : JsonParser.parseString(v.getAsString()).getAsJsonArray();
            List<JsonObject> held = synced.computeIfAbsent(name, k -> new ArrayList<>());
            Set<String> cuks = new HashSet<>();
            if (name.equals("teKeyTestList")) {
                for (JsonElement r : rows) {
                    JsonObject k = r.getAsJsonObject();
                    attempts.remove(s(k, "daltavoID") + "|" + s(k, "comp_code") + "|" + s(k, "test_id"));
                }
            }
            for (JsonElement r : rows) if (!s(r.getAsJsonObject(), "cuk_id").isEmpty()) cuks.add(s(r.getAsJsonObject(), "cuk_id"));
            held.removeIf(r -> cuks.contains(s(r, "cuk_id")));
            for (JsonElement r : rows) {
                if (s(r.getAsJsonObject(), "cuk_id").isEmpty()) held.remove(r.getAsJsonObject());
                held.add(r.getAsJsonObject());
            }
        }
        return obj("msg", any ? "success" : "no data");
    }

    private JsonObject getResult(JsonObject in) {
        JsonObject r = heldResult(in);
        if (r == null) return obj("status", "no result");
        JsonObject out = obj("status", "success");
        for (String k : new String[]{"total_ques", "correct", "incorrect", "blank"}) out.addProperty(k, num(r, k).intValue());
        for (String k : new String[]{"max_mark", "obt_mark", "per"}) out.addProperty(k, num(r, k).floatValue());
        return out;
    }

    private JsonObject getSectionWiseResult(JsonObject in) {
        JsonObject r = heldResult(in);
        if (r == null) return obj("status", "no result");
        JsonArray list = new JsonArray();
        for (JsonObject sec : synced.getOrDefault("teSubsecResponceList", Collections.emptyList())) {
            if (!s(sec, "cuk_id").equals(s(r, "cuk_id"))) continue;
            JsonObject row = obj("sno", String.valueOf(list.size() + 1), "section", s(sec, "section"));
            for (String k : new String[]{"total_sec", "blank", "correct", "incorrect", "max_mark"}) {
                row.addProperty(k, String.valueOf(num(sec, k).intValue()));
            }
            row.addProperty("mark", String.valueOf(num(sec, "mark").floatValue()));
            row.addProperty("per", String.valueOf(num(sec, "per").floatValue()));
            list.add(row);
        }
        JsonObject out = obj("status", "success");
        out.add("response", list);
        return out;
    }

    /** The candidate's held attempt at the test that ended at testEndTime, else the latest one. */
    private JsonObject heldResult(JsonObject in) {
        JsonObject found = null;
        for (JsonObject r : synced.getOrDefault("teKeyTestList", Collections.emptyList())) {
            if (!s(r, "daltavoID").equals(s(in, "daltavoID")) || !s(r, "test_id").equals(s(in, "testNo"))) continue;
            if (found == null || !s(found, "test_end_time").equals(s(in, "testEndTime"))) found = r;
        }
        return found;
    }

    // ---- seed data ----

    private JsonObject candidateByLogin(String login) {
        for (JsonElement e : seed.getAsJsonArray("candidates")) {
            if (s(e.getAsJsonObject(), "login_id").equalsIgnoreCase(login)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject candidate(String login, String password) {
        JsonObject c = candidateByLogin(login);
        return c != null && s(c, "password").equals(password) ? c : null;
    }

    private static boolean member(JsonObject c, String code) {
        for (JsonElement e : c.getAsJsonArray("companies")) if (e.getAsString().equals(code)) return true;
        return false;
    }

    private JsonObject company(String code) {
        for (JsonElement e : seed.getAsJsonArray("companies")) {
            if (s(e.getAsJsonObject(), "company_code").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The AppAccessRule of a company: the seed's default rules, then the company's own. */
    private JsonObject companyDetails(String code) {
        JsonObject c = company(code);
        JsonObject out = new JsonObject();
        out.add("sno", c.get("sno"));
        out.addProperty("company_name", s(c, "company_name"));
        out.addProperty("company_code", code);
        seed.getAsJsonObject("rules").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        c.getAsJsonObject("rules").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonObject test(String testNo) {
        for (JsonElement e : seed.getAsJsonArray("tests")) {
            if (s(e.getAsJsonObject(), "test_no").equals(testNo)) return e.getAsJsonObject();
        }
        return null;
    }

    private List<JsonObject> tests(String daltavoID, String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "compCode").equals(code) && assigned(t, daltavoID)) out.add(t);
        }
        return out;
    }

    private static boolean assigned(JsonObject t, String daltavoID) {
        for (JsonElement e : t.getAsJsonArray("candidates")) if (e.getAsString().equals(daltavoID)) return true;
        return false;
    }

    private boolean active(JsonObject t) {
        LocalDateTime now = LocalDateTime.now();
        return s(instructions(t), "qstatus").equalsIgnoreCase("ACTIVE")
                && !now.isBefore(LocalDateTime.parse(s(t, "start_date"), TIME))
                && !now.isAfter(LocalDateTime.parse(s(t, "endTime"), TIME));
    }

    /** The TestInsResponse of a test: the seed's default instructions, the test's own, then its fixed facts. */
    private JsonObject instructions(JsonObject t) {
        JsonObject out = seed.getAsJsonObject("instructions").deepCopy();
        t.getAsJsonObject("instructions").entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        int total = 0;
        for (JsonElement e : t.getAsJsonArray("sections")) total += e.getAsJsonObject().get("totalrandom").getAsInt();
        int sno = 1;
        for (JsonElement e : seed.getAsJsonArray("tests")) {
            if (e.getAsJsonObject() == t) break;
            sno++;
        }
        for (String[] kv : new String[][]{{"sno", String.valueOf(sno)}, {"test_no", s(t, "test_no")},
                {"Test_Name", s(t, "testName")}, {"Domain_Name", s(t, "domainName")}, {"total_time", s(t, "total_time")},
                {"total_question", String.valueOf(total)}, {"start_date", s(t, "start_date")},
                {"end_date", s(t, "endTime")}, {"security_code", s(t, "compCode")}}) {
            out.addProperty(kv[0], kv[1]);
        }
        return out;
    }

    /** A question as the te_ques_comp keys: the seed's own keys, with empty image paths, stream, topic and subtopic where none is given. */
    private JsonObject question(int sno, JsonObject t, JsonObject section) {
        JsonObject ins = instructions(t);
        for (JsonElement e : seed.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("sno").getAsInt() != sno) continue;
            JsonObject out = obj("QFLAG", "0", "mark", s(ins, "mark"), "nmark", s(ins, "nmark"), "code", s(t, "compCode"),
                    "img_path", "", "op1_img", "", "op2_img", "", "op3_img", "", "op4_img", "", "stream", "", "topic", "", "subtopic", "");
            if (section != null) {
                out.addProperty("secid", s(section, "sno"));
                out.addProperty("section", s(section, "section_name"));
            }
            q.entrySet().forEach(f -> out.add(f.getKey(), f.getValue()));
            return out;
        }
        throw new IllegalStateException("seed has no question " + sno);
    }

    private static String setMark(JsonObject t, int sno) {
        for (JsonElement e : t.getAsJsonArray("setMarks")) {
            if (e.getAsJsonObject().get("sno").getAsInt() == sno) return s(e.getAsJsonObject(), "mark");
        }
        return null;
    }

    // ---- state ----

    /** The session of the request's token, if it is live and belongs to the request's daltavoID. */
    private JsonObject session(JsonObject in) {
        JsonObject s = sessions.get(s(in, "token"));
        if (s == null) return null;
        String id = s(in, "daltavoID");
        return id.isEmpty() || id.equals(s(s, "daltavoID")) ? s : null;
    }

    /** Attempts whose results were synced (teKeyTestList, the test number under test_id as the app writes it). */
    private int completed(String daltavoID, String code, String testNo) {
        int n = 0;
        for (JsonObject r : synced.getOrDefault("teKeyTestList", Collections.emptyList())) {
            if (s(r, "daltavoID").equals(daltavoID) && s(r, "test_id").equals(testNo)
                    && (s(r, "comp_code").isEmpty() || s(r, "comp_code").equals(code))) n++;
        }
        return n;
    }

    private Path staticFile(String rel) {
        boolean question = rel.startsWith("Question_Images/");
        Path root = question ? home.resolve("Question_Images") : store.resolve("static");
        Path file = root.resolve(question ? rel.substring("Question_Images/".length()) : rel).normalize();
        return file.startsWith(root) && Files.isRegularFile(file) ? file : null;
    }

    /** Writes a received file under the store and answers its URL path. */
    private String save(String rel, byte[] data) throws IOException {
        Path file = store.resolve(rel).normalize();
        if (!file.startsWith(store)) throw new IllegalArgumentException("bad path " + rel);
        Files.createDirectories(file.getParent());
        Files.write(file, data);
        return "/" + rel;
    }

    // ---- helpers ----

    private static byte[] base64(String s) {
        return Base64.getMimeDecoder().decode(s);
    }

    private static String clean(String s) {
        String c = s.replaceAll("[^A-Za-z0-9._@-]", "_").replace("..", "_");
        return c.isEmpty() ? "_" : c;
    }

    /** The first of the keys present, as text; "" when none is (never null). */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o != null && o.has(k) && !o.get(k).isJsonNull()) {
                JsonElement v = o.get(k);
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
        }
        return "";
    }

    private static Double num(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0d : Double.valueOf(v);
    }

    static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    static String readAppKey(Path stringsXml) throws IOException {
        Matcher m = Pattern.compile("<string name=\"app_key\">([^<]*)</string>").matcher(Files.readString(stringsXml));
        if (!m.find()) throw new IOException("no app_key in " + stringsXml);
        return m.group(1);
    }

    /** Splits a multipart/form-data body: text parts into fields, parts with a filename into files. */
    static void multipart(byte[] body, String contentType, JsonObject fields, Map<String, Upload> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("no boundary");
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            String part = new String(body, start, next - start, StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0) {
                String head = part.substring(0, split);
                int from = start + split + 4, to = next - 2; // the CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, from, Math.max(from, to));
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        String f = file.group(1);
                        files.put(name.group(1), new Upload(f.substring(Math.max(f.lastIndexOf('/'), f.lastIndexOf('\\')) + 1), data));
                    } else {
                        fields.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
