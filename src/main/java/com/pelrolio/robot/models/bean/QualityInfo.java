/*
 * Pairs an ApplyInfo with a HouseInfo. The outer class and both nested classes have getters only,
 * so callers read but never change them. ApplyInfo holds the applicant, identity and room fields.
 * HouseInfo holds the house's area, name, telephone and room. Either part is null when not filled.
 */
package com.pelrolio.robot.models.bean;

/**
 * Detail of a residence application and the house it is for.
 */
public class QualityInfo {
    private ApplyInfo applyInfo;
    private HouseInfo houseInfo;

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    /**
     * The application. status: 1/3 pending, 4 refused by the owner, 5 passed, 6 refused by the
     * property.
     */
    public static class ApplyInfo {
        private String name;
        private String buildingName;
        private String roomName;
        private String roomCode;
        /**
         * Identity code as text, kept apart from the int idtype.
         */
        private String idcode;
        private String telephone;
        /**
         * idpic1 and idpic2 are two image references kept as strings.
         */
        private String idpic1;
        private String idpic2;
        private String address;
        private String remark3;
        private int idtype;
        private int type;
        /**
         * An int code. The listed values are 1, 3, 4, 5 and 6, so 2, 0 or any other value has no
         * stated meaning here.
         */
        private int status;
        /**
         * A number of days as an int; it defaults to 0.
         */
        private int tenantValidDays;
        /**
         * time and validTime are longs with no unit fixed here.
         */
        private long time;
        private long validTime;

        public String getName() {
            return name;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getRoomCode() {
            return roomCode;
        }

        public String getIdcode() {
            return idcode;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getIdpic1() {
            return idpic1;
        }

        public String getIdpic2() {
            return idpic2;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark3() {
            return remark3;
        }

        public int getIdtype() {
            return idtype;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public int getTenantValidDays() {
            return tenantValidDays;
        }

        public long getTime() {
            return time;
        }

        public long getValidTime() {
            return validTime;
        }
    }

    /**
     * The house.
     */
    public static class HouseInfo {
        private String area;
        private String telephone;
        private String name;
        /**
         * The house's room text, separate from ApplyInfo's roomName and roomCode.
         */
        private String room;

        public String getArea() {
            return area;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getName() {
            return name;
        }

        public String getRoom() {
            return room;
        }
    }
}
