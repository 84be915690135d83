/*
 * Requests ice dispensing with a target weight and temperature as a single guarded action; the
 * serial command encodes the floats and the reply comes back through receiveResult.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoOutIceCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoOutIceAction extends ProtocolAction {
    private static IceTwoOutIceAction instance;

    public static IceTwoOutIceAction getInstance() {
        if (instance == null) {
            instance = new IceTwoOutIceAction();
        }
        return instance;
    }
    public void outIce(float weight, float temperature)
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        // The timeout is already running when the send happens, so overtime counts from before the
        // write; a failed send stays executing until it fires.
        boolean res = IceTwoOutIceCommand.sendOutIce(IceTwoSerialPortManager.getInstance().spoDriver, weight, temperature);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
