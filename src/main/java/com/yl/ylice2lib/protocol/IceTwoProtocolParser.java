/*
 * Reassembles ice-machine reply frames from serial bytes and routes each one to the matching
 * command class's response handler. Bytes from receiveData are appended to one buffer held by the
 * lazily created single instance. parseBuffer drops bytes until the buffer starts with the
 * expected device type and address, waits until a whole frame of data length plus 5 bytes is
 * present, and hands it to handlePackage. handlePackage copies the frame into a package, removes
 * it from the buffer and calls dispatchPackage, which checks the checksum and switches on the
 * reply command word. Problems are reported through the optional listener instead of being thrown.
 */
package com.yl.ylice2lib.protocol;

import com.levending.ylspcore.common.SPCoreConvertUtils;

import java.util.ArrayList;

public class IceTwoProtocolParser {

    /**
     * Created on the first getInstance call; every caller shares it, and with it the same receive
     * buffer and listener.
     */
    private static IceTwoProtocolParser instance;

    public static IceTwoProtocolParser getInstance() {
        if (instance == null) {
            instance = new IceTwoProtocolParser();
        }
        return instance;
    }

    /**
     * This is optional. When it is null, each error path below still drops or skips the offending
     * bytes but reports nothing beyond printed stack traces.
     */
    private ProtocolListener listener = null;

    public void setListener(ProtocolListener listener) {
        this.listener = listener;
    }

    public interface ProtocolListener {
        //接受数据是出现异常
        public void onReceiveError(String error);
        //接受数据包数据时出现异常
        public void onPackageError(String error);
        //检验和校验错误
        public void onChecksumError(String error);
        //未定义的字节
        public void onUnknownBytes(String data);
        //未定义的命令字
        public void onUnknownCommand(String data);
    }

    /**
     * Holds bytes received but not yet consumed as a frame, with the oldest byte at index 0. Bytes
     * from an incomplete frame stay here until later calls supply the rest.
     */
    ArrayList<Byte> receiveBuffer = new ArrayList<Byte>();

    /**
     * Copies only the first length bytes of packsBytes, so trailing bytes of a larger read array
     * are ignored. It parses only once at least 5 bytes are buffered, the size of a frame with no
     * data.
     */
    public void receiveData(byte[] packsBytes, int length) {
        for (int i = 0; i < length; i++) {
            receiveBuffer.add(packsBytes[i]);
        }
        // Any exception escaping the parse is printed and passed to onReceiveError; whatever is
        // still buffered stays for the next call.
        try {
            if (receiveBuffer.size() >= 5) {
                parseBuffer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onReceiveError(e.toString());
            }
        }

    }

