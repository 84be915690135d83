/*
 * Sends a read-state request to the main board as a guarded action; IceTwoCheckStateAction polls
 * readState and parses replies that arrive via receiveResult and its bridge listener.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoReadStateCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoReadStateAction extends ProtocolAction {
    private static IceTwoReadStateAction instance = null;
    public static IceTwoReadStateAction getInstance() {
        if (instance == null) {
            instance = new IceTwoReadStateAction();
        }
        return instance;
    }

    /**
     * Rejected calls fire only onCmdSendState; accepted ones fire onActionStart, then
     * onCmdSendState, and later either onReceiveResult or onActionOvertime, each followed by
     * onActionEnd.
     */
    public void readState()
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
        boolean res = IceTwoReadStateCommand.sendReadState(IceTwoSerialPortManager.getInstance().spoDriver);
        //判断发送结果
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
