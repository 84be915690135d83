/*
 * Sends the clear-state command 03 as a frame with no data and hands the matching reply to the
 * clear-result action singleton; sendClearResult returns whatever the port operator's sendData
 * reports.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoClearResultAction;

public class IceTwoClearResultCommand {
    public static boolean sendClearResult(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_03);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }

    /**
     * Called from the parser's dispatch for reply A3, only after the checksum has matched.
     */
    public static void handleResponse(IceTwoPackage pack) {
        IceTwoClearResultAction.getInstance().receiveResult(pack);
    }
}
