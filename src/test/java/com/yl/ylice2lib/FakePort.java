/*
 * Replaces the manager's serial driver with one held in memory. Frames the library writes are kept
 * in sent, and reply or receive push bytes straight into the listener the library set, on the
 * calling thread. Tests build expected frames with frame and compare them as hex text, and they
 * use Recorder to log an action's callbacks in order.
 */
package com.yl.ylice2lib;

import com.levending.ylspcore.serialport.ISerialPortListener;
import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.actions.IIceTwoActionListener;
import com.yl.ylice2lib.protocol.IceTwoPackage;
import com.yl.ylice2lib.protocol.IceTwoProtocol;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A port for tests: it keeps the frames sent and hands reply frames to the listener that
 * IceTwoSerialPortManager.initSerialPort registers.
 */
public class FakePort extends SerialPortOperator {
    /**
     * Synchronized because poller threads add to it while the test thread reads it in awaitSent.
     */
    public final List<byte[]> sent = Collections.synchronizedList(new ArrayList<>());
    private ISerialPortListener listener;

    /** Puts a new port into the manager and registers its listener as a caller would. */
    public static FakePort install() {
        FakePort port = new FakePort();
        // The field is set before initSerialPort, so that call registers its listener on this
        // port.
        IceTwoSerialPortManager.getInstance().spoDriver = port;
        IceTwoSerialPortManager.getInstance().initSerialPort("fake", "9600", 8, 0);
        return port;
    }

    @Override
    public void setListener(ISerialPortListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean sendData(byte[] data) {
        sent.add(data);
        // Never reports a failed write, so actions always see a successful send.
        return true;
    }

    /** Hands the bytes over as one received chunk. */
    public void receive(byte[] bytes) {
        listener.onReceiveData(bytes, bytes.length);
    }

    /** Receives a reply frame: 53 00, the code, the data length, the data and the check byte. */
    public void reply(int code, int... data) {
        receive(frame(code, data));
    }

    public static byte[] frame(int code, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Values are cut to their low byte, so both 0xA3 and -3 can be passed.
            bytes[i] = (byte) data[i];
        }
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        pack.setCmdWord((byte) code);
        pack.setPackageDataLength((byte) data.length);
        pack.setPackageData(bytes);
        // With no data, frame(0xA3) gives 53 00 A3 00 F6.
        return pack.toBytes();
    }

    /** Waits up to 3 s for the count-th frame sent and gives it in hex. */
    public String awaitSent(int count) throws InterruptedException {
        // 300 checks 10 ms apart make the 3 s limit. count starts at 1, so 1 waits for the first
        // frame.
        for (int i = 0; i < 300 && sent.size() < count; i++) {
            Thread.sleep(10);
        }
        // A text result rather than an exception lets assertEquals show the shortfall as a
        // mismatch.
        return sent.size() < count ? "nothing sent" : hex(sent.get(count - 1));
    }

    public static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // The mask keeps negative bytes to two digits, so -10 prints as F6 rather than
            // FFFFFFF6.
            sb.append(sb.length() > 0 ? " " : "").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Keeps each callback of an action as a line of text. */
    public static class Recorder implements IIceTwoActionListener {
        /**
         * Synchronized because a reply can be delivered on another thread, as in the parser test
         * with a 0x80 length.
         */
        public final List<String> events = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onActionStart() {
            events.add("start");
        }

        @Override
        public void onCmdSendState(int state) {
            events.add("send " + state);
        }

        @Override
        public void onReceiveResult(IceTwoPackage itp) {
            events.add("result " + hex(itp.toBytes()));
        }

        @Override
        public void onActionOvertime(int overtime) {
            events.add("overtime " + overtime);
        }

        @Override
        public void onActionEnd() {
            events.add("end");
        }
    }
}
