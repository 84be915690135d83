/*
 * Base for command actions: tracks whether one command is executing, forwards lifecycle events to
 * a single listener, and ends an action either on a reply through receiveResult or on timeout
 * through onOvertime. Both paths call finishAction, which clears executing and fires onActionEnd.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoPackage;

public class ProtocolAction extends OvertimeAction {

    private boolean executing = false;
    private IIceTwoActionListener listener = null;

    /**
     * 通知超时
     * @param overtime 超时时间
     */
    private void notifyOvertime(int overtime)
    {
        if (listener != null)
            listener.onActionOvertime(overtime);
    }

    /**
     * 结束动作
     */
    private void finishAction()
    {
        setExecuting(false);
        if (listener != null)
            listener.onActionEnd();
    }

    //设置执行状态
    synchronized void setExecuting(boolean ex) {
        this.executing = ex;
    }
    //是否执行中
    synchronized boolean isExecuting() {
        return executing;
    }

    public void setListener(IIceTwoActionListener listener) {
        this.listener = listener;
    }
    public void removeListener() {
        this.listener = null;
    }

    //开始动作
    void startAction()
    {
        setExecuting(true);
        super.startTimer();
        if (listener != null)
            listener.onActionStart();
    }

    //通知指令发送状态
    void notifySendState(int state)
    {
        if (listener != null)
            listener.onCmdSendState(state);
    }

    public void receiveResult(IceTwoPackage itp) {
        //已超时则忽略结果
        if (super.isTimedOut()) return;
        //停止超时处理
        super.stopTimer();
        //将结果回传
        if (listener != null)
            listener.onReceiveResult(itp);
        // If no action was started, the reply is still delivered and finishAction runs, firing
        // onActionEnd without a matching onActionStart.
        finishAction();
    }

    @Override
    protected void onOvertime() {
        notifyOvertime(super.overtime);
        finishAction();
    }

}
