/*
 * Builds the two drain-ice requests and forwards their replies. sendDrainIce sends command 07 with
 * no data, while sendDrainIceTime sends command 10 with a 2-byte duration. The parser routes both
 * the A7 and the B0 reply to handleResponse, so one action singleton receives the results of
 * either request.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.common.SPCoreConvertUtils;
import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoDrainIceAction;

public class IceTwoDrainIceCommand {

    /**
     * 清理冰管协议
     * 告诉电机要清理冰管
     * @param portOperator
     * @return
     */
    public static boolean sendDrainIce(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_07);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }

    /**
     * 指定清理冰管时长*10
     * @param portOperator
     * @param timeInterval
     * @return
     */
    public static boolean sendDrainIceTime(SerialPortOperator portOperator, int timeInterval) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_10);
        pack.setPackageDataLength((byte) 2);
        // The value is scaled by 10 and narrowed to short: 5 gives 50, but 4000 gives 40000, which
        // wraps to -25536 in the two bytes sent.
        short realData = (short) (timeInterval * 10);
        pack.setPackageData(SPCoreConvertUtils.shortToByteArray(realData));
        return portOperator.sendData(pack.toBytes());
    }

    public static void handleResponse(IceTwoPackage pack) {
        IceTwoDrainIceAction.getInstance().receiveResult(pack);
    }
}
