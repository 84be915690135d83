/*
 * Sends the remove-peel command over the shared serial driver as one guarded action and reports
 * the send result through onCmdSendState.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoRemovePeelCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoRemovePeelAction extends ProtocolAction {
    private static IceTwoRemovePeelAction instance = null;
    public static IceTwoRemovePeelAction getInstance() {
        if (instance == null) {
            instance = new IceTwoRemovePeelAction();
        }
        return instance;
    }

    public void removePeel()
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        // startAction has already fired onActionStart and armed the timeout, so a failed write is
        // followed later by onActionOvertime and onActionEnd unless a reply arrives.
        boolean res = IceTwoRemovePeelCommand.sendRemovePeel(IceTwoSerialPortManager.getInstance().spoDriver);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
