/*
 * Sends a set-water-temperature command with target, maximum and minimum values as a guarded
 * action; the bytes go unchanged to IceWaterSetTempCommand.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceWaterSetTempCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceWaterSetTempAction extends ProtocolAction {
    private static IceWaterSetTempAction instance = null;
    public static IceWaterSetTempAction getInstance() {
        if (instance == null) {
            instance = new IceWaterSetTempAction();
        }
        return instance;
    }

    /**
     * Values are forwarded as given, with no range or order check here; a busy instance rejects
     * the call before anything is sent.
     */
    public void setTemp(byte temp, byte maxTemp, byte minTemp)
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        boolean res = IceWaterSetTempCommand.sendSetWaterTemp(IceTwoSerialPortManager.getInstance().spoDriver, temp,maxTemp,minTemp);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
