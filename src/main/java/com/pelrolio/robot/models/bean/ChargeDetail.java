package com.pelrolio.robot.models.bean;

import java.util.List;

/**
 * Charge settings of a park: the car types it charges by and its visitor events.
 */
public class ChargeDetail {
    private int isCarTypeCharge;
    private List<CarTypeChargeListBean> carTypeChargeList;
    private List<CarVistorListBean> visitorEventList;

    public int getIsCarTypeCharge() {
        return isCarTypeCharge;
    }

    public List<CarTypeChargeListBean> getCarTypeChargeList() {
        return carTypeChargeList;
    }

    public List<CarVistorListBean> getVisitorEventList() {
        return visitorEventList;
    }

    /**
     * A car type the park charges by.
     */
    public static class CarTypeChargeListBean {
        private String name;
        private int type;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A visitor event and how its exit is confirmed.
     */
    public static class CarVistorListBean {
        private String visitorEvent;
        private int outConfirmType;

        public CarVistorListBean(String visitorEvent, int outConfirmType) {
            this.visitorEvent = visitorEvent;
            this.outConfirmType = outConfirmType;
        }

        public String getVisitorEvent() {
            return visitorEvent;
        }

        public int getOutConfirmType() {
            return outConfirmType;
        }
    }
}
