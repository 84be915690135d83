/*
 * Sends drain-ice commands, either plain or with a duration, each as a guarded ProtocolAction.
 * Both methods share one executing flag, so a drainIceTime call during a pending drainIce is
 * rejected.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoDrainIceCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoDrainIceAction extends ProtocolAction {
    private static IceTwoDrainIceAction instance = null;
    public static IceTwoDrainIceAction getInstance() {
        if (instance == null) {
            instance = new IceTwoDrainIceAction();
        }
        return instance;
    }

    public void drainIce()
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        // The executing flag is set before sending; on failure it is cleared only by the timeout,
        // not here.
        boolean res = IceTwoDrainIceCommand.sendDrainIce(IceTwoSerialPortManager.getInstance().spoDriver);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
    /**
     * Same flow as drainIce; time is passed unchanged to sendDrainIceTime, which decides its unit
     * and encoding.
     */
    public void drainIceTime(int time)
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        boolean res = IceTwoDrainIceCommand.sendDrainIceTime(IceTwoSerialPortManager.getInstance().spoDriver,time);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
