/*
 * Sends the revise command as a single guarded action on the shared serial driver, reporting the
 * send outcome through onCmdSendState.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoReviseCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoReviseAction extends ProtocolAction {
    private static IceTwoReviseAction instance = null;
    public static IceTwoReviseAction getInstance() {
        if (instance == null) {
            instance = new IceTwoReviseAction();
        }
        return instance;
    }

    public void revise()
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();

        // Uses the 1000 ms overtime default from OvertimeAction unless setOvertime was called on
        // this instance; each action class keeps its own flag and timer.
        boolean res = IceTwoReviseCommand.sendRevise(IceTwoSerialPortManager.getInstance().spoDriver);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
