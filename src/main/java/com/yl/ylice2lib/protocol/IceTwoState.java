/*
 * Holds the values of a board-state reply as plain mutable fields with getters and setters and no
 * logic of its own.
 */
package com.yl.ylice2lib.protocol;

/**
 * 查询主板状态应答数据
 */
public class IceTwoState {
    //设备类型
    private byte deviceType = -1;
    //功能代码
    private byte deviceCode = -1;
    //主板/出冰电机错误编码
    private byte machineErrorCode = -1;
    //运行结果
    private byte runResult = -1;
    //当前重量
    private int currentWeight;
    //出水温度
    private byte outletTemperature;
    //是否满冰
    private byte machineIsFullIce = -1;

    /**
     * Getters return the field as last set, and setters overwrite it with no range check or
     * conversion.
     */
    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(byte deviceCode) {
        this.deviceCode = deviceCode;
    }

    public byte getMachineErrorCode() {
        return machineErrorCode;
    }

    public void setMachineErrorCode(byte machineErrorCode) {
        this.machineErrorCode = machineErrorCode;
    }

    public byte getRunResult() {
        return runResult;
    }

    public void setRunResult(byte runResult) {
        this.runResult = runResult;
    }

    /**
     * currentWeight is an int and, unlike most fields here, has no initializer, so it reads 0
     * until set.
     */
    public int getCurrentWeight() {
        return currentWeight;
    }

    public void setCurrentWeight(int currentWeight) {
        this.currentWeight = currentWeight;
    }

    /**
     * outletTemperature is likewise a byte that defaults to 0, whereas deviceType, deviceCode,
     * machineErrorCode, runResult and machineIsFullIce start at -1.
     */
    public byte getOutletTemperature() {
        return outletTemperature;
    }

    public void setOutletTemperature(byte outletTemperature) {
        this.outletTemperature = outletTemperature;
    }

    /**
     * Returns the raw byte; this class defines no mapping from its values to full or not full.
     */
    public byte getMachineIsFullIce() {
        return machineIsFullIce;
    }

    public void setMachineIsFullIce(byte machineIsFullIce) {
        this.machineIsFullIce = machineIsFullIce;
    }
}
