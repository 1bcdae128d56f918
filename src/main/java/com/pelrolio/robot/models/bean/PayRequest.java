/*
 * Request object extending BaseRequest that carries entry, serial number, park and plate
 * identifiers plus two int flags, each private field having a plain getter and setter.
 */
package com.pelrolio.robot.models.bean;

import com.pelrolio.robot.network.http.BaseRequest;

public class PayRequest extends BaseRequest {

    /**
     * IDs are held as strings, so parkId here matches PassExcDetail's string parkId rather than
     * CarConfirmItem's int.
     */
    private String enterId;
    private String serialNumber;
    private String parkId;
    /**
     * Defaults to 0, so it reads 0 unless setIsMonthCharge is called; the same holds for isLocal.
     */
    private int isMonthCharge = 0;
    private int isLocal = 0;
    private String plateNum;

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public int getIsMonthCharge() {
        return isMonthCharge;
    }

    public void setIsMonthCharge(int isMonthCharge) {
        this.isMonthCharge = isMonthCharge;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(int isLocal) {
        this.isLocal = isLocal;
    }

    public String getEnterId() {
        return enterId;
    }

    public void setEnterId(String enterId) {
        this.enterId = enterId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }
}
