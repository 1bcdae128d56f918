/*
 * Static helpers that test BaseResponse codes and merge several responses into one that holds an
 * array of their payloads.
 */
package com.pelrolio.robot.network.http;

public class ApiUtil {

    public static boolean isSuccessful(BaseResponse response) {
        return response != null && response.getCode() != null && response.getCode().equals(APIConst.API_CODE_SUCCESS);
    }

    public static boolean isUnAuth(BaseResponse response) {
        return response.getCode().equals(APIConst.API_CODE_UNAUTH);
    }

    /**
     * Payloads keep argument order, so data[i] holds response[i]'s data. The first unsuccessful
     * response stops the loop, its code and desc replace the result's, and data is set to null.
     * Two successes give code "200" and data {d0, d1}.
     */
    public static BaseResponse<Object[]> combinResult(BaseResponse... response) {
        BaseResponse result = new BaseResponse<>();
        Object[] data = new Object[response.length];
        result.setCode(response[0].getCode());
        result.setDesc(response[0].getDesc());
        BaseResponse temp;
        for (int i = 0; i < response.length; i++) {
            temp = response[i];
            if (!isSuccessful(temp)) {
                result.setCode(temp.getCode());
                result.setDesc(temp.getDesc());
                result.setData(null);
                return result;
            } else {
                data[i] = temp.getData();
            }
        }
        result.setData(data);
        return result;
    }

}
