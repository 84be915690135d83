/*
 * Sends command 12 to read the chiller water temperature. For the B2 reply, it stores three data
 * bytes in the read-temp action and then notifies that action.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceWaterReadTempAction;

public class IceWaterReadTempCommand {
    public static boolean sendReadWaterTemp(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_12);
        pack.setPackageDataLength((byte) 0);
        pack.setPackageData(null);
        return portOperator.sendData(pack.toBytes());
    }

    public static void handleResponse(IceTwoPackage currPackage) {
        byte[] data = currPackage.getPackageDataContent();
        // The bytes are read in the order current, maximum, minimum. A reply with fewer than 3
        // data bytes throws here, and the parser catches the exception and reports it through
        // onPackageError.
        IceWaterReadTempAction.getInstance().setTemp(data[0]);
        IceWaterReadTempAction.getInstance().setMaxTemp(data[1]);
        IceWaterReadTempAction.getInstance().setMinTemp(data[2]);
        IceWaterReadTempAction.getInstance().receiveResult(currPackage);
    }
}
