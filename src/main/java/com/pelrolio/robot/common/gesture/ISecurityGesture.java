/*
 * Empty marker interface that declares no methods for implementers.
 */
package com.pelrolio.robot.common.gesture;

public interface ISecurityGesture {
}
