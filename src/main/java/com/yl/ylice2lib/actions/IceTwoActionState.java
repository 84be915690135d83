/*
 * Integer codes passed to onCmdSendState: sent, send failed, or rejected because another action of
 * the same class is still running.
 */
package com.yl.ylice2lib.actions;

public class IceTwoActionState {
    /**
     * 指令发送成功
     */
    public static final int COMMAND_SEND_SUCCESS = 0;
    /**
     * 指令发送失败
     */
    public static final int COMMAND_SEND_FAILURE = 1;

    /**
     * 已有动作进行中
     */
    public static final int COMMAND_SEND_HAS_COMMAND = 2;
    
}
