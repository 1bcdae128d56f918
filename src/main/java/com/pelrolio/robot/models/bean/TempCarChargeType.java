/*
 * A charge type code and name that can turn themselves into a JSONObject.
 */
package com.pelrolio.robot.models.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class TempCarChargeType {
    public int chargeTypeCode;

    public String chargeTypeName;

    /**
     * Builds a new object on each call; a JSONException is only printed, and the object is
     * returned anyway.
     */
    public JSONObject toJson(){
        JSONObject object=new JSONObject();
        try {
            object.put("chargeTypeCode",chargeTypeCode);
            object.put("chargeTypeName",chargeTypeName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  object;
    }
}
