/*
 * Constants shared by the response handlers: string codes are matched against BaseResponse.getCode
 * and int codes against HttpResponse.getErrcode.
 */
package com.pelrolio.robot.network.http;

public class APIConst {

    public static final int OKCODE = 22000; //REST成功代码

    public static final String API_CODE_SUCCESS = "200"; //成功返回code值

    public static final String API_CODE_UNAUTH = "403"; //未经许可返回code值

    public static final String API_CODE_ERRPWD = "436"; //密码错误

    public static final String TID_ANDROID = "1"; //android的ttid

    public static final String KEY_SIGN = "sign"; //签名字段

    public static final int PROPERTY_SIGN = 0;//物业签名类型

    public static final int SHOP_SIGN = 1;//商家签名类型

    /**
     * BaseAction counts this code and NO_DATA_CODE_CAR as success alongside OKCODE, so an empty
     * result reaches onSuccessedCall.
     */
    public static final int NO_DATA_CODE = 24041;  //表示没有数据

    public static final int NO_DATA_CODE_CAR =24127;//停车没有数据code
}
