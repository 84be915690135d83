/*
 * Sends the restart-board command as a guarded action over the serial driver, reporting send
 * success or failure to the action listener.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoRestartBoardCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoRestartBoardAction extends ProtocolAction {

    private static IceTwoRestartBoardAction instance = null;

    public static IceTwoRestartBoardAction getInstance() {
        if (instance == null) {
            instance = new IceTwoRestartBoardAction();
        }
        return instance;
    }

    public void restartBoard() {
        //判断是否有指令进行中
        if (super.isExecuting()) {
            //如果有则反馈繁忙
            super.notifySendState(IceTwoActionState.COMMAND_SEND_HAS_COMMAND);
            return;
        }
        //开始动作
        super.startAction();
        // The action counts as executing until a reply reaches receiveResult or the overtime
        // period passes; if the board sends no reply, only the timeout frees it.
        boolean res = IceTwoRestartBoardCommand.sendRestartBoard(IceTwoSerialPortManager.getInstance().spoDriver);
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
