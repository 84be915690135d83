/*
 * Sends the clear-result command over the shared serial driver as a single guarded action,
 * reporting the send outcome through ProtocolAction's listener; the reply later arrives through
 * receiveResult.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoClearResultCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoClearResultAction extends ProtocolAction {
    private static IceTwoClearResultAction instance = null;
    public static IceTwoClearResultAction getInstance() {
        if (instance == null) {
            instance = new IceTwoClearResultAction();
        }
        return instance;
    }

    public void clearResult()
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        boolean res = IceTwoClearResultCommand.sendClearResult(IceTwoSerialPortManager.getInstance().spoDriver);
        // A failed send still leaves the action executing until the timeout fires, so calls in
        // that window get COMMAND_SEND_HAS_COMMAND.
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
