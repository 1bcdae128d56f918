package com.pelrolio.robot.models.bean;

/**
 * 临时车信息
 *
 */
public class HourCarDetail {
}
