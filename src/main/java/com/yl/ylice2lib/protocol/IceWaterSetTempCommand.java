/*
 * Sends command 11 with three signed temperature bytes to set the chiller, and hands the B1 reply
 * to the set-temp action singleton.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceWaterSetTempAction;

public class IceWaterSetTempCommand {
    public static boolean sendSetWaterTemp(SerialPortOperator portOperator, byte minTemp, byte maxTemp, byte stopRotateTemp) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_11);
        pack.setPackageDataLength((byte) 3);
        byte[] data = new byte[3];
        // The payload order is minimum, maximum, then stop-rotate temperature, which differs from
        // the B2 read reply, where maximum comes before minimum.
        data[0] = minTemp;
        data[1] = maxTemp;
        data[2] = stopRotateTemp;
        pack.setPackageData(data);
        return portOperator.sendData(pack.toBytes());
    }

    public static void handleResponse(IceTwoPackage currPackage) {
        IceWaterSetTempAction.getInstance().receiveResult(currPackage);
    }
}
