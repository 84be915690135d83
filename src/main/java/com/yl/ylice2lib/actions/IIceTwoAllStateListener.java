/*
 * Callback that receives each parsed main-board status snapshot from periodic polling.
 */
package com.yl.ylice2lib.actions;

import com.yl.ylice2lib.protocol.IceTwoState;

public interface IIceTwoAllStateListener {
    /**
     * 查询到主板状态
     * @param state 状态对象
     */
    public void onReceiveAllState(IceTwoState state);
}
