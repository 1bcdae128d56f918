package com.pelrolio.robot.models.bean;

/**
 * A free-pass type, or an open-gate reason (exceptionName) of the open-type list.
 */
public class FreeTypeInfo {
    private int freeType;
    private String freeName;
    private String exceptionName;

    public int getFreeType() {
        return freeType;
    }

    public String getFreeName() {
        return freeName;
    }

    public String getExceptionName() {
        return exceptionName;
    }
}
