/*
 * Sends the revise command 08 as a frame with no data and passes the A8 reply to the revise action
 * singleton for handling.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoReviseAction;

public class IceTwoReviseCommand {

    /**
     * 修正协议
     * @param portOperator
     * @return
     */
    public static boolean sendRevise(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_08);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }


    /**
     * Reached from the parser's dispatch for reply A8 once the checksum matches; the package is
     * passed on undecoded.
     */
    public static void handleResponse(IceTwoPackage pack) {
        IceTwoReviseAction.getInstance().receiveResult(pack);
    }
}
