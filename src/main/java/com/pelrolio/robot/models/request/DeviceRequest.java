package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

/**
 * Device status query.
 */
public class DeviceRequest extends BaseRequest {
}
