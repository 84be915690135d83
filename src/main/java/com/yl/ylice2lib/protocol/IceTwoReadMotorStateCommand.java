/*
 * Sends the read-motor-state command FD with no data and passes the 9D reply, undecoded, to the
 * read-motor-state action singleton; the send result is the port operator's sendData result.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoReadMotorStateAction;

public class IceTwoReadMotorStateCommand {
    public static boolean sendReadMotorState(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_FD);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }

    public static void handleResponse(IceTwoPackage pack) {
        IceTwoReadMotorStateAction.getInstance().receiveResult(pack);
    }
}
