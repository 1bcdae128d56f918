// Stand-in for the app's backend servers (parking/property backend, image store, intercom config, push channel,
// SIP-like call server, weather, plate recogniser): the parking endpoints (parkApp/, park/, parkCall/, visitor/).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static stubserver.StubServer.*;

/**
 * Parking store: parks, channels, records (a car's stay: enterTime, exitTime empty while inside, orderStatus 1 unpaid /
 * 2 paid), monthCars, chargeTypes, freeTypes, openReasons, visitorEvents, channelExceptions, carExceptions, visitors,
 * alarms, devices, cashPays, onlinePays, redPacks, exceptionLogs; writes go to gateOps, dataPoints, callQueue, ...
 */
class ParkApi {

    static final String PK = "/yihao01-parkcloud-server/outapi/switchapi";
    static final String APP = PK + "/parkApp/";
    static final String PC = PK + "/park/";

    static void register() {
        // ------------------------------------------------------------ ParkAppService
        on(APP + "getCurrentParkInfo", r -> {
            user(r);
            JsonObject park = find("parks", "unitId", r.q("unitId"));
            if (park == null) {
                return ok(null);
            }
            JsonObject o = copy(park);
            o.addProperty("remainCarport", i(park, "totalCarport") - inside(s(park, "parkId")).size());
            return ok(o);
        });
        on(APP + "getParkChannelList", r -> {
            user(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : where("channels", "parkId", r.q("parkId"))) {
                if (r.qi("channnelType", 0) == 0 || i(c, "enterOutType") == r.qi("channnelType", 0)) {
                    l.add(c);
                }
            }
            return listOk(l, r.qi("beginIndex", 0), r.qi("pageSize", 0), 0);
        });
        on(APP + "getOpenGateExceptionTypeList", r -> {
            user(r);
            return listOk(where("openReasons", "parkId", r.q("parkId")), 0, 0, 0);
        });
        on(APP + "getFreeCarTypeList", r -> {
            user(r);
            return listOk(where("freeTypes", "parkId", r.q("parkId")), 0, 0, 0);
        });
        on(APP + "getTempCarChargeTypeList", r -> {
            user(r);
            return listOk(where("chargeTypes", "parkId", r.q("parkId")), 0, 0, 0);
        });
        on(APP + "getCarExceptionList", r -> {
            user(r);
            List<JsonObject> l = where("carExceptions", "parkId", r.q("parkId"), "exceptionType", r.q("exceptionType"));
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(APP + "manualConfirmOrUpdatePlate", r -> {
            JsonObject u = user(r);
            JsonObject exc = find("carExceptions", "recordId", r.b("recordId"));
            if (exc == null) {
                throw new Fail("404", "该记录已处理");
            }
            remove("carExceptions", exc);
            JsonObject rec = find("records", "id", r.b("recordId"));
            if (rec != null) {
                rec.addProperty("plate", first(r.b("correctPlateCN"), s(rec, "plate")));
                rec.addProperty("carType", first(r.b("newCarType"), r.b("carType"), s(rec, "carType")));
            }
            JsonObject log = copy(r.body);
            log.addProperty("userId", s(u, "id"));
            log.addProperty("time", fmt(now()));
            add("plateConfirms", log);
            return ok(null);
        });
        on(APP + "queryCarInfo", r -> {
            user(r);
            List<JsonObject> l = new ArrayList<>();
            String k = r.q("queryKeyword");
            for (JsonObject m : where("monthCars", "parkId", r.q("parkId"))) {
                if (k.isEmpty() || (s(m, "plate") + "|" + s(m, "userName") + "|" + s(m, "telephone") + "|" + s(m, "roomNo")).contains(k)) {
                    l.add(monthRow(m));
                }
            }
            return listOk(l, 0, 0, 0);
        });
        on(APP + "findMonthOrTempCarInfoByPlate", r -> {
            user(r);
            String k = r.q("plate");
            List<JsonObject> l = new ArrayList<>();
            if (r.qi("type", 0) == 0) {
                for (JsonObject m : where("monthCars", "parkId", r.q("parkId"))) {
                    if (s(m, "plate").contains(k) || s(m, "userName").contains(k) || s(m, "telephone").endsWith(k)) {
                        l.add(monthRow(m));
                    }
                }
            } else {
                List<String> seen = new ArrayList<>();
                List<JsonObject> recs = where("records", "parkId", r.q("parkId"));
                for (int n = recs.size() - 1; n >= 0; n--) {
                    JsonObject rec = recs.get(n);
                    String plate = s(rec, "plate");
                    if (plate.contains(k) && !seen.contains(plate) && month(r.q("parkId"), plate) == null) {
                        seen.add(plate);
                        JsonObject o = new JsonObject();
                        o.addProperty("searchType", 0);
                        o.addProperty("carType", 1);
                        o.addProperty("plate", plate);
                        o.addProperty("isEnterOrOut", s(rec, "exitTime").isEmpty() ? 0 : 1);
                        o.addProperty("enterTime", ms(s(rec, "enterTime")));
                        l.add(o);
                    }
                }
            }
            return listOk(l, 0, 0, 0);
        });
        on(APP + "setDutyStatus", r -> {
            JsonObject u = user(r);
            if (find("parks", "parkId", r.q("parkId")) == null) {
                throw new Fail("404", "车场不存在");
            }
            if (r.qi("dutyStatus", 2) != 2) {
                u.addProperty("dutyStatus", "" + r.qi("dutyStatus", 0));
                u.addProperty("dutyParkId", r.q("parkId"));
                JsonObject log = new JsonObject();
                log.addProperty("userId", s(u, "id"));
                log.addProperty("parkId", r.q("parkId"));
                log.addProperty("dutyStatus", s(u, "dutyStatus"));
                log.addProperty("time", fmt(now()));
                add("dutyLog", log);
            }
            return ok(duty(u));
        });
        on(APP + "updateUserLocationInfo", r -> {
            JsonObject u = user(r);
            u.addProperty("longitude", r.q("longitude"));
            u.addProperty("latitude", r.q("latitude"));
            return ok(duty(u));
        });
        on(APP + "appOperateDataPoint", r -> {
            JsonObject u = user(r);
            JsonObject p = find("dataPoints", "userId", s(u, "id"), "parkId", r.q("parkId"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("userId", s(u, "id"));
                p.addProperty("parkId", r.q("parkId"));
                add("dataPoints", p);
            }
            for (String k : new String[]{"openGateCount", "outCount", "InCount"}) {
                p.addProperty(k, i(p, k) + r.qi(k, 0));
            }
            return ok(null);
        });

        // ------------------------------------------------------------ ParkCommonService
        on(PC + "getParkPushUser", r -> {
            String parkId = r.b("parkId");
            String uid = r.b("uid");
            if (find("parks", "parkId", parkId) == null || find("users", "id", uid) == null) {
                throw new Fail("404", "车场或用户不存在");
            }
            String id = "dev-" + parkId + "-" + uid;
            JsonObject dev = find("pushDevices", "id", id);
            if (dev == null) {
                dev = new JsonObject();
                dev.addProperty("id", id);
                dev.addProperty("parkId", parkId);
                dev.addProperty("uid", uid);
                dev.addProperty("token", "pt" + nextId("pushDevices"));
                dev.addProperty("privateKey", "pk" + nextId("pushDevices"));
                add("pushDevices", dev);
            }
            JsonObject acc = new JsonObject();
            acc.addProperty("host", host);
            acc.addProperty("port", pushPort);
            acc.addProperty("id", id);
            acc.addProperty("token", s(dev, "token"));
            acc.addProperty("privateKey", s(dev, "privateKey"));
            JsonObject d = new JsonObject();
            d.add("pushAccount", acc);
            return ok(d);
        });
        on(PC + "uploadPlateImage", r -> {
            JsonObject park = park(r.b("parkId"));
            JsonObject bucket = Media.bucket(s(park, "bucket"));
            String name = r.b("pictureName");
            JsonObject d = new JsonObject();
            d.addProperty("qiniuDomainUrl", s(bucket, "domain"));
            d.addProperty("pictureName", name);
            d.addProperty("picturePath", name.startsWith("http") ? name : s(bucket, "domain") + name);
            if (!r.b("pictureFileStr").isEmpty()) {
                Media.store(s(bucket, "bucket"), name.replace(s(bucket, "domain"), ""), Base64.getMimeDecoder().decode(r.b("pictureFileStr")));
            } else {
                d.addProperty("token", Media.token(bucket));
            }
            return ok(d);
        });
        on(PC + "uploadEntranceMsg", r -> {
            JsonObject ch = channel(r.b("parkId"), r.b("channelId"));
            String plate = first(r.b("plateNum"), r.b("plate"));
            if (plate.isEmpty()) {
                throw new Fail("400", "车牌为空");
            }
            JsonObject rec = enter(r.b("parkId"), plate, ch, r.body);
            rec.addProperty("enterTime", first(r.b("enterTime"), s(rec, "enterTime")));
            rec.addProperty("operatorId", r.b("enterOperatorId"));
            return ok(code("1"));
        });
        on(PC + "uploadOutMsg", r -> {
            JsonObject ch = channel(r.b("parkId"), r.b("outChannelNo"));
            if (insideRec(r.b("parkId"), r.b("outPlateCn")) == null) {
                // the car is not inside (gone out by another lane): no exit is recorded
                return ok(code("0"));
            }
            JsonObject rec = leave(r.b("parkId"), r.b("outPlateCn"), ch);
            rec.addProperty("exitTime", first(r.b("outTime"), s(rec, "exitTime")));
            rec.addProperty("outPictureName", r.b("outPictureName"));
            rec.addProperty("outOperatorId", r.b("outOperatorId"));
            return ok(code("1"));
        });
        on(PC + "twoRecognitionPlate", r -> {
            channel(r.b("parkId"), r.b("channelId"));
            gateOp("twoReco", r.body);
            return ok(code("1"));
        });
        on(PC + "parkInCashPay", r -> {
            JsonObject rec = find("records", "serialNumber", r.b("serialNumber"));
            if (rec == null || !same(s(rec, "parkId"), r.b("parkId"))) {
                throw new Fail("404", "订单不存在");
            }
            if (i(rec, "orderStatus") == 2) {
                throw new Fail("500", "该订单已缴费");
            }
            JsonObject info = fee(rec, "");
            double due = d(info, "depositMoney");
            double pay = exempt(r.b("parkId"), r.b("freeType")) ? 0 : due;
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + nextId("cashPays"));
            c.addProperty("parkId", s(rec, "parkId"));
            c.addProperty("plate", s(rec, "plate"));
            c.addProperty("operatorId", r.b("operatorId"));
            c.addProperty("serialNumber", s(rec, "serialNumber"));
            c.addProperty("sourceType", i(r.body, "sourceType"));
            c.addProperty("freeType", r.b("freeType"));
            c.addProperty("depositType", 3);
            c.addProperty("depositMoney", pay);
            c.addProperty("payCharge", pay);
            c.addProperty("discountCharge", Math.round((due - pay) * 100) / 100.0);
            c.addProperty("beginDate", s(rec, "enterTime"));
            c.addProperty("startDate", s(rec, "enterTime"));
            c.addProperty("depositDate", fmt(now()));
            c.addProperty("orderDate", fmt(now()));
            c.addProperty("createTime", fmt(now()));
            c.addProperty("stayTime", s(info, "stayTime"));
            c.addProperty("parkType", i(info, "parkType"));
            c.addProperty("parkTypeText", s(info, "parkTypeText"));
            c.addProperty("chargeTypeCode", i(info, "chargeTypeCode"));
            c.addProperty("orderStatus", 2);
            add("cashPays", c);
            rec.addProperty("orderStatus", 2);
            rec.addProperty("paidCharge", pay);
            rec.addProperty("payTime", fmt(now()));
            return reply("200", "收费成功", null);
        });
        on(PC + "getChannelExceptionList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : where("channelExceptions", "parkId", r.b("parkId"))) {
                if ((r.b("channelId").isEmpty() || same(s(e, "channelId"), cid(r.b("parkId"), r.b("channelId"))))
                        && (r.b("accessType").isEmpty() || same(s(e, "accessType"), r.b("accessType")))
                        && (r.b("exceptionType").isEmpty() || same(s(e, "exceptionType"), r.b("exceptionType")))) {
                    l.add(e);
                }
            }
            return ok(arr(l));
        });
        on(PC + "openParkStrobe", r -> {
            JsonObject ch = channel(r.b("parkId"), r.b("channelId"));
            gateOp("open", r.body);
            for (JsonObject e : where("channelExceptions", "parkId", r.b("parkId"), "channelId", s(ch, "channelId"))) {
                remove("channelExceptions", e);
            }
            return ok(code("1"));
        });
        on(PC + "closeGate", r -> {
            channel(r.b("parkId"), r.b("channelId"));
            gateOp("close", r.body);
            return ok(code("1"));
        });
        on(PC + "allowPass", r -> {
            String parkId = r.b("parkId");
            JsonObject ch = channel(parkId, r.b("channelId"));
            JsonObject exc = find("channelExceptions", "parkId", parkId, "channelId", s(ch, "channelId"));
            String plate = first(r.b("confirmPlateNum"), r.b("plateNum"), s(exc, "confirmPlateNum"), s(exc, "plateNum"));
            if ("1".equals(r.b("accessType"))) {
                enter(parkId, plate, ch, r.body);
            } else if ("1".equals(r.b("exceptionType"))) {
                // pay online: the driver is told to pay; the car stays until the fee is paid
                JsonObject rec = insideRec(parkId, plate);
                if (rec != null) {
                    rec.addProperty("payNotified", fmt(now()));
                    rec.addProperty("freeType", r.b("freeType"));
                }
            } else {
                leave(parkId, plate, ch);
            }
            if (exc != null) {
                remove("channelExceptions", exc);
            }
            gateOp("allowPass", r.body);
            return ok(code("1"));
        });
        on(PC + "openStrobeAllow", r -> {
            String parkId = r.b("parkId");
            JsonObject ch = channel(parkId, r.b("channelId"));
            String plate = first(r.b("confirmPlateNum"), r.b("plateNum"));
            JsonObject rec = leave(parkId, plate, ch);
            rec.addProperty("payStatus", r.b("payStatus"));
            rec.addProperty("freeType", r.b("freeType"));
            JsonObject exc = find("channelExceptions", "parkId", parkId, "channelId", s(ch, "channelId"));
            if (exc != null) {
                remove("channelExceptions", exc);
            }
            gateOp("strobeAllow", r.body);
            return ok(code("1"));
        });
        on(PC + "getChargeRecord", r -> {
            JsonObject rec = insideRec(r.b("parkId"), r.b("plate"));
            if (rec == null) {
                throw new Fail("437", "没有该车辆的入场记录");
            }
            return ok(fee(rec, r.b("chargeTypeCode")));
        });
        on(PC + "getChargeByNoParkCarEnter", r -> {
            String parkId = r.b("parkId");
            park(parkId);
            JsonObject rec = insideRec(parkId, r.b("plate"));
            if (rec == null) {
                rec = enter(parkId, r.b("plate"), channel(parkId, r.b("channelNo")), new JsonObject());
                rec.addProperty("enterTime", "");
                rec.addProperty("noEntry", true);
            }
            return ok(fee(rec, r.b("chargeTypeCode")));
        });
        on(PC + "unlockSendMsg", r -> {
            channel(r.q("parkId"), r.q("channelId"));
            for (JsonObject e : where("channelExceptions", "parkId", r.q("parkId"), "channelId", cid(r.q("parkId"), r.q("channelId")))) {
                e.addProperty("lockState", "0");
            }
            JsonObject o = new JsonObject();
            o.addProperty("plateNum", r.q("plateNum"));
            o.addProperty("channelId", r.q("channelId"));
            o.addProperty("parkId", r.q("parkId"));
            gateOp("unlock", o);
            return ok(code("1"));
        });
        on(PC + "getAlarmList", r -> alarms(r, "alarms"));
        on(PC + "getExceptionList", r -> alarms(r, "alarms"));
        on(PC + "getOnlinePayInfo", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : where("onlinePays", "parkId", r.b("teamId"))) {
                if (s(o, "plate").contains(r.b("plate"))) {
                    l.add(o);
                }
            }
            return listOk(l, 0, 0, 0);
        });
        on(PC + "getChannelCurrentPicture", r -> {
            JsonObject ch = channel(r.q("parkId"), r.q("channelId"));
            JsonObject o = new JsonObject();
            o.addProperty("pictureUrl", s(ch, "pictureUrl"));
            return ok(o);
        });
        on(PC + "getExceptionHandleLogsByPlate", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : where("exceptionLogs", "parkId", r.b("parkId"))) {
                if (s(o, "plateNum").contains(r.b("plateNum"))
                        && (r.b("channelId").isEmpty() || same(s(o, "channelId"), cid(r.b("parkId"), r.b("channelId"))))) {
                    l.add(o);
                }
            }
            return ok(arr(l));
        });
        on(PC + "findRedPackChangeState", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : where("redPacks", "parkId", r.q("parkId"))) {
                if (s(o, "plate").contains(r.q("plate"))) {
                    l.add(o);
                }
            }
            return listOk(l, from(r.qi("pageNo", 1), r.qi("pageSize", 20)), r.qi("pageSize", 20), 0);
        });
        on(PC + "uploadCallAnswerStatus", r -> {
            JsonObject o = copy(r.body);
            o.addProperty("time", fmt(now()));
            add("callAnswers", o);
            return ok(code("1"));
        });
        on(PC + "getParkInCashPayList", r -> {
            List<JsonObject> l = new ArrayList<>();
            double total = 0;
            long a = (long) d(r.body, "searchStartTime");
            long b = (long) d(r.body, "searchEndTime");
            for (JsonObject c : where("cashPays", "parkId", r.b("parkId"))) {
                long t = ms(s(c, "createTime"));
                if ((r.b("operatorId").isEmpty() || same(s(c, "operatorId"), r.b("operatorId")))
                        && (a == 0 || t >= a) && (b == 0 || t <= b)) {
                    l.add(c);
                    total += d(c, "depositMoney");
                }
            }
            return listOk(l, 0, 0, Math.round(total * 100) / 100.0);
        });
        on(PC + "matchEnterRecords", r -> {
            String plate = r.b("plateNum");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject rec : inside(r.b("parkId"))) {
                // a stay charged without an entry record (noEntry) has no entry picture to match
                if (!rec.has("noEntry") && ("4".equals(r.b("matchType")) || similar(plate, s(rec, "plate")))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s(rec, "id"));
                    o.addProperty("plate", s(rec, "plate"));
                    o.addProperty("plateNum", s(rec, "plate"));
                    o.addProperty("parkId", s(rec, "parkId"));
                    o.addProperty("channelId", i(rec, "channelId"));
                    o.addProperty("enterTime", s(rec, "enterTime"));
                    o.addProperty("carType", i(rec, "carType"));
                    o.addProperty("pictureName", picture(rec));
                    o.addProperty("enterOperatorId", s(rec, "operatorId"));
                    l.add(o);
                }
            }
            return ok(arr(l));
        });
        on(PC + "getCarTypeCharge", r -> {
            JsonObject park = park(r.q("parkId"));
            JsonObject o = new JsonObject();
            o.addProperty("isCarTypeCharge", i(park, "isCarTypeCharge"));
            o.add("carTypeChargeList", park.has("carTypeChargeList") ? park.get("carTypeChargeList") : new JsonArray());
            o.add("visitorEventList", arr(where("visitorEvents", "parkId", r.q("parkId"))));
            return ok(o);
        });
        on(PC + "getDeviceStatus", r -> {
            List<JsonObject> l = r.b("parkId").isEmpty() ? rows("devices") : where("devices", "parkId", r.b("parkId"));
            return ok(l.isEmpty() ? null : l.get(0));
        });
        on(PC + "getDeviceStatusList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : where("devices", "parkId", r.b("parkId"))) {
                if (i(o, "deviceStatus") != 1) {
                    l.add(o);
                }
            }
            return ok(arr(l));
        });
        on(PC + "answerOneToMoreCalls", r -> {
            JsonObject c = find("callQueue", "parkId", r.b("parkId"), "channelId", cid(r.b("parkId"), r.b("channelId")));
            if (c == null) {
                throw new Fail("404", "该呼叫已结束");
            }
            if (!s(c, "userId").isEmpty() && !same(s(c, "userId"), r.b("userId"))) {
                throw new Fail("500", "该呼叫已被其他人接听");
            }
            c.addProperty("userId", r.b("userId"));
            c.addProperty("state", "answered");
            // the gate then rings the operator's SIP account (the user id, padded to 8 digits), as /stub/call does
            JsonObject ch = channel(r.b("parkId"), s(c, "channelId"));
            String gate = String.format("%04d_%04d_%04d_td_0_%d", i(park(r.b("parkId")), "unitId"), i(ch, "sentryBoxNo"),
                    i(ch, "channelNo"), i(ch, "channelNo"));
            SipChannel.TIMER.schedule(() -> {
                synchronized (LOCK) {
                    SipChannel.incoming(String.format("%08d", i(c, "userId")), gate);
                }
            }, SipChannel.step, TimeUnit.MILLISECONDS);
            return ok(null);
        });
        on(PC + "uploadCallerStatus", r -> {
            JsonObject c = find("callerStatus", "userId", r.b("userId"));
            if (c == null) {
                c = add("callerStatus", new JsonObject());
            }
            for (String k : new String[]{"userId", "parkId", "userStatus"}) {
                c.addProperty(k, r.b(k));
            }
            c.addProperty("channelId", cid(r.b("parkId"), r.b("channelId")));
            c.addProperty("time", fmt(now()));
            if ("0".equals(r.b("userStatus"))) {
                for (JsonObject q : where("callQueue", "parkId", r.b("parkId"), "channelId", s(c, "channelId"))) {
                    remove("callQueue", q);
                }
            }
            return ok(null);
        });
        on(PC + "getTempdepositrecord", r -> {
            JsonObject rec = lastRec(r.b("parkId"), r.b("plateNum"));
            if (rec == null) {
                throw new Fail("437", "没有该车辆的入场记录");
            }
            return ok(payState(rec));
        });

        // ------------------------------------------------------------ CallService, VisitorService
        on(PK + "/parkCall/wakeupDozeMode2Robot", r -> {
            JsonObject o = copy(r.body);
            o.addProperty("time", fmt(now()));
            add("robotWakeups", o);
            return ok(null);
        });
        on(PK + "/visitor/getVisitorList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject v : where("visitors", "teamId", r.b("teamId"))) {
                if ((i(r.body, "state") == 0 || i(v, "state") == i(r.body, "state")) && s(v, "plate").contains(r.b("plate"))) {
                    l.add(v);
                }
            }
            int a = i(r.body, "pageStart");
            int b = i(r.body, "pageEnd");
            return ok(arr(slice(l, a, b > a ? b - a : 0)));
        });
        on(PK + "/visitor/updateVisitorState", r -> {
            JsonObject v = find("visitors", "id", r.b("id"));
            if (v == null) {
                throw new Fail("404", "访客记录不存在");
            }
            if (i(v, "state") != 1 && i(v, "state") == i(r.body, "state")) {
                throw new Fail("500", "该访客已处理");
            }
            v.addProperty("state", i(r.body, "state"));
            v.addProperty("updateTimeString", fmt(now()));
            return ok(null);
        });
        on(PK + "/visitor/getVisitorEventList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : where("visitorEvents", "parkId", r.b("parkId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("visitorEvent", s(e, "visitorEvent"));
                l.add(o);
            }
            return ok(arr(l));
        });
        on(PK + "/visitor/addVisitorInfo", r -> {
            park(r.b("teamId"));
            if (r.b("plate").isEmpty() || r.b("ownerRoom").isEmpty()) {
                throw new Fail("400", "车牌和房号不能为空");
            }
            for (JsonObject v : where("visitors", "teamId", r.b("teamId"), "plate", r.b("plate"))) {
                if (i(v, "state") != 3 && ms(s(v, "visitorEndDateString")) > now()) {
                    throw new Fail("500", "该车辆已登记");
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("id", "v" + nextId("visitors"));
            for (String k : new String[]{"teamId", "plate", "visitorDateString", "visitorEndDateString", "visitorName",
                    "visitorEvent", "ownerName", "ownerRoom", "ownerTelephone"}) {
                v.addProperty(k, r.b(k));
            }
            v.addProperty("state", 2);
            v.addProperty("createTimeString", fmt(now()));
            add("visitors", v);
            return reply("200", "车辆登记成功", null);
        });
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject park(String parkId) {
        JsonObject p = find("parks", "parkId", parkId);
        if (p == null) {
            throw new Fail("404", "车场不存在");
        }
        return p;
    }

    /** A channel of the park by channelId or channelNo. */
    static JsonObject channel(String parkId, String idOrNo) {
        park(parkId);
        JsonObject c = find("channels", "parkId", parkId, "channelId", idOrNo);
        if (c == null) {
            c = find("channels", "parkId", parkId, "channelNo", idOrNo);
        }
        if (c == null) {
            throw new Fail("404", "通道不存在");
        }
        return c;
    }

    /** The channelId of a channel named by channelId or channelNo (requests use either); the text itself if unknown. */
    static String cid(String parkId, String idOrNo) {
        JsonObject c = find("channels", "parkId", parkId, "channelId", idOrNo);
        if (c == null) {
            c = find("channels", "parkId", parkId, "channelNo", idOrNo);
        }
        return c == null ? idOrNo : s(c, "channelId");
    }

    static List<JsonObject> inside(String parkId) {
        return where("records", "parkId", parkId, "exitTime", "");
    }

    static JsonObject insideRec(String parkId, String plate) {
        return find("records", "parkId", parkId, "plate", plate, "exitTime", "");
    }

    static JsonObject lastRec(String parkId, String plate) {
        List<JsonObject> l = where("records", "parkId", parkId, "plate", plate);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** A free type of the park other than "无" (freeType 0): it takes the whole fee off. */
    static boolean exempt(String parkId, String freeType) {
        JsonObject f = find("freeTypes", "parkId", parkId, "freeType", freeType);
        return f != null && i(f, "freeType") != 0;
    }

    /** A valid (not expired) month car of the park. */
    static JsonObject month(String parkId, String plate) {
        JsonObject m = find("monthCars", "parkId", parkId, "plate", plate);
        return m != null && (long) d(m, "endDate") >= now() && (long) d(m, "startDate") <= now() ? m : null;
    }

    /** A car enters (or its entry is updated when it is already inside). */
    static JsonObject enter(String parkId, String plate, JsonObject ch, JsonObject req) {
        JsonObject rec = insideRec(parkId, plate);
        if (rec == null) {
            int id = nextId("records");
            rec = new JsonObject();
            rec.addProperty("id", "r" + id);
            rec.addProperty("serialNumber", "SN" + id);
            rec.addProperty("parkId", parkId);
            rec.addProperty("plate", plate);
            rec.addProperty("enterTime", fmt(now()));
            rec.addProperty("exitTime", "");
            rec.addProperty("orderStatus", 1);
            add("records", rec);
        }
        rec.addProperty("channelId", s(ch, "channelId"));
        rec.addProperty("channelNo", s(ch, "channelNo"));
        for (String k : new String[]{"carType", "pictureName", "roomNo", "visitorEvent", "outConfirmType", "operatorId"}) {
            if (!s(req, k).isEmpty()) {
                rec.addProperty(k, s(req, k));
            }
        }
        return rec;
    }

    /** A car leaves: its open record gets an exit time (a record is made when none is open). */
    static JsonObject leave(String parkId, String plate, JsonObject ch) {
        JsonObject rec = insideRec(parkId, plate);
        if (rec == null) {
            rec = enter(parkId, plate, ch, new JsonObject());
            rec.addProperty("enterTime", "");
        }
        rec.addProperty("exitTime", fmt(now()));
        rec.addProperty("outChannelId", s(ch, "channelId"));
        return rec;
    }

    static void gateOp(String op, JsonObject req) {
        JsonObject o = copy(req);
        o.addProperty("op", op);
        o.addProperty("time", fmt(now()));
        add("gateOps", o);
    }

    static String picture(JsonObject rec) {
        String p = s(rec, "pictureName");
        if (p.isEmpty() || p.startsWith("http")) {
            return p;
        }
        return s(find("buckets", "bucket", s(park(s(rec, "parkId")), "bucket")), "domain") + p;
    }

    /**
     * The fee of a stay (InsideCarInfo): a valid month car, or a stay given a free type other than "无", pays nothing, a
     * temporary car pays the charge type's hourly rate per started hour after its free minutes, at most dayMax a day; a
     * stay without entry pays noEntryFee.
     */
    static JsonObject fee(JsonObject rec, String chargeTypeCode) {
        String parkId = s(rec, "parkId");
        String plate = s(rec, "plate");
        JsonObject ct = find("chargeTypes", "parkId", parkId, "chargeTypeCode", first(chargeTypeCode, s(rec, "chargeTypeCode")));
        if (ct == null) {
            ct = where("chargeTypes", "parkId", parkId).get(0);
        }
        rec.addProperty("chargeTypeCode", s(ct, "chargeTypeCode"));
        long enter = ms(s(rec, "enterTime"));
        long mins = enter == 0 ? 0 : Math.max(0, (now() - enter) / 60000);
        JsonObject m = month(parkId, plate);
        JsonObject anyMonth = find("monthCars", "parkId", parkId, "plate", plate);
        double money;
        JsonObject o = new JsonObject();
        if (m != null) {
            money = 0;
            o.addProperty("parkType", i(m, "parkType"));
            o.addProperty("parkTypeText", s(m, "monthCarType"));
            o.addProperty("isValueCar", i(m, "valueCar") == 1 ? "1" : "0");
            o.addProperty("isPresetCar", "1");
        } else {
            if (exempt(parkId, s(rec, "freeType"))) {
                money = 0;
            } else if (enter == 0) {
                money = d(ct, "noEntryFee");
            } else if (mins <= i(ct, "freeMinutes")) {
                money = 0;
            } else {
                long days = mins / 1440;
                long rest = mins % 1440;
                money = days * d(ct, "dayMax") + Math.min(Math.ceil(rest / 60.0) * d(ct, "hourRate"), d(ct, "dayMax"));
            }
            o.addProperty("parkType", 0);
            o.addProperty("parkTypeText", anyMonth != null ? "临时车(月卡已过期)" : "临时车");
            o.addProperty("isValueCar", "0");
            o.addProperty("isPresetCar", "0");
        }
        boolean paid = i(rec, "orderStatus") == 2;
        o.addProperty("id", s(rec, "id"));
        o.addProperty("serialNumber", s(rec, "serialNumber"));
        o.addProperty("beginDate", s(rec, "enterTime"));
        o.addProperty("startDate", s(rec, "enterTime"));
        o.addProperty("orderDate", fmt(now()));
        o.addProperty("stayTime", enter == 0 ? "" : (mins / 60 > 0 ? mins / 60 + "小时" : "") + mins % 60 + "分钟");
        o.addProperty("orderStatus", paid ? 2 : 1);
        o.addProperty("depositMoney", paid ? 0 : money);
        o.addProperty("payCharge", paid ? d(rec, "paidCharge") : money);
        o.addProperty("discountCharge", 0);
        o.addProperty("chargeType", s(ct, "chargeTypeName"));
        o.addProperty("chargeTypeCode", i(ct, "chargeTypeCode"));
        o.addProperty("pictureName", s(rec, "pictureName"));
        o.addProperty("pictureUrl", picture(rec));
        if (paid) {
            o.addProperty("lastPayDate", s(rec, "payTime"));
        }
        return o;
    }

    static JsonObject payState(JsonObject rec) {
        JsonObject o = new JsonObject();
        o.addProperty("plateNum", s(rec, "plate"));
        o.addProperty("serialNumber", s(rec, "serialNumber"));
        o.addProperty("orderStatus", "" + Math.max(1, i(rec, "orderStatus")));
        o.addProperty("payCharge", "" + (i(rec, "orderStatus") == 2 ? d(rec, "paidCharge") : d(fee(rec, ""), "depositMoney")));
        o.addProperty("existCashPay", find("cashPays", "serialNumber", s(rec, "serialNumber")) == null ? "0" : "1");
        o.addProperty("hasDiscount", exempt(s(rec, "parkId"), s(rec, "freeType")) ? "1" : "0");
        return o;
    }

    /** The driver pays the fee online (pay page or /stub/pay): the stay is marked paid and an online payment stored. */
    static JsonObject markPaid(String parkId, String plate) {
        JsonObject rec = insideRec(parkId, plate);
        if (rec == null) {
            throw new Fail("437", "没有该车辆的入场记录");
        }
        if (i(rec, "orderStatus") != 2) {
            double money = d(fee(rec, ""), "depositMoney");
            rec.addProperty("orderStatus", 2);
            rec.addProperty("paidCharge", money);
            rec.addProperty("payTime", fmt(now()));
            JsonObject p = new JsonObject();
            p.addProperty("parkId", parkId);
            p.addProperty("plate", plate);
            p.addProperty("searchType", 1);
            p.addProperty("carType", 2);
            p.addProperty("depositType", "1");
            p.addProperty("depositMoney", "" + money);
            p.addProperty("depositDate", fmt(now()));
            p.addProperty("payTime", fmt(now()));
            p.addProperty("isEnterOrOut", 0);
            add("onlinePays", p);
        }
        return reply("200", "支付成功", payState(rec));
    }

    static JsonObject duty(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("dutyStatus", first(s(u, "dutyStatus"), "0"));
        return o;
    }

    /** CarSearchSummary / ParkDetail of a month car, with inside/outside from the records. */
    static JsonObject monthRow(JsonObject m) {
        JsonObject o = copy(m);
        o.addProperty("searchType", 0);
        o.addProperty("carType", 0);
        o.addProperty("isEnterOrOut", insideRec(s(m, "parkId"), s(m, "plate")) == null ? 1 : 0);
        return o;
    }

    /** Plates alike: same length and at most two characters differ, or one contains the other. */
    static boolean similar(String a, String b) {
        if (a.isEmpty() || b.contains(a) || a.contains(b)) {
            return true;
        }
        if (a.length() != b.length()) {
            return false;
        }
        int diff = 0;
        for (int n = 0; n < a.length(); n++) {
            diff += a.charAt(n) == b.charAt(n) ? 0 : 1;
        }
        return diff <= 2;
    }

    /** getAlarmList: filtered by park, handle status, plate, channel ids ("3,5"), time range; paged by pageNum/pageSize. */
    static JsonObject alarms(Req r, String coll) {
        List<String> chans = r.b("channelId").isEmpty() ? null : new ArrayList<>();
        for (String x : chans == null ? new String[0] : r.b("channelId").split(",")) {
            chans.add(cid(r.b("parkId"), x.trim()));
        }
        long a = ms(r.b("startTime"));
        long b = ms(r.b("endTime"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : where(coll, "parkId", r.b("parkId"))) {
            long t = ms(s(o, "createTime"));
            if ((r.b("handleStatus").isEmpty() || same(s(o, "handleStatus"), r.b("handleStatus")))
                    && (s(o, "plateNum") + s(o, "plateCn")).contains(r.b("plateNum"))
                    && (chans == null || chans.contains(s(o, "channelId")))
                    && (a == 0 || t >= a) && (b == 0 || t <= b)) {
                l.add(o);
            }
        }
        l.sort((x, y) -> Long.compare(ms(s(y, "createTime")), ms(s(x, "createTime"))));
        int size = i(r.body, "pageSize") > 0 ? i(r.body, "pageSize") : 20;
        return ok(arr(slice(l, from(i(r.body, "pageNum"), size), size)));
    }
}
