/*
 * Sends a read-water-temperature request as a guarded action and keeps current, maximum and
 * minimum temperature fields alongside it.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceWaterReadTempCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceWaterReadTempAction extends ProtocolAction {
    private static IceWaterReadTempAction instance = null;
    public static IceWaterReadTempAction getInstance() {
        if (instance == null) {
            instance = new IceWaterReadTempAction();
        }
        return instance;
    }


    //温度
    private byte temp;
    //最高温度
    private byte maxTemp;
    //最低温度
    private byte minTemp;

    /**
     * readTemp does not write these fields; each getter returns what its setter last stored, or 0
     * before any set, and as bytes they range from -128 to 127.
     */
    public byte getTemp() {
        return temp;
    }
    public void setTemp(byte temp) {
        this.temp = temp;
    }
    public byte getMaxTemp() {
        return maxTemp;
    }
    public void setMaxTemp(byte maxTemp) {
        this.maxTemp = maxTemp;
    }
    public byte getMinTemp() {
        return minTemp;
    }
    public void setMinTemp(byte minTemp) {
        this.minTemp = minTemp;
    }


    /**
     * Each action class has its own executing flag, so this read can run while another class, such
     * as IceWaterSetTempAction, still has a command pending.
     */
    public void readTemp()
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();
        //发送指令
        boolean res = IceWaterReadTempCommand.sendReadWaterTemp(IceTwoSerialPortManager.getInstance().spoDriver);
        //判断发送结果
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
