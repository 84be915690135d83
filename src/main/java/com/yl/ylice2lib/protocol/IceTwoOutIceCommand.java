/*
 * Builds the dispense-ice request, which is command 02 with a 3-byte payload of weight then
 * temperature, and passes the reply to the out-ice action singleton.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.common.SPCoreConvertUtils;
import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IceTwoOutIceAction;

public class IceTwoOutIceCommand {

    /**
     * 出冰命令协议
     * @param portOperator
     * @param weight 重量
     * @param temperature 温度
     * @return
     */
    public static boolean sendOutIce(SerialPortOperator portOperator, float weight, float temperature) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord(IceTwoProtocol.cmdCode_02);
        pack.setPackageDataLength((byte) 3);
        byte[] realData = new byte[3];
        // The float weight is truncated toward zero to a short, so 150.7 becomes 150; its two
        // bytes are copied in the order shortToByteArray returns them.
        byte[] weightReal = SPCoreConvertUtils.shortToByteArray((short) weight);
        realData[0] = weightReal[0];
        realData[1] = weightReal[1];
        // A float-to-byte cast narrows through int: 4.9 becomes 4, -3.5 becomes -3, and 200.0
        // wraps to -56.
        realData[2] = (byte) temperature;
        pack.setPackageData(realData);
        return portOperator.sendData(pack.toBytes());
    }


    public static void handleResponse(IceTwoPackage pack) {
        IceTwoOutIceAction.getInstance().receiveResult(pack);
    }
}
