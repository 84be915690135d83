/*
 * Sends a read-version request as a guarded action and holds a version string field beside it.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoReadVersionCommand;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

public class IceTwoReadVersionAction extends ProtocolAction {
    private static IceTwoReadVersionAction instance = null;
    public static IceTwoReadVersionAction getInstance() {
        if (instance == null) {
            instance = new IceTwoReadVersionAction();
        }
        return instance;
    }
    //版本号
    private String version;

    /**
     * readVersion never fills this; it returns what setVersion last stored, or null if it was
     * never called.
     */
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Busy calls get COMMAND_SEND_HAS_COMMAND; otherwise executing stays set until receiveResult
     * or the timeout ends the action.
     */
    public void readVersion()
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
        boolean res = IceTwoReadVersionCommand.sendReadVersion(IceTwoSerialPortManager.getInstance().spoDriver);
        //判断发送结果
        int sendState = res ? IceTwoActionState.COMMAND_SEND_SUCCESS
                : IceTwoActionState.COMMAND_SEND_FAILURE;
        //通知发送状态
        super.notifySendState(sendState);
    }
}
