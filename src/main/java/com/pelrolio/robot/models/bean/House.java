package com.pelrolio.robot.models.bean;

/**
 * A house of an incoming call; nothing reads its fields.
 */
public class House {
}
