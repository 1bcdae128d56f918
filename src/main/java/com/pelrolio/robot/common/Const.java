/*
 * Holds constants shared across the app: numeric status and type codes, Intent extra and cache key
 * names, broadcast action strings, upload category tags and relative admin page paths. It also has
 * one helper that builds and creates the image crop folder under the app folder on external
 * storage. Numeric codes are reused across groups, so 1 and 2 mean different things in the
 * parking, payment, quality and switch sets. A value only has meaning together with the constant
 * group it is compared against.
 */
package com.pelrolio.robot.common;

import android.os.Environment;

import java.io.File;

public class Const {
    /**
     * Charge-type pair 0/1; the free value is zero, so an int field left at its default 0 matches
     * FREE_TYPE.
     */
    public static final int FREE_TYPE = 0;//免费车
    public static final int CHARGE_TYPE = 1;//收费车
    /**
     * Car park presence uses 1 for inside here and OUT_CARPARK (2) further down for exited; the
     * two form one status set split across the class.
     */
    public static final int IN_CARPARK = 1;//在车场内未出场
    /**
     * Plate recognition uses 0 for success and 1 for failure, the reverse of the HAS_VIEW/NOT_VIEW
     * pair, where 1 is the positive state.
     */
    public static final int FIND_PLATE = 0;//识别车牌
    public static final int NOT_FIND_PLATE = 1;//未识别车牌
    public static final int NEED_REVIEW = 1;//需要人工复核
    /**
     * Payment state set: 1 is unpaid here, with HAVE_PAY (2) and OUT_PAY (3) declared further
     * down.
     */
    public static final int NOT_PAY = 1;//未支付
    /**
     * Relative page paths that begin with a slash and carry no host part.
     */
    public static final String REPAIR_PASS_CARD = "/h5admin/views/release/releaseList.html";//临时通行证列表
    public static final String DETAIL = "detail";
    public static final String REPAIR_COMPLAINT_URL = "/h5admin/views/repair/repairList.html";//报修投诉列表
    public static final String REPAIR_COMPLAINT_DETAIL_URL = "/h5admin/views/repair/repairDetail.html";//报修详情url
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Repair and complaint type codes are the strings "1" and "2", not ints, so compare them with
     * equals rather than ==.
     */
    public static final String RCTYPE_REPAIR = "1";//保修
    public static final String RCTYPE_COMPLAINT = "2";//投诉

    /**
     * Project type codes run 1 to 6 without gaps; SUBJECT_COMPLAINT repeats the value 3 under a
     * separate name.
     */
    public static final int PROJECT_TYPE_PICTURE = 1;//拍照
    public static final int PROJECT_TYPE_REPAIR = 2;//报修
    public static final int PROJECT_TYPE_COMPLAIN = 3;//投诉
    public static final int PROJECT_TYPE_PRAISE = 4;//表扬
    public static final int PROJECT_TYPE_NOTICE = 5;//公告
    public static final int PROJECT_TYPE_REPAIR_COMPLAIN = 6;//报修投诉列表
    public static final int SUBJECT_COMPLAINT = 3;//投诉

    /**
     * Quality statuses run 1 to 6; the two refusals are kept apart, 4 for owner and 6 for
     * property.
     */
    public static final int QUALITY_STATUS_WAIT = 1;//待审核
    public static final int QUALITY_STATUS_UNDO = 2;
    public static final int QUALITY_STATUS_WAIT2 = 3;
    public static final int QUALITY_STATUS_OWNER_REFUSE = 4;
    public static final int QUALITY_STATUS_PASS = 5;
    public static final int QUALITY_STATUS_PROPERTY_REFUSE = 6;
    public static final int QUALITY_TYPE_TENANT = 1;
    public static final int QUALITY_TYPE_OWNER = 2;
    public static final int QUALITY_TYPE_KINSFOLK = 3;
    public static final int NOMAL = 4;//有停车停车就进入了

    public static final int SUGGES_STATUS_UNKNOWN = 1;//意见还无状态
    public static final int SUGGES_STATUS_PROCESSED = 2;//意见已经被处理
    public static final int SUGGES_STATUS_COMPLETE = 3;//意见已经所在员工提交过来
    /**
     * Switch states use 1 and 2, so 0 is neither ON nor OFF.
     */
    public static final int ON = 1;//开始状态
    public static final int OFF = 2;//关闭状态

    public static final String TASKID = "taskId";
    public static final String IMAGE="image";

