// Stand-in for the app's backend servers (parking/property backend, image store, intercom config, push channel,
// SIP-like call server, weather, plate recogniser): account, property, notice, review, image-token, push-token and
// weather endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static stubserver.StubServer.*;

/**
 * Store: users (password = lower-case hex MD5, functions = permission ids, unitIds, lastUnitId), sessions, permissions,
 * units, companies, buildings, rooms, houseOwners, applications, authTasks, tasks, complaints, eventReviews, comments,
 * praises, notices, sysMessages, employees, buckets, weather, weatherQueries (each query that reached the weather service).
 */
class PropertyApi {

    static final String SW = "/yihao01-switch-api";
    static final String US = SW + "/user/";
    static final String PS = SW + "/property/";
    static final String WS = SW + "/wyService/";
    static final String RS = SW + "/review/";
    static final Random RANDOM = new Random();

    static void register() {
        // ------------------------------------------------------------ UserService
        on(US + "login", r -> {
            JsonObject u = find("users", "userAccount", r.q("userAccount"));
            if (u == null || r.q("password").isEmpty() || !s(u, "password").equalsIgnoreCase(r.q("password"))) {
                throw new Fail("401", "用户名或密码错误");
            }
            JsonObject session = new JsonObject();
            session.addProperty("token", "tk" + nextId("sessions") + Long.toHexString(now()));
            session.addProperty("userId", s(u, "id"));
            add("sessions", session);
            u.addProperty("lastLoginTime", first(s(u, "lastLoginTime"), "" + now()));
            JsonObject o = userJson(u, s(session, "token"));
            u.addProperty("lastLoginTime", "" + now());
            return ok(o);
        });
        on(US + "logout", r -> {
            user(r);
            remove("sessions", find("sessions", "token", r.q("token")));
            return reply("200", "退出成功", null);
        });
        on(US + "queryUserPermission", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : rows("permissions")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", s(p, "id"));
                o.addProperty("isShow", has(u, s(p, "id")) ? i(p, "isShow") : 0);
                l.add(o);
            }
            return ok(arr(l));
        });
        on(US + "getIdentifyCode", r -> {
            JsonObject u = user(r);
            if (!r.q("telephone").matches("1\\d{10}")) {
                throw new Fail("400", "手机号码格式不正确");
            }
            JsonObject c = new JsonObject();
            c.addProperty("telephone", r.q("telephone"));
            c.addProperty("userId", s(u, "id"));
            c.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            c.addProperty("time", fmt(now()));
            add("identifyCodes", c);
            return reply("200", "验证码已发送", null);
        });
        on(US + "bindTelephone", r -> {
            JsonObject u = user(r);
            JsonObject c = find("identifyCodes", "telephone", r.q("telephone"), "userId", s(u, "id"), "code", r.q("identifyCode"));
            if (c == null || r.q("identifyCode").isEmpty()) {
                throw new Fail("400", "验证码错误");
            }
            remove("identifyCodes", c);
            u.addProperty("bindPhone", r.q("telephone"));
            return reply("200", "绑定成功", null);
        });
        on(US + "getCompanyDetail", r -> {
            user(r);
            return ok(find("companies", "organizeId", r.q("organizeId")));
        });
        on(US + "updateUserImage", r -> {
            JsonObject u = user(r);
            u.addProperty("image", r.q("image"));
            return ok(null);
        });
        on(US + "countUserWorkload", r -> {
            JsonObject u = user(r);
            JsonObject o = new JsonObject();
            o.addProperty("acceptCnt", where("complaints", "acceptUserId", s(u, "id")).size());
            o.addProperty("replyCnt", where("eventReviews", "replyUserAccount", s(u, "userAccount")).size()
                    + where("comments", "userid", s(u, "userAccount")).size());
            return ok(o);
        });
        on(US + "setUserActivityConfig", r -> {
            JsonObject u = user(r);
            JsonObject cfg = u.has("activityConfig") ? u.getAsJsonObject("activityConfig") : new JsonObject();
            for (String k : r.q.keySet()) {
                if (!"token".equals(k)) {
                    cfg.addProperty(k, r.q(k));
                }
            }
            u.add("activityConfig", cfg);
            return ok(cfg);
        });

        // ------------------------------------------------------------ PropertyService
        on(PS + "saveLastUnitIdData", r -> {
            JsonObject u = user(r);
            if (!inList(u, "unitIds", r.q("unitId"))) {
                throw new Fail("500", "您没有该项目的权限");
            }
            u.addProperty("lastUnitId", r.q("unitId"));
            return ok(null);
        });
        on(PS + "findUnitListWithRight", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject unit : rows("units")) {
                if (inList(u, "unitIds", s(unit, "id")) && (r.q("cityCode").isEmpty() || same(s(unit, "cityCode"), r.q("cityCode")))) {
                    l.add(unitJson(unit, r.q("announcementId")));
                }
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 30)), r.qi("pageSize", 30), 0);
        });
        on(PS + "findUnitListByUnitName", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject unit : rows("units")) {
                if (inList(u, "unitIds", s(unit, "id")) && s(unit, "name").contains(r.q("name"))
                        && (r.q("cityCode").isEmpty() || same(s(unit, "cityCode"), r.q("cityCode")))) {
                    l.add(unitJson(unit, ""));
                }
            }
            return listOk(l, 0, 0, 0);
        });
        on(PS + "findBuildingByUnitId", r -> {
            user(r);
            JsonArray scope = scope(r.q("announcementId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : where("buildings", "unitId", r.q("unitId"))) {
                JsonObject o = copy(b);
                o.addProperty("scopeType", scopeType(scope, r.q("unitId"), s(b, "buildingCode")));
                l.add(o);
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(PS + "findRoomList", r -> {
            user(r);
            JsonArray scope = scope(r.q("announcementId"));
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject room : where("rooms", "unitId", r.q("unitId"), "buildingCode", r.q("buildingCode"))) {
                JsonObject o = copy(room);
                String st = scopeType(scope, r.q("unitId"), r.q("buildingCode"));
                o.addProperty("select", "1".equals(st) || inScope(scope, r.q("unitId"), r.q("buildingCode"), s(room, "roomCode")));
                l.add(o);
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(PS + "findRoomonwerByRoomOrPhone", r -> {
            user(r);
            List<JsonObject> l = new ArrayList<>();
            String code = r.q("code");
            for (JsonObject h : where("houseOwners", "unitId", r.q("unitId"))) {
                if (s(h, "roomCode").contains(code) || s(h, "room").contains(code) || s(h, "telephone").contains(code)) {
                    l.add(h);
                }
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(PS + "findRoomList4Approve", r -> {
            user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : where("applications", "unitId", r.q("unitId"))) {
                boolean pending = i(a, "status") == 1 || i(a, "status") == 3;
                int st = r.qi("status", 0);
                if ((st != 1 && st != 2) || (st == 1) == pending) {
                    l.add(a);
                }
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(PS + "findApplyInfoById", r -> {
            user(r);
            JsonObject a = find("applications", "id", r.q("id"));
            if (a == null) {
                throw new Fail("404", "申请不存在");
            }
            JsonObject t = find("authTasks", "id", r.q("id"));
            if (t != null) {
                t.addProperty("isView", 1);
            }
            JsonObject apply = copy(a);
            apply.remove("houseInfo");
            JsonObject o = new JsonObject();
            o.add("applyInfo", apply);
            o.add("houseInfo", a.get("houseInfo"));
            return ok(o);
        });
        on(PS + "approveAppHouseInfo", r -> {
            JsonObject u = user(r);
            JsonObject a = find("applications", "id", r.q("id"));
            if (a == null) {
                throw new Fail("404", "申请不存在");
            }
            // The property may review its own decision again (the spot-check list shows reviewed applications);
            // one the owner refused (4), or already decided the same way, counts as handled.
            boolean pass = r.qi("status", 0) == 1;
            if (i(a, "status") == 4 || i(a, "status") == (pass ? 5 : 6)) {
                throw new Fail("451", "该申请已被处理");
            }
            a.addProperty("status", pass ? 5 : 6);
            a.addProperty("remark3", pass ? "" : r.q("remark"));
            a.addProperty("tenantValidDays", r.qi("tenantValidDays", 0));
            if (!r.q("validTimeStr").isEmpty()) {
                a.addProperty("validTime", ms(r.q("validTimeStr")));
            }
            a.addProperty("approveUserId", s(u, "id"));
            return ok(null);
        });
        on(PS + "routineMsgRoomListByUnit", r -> {
            user(r);
            return listOk(where("authTasks", "unitId", r.q("unitId")), from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });

        // ------------------------------------------------------------ WyService
        on(WS + "findNoticeByUnitId", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject n : rows("notices")) {
                if ((same(s(n, "unitId"), r.q("unitId")) || !"0".equals(scopeType(n.getAsJsonArray("scope"), r.q("unitId"), "")))
                        && (r.q("status").isEmpty() || same(s(n, "status"), r.q("status")))
                        && (r.q("projectTypeId").isEmpty() || same(s(n, "projectTypeId"), r.q("projectTypeId")))) {
                    l.add(noticeJson(n, u));
                }
            }
            l.sort((x, y) -> Double.compare(d(y, "publishTime"), d(x, "publishTime")));
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(WS + "findNoticeById", r -> ok(noticeJson(notice(r.q("id")), user(r))));
        on(WS + "publishNotice", r -> {
            JsonObject u = user(r);
            if (!has(u, "notice_publish")) {
                throw new Fail("500", "您没有发布公告的权限");
            }
            JsonObject n = new JsonObject();
            n.addProperty("id", nextId("notices"));
            n.addProperty("projectTypeId", 5);
            n.addProperty("unitId", r.b("unitId"));
            n.addProperty("unitName", s(find("units", "id", r.b("unitId")), "name"));
            n.addProperty("createuserid", s(u, "id"));
            n.addProperty("createuser", s(u, "userName"));
            n.addProperty("createDate", now());
            n.addProperty("publishTime", Math.max(now(), (long) d(r.body, "noticeBeginTime")));
            noticeFields(n, r.body);
            add("notices", n);
            return reply("200", "发布成功", null);
        });
        on(WS + "updateAnnouncement", r -> {
            JsonObject u = user(r);
            JsonObject n = notice(r.b("id"));
            if (!same(s(n, "createuserid"), s(u, "id"))) {
                throw new Fail("500", "只能编辑自己发布的公告");
            }
            noticeFields(n, r.body);
            return reply("200", "修改成功", null);
        });
        on(WS + "deleteAnnouncement", r -> {
            JsonObject u = user(r);
            JsonObject n = notice(r.q("id"));
            if (!same(s(n, "createuserid"), s(u, "id"))) {
                throw new Fail("500", "只能删除自己发布的公告");
            }
            remove("notices", n);
            return reply("200", "删除成功", null);
        });
        on(WS + "findComplainListByUnitId", r -> {
            user(r);
            List<JsonObject> l = where("complaints", "unitId", r.q("unitId"), "projectTypeId", r.q("projectTypeId"));
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(WS + "findComplainById", r -> {
            user(r);
            JsonObject c = find("complaints", "id", r.q("id"));
            if (c == null) {
                throw new Fail("404", "工单不存在");
            }
            JsonObject t = find("tasks", "id", r.q("id"));
            if (t != null) {
                t.addProperty("isView", 1);
            }
            return ok(c);
        });
        on(WS + "acceptComplainById", r -> {
            JsonObject u = user(r);
            JsonObject c = find("complaints", "id", r.q("id"));
            if (c == null) {
                throw new Fail("404", "工单不存在");
            }
            if (i(c, "status") != 1) {
                throw new Fail("500", "该工单已受理");
            }
            c.addProperty("status", r.qi("status", 2));
            c.addProperty("acceptUserId", s(u, "id"));
            c.addProperty("replyUserName", s(u, "userName"));
            return reply("200", "受理成功", null);
        });
        on(WS + "queryEventReviewList", r -> {
            user(r);
            return listOk(where("eventReviews", "unitId", r.q("unitId")), from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(WS + "replyReviewById", r -> {
            JsonObject u = user(r);
            JsonObject e = eventReview(r.q("id"));
            e.addProperty("replyContent", r.q("replyContent"));
            e.addProperty("replyImage", r.q("replyImage"));
            e.addProperty("replyUserName", s(u, "userName"));
            e.addProperty("replyUserAccount", s(u, "userAccount"));
            e.addProperty("isAccept", 1);
            replyComplaint(r.q("id"), r.q("replyContent"), s(u, "userName"));
            return reply("200", "回复成功", null);
        });
        on(WS + "clearReplyReviewById", r -> {
            JsonObject u = user(r);
            JsonObject e = eventReview(r.q("id"));
            if (!s(e, "replyUserAccount").equals(s(u, "userAccount"))) {
                throw new Fail("500", "只能清除自己的回复");
            }
            for (String k : new String[]{"replyContent", "replyImage", "replyUserName", "replyUserAccount"}) {
                e.addProperty(k, "");
            }
            e.addProperty("isAccept", 0);
            replyComplaint(r.q("id"), "", "");
            return ok(null);
        });
        on(WS + "routineMsgListByUnit", r -> {
            user(r);
            List<JsonObject> l = where("tasks", "unitId", r.q("unitId"), "projectTypeId", r.q("projectTypeId"));
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });

        // ------------------------------------------------------------ ReviewService, SysService, WyglService
        on(RS + "findReviewList", r -> {
            user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : rows("comments")) {
                if ((r.q("unitId").isEmpty() || same(s(c, "unitId"), r.q("unitId")))
                        && (r.q("projectTypeId").isEmpty() || same(s(c, "projectTypeId"), r.q("projectTypeId")))
                        && (r.q("waterfallsdetailid").isEmpty() || same(s(c, "waterfallsdetailid"), r.q("waterfallsdetailid")))) {
                    l.add(c);
                }
            }
            l.sort((x, y) -> Double.compare(d(y, "createDate"), d(x, "createDate")));
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(RS + "findReviewInfoById", r -> {
            user(r);
            return ok(find("comments", "id", r.q("id")));
        });
        on(RS + "searchSystemInfoByUser", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : rows("sysMessages")) {
                if (s(m, "userId").isEmpty() || same(s(m, "userId"), s(u, "id"))) {
                    l.add(m);
                }
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(RS + "searchPraiseListByUser", r -> {
            JsonObject u = user(r);
            List<JsonObject> l = where("praises", "praiseObjectId", r.q("praiseObjectId"), "businessType", r.q("businessType"));
            JsonObject o = new JsonObject();
            int good = 0;
            int mine = -1;
            for (JsonObject p : l) {
                good += "1".equals(s(p, "praised")) ? 1 : 0;
                mine = s(p, "userAccount").equals(s(u, "userAccount")) ? i(p, "praised") : mine;
            }
            o.addProperty("totalCnt", l.size());
            o.addProperty("good", good);
            o.addProperty("stamp", l.size() - good);
            o.addProperty("isGood", mine == 1 ? 1 : 0);
            o.addProperty("isStamp", mine == 0 ? 1 : 0);
            o.add("list", arr(l));
            return ok(o);
        });
        on(RS + "clickLikeByProperty", r -> praise(r, true));
        on(RS + "clickUnlikeByProperty", r -> praise(r, false));
        on(RS + "replyReviewByIdWithUser", r -> {
            JsonObject u = user(r);
            if (r.b("content").trim().isEmpty()) {
                throw new Fail("400", "回复内容不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", "" + nextId("comments"));
            for (String k : new String[]{"unitId", "parentId", "status", "projectTypeId", "type", "waterfallsdetailid",
                    "sendtouserid", "sendtoTel", "sendtoUserName", "content"}) {
                c.add(k, r.body.has(k) ? r.body.get(k) : null);
            }
            c.addProperty("userid", s(u, "userAccount"));
            c.addProperty("userName", s(u, "userName"));
            c.addProperty("tel", s(u, "bindPhone"));
            c.addProperty("createDate", now());
            add("comments", c);
            return ok(c);
        });
        on(RS + "deleteReviewByID", r -> {
            JsonObject u = user(r);
            JsonObject c = find("comments", "id", r.q("id"));
            if (c == null) {
                throw new Fail("404", "评论不存在");
            }
            if (!s(c, "userid").equals(s(u, "userAccount"))) {
                throw new Fail("500", "只能删除自己的评论");
            }
            remove("comments", c);
            return reply("200", "删除成功", null);
        });
        on(SW + "/sys/sysMsgList", r -> {
            user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : rows("sysMessages")) {
                if (s(m, "unitId").isEmpty() || same(s(m, "unitId"), r.q("unitId"))) {
                    l.add(m);
                }
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(SW + "/wygl/employee/list", r -> {
            user(r);
            return ok(arr(where("employees", "unitId", r.q("unitId"))));
        });

        // ------------------------------------------------------------ QiNiuService, MsgService, WeatherService
        String img = "/yihao01-img-center/outapi/oss/";
        on(img + "getTokenAndDomain", r -> {
            JsonObject b = client(r.b("clientId"));
            JsonObject o = new JsonObject();
            o.addProperty("uploadToken", Media.token(b));
            o.addProperty("uploadDomain", "http://" + host + ":" + httpPort);
            o.addProperty("accessDomain", s(b, "domain"));
            o.addProperty("prefix", r.b("biz"));
            o.addProperty("expiredDay", "persistent".equals(r.b("biz")) ? 0 : 7);
            return ok(o);
        });
        on(img + "getImgUploadToken", r -> ok(new JsonPrimitive(Media.token(client(r.q("clientId"))))));
        on(img + "getImgUploadTokenNoXid", r -> ok(new JsonPrimitive(Media.token(client(r.q("clientId"))))));
        on(img + "getImgUploadTokenAndDomain", r -> {
            JsonObject b = client(r.q("clientId"));
            JsonObject o = new JsonObject();
            o.addProperty("uploadToken", Media.token(b));
            o.addProperty("domain", s(b, "domain"));
            return ok(o);
        });
        on("/yihao01-app-api/app/msg/partner/registerDeviceToken", r -> {
            if (find("users", "id", r.q("userId")) == null) {
                throw new Fail("404", "用户不存在");
            }
            JsonObject t = find("deviceTokens", "userId", r.q("userId"));
            if (t == null) {
                t = add("deviceTokens", new JsonObject());
            }
            for (String k : new String[]{"userId", "alias", "deviceToken", "manufacturer"}) {
                t.addProperty(k, r.q(k));
            }
            return ok(null);
        });
        on("/onebox/weather/query", r -> {
            // Every query that reaches the service is noted; the reply may be kept for 3 hours (the data's period).
            JsonObject q = new JsonObject();
            q.addProperty("cityname", r.q("cityname"));
            q.addProperty("key", r.q("key"));
            q.addProperty("time", now());
            add("weatherQueries", q);
            r.replyHeaders.put("Cache-Control", "public, max-age=10800");
            JsonObject w = find("weather", "cityname", r.q("cityname"));
            JsonObject o = new JsonObject();
            if (r.q("key").isEmpty()) {
                o.addProperty("reason", "错误的请求KEY");
                o.addProperty("error_code", 10001);
            } else if (w == null) {
                o.addProperty("reason", "暂不支持该城市");
                o.addProperty("error_code", 207301);
            } else {
                o.addProperty("reason", "successed!");
                o.add("result", w.get("result"));
                o.addProperty("error_code", 0);
            }
            return o;
        });

        // The property H5 pages (Const.REPAIR_*): MyWebviewActivity calls init(token, unitId, host) or
        // initDetail(id, rcType, host, token) once loaded, and linkUrl() on back; the page calls jsObject.goBack().
        on("/h5admin/views/*", r -> {
            r.replyType = "text/html;charset=utf-8";
            return ("<html><head><meta charset=\"utf-8\"><script>var s = {};"
                    + "function init(token, a, b, c) { s = {token: token, args: [a, b, c]}; }"
                    + "function initDetail(id, rcType, host, token) { s = {id: id, rcType: rcType, host: host, token: token}; }"
                    + "function linkUrl() { jsObject.goBack(); }</script></head><body>" + r.path + "</body></html>")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject userJson(JsonObject u, String token) {
        JsonObject o = copy(u);
        for (String k : new String[]{"password", "functions", "unitIds", "lastUnitId", "dutyStatus", "dutyParkId"}) {
            o.remove(k);
        }
        o.addProperty("token", token);
        o.addProperty("image", Media.url(s(u, "image")));
        JsonObject unit = find("units", "id", s(u, "lastUnitId"));
        if (!s(u, "lastUnitId").isEmpty() && unit != null) {
            o.add("unitModel", unitJson(unit, ""));
        }
        return o;
    }

    static boolean inList(JsonObject o, String key, String value) {
        if (!o.has(key)) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray(key)) {
            if ("*".equals(e.getAsString()) || same(e.getAsString(), value)) {
                return true;
            }
        }
        return false;
    }

    static boolean has(JsonObject u, String function) {
        return inList(u, "functions", function);
    }

    static JsonObject unitJson(JsonObject unit, String announcementId) {
        JsonObject o = copy(unit);
        o.addProperty("scopeType", scopeType(scope(announcementId), s(unit, "id"), ""));
        return o;
    }

    /** The scope (NoticeIgnoreBean rows) of a notice; empty when there is no such notice. */
    static JsonArray scope(String noticeId) {
        JsonObject n = noticeId.isEmpty() ? null : find("notices", "id", noticeId);
        return n != null && n.has("scope") ? n.getAsJsonArray("scope") : new JsonArray();
    }

    /** "0" not in scope, "1" whole unit (or building), "2" some buildings, "3" some rooms. */
    static String scopeType(JsonArray scope, String unitId, String buildingCode) {
        String t = "0";
        for (JsonElement e : scope == null ? new JsonArray() : scope) {
            JsonObject o = e.getAsJsonObject();
            if (!same(s(o, "unitId"), unitId)) {
                continue;
            }
            String b = s(o, "buildingCode");
            boolean wholeUnit = b.isEmpty() || b.equals("noChange") || b.equals("unSelect");
            if (wholeUnit || (b.equals(buildingCode) && s(o, "roomCode").isEmpty())) {
                return "1";
            }
            if (buildingCode.isEmpty()) {
                t = s(o, "roomCode").isEmpty() && !"3".equals(t) ? "2" : "3";
            } else if (b.equals(buildingCode)) {
                t = "3";
            }
        }
        return t;
    }

    static boolean inScope(JsonArray scope, String unitId, String buildingCode, String roomCode) {
        for (JsonElement e : scope) {
            JsonObject o = e.getAsJsonObject();
            if (same(s(o, "unitId"), unitId) && s(o, "buildingCode").equals(buildingCode) && s(o, "roomCode").equals(roomCode)) {
                return true;
            }
        }
        return false;
    }

    static JsonObject notice(String id) {
        JsonObject n = find("notices", "id", id);
        if (n == null) {
            throw new Fail("404", "公告不存在");
        }
        return n;
    }

    /** A notice as the reader sees it: counts from the store, editFunc/deleteFunc 0 for its author. */
    static JsonObject noticeJson(JsonObject n, JsonObject u) {
        JsonObject o = copy(n);
        o.remove("scope");
        JsonArray images = new JsonArray();
        for (JsonElement e : n.getAsJsonArray("imageList")) {
            images.add(Media.url(e.getAsString()));
        }
        o.add("imageList", images);
        o.addProperty("reviewcount", where("comments", "projectTypeId", "5", "waterfallsdetailid", s(n, "id")).size());
        o.addProperty("praisecount", where("praises", "praiseObjectId", s(n, "id"), "praised", "1").size());
        boolean mine = same(s(n, "createuserid"), s(u, "id"));
        o.addProperty("editFunc", mine ? 0 : 1);
        o.addProperty("deleteFunc", mine ? 0 : 1);
        o.addProperty("sendObjects", s(n, "unitName"));
        return o;
    }

    /** Copies the PublishListRequest fields into a notice; a scope of "unUpdate" keeps the old scope. */
    static void noticeFields(JsonObject n, JsonObject req) {
        for (String k : new String[]{"title", "note", "content", "noticeType", "isPush", "isOpenReview", "noticeBeginTime",
                "noticeEndTime", "isSend"}) {
            if (req.has(k)) {
                n.add(k, req.get(k));
            }
        }
        JsonArray images = new JsonArray();
        for (int k = 1; k <= 6; k++) {
            if (!s(req, "image" + k).isEmpty()) {
                images.add(s(req, "image" + k));
            }
        }
        n.add("imageList", images);
        String json = s(req, "scopeJson");
        if (!json.isEmpty() && !json.contains("unUpdate")) {
            n.add("scope", JsonParser.parseString(json));
        }
    }

    /** The property's reply to a review of a complaint is the complaint's reply (AnswerDetailFragment reads it there). */
    static void replyComplaint(String id, String content, String userName) {
        JsonObject c = find("complaints", "id", id);
        if (c != null) {
            c.addProperty("replyContent", content);
            c.addProperty("replyUserName", userName);
        }
    }

    static JsonObject eventReview(String id) {
        JsonObject e = find("eventReviews", "id", id);
        if (e == null) {
            throw new Fail("404", "点评不存在");
        }
        return e;
    }

    static JsonObject praise(Req r, boolean like) {
        JsonObject u = user(r);
        for (JsonObject p : where("praises", "praiseObjectId", r.q("praiseObjectId"), "businessType", r.q("businessType"),
                "userAccount", s(u, "userAccount"))) {
            remove("praises", p);
        }
        if (like) {
            JsonObject p = new JsonObject();
            p.addProperty("praiseId", nextId("praises"));
            p.addProperty("praiseObjectId", r.q("praiseObjectId"));
            p.addProperty("businessType", r.q("businessType"));
            p.addProperty("praised", r.q("praised"));
            p.addProperty("userType", r.qi("userType", 2));
            p.addProperty("userAccount", s(u, "userAccount"));
            p.addProperty("userName", s(u, "userName"));
            p.addProperty("praiseTime", now());
            add("praises", p);
        }
        return ok(null);
    }

    /** The bucket an image client id (ImgRequest.clientId) uploads to. */
    static JsonObject client(String clientId) {
        for (JsonObject b : rows("buckets")) {
            if (inList(b, "clients", clientId)) {
                return b;
            }
        }
        throw new Fail("400", "clientId无效");
    }
}
