/*
 * Holds one motor-status reading as plain mutable fields, each with a getter and setter and no
 * parsing or validation of its own. Every field starts at -1, so a value still at -1 has not been
 * set since construction unless -1 is what a setter received.
 */
package com.yl.ylice2lib.protocol;

public class IceTwoMotorState {

    //设备类型
    private byte deviceType = -1;
    //功能代码
    private byte deviceCode = -1;
    //主板/出冰电机错误编码
    private byte motorErrorCode = -1;
    //压缩机电机开关
    private byte compressorSwitchState = -1;
    //搅拌电机开关
    private byte motorSwitchState = -1;
    //进水开关
    private byte waterState = -1;
    //出冰开关
    private byte outIceState = -1;
    //温度故障
    private byte tempFault = -1;
    //水流尺参数
    private int scaleParameters = -1;
    //电机参数
    private int motorParameters = -1;
    //制冷器水流故障
    private byte waterColdFault = -1;
    //水流温度故障
    private byte waterTempFault = -1;

    /**
     * Each getter returns its field exactly as last set, with no conversion, and each setter
     * overwrites it with no range check.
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

    /**
     * Returns the raw error byte as received; this class assigns no meaning to particular codes,
     * so interpreting them is left to the caller.
     */
    public byte getMotorErrorCode() {
        return motorErrorCode;
    }

    public void setMotorErrorCode(byte motorErrorCode) {
        this.motorErrorCode = motorErrorCode;
    }

    public byte getCompressorSwitchState() {
        return compressorSwitchState;
    }

    public void setCompressorSwitchState(byte compressorSwitchState) {
        this.compressorSwitchState = compressorSwitchState;
    }

    public byte getMotorSwitchState() {
        return motorSwitchState;
    }

    public void setMotorSwitchState(byte motorSwitchState) {
        this.motorSwitchState = motorSwitchState;
    }

    public byte getWaterState() {
        return waterState;
    }

    public void setWaterState(byte waterState) {
        this.waterState = waterState;
    }

    public byte getOutIceState() {
        return outIceState;
    }

    public void setOutIceState(byte outIceState) {
        this.outIceState = outIceState;
    }

    public byte getTempFault() {
        return tempFault;
    }

    public void setTempFault(byte tempFault) {
        this.tempFault = tempFault;
    }

    /**
     * scaleParameters is an int, unlike the byte fields around it, so it can hold values outside
     * -128 to 127; it still starts at -1.
     */
    public int getScaleParameters() {
        return scaleParameters;
    }

    public void setScaleParameters(int scaleParameters) {
        this.scaleParameters = scaleParameters;
    }

    /**
     * motorParameters is also an int, with the same wider range and the same -1 starting value as
     * scaleParameters.
     */
    public int getMotorParameters() {
        return motorParameters;
    }

    public void setMotorParameters(int motorParameters) {
        this.motorParameters = motorParameters;
    }

    /**
     * waterColdFault and waterTempFault are single bytes like the other flags and keep -1 until
     * their setters are called.
     */
    public byte getWaterColdFault() {
        return waterColdFault;
    }

    public void setWaterColdFault(byte waterColdFault) {
        this.waterColdFault = waterColdFault;
    }

    public byte getWaterTempFault() {
        return waterTempFault;
    }

    public void setWaterTempFault(byte waterTempFault) {
        this.waterTempFault = waterTempFault;
    }
}
