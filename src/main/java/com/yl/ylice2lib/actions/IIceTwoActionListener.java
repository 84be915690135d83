package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoPackage;

/**
 * Callbacks of one action arrive in this order: onActionStart, onCmdSendState, then either
 * onReceiveResult or onActionOvertime, then onActionEnd. A busy rejection calls only
 * onCmdSendState.
 */
public interface IIceTwoActionListener {
    /**
     * 动作开始
     */
    public void onActionStart();
    /**
     * 指令发送状态
     * @param state 指令发送状态值
     */
    public void onCmdSendState(int state);
    /**
     * 数据反馈指令
     * @param itp 数据包指令对象
     */
    public void onReceiveResult(IceTwoPackage itp);
    /**
     * 指令超时，不一定是指令发送失败，有可能是发送成功但是没有收到数据反馈
     * @param overtime 超时时间
     */
    public void onActionOvertime(int overtime);
    /**
     * 动作结束
     */
    public void onActionEnd();
}
