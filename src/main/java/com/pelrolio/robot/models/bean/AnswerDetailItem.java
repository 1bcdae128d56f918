package com.pelrolio.robot.models.bean;

/**
 * Reply of findReviewInfoById; nothing reads its fields.
 */
public class AnswerDetailItem {
}
