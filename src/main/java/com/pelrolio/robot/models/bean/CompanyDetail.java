/*
 * Empty BaseModel subclass that adds no fields or methods of its own.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.base.BaseModel;

public class CompanyDetail extends BaseModel {
}
