/*
 * Extends BaseModel with one returnCode string; the field is package-private, so same-package code
 * can also reach it without the accessors.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

public class CodeResponse extends BaseModel {
    String returnCode;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
