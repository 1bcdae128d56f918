package com.pelrolio.robot.models.bean;

/**
 * Reply of the plate recogniser upload.
 */
public class PlateResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The recognised plate.
     */
    public static class DataBean {
        private String platenum;

        public String getPlatenum() {
            return platenum;
        }
    }
}
