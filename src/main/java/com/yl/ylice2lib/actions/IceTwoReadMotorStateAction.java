/*
 * Sends a read-motor-state request as a guarded action; IceTwoMotorCheckStateAction calls
 * readMotorState on each poll and parses the reply that reaches receiveResult.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoReadMotorStateCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoReadMotorStateAction extends ProtocolAction {
    private static IceTwoReadMotorStateAction instance = null;
    public static IceTwoReadMotorStateAction getInstance() {
        if (instance == null) {
            instance = new IceTwoReadMotorStateAction();
        }
        return instance;
    }

    public void readMotorState()
    {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            // A busy return neither starts the timer nor touches executing, so the pending
            // action's timeout and result are unaffected.
            return;
        }
        //开始动作
        super.startAction();
        //发送指令
        boolean res = IceTwoReadMotorStateCommand.sendReadMotorState(IceTwoSerialPortManager.getInstance().spoDriver);
        //判断发送结果
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
