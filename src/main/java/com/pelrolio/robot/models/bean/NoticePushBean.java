/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.pelrolio.robot.models.bean;

public class NoticePushBean {
}
