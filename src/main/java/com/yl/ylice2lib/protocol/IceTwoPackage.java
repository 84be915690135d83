package com.yl.ylice2lib.protocol;

/**
 * One frame: type, address, command, data length, data, check byte. The check byte is the low
 * byte of the sum of every byte before it.
 */
public class IceTwoPackage {
    //设备类型
    private byte deviceType;
    //设备地址
    private byte deviceAddress;
    //命令字
    private byte cmdWord;
    //数据长度
    private byte packageDataLength;
    //数据
    private byte[] packageData;
    //校验和
    private byte checkNum;

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(byte deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public byte getCmdWord() {
        return cmdWord;
    }

    public void setCmdWord(byte cmdWord) {
        this.cmdWord = cmdWord;
    }

    public byte getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(byte checkNum) {
        this.checkNum = checkNum;
    }

    public void setPackageDataLength(byte packageDataLength) {
        this.packageDataLength = packageDataLength;
    }

    public void setPackageData(byte[] packageData) {
        this.packageData = packageData;
    }

    /**
     * The data bytes, empty when the frame has none.
     */
    public byte[] getPackageDataContent() {
        // A null array is replaced by a new empty one, so the sum and the copy below see no data
        // bytes. An array that was set is returned itself, not copied.
        return packageData == null ? new byte[0] : packageData;
    }

    /**
     * 计算校验和：校验字节之前所有字节之和的低字节
     */
    public byte generateCheckNum() {
        // Bytes add as signed values, but the low byte of the sum is the same either way. For 53
        // 00 A3 00 the sum is 83 + 0 - 93 + 0 = -10, which casts to 0xF6.
        int sum = deviceType + deviceAddress + cmdWord + packageDataLength;
        for (byte b : getPackageDataContent()) {
            sum += b;
        }
        return (byte) sum;
    }

    /**
     * The whole frame, ending with the check byte that generateCheckNum gives.
     */
    public byte[] toBytes() {
        byte[] data = getPackageDataContent();
        // The size comes from the data array, while byte 3 is the packageDataLength field, so
        // callers must set both to match.
        byte[] frame = new byte[data.length + 5];
        frame[0] = deviceType;
        frame[1] = deviceAddress;
        frame[2] = cmdWord;
        frame[3] = packageDataLength;
        System.arraycopy(data, 0, frame, 4, data.length);
        frame[frame.length - 1] = generateCheckNum();
        return frame;
    }
}
