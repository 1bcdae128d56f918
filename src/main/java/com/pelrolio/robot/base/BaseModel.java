/*
 * Serializable base model whose toJson writes its fields with default Gson.
 */
package com.pelrolio.robot.base;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class BaseModel implements Serializable{

    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }
}
