/*
 * Holds one building's code, name and owning unitId; only scopeType can change after the object is
 * filled, through its setter.
 */
package com.pelrolio.robot.models.bean;

/**
 * A building of a unit. Not android.os.Build.
 */
public class Build {
    private String buildingCode;
    private String buildingName;
    private String unitId;
    /**
     * Text scope state, with the same name as Unit.scopeType.
     */
    private String scopeType;

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }
}
