package com.pelrolio.robot.models.bean;

/**
 * A charge type of temporary cars. The code is text, unlike the int code of TempCarChargeType.
 */
public class ChargeTypeInfo {
    private String chargeTypeName;
    private String chargeTypeCode;

    public String getChargeTypeName() {
        return chargeTypeName;
    }

    public String getChargeTypeCode() {
        return chargeTypeCode;
    }
}
