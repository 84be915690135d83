/*
 * Constants shared by the senders and the parser: the device type and address that every frame
 * starts with, and each request command code paired with the reply code the parser switches on.
 */
package com.yl.ylice2lib.protocol;

public class IceTwoProtocol {
    //设备类型：冰机
    public static final byte deviceType = 0x53;
    //设备地址：0
    public static final byte deviceAddress = 0x00;
    //主板操作类
    //查询主板状态
    public static final byte cmdCode_01 = 0x01;
    /**
     * In every pair here the reply code is the request code plus 0xA0, kept to one byte; for
     * example, 0x01 gives 0xA1.
     */
    public static final byte backCmdCode_A1 = (byte) 0xA1;
    //出冰
    public static final byte cmdCode_02 = 0x02;
    public static final byte backCmdCode_A2 = (byte) 0xA2;
    //清除状态
    public static final byte cmdCode_03 = 0x03;
    public static final byte backCmdCode_A3 = (byte) 0xA3;
    //重启主板
    public static final byte cmdCode_04 = 0x04;
    public static final byte backCmdCode_A4 = (byte) 0xA4;
    //读取版本号
    public static final byte cmdCode_05 = 0x05;
    public static final byte backCmdCode_A5 = (byte) 0xA5;
    //清除桶内冰皮
    public static final byte cmdCode_06 = 0x06;
    public static final byte backCmdCode_A6 = (byte) 0xA6;
    //清理冰管
    public static final byte cmdCode_07 = 0x07;
    public static final byte backCmdCode_A7 = (byte) 0xA7;
    //修正
    public static final byte cmdCode_08 = 0x08;
    public static final byte backCmdCode_A8 = (byte) 0xA8;
    //排水命令
    public static final byte cmdCode_10 = 0x10;
    /**
     * 0x10 plus 0xA0 gives 0xB0, which is why this reply starts with B rather than A.
     */
    public static final byte backCmdCode_B0 = (byte) 0xB0;
    //读取电机状态
    public static final byte cmdCode_FD = (byte) 0xFD;
    /**
     * 0xFD plus 0xA0 is 0x19D, and its low byte 0x9D is the reply code. The (byte) casts are
     * needed because these values exceed 127.
     */
    public static final byte backCmdCode_9D = (byte) 0x9D;

    //制冷器操作类
    //设置制冷器温度
    public static final byte cmdCode_11 = 0x11;
    public static final byte backCmdCode_B1 = (byte) 0xB1;
    //读取制冷器水流温度
    public static final byte cmdCode_12 = 0x12;
    public static final byte backCmdCode_B2 = (byte) 0xB2;

}
