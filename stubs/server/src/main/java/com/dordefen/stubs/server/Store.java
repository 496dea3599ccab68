package com.dordefen.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The one in-memory store of the replacement server, seeded from the JSON files under
 * /stubserver/ on the class path, and the answer of every call the app makes.
 * Each call gets its parameters (query, form or JSON body, path pairs) in a {@link Params} and
 * returns the JSON its caller reads. Callers synchronise on the store.
 */
final class Store {

    /** Request parameters: query string, form or JSON body and ".../index/key/value" path pairs. */
    static final class Params {
        final Map<String, String> values = new HashMap<>();

        String get(String key) {
            String v = values.get(key);
            return v == null ? "" : v;
        }

        boolean has(String key) {
            return values.containsKey(key);
        }
    }

    private static final class Account {
        String phone;
        String password = "";          // "" = known phone without an app password (a "temp" member)
        JsonObject profile = new JsonObject();
        final List<String> cars = new ArrayList<>();
        String fbID = "";
        String googleID = "";
        String pushToken = "";
        final Set<String> readMessages = new HashSet<>();
        final Set<String> deletedMessages = new HashSet<>();

        boolean registered() {
            return !password.isEmpty();
        }
    }

    private static final class Reservation {
        String id, nodeID, date, time, tel, licNo, memo, aiID, item, owner;
        String aiStatus = "";
        boolean cancelled;
    }

    private static final class Questionnaire {
        final String id;
        final Map<String, String> answers = new LinkedHashMap<>();
        String lastGroup;
        boolean completed;

        Questionnaire(String id) {
            this.id = id;
        }
    }

    private static final String[] PROFILE_KEYS = {
            "name", "address", "urgentName", "urgentPhone", "gender", "birthday", "idenNumber", "idType",
            "career", "Email", "education", "insuranceSalesName", "insuranceSalesPhone", "carSalesName",
            "carSalesPhone", "serviceSalesName", "serviceSalesPhone", "aiAgent", "aiServiceID", "aiDay", "aiTime"};
    private static final String[] AI_KEYS = {"aiAgent", "aiServiceID", "aiDay", "aiTime"};
    private static final String[] CAR_EDIT_KEYS = {"vin", "car_volume", "vl_effective", "ci_expired", "i_expired"};

    private final Aes aes = new Aes(Aes.KEY);
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Account> accounts = new LinkedHashMap<>();       // by phone
    private final Map<String, String> tokens = new HashMap<>();                // token -> phone
    private final Map<String, String> smsCodes = new HashMap<>();              // phone -> code
    private final Set<String> verifiedPhones = new HashSet<>();                // SMS code checked
    private final Map<String, JsonObject> officialMembers = new LinkedHashMap<>(); // "5230" members by account
    private final Set<String> guestDxids = new LinkedHashSet<>();

    private final Map<String, JsonObject> cars = new LinkedHashMap<>();        // by licence
    private final Set<String> registryCars = new HashSet<>();                 // licences from cars.json
    private final Map<String, String> carOwner = new HashMap<>();             // licence -> phone
    private final JsonArray maintenance;
    private final Map<String, JsonObject> maintainStatus = new HashMap<>();

    private final String nodeVer;
    private final Map<String, JsonObject> nodes = new LinkedHashMap<>();
    private final JsonArray cartypes;

    private final int slotDays;
    private final Set<String> slotNodeTypes = new HashSet<>();
    private final Map<String, Integer> slotCapacity = new LinkedHashMap<>();   // timeSlot -> quantity
    private final Map<String, Reservation> reservations = new LinkedHashMap<>();
    private int reservationSeq;

    private final JsonObject content;
    private final List<JsonObject> messages = new ArrayList<>();
    private final JsonArray testDriveCars;
    private final JsonArray dealers;
    private final List<JsonObject> testDriveBookings = new ArrayList<>();

    private final Map<String, String> authcodes = new HashMap<>();             // authcode -> questionnaire id
    private final JsonObject questionnaires;
    private final Map<String, Questionnaire> answerSheets = new HashMap<>();   // by authcode
    private final Map<String, JsonObject> questionnaireAnswers = new HashMap<>();

    Store() {
        JsonObject acc = seed("accounts.json");
        for (JsonElement e : acc.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.phone = o.get("phone").getAsString();
            a.password = o.get("password").getAsString();
            for (String k : PROFILE_KEYS) {
                a.profile.addProperty(k, str(o, k));
            }
            a.profile.addProperty("enableAIService", o.has("enableAIService") && o.get("enableAIService").getAsBoolean());
            for (JsonElement c : o.getAsJsonArray("cars")) {
                a.cars.add(c.getAsString());
                carOwner.put(c.getAsString(), a.phone);
            }
            accounts.put(a.phone, a);
        }
        for (JsonElement e : acc.getAsJsonArray("officialMembers")) {
            officialMembers.put(e.getAsJsonObject().get("account").getAsString(), e.getAsJsonObject());
        }

        JsonObject carSeed = seed("cars.json");
        for (JsonElement e : carSeed.getAsJsonArray("cars")) {
            String lic = e.getAsJsonObject().get("licenseNumber").getAsString();
            cars.put(lic, e.getAsJsonObject());
            registryCars.add(lic);
        }
        maintenance = carSeed.getAsJsonArray("maintenance");
        for (JsonElement e : carSeed.getAsJsonArray("maintainStatus")) {
            maintainStatus.put(e.getAsJsonObject().get("licenseNumber").getAsString(), e.getAsJsonObject());
        }

        JsonObject nodeSeed = seed("nodes.json");
        nodeVer = nodeSeed.get("nodeVer").getAsString();
        for (JsonElement e : nodeSeed.getAsJsonArray("nodes")) {
            nodes.put(e.getAsJsonObject().get("nodeID").getAsString(), e.getAsJsonObject());
        }
        cartypes = nodeSeed.getAsJsonArray("cartypes");

        JsonObject slots = seed("timeslots.json");
        slotDays = slots.get("days").getAsInt();
        for (JsonElement e : slots.getAsJsonArray("nodeTypes")) {
            slotNodeTypes.add(e.getAsString());
        }
        for (JsonElement e : slots.getAsJsonArray("slots")) {
            slotCapacity.put(e.getAsJsonObject().get("timeSlot").getAsString(), e.getAsJsonObject().get("quantity").getAsInt());
        }

        content = seed("content.json");
        for (JsonElement e : seed("messages.json").getAsJsonArray("messages")) {
            messages.add(e.getAsJsonObject());
        }
        JsonObject td = seed("testdrive.json");
        testDriveCars = td.getAsJsonArray("cars");
        dealers = td.getAsJsonArray("dealers");

        JsonObject q = seed("questionnaire.json");
        for (Map.Entry<String, JsonElement> e : q.getAsJsonObject("authcodes").entrySet()) {
            authcodes.put(e.getKey(), e.getValue().getAsString());
        }
        questionnaires = q.getAsJsonObject("questionnaires");
    }