    /**
     * Resolved once when the class loads; the trailing slash lets subfolder names such as "crop/"
     * be appended directly.
     */
    public static final String AppUserDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/oecommunity/";
    /**
     * Broadcast action strings; a receiver only gets an Intent whose action equals one of these
     * exactly.
     */
    public static final String ACTION_NOTIFY_QUALITY = "com.pelrolio.robot.change.AUTH";
    public static final String ACTION_NOTIFY_BINDPHONE = "com.pelrolio.robot.change.BINDPHONE";
    public static final String ACTION_NOTIFY_REPLY = "com.pelrolio.robot.change.REPLY";
    public static final String ACTION_NOTIFY_SUGGESTION = "com.pelrolio.robot.change.SUGGESTION";
    public static final String ACTION_NOTIFY_SET_GESTURE = "com.pelrolio.robot.change.SET_GESTURE";
    public static final String ACTION_STOP_ALARM = "com.pelrolio.robot.STOP.ALARM";
    public static final String ACTION_CALL_TALK = "com.pelrolio.robot.CALL.TALK";
    public static final String ACTION_CALL_PUSH = "com.pelrolio.robot.CALL.PUSH";
    public static final String ACTION_CALL_ANSWER = "com.pelrolio.robot.CALL.ANSWER";
    public static final String ACTION_CALL_HANDUP = "com.pelrolio.robot.CALL.HANDUP";
    public static final String ACTION_VISITOR_STATE = "com.pelrolio.robot.visitor.state";
    public static final String ACTION_CHANGE_UNIT = "com.pelrolio.robot.CHANGE.UNIT";
    public static final String ACTION_WY_REPLY = "com.pelrolio.robot.WUYE.REPLY";
    public static final String UPLOAD_TOKEN_BIZ_COMMON = "common";
    public static final String UPLOAD_TOKEN_BIZ_VIDEO = "video";
    public static final String UPLOAD_TOKEN_BIZ_EVALUATE = "evaluate";
    public static final String UPLOAD_TOKEN_BIZ_COMMONIMAYJ = "commonImgyj";//忧界图片
    public static final String UPLOAD_TOKEN_BIZ_PARKIMG = "parkImg";

    public static final int HAS_VIEW = 1;//已被查看
    public static final int NOT_VIEW = 0;//未被查看
    public static final String SELECTPIC = "selectPic";
    public static final String FINDING = "findedly";
    public static final String IMAGE_NAME = "image_name";
    public static final String TIME = "time";
    public static final String CARNUM = "carNum";
    public static final String PASSTYPE = "passType";
    public static final String PARKID = "parkId";
    public static final String PROJECTTYPEID = "projectTypeId";
    public static final String PASSINFO = "passInfo";

    /**
     * Side length of the square user header size: 200 per side.
     */
    public static final int UserHeaderSize = 200;//200*200

    // Intent KEY
    public static final String TAGET_FRAGMENT = "target_fragment";
    public static final String TYPE = "type";

    public static final String CHANNEL = "channel";
    public static final String CHANNEL_NAME = "channel_name";
    /**
     * Builds AppUserDir + "crop/" and calls mkdirs for the whole chain when that path is not
     * already a directory. It returns the path with its trailing slash in every case, so callers
     * can append a file name directly.
     */
    public static String getCropedImageDir() {
        String cropedDir = AppUserDir + "crop/";
        File file = new File(cropedDir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
        return cropedDir;

    }

    public static final String PLATE = "plate";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_ISACCEPT = "isAccept";
    public static final String EXTRA_REPLYCONTENT = "replyContent";
    public static final String EXTRA_REPLYUSERNAME = "replyUserName";
    public static final String EXTRA_REPLYUSERACCOUNT= "replyUserAccount";
    /**
     * Kept as a String, unlike the int codes around it, so it must be compared with equals.
     */
    public static final String CODE_NO_INRECORD = "437";//表示无进场记录没有支付

    /**
     * Values 2 and 3 continue the parking and payment sets begun with IN_CARPARK and NOT_PAY.
     */
    public static final int OUT_CARPARK = 2;//表示已出场
    public static final int HAVE_PAY = 2;//表示已支付
    public static final int OUT_PAY = 3;//表示出场后支付

    public static final int APPLY_PASS = 1;//申请通过
    public static final int APPLY_REFUSE = 2;//申请拒绝

    /**
     * Cache keys; changing a value leaves entries already stored under the old key unread.
     */
    public static final String CACHE_KEY_FREE_CAR_TYPE="free_car_type";
    public static final String TYPE_CARPARK = "type_carpark";
    public static final String CACHE_KEY_TEMP_CAR_CHARGE_TYPE="temp_car_charge_type";
}
