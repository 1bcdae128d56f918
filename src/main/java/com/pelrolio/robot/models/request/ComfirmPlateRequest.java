/*
 * Request body for confirming a vehicle's plate on a channel. It carries the confirmed plate and
 * the original plate, park and channel ids, a picture name, the operator id, and exception and
 * match types, all as strings on top of BaseRequest. No field has a default, so each one is null
 * until its setter runs.
 */
package com.pelrolio.robot.models.request;

import com.pelrolio.robot.network.http.BaseRequest;

public class ComfirmPlateRequest extends BaseRequest {
            /**
             * confirmPlateNum and plateNum are set independently; nothing here checks that they
             * differ or that they are non-empty.
             */
            String confirmPlateNum;
            String plateNum;
            String parkId;
            String channelId;
            String pictureName;
            /**操作员id*/
            String operatorId;

            public String getConfirmPlateNum() {
                        return confirmPlateNum;
            }

            public void setConfirmPlateNum(String confirmPlateNum) {
                        this.confirmPlateNum = confirmPlateNum;
            }

            public String getPlateNum() {
                        return plateNum;
            }

            public void setPlateNum(String plateNum) {
                        this.plateNum = plateNum;
            }

            public String getParkId() {
                        return parkId;
            }

            public void setParkId(String parkId) {
                        this.parkId = parkId;
            }

            public String getChannelId() {
                        return channelId;
            }

            public void setChannelId(String channelId) {
                        this.channelId = channelId;
            }

            public String getPictureName() {
                        return pictureName;
            }

            public void setPictureName(String pictureName) {
                        this.pictureName = pictureName;
            }

            public String getOperatorId() {
                        return operatorId;
            }

            public void setOperatorId(String operatorId) {
                        this.operatorId = operatorId;
            }

            /**
             * exceptionType and matchType are declared further down, after their accessors; Java
             * allows this, so their position changes nothing.
             */
            public String getExceptionType() {
                        return exceptionType;
            }

            public void setExceptionType(String exceptionType) {
                        this.exceptionType = exceptionType;
            }
/**异常开闸类型*/
String exceptionType;

public String getMatchType() {
            return matchType;
}

/**
 * Backs onto a lower-case matchType field, whereas AllowRequest keeps the same accessor pair over
 * a field named MatchType.
 */
public void setMatchType(String matchType) {
            this.matchType = matchType;
}

/**匹配类型*/
String matchType;

}
