/*
 * Sends the query-board-state command 01 with no data and forwards the A1 reply to the read-state
 * action singleton without decoding it here.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoReadStateAction;

public class IceTwoReadStateCommand {

    /**
     * 查询主板状态命令：
     * 设备地址：00
     * 功能码：01
     * @param portOperator
     * @return
     */
    public static boolean sendReadState(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_01);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }

    /**
     * Receives the package only after the parser has verified its checksum and removed it from the
     * buffer.
     */
    public static void handleResponse(IceTwoPackage pack) {
        IceTwoReadStateAction.getInstance().receiveResult(pack);
    }
}
