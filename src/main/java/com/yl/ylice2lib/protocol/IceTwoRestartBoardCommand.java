/*
 * Sends the restart-board command 04 as a frame with no data and passes the A4 reply to the
 * restart-board action singleton.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoRestartBoardAction;

public class IceTwoRestartBoardCommand {
    /**
     * 重启主板协议
     * @param portOperator
     * @return
     */
    public static boolean sendRestartBoard(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_04);
        pack.setPackageDataLength((byte) 0);
        // This reports only the sendData outcome; the board's answer arrives later as the A4 reply
        // through handleResponse.
        return portOperator.sendData(pack.toBytes());
    }


    public static void handleResponse(IceTwoPackage pack) {
        IceTwoRestartBoardAction.getInstance().receiveResult(pack);
    }
}