    /**
     * Each frame is laid out as device type, device address, command word, data length, the data
     * bytes, then the checksum.
     */
    public void parseBuffer() {
        int count = receiveBuffer.size();
        if (count < 5) {
            return;
        }
        do {
            if (count <= 0) {
                return;
            }
            byte deviceType = receiveBuffer.get(0);
            byte deviceAddress = receiveBuffer.get(1);
            // A mismatched header drops just one byte and retries, sliding forward one byte at a
            // time until a frame start lines up. The listener sees the whole remaining buffer in
            // hex on every dropped byte.
            if (deviceType != IceTwoProtocol.deviceType || deviceAddress != IceTwoProtocol.deviceAddress) {
                if (listener != null) {
                    listener.onUnknownBytes(SPCoreConvertUtils.bytesToHexString(receiveBuffer));
                }
                receiveBuffer.remove(0);
                // In a do-while, continue jumps to the loop condition, so the size is re-read and
                // parsing stops once fewer than 5 bytes remain.
                continue;
            }
            byte cmdWord = receiveBuffer.get(2);
            // The length is masked with 0xFF so it is read unsigned: a length byte of 0xC8 gives
            // 200, not -56, and the frame is then 205 bytes long.
            int packageDataLength = receiveBuffer.get(3) & 0xFF;
            //一个完整的数据=数据长度+5
            if (count < packageDataLength + 5) {
                // When the frame is incomplete it returns and keeps the bytes for the next
                // receiveData; for example, a length of 3 needs 8 bytes, so with 6 buffered
                // nothing is consumed.
                return;
            }
            try {
                // The offset is 0 because the checks above only pass when the frame starts at the
                // head of the buffer.
                handlePackage(deviceType, deviceAddress, cmdWord, packageDataLength, 0);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onPackageError(e.toString());
                }
            }
        } while ((count = receiveBuffer.size()) >= 5);
    }

    /**
     * Builds a package from the frame at the buffer head, removes the frame's bytes, then
     * dispatches. Because the frame is removed before dispatch, a checksum failure or a handler
     * exception still consumes it, so parseBuffer moves on to the next frame instead of parsing
     * the same bytes again.
     */
    private void handlePackage(byte deviceType, byte deviceAddress, byte cmdWord, int packageDataLength, int offsetIndex) {
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(deviceType);
        pack.setDeviceAddress(deviceAddress);
        pack.setCmdWord(cmdWord);
        pack.setPackageDataLength((byte) packageDataLength);
        if (packageDataLength > 0) {
            byte[] packageData = new byte[packageDataLength];
            for (int i = 0; i < packageDataLength; i++) {
                // The data starts after the 4 header bytes, so with length 3 it occupies indices 4
                // to 6.
                packageData[i] = receiveBuffer.get(i + offsetIndex + 4);
            }
            pack.setPackageData(packageData);
        } else {
            // A zero-length reply carries no data, so the package gets null rather than an empty
            // array.
            pack.setPackageData(null);
        }

        // The checksum follows the data: it is at index 7 when the length is 3, and at index 4
        // when the length is 0.
        pack.setCheckNum(receiveBuffer.get(packageDataLength + 4));
        // Removes exactly data length plus 5 bytes from the front, which is the whole frame
        // including its checksum.
        for (int i = 0; i < packageDataLength + 5; i++) {
            receiveBuffer.remove(0);
        }
        try {
            dispatchPackage(pack);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPackageError(e.toString());
            }
        }
    }

    /**
     * Compares the received checksum with the one the package computes from its own fields, then
     * routes the package by its reply command word. A frame whose checksum does not match is
     * reported and reaches no handler.
     */
    public void dispatchPackage(IceTwoPackage currPackage) {
        byte calculatedCheckNum = currPackage.generateCheckNum();
        if (calculatedCheckNum != currPackage.getCheckNum()) {
            if (listener != null) {
                listener.onChecksumError("receive checkNum:" + SPCoreConvertUtils.byteToHexString(currPackage.getCheckNum()) + " after the calculation:" + SPCoreConvertUtils.byteToHexString(calculatedCheckNum));
            }
            return;
        }
        switch (currPackage.getCmdWord()) {
            //查询主板状态
            case IceTwoProtocol.backCmdCode_A1: {
                IceTwoReadStateCommand.handleResponse(currPackage);
                break;
            }
            //查询水流温度
            case IceTwoProtocol.backCmdCode_B2: {
                IceWaterReadTempCommand.handleResponse(currPackage);
                break;
            }
            //出冰
            case IceTwoProtocol.backCmdCode_A2: {
                IceTwoOutIceCommand.handleResponse(currPackage);
                break;
            }
            //读取主板电机状态
            case IceTwoProtocol.backCmdCode_9D: {
                IceTwoReadMotorStateCommand.handleResponse(currPackage);
                break;
            }
            //清除状态
            case IceTwoProtocol.backCmdCode_A3: {
                IceTwoClearResultCommand.handleResponse(currPackage);
                break;
            }
            //重启主板
            case IceTwoProtocol.backCmdCode_A4: {
                IceTwoRestartBoardCommand.handleResponse(currPackage);
                break;
            }
            //读取版本号
            case IceTwoProtocol.backCmdCode_A5: {
                IceTwoReadVersionCommand.handleResponse(currPackage);
                break;
            }
            //清除桶内冰皮
            case IceTwoProtocol.backCmdCode_A6: {
                IceTwoRemovePeelCommand.handleResponse(currPackage);
                break;
            }
            // The A7 reply and the B0 reply both go to the drain-ice handler, matching that
            // class's two send methods, which use commands 07 and 10.
            case IceTwoProtocol.backCmdCode_A7:
            case IceTwoProtocol.backCmdCode_B0: {
                IceTwoDrainIceCommand.handleResponse(currPackage);
                break;
            }
            case IceTwoProtocol.backCmdCode_A8: {
                IceTwoReviseCommand.handleResponse(currPackage);
                break;
            }
            case IceTwoProtocol.backCmdCode_B1: {
                IceWaterSetTempCommand.handleResponse(currPackage);
                break;
            }
            // A reply code with no case here is only reported; its frame has already been removed
            // from the buffer.
            default: {
                //未定义的命令字
                if (listener != null) {
                    listener.onUnknownCommand("unknown protocol");
                }
            }
        }
    }
}
