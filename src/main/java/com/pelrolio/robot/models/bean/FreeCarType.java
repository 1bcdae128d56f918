/*
 * Holds a type code and a name, both private with no accessors, so toJson is the only way they
 * leave the object.
 */
package com.pelrolio.robot.models.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeCarType {
    // 1临时免费车 4内部车（公务车） 5VIP车 6免费车 9免费临时车（因为会免费的临时车）
    private int freeType;

    /**
     * A JSONException is printed and swallowed, so a partly filled object is returned; a null
     * freeName leaves that key out, because org.json's put removes a key given null.
     */
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("freeType",freeType);
            jsonObject.put("freeName",freeName);
        }catch (JSONException e){
            e.printStackTrace();
        }

        return jsonObject;
    }

    private String freeName;
}
