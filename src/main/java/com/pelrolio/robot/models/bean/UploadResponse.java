package com.pelrolio.robot.models.bean;

/**
 * Reply of uploadPlateImage; nothing reads its fields.
 */
public class UploadResponse {
}
