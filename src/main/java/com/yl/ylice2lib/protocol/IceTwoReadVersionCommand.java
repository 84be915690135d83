/*
 * Requests the board version with command 05. On the A5 reply, it converts the reply data bytes to
 * a string and passes the string to the read-version action.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.common.SPCoreConvertUtils;
import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoReadVersionAction;

public class IceTwoReadVersionCommand {
    public static boolean sendReadVersion(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_05);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }

    public static void handleResponse(IceTwoPackage pack) {
        byte[] data = pack.getPackageDataContent();
        String version = SPCoreConvertUtils.bytesToString(data);
        // The version is stored before receiveResult is called, so the action already holds it
        // when it processes the result.
        IceTwoReadVersionAction.getInstance().setVersion(version);
        IceTwoReadVersionAction.getInstance().receiveResult(pack);
    }
}