    /** The SMS code last made for a phone (plain number), or null. */
    void publishAndroidVersion(String version) {
        content.getAsJsonObject("updateItem").addProperty("androidVer", version);
    }

    String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Answers one call. The action is the path segment after "index.php" (or the first segment),
     * matched without regard to case. Returns null for an unknown action.
     */
    JsonElement handle(String action, Params p) {
        switch (action.toLowerCase(Locale.ROOT)) {
            // accounts (MMMS)
            case "iovcheck": return iovCheck(p);
            case "getandcheckphoneauthcode": return getAndCheckPhoneAuthCode(p);
            case "registerphone": return registerPhone(p);
            case "loginphone": return loginPhone(p);
            case "getiovpassword": return getIOVPassword(p);
            case "changeiovpassword": return changeIOVPassword(p);
            case "changeiovmemberdata": return changeIOVMemberData(p);
            case "logoutphone": return logoutPhone(p);
            case "getiovacctinfo": return getIOVAcctInfo(p);
            case "approved": return approved(p);
            case "saveguestdxid": return saveGuestDXID(p);
            case "dologin": return doLogin(p);
            case "chkiovidentity": return chkIOVIdentity(p);
            case "deleteiovdata": return deleteIOVData(p);
            // cars (MMMS)
            case "setmcinfo": return setMCInfo(p);
            case "changemcinfo": return changeMCInfo(p);
            case "deletemcinfo": return deleteMCInfo(p);
            // service points, maintenance, reservations (OSMS)
            case "getnodelist": return getNodeList();
            case "getsalemalldropdownlist": return envelope(ok("成功"), "cartype", cartypes.deepCopy());
            case "getcarmaintenlist": return getCarMaintenList(p);
            case "gettimelist": return getTimeList(p);
            case "insertreservedata": return insertReserveData(p);
            case "aireserveconfirm": return aiReserveConfirm(p);
            case "queryreservedataforinsert": return queryReserveData(p);
            case "cancelreservedata": return cancelReserveData(p);
            case "getmaintainstatus": return getMaintainStatus(p);
            // content
            case "getupdateitem": return getUpdateItem();
            case "geteventlist": return envelope(ok("成功"), "data", content.getAsJsonArray("banners").deepCopy());
            case "getopendatalist": return getOpenDataList();
            case "getqalist": return envelope(ok("成功"), "Data", content.getAsJsonArray("qa").deepCopy());
            case "getappuseterms":
            case "getmemberuseterms":
            case "getmemberprivacyterms": return policy(action);
            case "getmessagelist": return getMessageList(p);
            case "getmessagedetail": return getMessageDetail(p);
            case "setmessagestatus": return setMessageStatus(p);
            // test drive (cmcAPI)
            case "gettestdrivecarlist": return testDriveCars.deepCopy();
            case "getlocationlist": return getLocationList(p);
            case "gettestdrivenodelist": return getTestDriveNodeList(p);
            case "savetestdrivedata": return saveTestDriveData(p);
            // questionnaire (MRSQ)
            case "chkauthcode": return chkAuthCode(p);
            case "savequestionnaireanswer": return saveQuestionnaireAnswer(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject iovCheck(Params p) {
        String phone = aes.decryptOrSame(p.get("account"));
        Account a;
        if (!phone.isEmpty()) {
            a = accounts.get(phone);
        } else if (!p.get("fbID").isEmpty()) {
            a = findLinked(p.get("fbID"), true);
        } else if (!p.get("googleID").isEmpty()) {
            a = findLinked(p.get("googleID"), false);
        } else {
            JsonObject r = fail(400, "請輸入手機號碼");
            r.addProperty("IsIOV", false);
            return r;
        }
        JsonObject r = ok("成功");
        r.addProperty("IsIOV", a != null && a.registered());
        r.addProperty("Phone", a == null ? "" : aes.encrypt(a.phone));
        return r;
    }

    private JsonObject getAndCheckPhoneAuthCode(Params p) {
        String phone = aes.decryptOrSame(p.get("phone"));
        String authCode = p.get("authCode");
        String account5230 = p.get("5230Account");
        if (!isMobile(phone)) {
            return authResult(fail(400, "手機格式有誤"), false, false);
        }
        if (authCode.isEmpty()) {
            sendSms(phone);
            return authResult(ok("驗證碼已發送"), true, false);
        }
        if (!authCode.equals(smsCodes.get(phone))) {
            return authResult(fail(400, "驗證碼錯誤"), false, false);
        }
        verifiedPhones.add(phone);
        Account a = accounts.get(phone);
        if (!account5230.isEmpty()) {
            // member transfer: the official-site member becomes an app account on this phone,
            // keeping the member's password (the app then logs in with LoginType 3).
            JsonObject m = officialMembers.get(account5230);
            if (m == null) {
                return authResult(fail(404, "查無此會員帳號"), false, false);
            }
            if (m.get("carMember").getAsBoolean()) {
                return authResult(fail(400, "此會員帳號已完成轉換"), false, false);
            }
            if (a != null && a.registered()) {
                return authResult(fail(400, "此手機號碼已註冊"), false, false);
            }
            if (a == null) {
                a = newAccount(phone);
            }
            a.password = m.get("pw").getAsString();
            if (str(a.profile, "name").isEmpty()) {
                a.profile.addProperty("name", str(m, "name"));
            }
            if (str(a.profile, "address").isEmpty()) {
                a.profile.addProperty("address", str(m, "address"));
            }
            m.addProperty("carMember", true);
            m.addProperty("phone", phone);
            verifiedPhones.remove(phone);
            smsCodes.remove(phone);
            return authResult(ok("驗證成功，會員轉換完成"), true, false);
        }
        if (a != null) {
            // the code proves the phone: a Google or Facebook id sent with it is kept on its member,
            // so that the next sign-in with that id finds the member
            if (p.has("fbID")) {
                a.fbID = p.get("fbID");
            }
            if (p.has("googleID")) {
                a.googleID = p.get("googleID");
            }
        }
        // hasDataInTemp: the phone is already known here, so the app goes on to set a password
        // (changeIOVPassword with this code) instead of registering.
        return authResult(ok("驗證成功"), true, a != null);
    }

    private JsonObject registerPhone(Params p) {
        String phone = aes.decryptOrSame(p.get("phone"));
        String password = aes.decryptOrSame(p.get("password"));
        String name = aes.decryptOrSame(p.get("name"));
        if (!isMobile(phone)) {
            return withData(fail(400, "手機格式有誤"), "");
        }
        if (password.length() < 6 || password.length() > 30) {
            return withData(fail(400, "密碼格式錯誤"), "");
        }
        if (name.isEmpty()) {
            return withData(fail(400, "名字不得為空"), "");
        }
        Account a = accounts.get(phone);
        if (a != null && a.registered()) {
            return withData(fail(400, "此手機號碼已註冊"), "");
        }
        if (!verifiedPhones.contains(phone)) {
            return withData(fail(403, "請先完成手機簡訊驗證"), "");
        }
        if (a == null) {
            a = newAccount(phone);
        }
        a.password = password;
        a.profile.addProperty("name", name);
        if (p.has("address")) {
            a.profile.addProperty("address", aes.decryptOrSame(p.get("address")));
        }
        for (String k : new String[]{"birthday", "idenNumber", "career", "education", "urgentName", "urgentPhone", "gender"}) {
            if (p.has(k)) {
                a.profile.addProperty(k, p.get(k));
            }
        }
        if (p.has("email")) {
            a.profile.addProperty("Email", p.get("email"));
        }
        a.fbID = p.get("fbID");
        a.googleID = p.get("googleID");
        verifiedPhones.remove(phone);
        smsCodes.remove(phone);
        return withData(ok("註冊成功"), "");
    }

    private JsonObject loginPhone(Params p) {
        String phone = aes.decryptOrSame(p.get("phone"));
        String password = aes.decryptOrSame(p.get("password"));
        Account a = null;
        if (!phone.isEmpty()) {
            Account found = accounts.get(phone);
            if (found != null && found.registered() && found.password.equals(password)) {
                a = found;
            }
        } else if (!p.get("fbID").isEmpty()) {
            a = findLinked(p.get("fbID"), true);
        } else if (!p.get("googleID").isEmpty()) {
            a = findLinked(p.get("googleID"), false);
        }
        if (a == null) {
            JsonObject r = withData(fail(400, "帳號或密碼錯誤"), "");
            r.addProperty("message", "帳號或密碼錯誤");
            return r;
        }
        a.pushToken = p.get("pushToken");
        String token = newToken();
        tokens.put(token, a.phone);
        JsonObject r = withData(ok("登入成功"), token);
        r.addProperty("message", "登入成功");
        return r;
    }

    private JsonObject getIOVPassword(Params p) {
        String phone = aes.decryptOrSame(p.get("account"));
        if (!accounts.containsKey(phone)) {
            return fail(404, "查無此帳號");
        }
        sendSms(phone);
        return ok("驗證碼已發送至您的手機");
    }

    private JsonObject changeIOVPassword(Params p) {
        Account a = accounts.get(aes.decryptOrSame(p.get("account")));
        String newPassword = aes.decryptOrSame(p.get("newPassword"));
        String oldPassword = aes.decryptOrSame(p.get("oldPassword"));
        String authCode = p.get("authCode");
        if (a == null) {
            return fail(404, "查無此帳號");
        }
        if (newPassword.length() < 6 || newPassword.length() > 30) {
            return fail(400, "密碼長度需為6~30字元");
        }
        if (!authCode.isEmpty()) {
            // forgotten password / first password: the SMS code proves the phone
            if (!authCode.equals(smsCodes.get(a.phone))) {
                return fail(400, "驗證碼錯誤");
            }
            smsCodes.remove(a.phone);
            verifiedPhones.remove(a.phone);
        } else {
            // logged in: token and old password
            Account byToken = tokens.get(p.get("token")) == null ? null : accounts.get(tokens.get(p.get("token")));
            if (byToken == null) {
                return unauthorized();
            }
            if (byToken != a) {
                return fail(403, "帳號與登入資料不符");
            }
            if (!a.password.equals(oldPassword)) {
                return fail(400, "舊密碼錯誤");
            }
        }
        a.password = newPassword;
        return ok("密碼變更成功");
    }

    private JsonObject changeIOVMemberData(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        if (p.has("phone") && !aes.decryptOrSame(p.get("phone")).equals(a.phone)) {
            return fail(400, "手機號碼無法變更");
        }
        if (p.has("name") && aes.decryptOrSame(p.get("name")).isEmpty()) {
            return fail(400, "名字不得為空");
        }
        String aiNode = p.get("aiServiceID");
        if (!aiNode.isEmpty() && !nodes.containsKey(aiNode)) {
            return fail(404, "查無此服務據點");
        }
        for (String k : PROFILE_KEYS) {
            if (k.equals("Email")) {
                continue;
            }
            if (p.has(k)) {
                String v = p.get(k);
                if (k.equals("name") || k.equals("address")) {
                    v = aes.decryptOrSame(v);
                }
                a.profile.addProperty(k, v);
            }
        }
        if (p.has("email")) {
            a.profile.addProperty("Email", p.get("email"));
        }
        if (p.has("enableAIService")) {
            boolean on = Boolean.parseBoolean(p.get("enableAIService"));
            a.profile.addProperty("enableAIService", on);
            if (!on) {
                for (String k : AI_KEYS) {
                    a.profile.addProperty(k, "");
                }
            }
        }
        return ok("會員資料更新成功");
    }

    private JsonObject logoutPhone(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        if (p.has("phone") && !aes.decryptOrSame(p.get("phone")).equals(a.phone)) {
            return fail(403, "帳號與登入資料不符");
        }
        tokens.remove(p.get("token"));
        return ok("登出成功");
    }

    private JsonObject getIOVAcctInfo(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        JsonObject info = new JsonObject();
        info.addProperty("account", a.phone);
        for (String k : PROFILE_KEYS) {
            if (!k.equals("idType")) {
                info.addProperty(k, str(a.profile, k));
            }
        }
        info.addProperty("name", aes.encrypt(str(a.profile, "name")));
        info.addProperty("address", aes.encrypt(str(a.profile, "address")));
        info.addProperty("phone", aes.encrypt(a.phone));
        info.addProperty("enableAIService", a.profile.get("enableAIService").getAsBoolean());
        // no node chosen is null: ProfileActivity looks a non-null id up and dereferences the Node
        if (str(a.profile, "aiServiceID").isEmpty()) {
            info.add("aiServiceID", JsonNull.INSTANCE);
        }
        JsonArray scooters = new JsonArray();
        for (String lic : a.cars) {
            scooters.add(scooter(lic));
        }
        info.add("scooters", scooters);
        return envelope(ok("成功"), "Data", info);
    }

    private JsonObject approved(Params p) {
        Account a = accounts.get(aes.decryptOrSame(p.get("account")));
        if (a == null) {
            return fail(404, "查無此帳號");
        }
        String phone = p.has("phone") ? aes.decryptOrSame(p.get("phone")) : a.phone;
        if (!p.get("authCode").isEmpty()) {
            if (!p.get("authCode").equals(smsCodes.get(phone))) {
                return fail(400, "驗證碼錯誤");
            }
            verifiedPhones.add(phone);
        }
        return ok("驗證成功");
    }

    private JsonObject saveGuestDXID(Params p) {
        if (p.get("DXID").isEmpty()) {
            return withData(fail(400, "缺少DXID"), "");
        }
        guestDxids.add(p.get("DXID"));
        return withData(ok("成功"), "");
    }

    /** Member transfer: checks an official-site ("5230") member account; not the Syscode envelope. */
    private JsonObject doLogin(Params p) {
        JsonObject m = officialMembers.get(p.get("account"));
        JsonObject r = new JsonObject();
        if (m == null || !m.get("pw").getAsString().equals(p.get("pw"))) {
            r.addProperty("Syscode", "400");
            r.addProperty("Sysmsg", "帳號或密碼錯誤");
            r.addProperty("status", "2");
            r.addProperty("message", "帳號或密碼錯誤");
            r.addProperty("carMember", false);
        } else {
            r.addProperty("Syscode", "200");
            r.addProperty("Sysmsg", "成功");
            r.addProperty("status", "1");
            r.addProperty("message", "驗證成功");
            r.addProperty("carMember", m.get("carMember").getAsBoolean());
        }
        r.addProperty("token", "");
        return r;
    }

    /** Account deletion, step 1 (hbg CMCApiChkIOVIdentityData). */
    private JsonObject chkIOVIdentity(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        JsonObject r = ok("註銷帳號後，您的會員資料、車籍資料及預約紀錄將一併刪除且無法復原。<br>您目前登錄了 "
                + a.cars.size() + " 輛車。");
        r.addProperty("2Wheels", false);
        r.addProperty("4Wheels", !a.cars.isEmpty());
        return r;
    }

    /** Account deletion, step 2 (hbg CMCApiDeleteIOVData). */
    private JsonObject deleteIOVData(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        for (String lic : new ArrayList<>(a.cars)) {
            releaseCar(a, lic);
        }
        for (Reservation r : reservations.values()) {
            if (a.phone.equals(r.owner)) {
                r.cancelled = true;
            }
        }
        tokens.values().removeIf(a.phone::equals);
        accounts.remove(a.phone);
        return ok("您的會員帳號已註銷");
    }

    // ---------------------------------------------------------------- cars

    private JsonObject setMCInfo(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        String lic = samePlate(p.get("licenseNumber"), cars.keySet());
        String vendor = p.get("vendorID");
        if (lic.isEmpty()) {
            return fail(400, "車牌號碼不得為空");
        }
        JsonObject car = cars.get(lic);
        if (car == null) {
            if (!"1".equals(vendor)) {
                // own-brand cars (vendor "0") must be in the registry
                return fail(404, "查無此車籍資料，請確認車牌號碼");
            }
            car = new JsonObject();
            car.addProperty("licenseNumber", lic);
            for (String k : new String[]{"vin", "car_volume", "vl_effective", "ci_expired", "i_expired", "nextMaintainDate",
                    "nextMaintainMile", "dutySalesName", "dutySalesPhone", "dutyServiceName", "dutyServicePhone", "dutyNodeID"}) {
                car.addProperty(k, "");
            }
            car.addProperty("verdorID", "1");
            cars.put(lic, car);
        }
        String owner = carOwner.get(lic);
        if (owner != null && !owner.equals(a.phone)) {
            return fail(400, "此車牌已由其他會員登錄");
        }
        carOwner.put(lic, a.phone);
        if (!a.cars.contains(lic)) {
            a.cars.add(lic);
        }
        JsonObject info = new JsonObject();
        for (String k : new String[]{"nextMaintainDate", "nextMaintainMile", "dutySalesName", "dutySalesPhone"}) {
            info.addProperty(k, str(car, k));
        }
        return envelope(ok("新增車籍資料成功"), "Data", info);
    }

    private JsonObject changeMCInfo(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        String lic = samePlate(p.get("licenseNumber"), a.cars);
        if (!a.cars.contains(lic)) {
            return fail(404, "查無此車籍資料");
        }
        JsonObject car = cars.get(lic);
        for (String k : CAR_EDIT_KEYS) {
            if (p.has(k)) {
                car.addProperty(k, p.get(k));
            }
        }
        return ok("車籍資料更新成功");
    }

    private JsonObject deleteMCInfo(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        String lic = samePlate(p.get("licenseNumber"), a.cars);
        if (!a.cars.contains(lic)) {
            return fail(404, "查無此車籍資料");
        }
        releaseCar(a, lic);
        return ok("刪除車籍資料成功");
    }

    /** The known plate the app means: it sends plates without dashes, in upper case. */
    private static String samePlate(String given, Iterable<String> known) {
        for (String k : known) {
            if (k.replace("-", "").equalsIgnoreCase(given.trim().replace("-", ""))) {
                return k;
            }
        }
        return given.trim();
    }

    private void releaseCar(Account a, String lic) {
        a.cars.remove(lic);
        carOwner.remove(lic);
        if (!registryCars.contains(lic)) {
            cars.remove(lic);
        }
    }

    private JsonObject scooter(String lic) {
        JsonObject car = cars.get(lic);
        JsonObject s = new JsonObject();
        for (String k : new String[]{"licenseNumber", "vin", "verdorID", "car_volume", "vl_effective", "ci_expired",
                "i_expired", "nextMaintainDate", "dutySalesName", "dutySalesPhone", "dutyServiceName", "dutyServicePhone"}) {
            s.addProperty(k, str(car, k));
        }
        s.add("extendWarranty", car.has("extendWarranty") ? car.get("extendWarranty").deepCopy() : new JsonArray());
        JsonObject duty = new JsonObject();
        JsonObject node = nodes.get(str(car, "dutyNodeID"));
        for (String k : new String[]{"company", "nodeType", "nodeID", "nodeName", "tel", "address", "businessTime"}) {
            duty.addProperty(k, node == null ? "" : str(node, k));
        }
        // DutyService keeps its coordinates as text
        duty.addProperty("latitude", node == null ? "0" : node.get("latitude").getAsString());
        duty.addProperty("longitude", node == null ? "0" : node.get("longitude").getAsString());
        duty.addProperty("IsPHEVSite", node != null && node.get("IsPHEVSite").getAsBoolean());
        s.add("dutyService", duty);
        Reservation latest = null;
        for (Reservation r : reservations.values()) {
            if (!r.cancelled && lic.equals(r.licNo)) {
                latest = r;
            }
        }
        JsonObject res = new JsonObject();
        res.addProperty("reservationID", latest == null ? "" : latest.id);
        res.addProperty("srcID", latest == null ? "" : latest.nodeID);
        res.addProperty("srcName", latest == null ? "" : nodeName(latest.nodeID));
        res.addProperty("reservationDate", latest == null ? "" : latest.date);
        res.addProperty("reservationTime", latest == null ? "" : latest.time);
        res.addProperty("tel", latest == null ? "" : latest.tel);
        res.addProperty("licNo", latest == null ? "" : latest.licNo);
        s.add("reservation", res);
        return s;
    }

    // ---------------------------------------------------------------- service points, reservations

    private JsonObject getNodeList() {
        JsonArray list = new JsonArray();
        for (JsonObject n : nodes.values()) {
            list.add(n.deepCopy());
        }
        return envelope(ok("成功"), "data", list);
    }

    private JsonObject getCarMaintenList(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return envelope(unauthorized(), "data", new JsonArray());
        }
        String lic = p.get("licenseNumber");
        String engine = p.get("engineNo");
        JsonArray list = new JsonArray();
        for (JsonElement e : maintenance) {
            JsonObject m = e.getAsJsonObject();
            String mLic = str(m, "licenseNumber");
            if (!a.cars.contains(mLic) || (!lic.isEmpty() && !lic.equals(mLic))
                    || (!engine.isEmpty() && !engine.equals(str(m, "vin")))) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("serviceID", str(m, "serviceID"));
            r.addProperty("inDate", str(m, "inDate"));
            JsonObject node = nodes.get(str(m, "nodeID"));
            JsonObject service = node == null ? new JsonObject() : node.deepCopy();
            service.remove("CarList");
            r.add("service", service);
            r.addProperty("meterIn", str(m, "meterIn"));
            r.add("serviceItem", m.getAsJsonArray("serviceItem").deepCopy());
            list.add(r);
        }
        return envelope(ok(list.size() == 0 ? "查無保養紀錄" : "成功"), "data", list);
    }

    private List<String> slotDates() {
        List<String> dates = new ArrayList<>();
        LocalDate day = LocalDate.now();
        for (int i = 1; i <= slotDays; i++) {
            dates.add(day.plusDays(i).format(DateTimeFormatter.BASIC_ISO_DATE));
        }
        return dates;
    }

    private int freeQuantity(String nodeID, String date, String time) {
        int used = 0;
        for (Reservation r : reservations.values()) {
            if (!r.cancelled && r.nodeID.equals(nodeID) && r.date.equals(date) && r.time.equals(time)) {
                used++;
            }
        }
        return Math.max(0, slotCapacity.getOrDefault(time, 0) - used);
    }

    private boolean offersSlots(JsonObject node) {
        return slotNodeTypes.contains(str(node, "nodeType"));
    }

    private JsonObject getTimeList(Params p) {
        if (byToken(p) == null) {
            return envelope(unauthorized(), "data", new JsonArray());
        }
        String nodeID = p.get("sr_cd");
        JsonObject node = nodes.get(nodeID);
        if (node == null) {
            return envelope(fail(404, "查無此服務據點"), "data", new JsonArray());
        }
        JsonArray days = new JsonArray();
        if (offersSlots(node)) {
            for (String date : slotDates()) {
                JsonArray slots = new JsonArray();
                for (String time : slotCapacity.keySet()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("timeSlot", time);
                    s.addProperty("quantity", String.valueOf(freeQuantity(nodeID, date, time)));
                    slots.add(s);
                }
                JsonObject d = new JsonObject();
                d.addProperty("date", date);
                d.add("timeList", slots);
                days.add(d);
            }
        }
        return envelope(ok(days.size() == 0 ? "此據點未開放預約" : "成功"), "data", days);
    }

    private JsonObject insertReserveData(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        String nodeID = p.get("srCD");
        String date = p.get("reservationDate");
        String time = p.get("reservationTime");
        JsonObject node = nodes.get(nodeID);
        if (node == null || !offersSlots(node)) {
            return fail(404, "查無此服務據點");
        }
        if (p.get("tel").isEmpty()) {
            return fail(400, "請填入電話資訊");
        }
        if (!slotDates().contains(date) || !slotCapacity.containsKey(time)) {
            return fail(400, "請選擇可預約的日期與時段");
        }
        if (freeQuantity(nodeID, date, time) <= 0) {
            return fail(409, "此時段已額滿，請選擇其他時段");
        }
        Reservation r = new Reservation();
        r.id = String.format(Locale.ROOT, "R%06d", ++reservationSeq);
        r.nodeID = nodeID;
        r.date = date;
        r.time = time;
        r.tel = p.get("tel");
        r.licNo = p.get("licNo");
        r.memo = p.get("memo");
        r.aiID = p.get("aiID");
        r.item = p.get("reservationItem");
        r.owner = a.phone;
        reservations.put(r.id, r);
        return envelope(ok("預約成功"), "Data", reserveJson(r));
    }

    private JsonObject aiReserveConfirm(Params p) {
        Reservation r = reservations.get(p.get("reservationID"));
        if (r == null) {
            return fail(404, "查無此預約資料");
        }
        if (r.cancelled) {
            return fail(400, "此預約已取消");
        }
        r.aiStatus = p.get("aiReserveStatus");
        return ok("預約確認成功");
    }

    private JsonObject queryReserveData(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return envelope(unauthorized(), "data", new JsonArray());
        }
        String lic = p.get("licNo");
        JsonArray list = new JsonArray();
        for (Reservation r : reservations.values()) {
            if (!r.cancelled && a.phone.equals(r.owner) && (lic.isEmpty() || lic.equals(r.licNo))) {
                list.add(reserveJson(r));
            }
        }
        return envelope(ok(list.size() == 0 ? "查無預約資料" : "成功"), "data", list);
    }

    private JsonObject cancelReserveData(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        Reservation r = reservations.get(p.get("reservationID"));
        if (r == null || !a.phone.equals(r.owner)) {
            return fail(404, "查無此預約資料");
        }
        if (r.cancelled) {
            return fail(400, "此預約已取消");
        }
        r.cancelled = true;
        return ok("取消預約成功");
    }

    private JsonObject reserveJson(Reservation r) {
        JsonObject o = new JsonObject();
        o.addProperty("reservationID", r.id);
        o.addProperty("srcID", r.nodeID);
        o.addProperty("srcName", nodeName(r.nodeID));
        o.addProperty("reservationItem", r.item);
        o.addProperty("reservationDate", r.date);
        o.addProperty("reservationTime", r.time);
        o.addProperty("tel", r.tel);
        o.addProperty("licNo", r.licNo);
        return o;
    }

    private String nodeName(String nodeID) {
        JsonObject n = nodes.get(nodeID);
        return n == null ? "" : str(n, "company") + str(n, "nodeName") + str(n, "nodeType");
    }

    private JsonObject getMaintainStatus(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        String lic = p.get("licenseNumber");
        if (!a.cars.contains(lic)) {
            return fail(404, "查無此車籍資料");
        }
        JsonObject s = maintainStatus.get(lic);
        JsonObject data = new JsonObject();
        for (String k : new String[]{"Status", "recepname", "planoutdate", "NodeID"}) {
            data.addProperty(k, s == null ? "" : str(s, k));
        }
        return envelope(ok(s == null ? "目前無維修進度" : "成功"), "data", data);
    }

    // ---------------------------------------------------------------- content

    private JsonObject getUpdateItem() {
        JsonObject item = content.getAsJsonObject("updateItem").deepCopy();
        item.addProperty("nodeVer", nodeVer);
        return envelope(ok("成功"), "data", item);
    }

    private JsonObject getOpenDataList() {
        JsonObject services = new JsonObject();
        services.add("services", content.getAsJsonArray("openData").deepCopy());
        return envelope(ok("成功"), "data", services);
    }

    private JsonObject policy(String action) {
        String key = null;
        for (String k : content.getAsJsonObject("policies").keySet()) {
            if (k.equalsIgnoreCase(action)) {
                key = k;
            }
        }
        JsonObject data = new JsonObject();
        data.add("disclaimer", content.getAsJsonObject("policies").getAsJsonObject(key).deepCopy());
        return envelope(ok("成功"), "data", data);
    }

    private JsonObject messageJson(JsonObject m, Account a, boolean detail) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "content", "date"}) {
            o.addProperty(k, str(m, k));
        }
        o.add("image", m.get("image") == null ? JsonNull.INSTANCE : m.get("image"));
        o.add("link", m.get("link") == null ? JsonNull.INSTANCE : m.get("link"));
        if (detail) {
            o.addProperty("linktxt", str(m, "linktxt"));
        }
        o.addProperty("read", a.readMessages.contains(str(m, "id")) ? "Y" : "N");
        JsonObject custom = new JsonObject();
        custom.addProperty("kind", str(m, "kind"));
        o.add("custom", custom);
        return o;
    }

    private JsonObject findMessage(Account a, String id) {
        for (JsonObject m : messages) {
            if (str(m, "id").equals(id) && !a.deletedMessages.contains(id)) {
                return m;
            }
        }
        return null;
    }

    private JsonObject getMessageList(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            if (!a.deletedMessages.contains(str(m, "id"))) {
                list.add(messageJson(m, a, false));
            }
        }
        return envelope(ok("成功"), "data", list);
    }

    private JsonObject getMessageDetail(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        JsonObject m = findMessage(a, p.get("messageID"));
        if (m == null) {
            return fail(404, "查無此訊息");
        }
        return envelope(ok("成功"), "data", messageJson(m, a, true));
    }

    /** messageID and Status may be comma-joined lists; Status "1" = read, "2" = delete. */
    private JsonObject setMessageStatus(Params p) {
        Account a = byToken(p);
        if (a == null) {
            return unauthorized();
        }
        String[] ids = p.get("messageID").split(",");
        String[] statuses = p.get("Status").split(",");
        for (int i = 0; i < ids.length; i++) {
            String status = statuses[Math.min(i, statuses.length - 1)].trim();
            if (findMessage(a, ids[i].trim()) == null) {
                return fail(404, "查無此訊息");
            }
            if (!status.equals("1") && !status.equals("2")) {
                return fail(400, "狀態錯誤");
            }
        }
        for (int i = 0; i < ids.length; i++) {
            String status = statuses[Math.min(i, statuses.length - 1)].trim();
            (status.equals("1") ? a.readMessages : a.deletedMessages).add(ids[i].trim());
        }
        return ok("設定成功");
    }

    // ---------------------------------------------------------------- test drive

    private boolean dealerHasCar(JsonObject dealer, String carName) {
        for (JsonElement c : dealer.getAsJsonArray("cars")) {
            if (c.getAsString().equals(carName)) {
                return true;
            }
        }
        return false;
    }

    private JsonArray getLocationList(Params p) {
        Map<String, Set<String>> towns = new LinkedHashMap<>();
        for (JsonElement e : dealers) {
            JsonObject d = e.getAsJsonObject();
            if (dealerHasCar(d, p.get("carName"))) {
                towns.computeIfAbsent(str(d, "location"), k -> new LinkedHashSet<>()).add(str(d, "town"));
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Set<String>> e : towns.entrySet()) {
            JsonObject loc = new JsonObject();
            loc.addProperty("location", e.getKey());
            JsonArray t = new JsonArray();
            for (String name : e.getValue()) {
                JsonObject town = new JsonObject();
                town.addProperty("name", name);
                t.add(town);
            }
            loc.add("town", t);
            list.add(loc);
        }
        return list;
    }

    private JsonArray getTestDriveNodeList(Params p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : dealers) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "location").equals(p.get("location")) && str(d, "town").equals(p.get("town"))
                    && dealerHasCar(d, p.get("carName"))) {
                JsonObject o = new JsonObject();
                o.addProperty("dealername", str(d, "dealername"));
                o.addProperty("name", str(d, "name"));
                o.addProperty("sr_cd", str(d, "sr_cd"));
                list.add(o);
            }
        }
        return list;
    }

    private JsonObject saveTestDriveData(Params p) {
        String car = p.get("carType");
        JsonObject dealer = null;
        for (JsonElement e : dealers) {
            if (str(e.getAsJsonObject(), "sr_cd").equals(p.get("srCd"))) {
                dealer = e.getAsJsonObject();
            }
        }
        String error = null;
        String mobile = p.get("mobile");
        String telephone = p.get("telephone");
        if (dealer == null) {
            error = "查無此展示中心";
        } else if (!dealerHasCar(dealer, car)) {
            error = "此展示中心未提供該車款試乘";
        } else if (p.get("custName").trim().isEmpty()) {
            error = "請填寫姓名";
        } else if (!p.get("gender").equals("M") && !p.get("gender").equals("F")) {
            error = "請選擇性別";
        } else if (mobile.equals("0000000000") && telephone.equals("0000000000")) {
            error = "請填寫聯絡電話";
        } else if (!mobile.equals("0000000000") && !isMobile(mobile)) {
            error = "手機格式有誤";
        }
        JsonObject r = new JsonObject();
        if (error != null) {
            r.addProperty("success", false);
            r.addProperty("message", error);
            return r;
        }
        JsonObject booking = new JsonObject();
        for (String k : new String[]{"carType", "custName", "telephone", "mobile", "srCd", "gender"}) {
            booking.addProperty(k, p.get(k));
        }
        testDriveBookings.add(booking);
        System.out.println("[test drive] booked: " + booking);
        r.addProperty("success", true);
        r.addProperty("message", "預約試乘成功，專人將盡快與您聯繫");
        return r;
    }

    // ---------------------------------------------------------------- questionnaire

    private JsonObject chkAuthCode(Params p) {
        String code = p.get("authcode");
        String qid = authcodes.get(code);
        if (qid == null) {
            return fail(404, "問卷驗證碼錯誤");
        }
        Questionnaire sheet = answerSheets.computeIfAbsent(code, k -> new Questionnaire(qid));
        if (sheet.completed) {
            return fail(400, "此問卷已填寫完成");
        }
        JsonArray groups = questionnaires.getAsJsonObject(qid).getAsJsonArray("groups").deepCopy();
        for (JsonElement g : groups) {
            for (JsonElement q : g.getAsJsonObject().getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                JsonArray answers = new JsonArray();
                String saved = sheet.answers.get(str(question, "questionID"));
                if (saved != null) {
                    // a multiple choice is kept as "O3,O5"; the app matches one optionID per entry
                    String[] values = "2".equals(str(question, "questionType")) ? saved.split(",") : new String[]{saved};
                    for (String v : values) {
                        JsonObject answer = new JsonObject();
                        answer.addProperty("answerValue", v);
                        answers.add(answer);
                    }
                }
                question.add("answers", answers);
            }
        }
        JsonObject r = ok("成功");
        r.addProperty("last_g_ID", sheet.lastGroup != null ? sheet.lastGroup
                : groups.get(0).getAsJsonObject().get("groupID").getAsString());
        r.add("groups", groups);
        return r;
    }

    private JsonObject saveQuestionnaireAnswer(Params p) {
        String code = p.get("authcode");
        String qid = authcodes.get(code);
        if (qid == null) {
            return fail(404, "問卷驗證碼錯誤");
        }
        Questionnaire sheet = answerSheets.computeIfAbsent(code, k -> new Questionnaire(qid));
        if (sheet.completed) {
            return fail(400, "此問卷已填寫完成");
        }
        Map<String, String> groupOf = new HashMap<>();
        for (JsonElement g : questionnaires.getAsJsonObject(qid).getAsJsonArray("groups")) {
            for (JsonElement q : g.getAsJsonObject().getAsJsonArray("questions")) {
                groupOf.put(str(q.getAsJsonObject(), "questionID"), str(g.getAsJsonObject(), "groupID"));
            }
        }
        JsonArray answers;
        try {
            answers = JsonParser.parseString(p.get("answers")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail(400, "答案格式錯誤");
        }
        for (JsonElement e : answers) {
            if (!e.isJsonObject() || !groupOf.containsKey(str(e.getAsJsonObject(), "questionID"))) {
                return fail(400, "查無此題目");
            }
        }
        for (JsonElement e : answers) {
            JsonObject a = e.getAsJsonObject();
            String questionID = str(a, "questionID");
            JsonElement value = a.get("answerValue");
            if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) {
                sheet.answers.remove(questionID);
            } else {
                sheet.answers.put(questionID, value.getAsString());
            }
            sheet.lastGroup = groupOf.get(questionID);
        }
        if (Boolean.parseBoolean(p.get("realAnswer"))) {
            sheet.completed = true;
            JsonObject done = new JsonObject();
            sheet.answers.forEach(done::addProperty);
            questionnaireAnswers.put(code, done);
            System.out.println("[questionnaire] " + code + " submitted: " + done);
        }
        return ok("儲存成功");
    }

    // ---------------------------------------------------------------- helpers

    private Account byToken(Params p) {
        String phone = tokens.get(p.get("token"));
        return phone == null ? null : accounts.get(phone);
    }

    private Account findLinked(String id, boolean facebook) {
        for (Account a : accounts.values()) {
            if (id.equals(facebook ? a.fbID : a.googleID)) {
                return a;
            }
        }
        return null;
    }

    private Account newAccount(String phone) {
        Account a = new Account();
        a.phone = phone;
        for (String k : PROFILE_KEYS) {
            a.profile.addProperty(k, "");
        }
        a.profile.addProperty("enableAIService", false);
        accounts.put(phone, a);
        return a;
    }

    private void sendSms(String phone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("[SMS] to " + phone + ": 您的驗證碼為 " + code);
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02x", x));
        }
        return sb.toString();
    }

    private static boolean isMobile(String phone) {
        return phone.matches("09\\d{8}");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Syscode is sent as the string "200": Gson reads it into an Int field, and string readers compare it. */
    static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Syscode", String.valueOf(code));
        o.addProperty("Sysmsg", msg);
        return o;
    }

    static JsonObject ok(String msg) {
        return fail(200, msg);
    }

    private static JsonObject unauthorized() {
        return fail(401, "登入逾時，請重新登入");
    }

    private static JsonObject envelope(JsonObject o, String key, JsonElement payload) {
        o.add(key, payload);
        return o;
    }

    private static JsonObject withData(JsonObject o, String data) {
        o.addProperty("Data", data);
        return o;
    }

    private static JsonObject authResult(JsonObject o, boolean success, boolean hasDataInTemp) {
        JsonObject data = new JsonObject();
        data.addProperty("success", success);
        data.addProperty("hasDataInTemp", hasDataInTemp);
        o.add("Data", data);
        return o;
    }

    private static JsonObject seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) {
                throw new IllegalStateException("seed file missing from the class path: /stubserver/" + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
