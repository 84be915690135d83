/*
 * Callback that receives each parsed motor-board status snapshot from periodic polling.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoMotorState;

public interface IIceTwoMotorStateListener {
    /**
     * 查询到电机板状态
     * @param state 状态对象
     */
    public void onReceiveMotorState(IceTwoMotorState state);
}
