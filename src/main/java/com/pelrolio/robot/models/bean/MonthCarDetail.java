package com.pelrolio.robot.models.bean;

/**
 * 月租车信息
 *
 */
public class MonthCarDetail {
}
