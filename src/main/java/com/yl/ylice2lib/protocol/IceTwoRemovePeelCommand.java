/*
 * Sends command 06, which clears the ice skin in the bucket, as a frame with no data, and passes
 * the A6 reply to the remove-peel action singleton.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoRemovePeelAction;

public class IceTwoRemovePeelCommand {

    /**
     * 清除桶内冰皮协议
     * @param portOperator
     * @return
     */
    public static boolean sendRemovePeel(SerialPortOperator portOperator) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_06);
        pack.setPackageDataLength((byte) 0);
        return portOperator.sendData(pack.toBytes());
    }


    /**
     * Invoked by the parser's dispatch for reply A6, only once that frame's checksum has matched.
     */
    public static void handleResponse(IceTwoPackage pack) {
        IceTwoRemovePeelAction.getInstance().receiveResult(pack);
    }
}
