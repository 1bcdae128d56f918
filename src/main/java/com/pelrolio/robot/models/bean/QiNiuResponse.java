package com.pelrolio.robot.models.bean;

/**
 * Reply of the Qiniu token request; nothing reads its fields.
 */
public class QiNiuResponse {
}
