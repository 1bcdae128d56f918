/*
 * Request base whose public SignKeyType field defaults to the property sign type.
 */
package com.pelrolio.robot.network.http;

public  class BaseCarRequest extends BaseRequest  {
    public int SignKeyType = APIConst.PROPERTY_SIGN;
}
