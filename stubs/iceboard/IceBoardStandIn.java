// Stand-in for the ice machine's main board, for running the library end to end without the
// machine: it answers each request frame on its end of a serial line from what it was told before.
package iceboard;

import com.levending.ylspcore.common.SPCoreConvertUtils;
import com.levending.ylspcore.serialport.ISerialPortListener;
import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.protocol.IceTwoPackage;
import com.yl.ylice2lib.protocol.IceTwoProtocol;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acting as the board, it gathers incoming bytes and drops leading bytes until a frame starts with
 * the protocol's device type and address. It then reads the length byte at offset 3 and cuts a
 * frame of that length plus five, skipping any frame whose check byte mismatches. Each good frame
 * is answered with data built from values that earlier set commands stored.
 */
public class IceBoardStandIn implements ISerialPortListener {
    private static final byte[] VERSION = "ICE2-STANDIN-1.0".getBytes(StandardCharsets.US_ASCII);

    private final SerialPortOperator port = new SerialPortOperator();
    private final List<Byte> buffer = new ArrayList<>();
    private byte[] weight = new byte[2];
    private byte outletTemperature;
    private byte runResult;
    private byte[] waterTemps = new byte[3];
    private byte[] drainTime = new byte[2];

    public static void main(String[] args) throws InterruptedException {
        IceBoardStandIn board = new IceBoardStandIn();
        board.port.spoName = args[0];
        board.port.initSerialPort("9600", 8, 0);
        board.port.setListener(board);
        if (!board.port.openSerialPort()) {
            System.err.println("board: cannot open " + args[0]);
            System.exit(1);
        }
        System.out.println("board: listening on " + args[0]);
        Thread.currentThread().join();
    }

    @Override
    public void onReceiveData(byte[] receivedData, int receivedDataLen) {
        for (int i = 0; i < receivedDataLen; i++) {
            buffer.add(receivedData[i]);
        }
        while (buffer.size() >= 5) {
            if (buffer.get(0) != IceTwoProtocol.deviceType || buffer.get(1) != IceTwoProtocol.deviceAddress) {
                buffer.remove(0);
                continue;
            }
            int length = buffer.get(3) & 0xFF;
            if (buffer.size() < length + 5) {
                return;
            }
            byte[] frame = new byte[length + 5];
            for (int i = 0; i < frame.length; i++) {
                frame[i] = buffer.remove(0);
            }
            System.out.println("board: got  " + hex(frame));
            IceTwoPackage request = new IceTwoPackage();
            request.setDeviceType(frame[0]);
            request.setDeviceAddress(frame[1]);
            request.setCmdWord(frame[2]);
            request.setPackageDataLength(frame[3]);
            request.setPackageData(Arrays.copyOfRange(frame, 4, length + 4));
            if (request.generateCheckNum() != frame[length + 4]) {
                System.out.println("board: bad check byte, no answer");
                continue;
            }
            answer(request.getCmdWord(), request.getPackageDataContent());
        }
    }

    private void answer(byte cmd, byte[] data) {
        byte[] reply = new byte[0];
        switch (cmd) {
            case IceTwoProtocol.cmdCode_01:
                reply = new byte[] {0, runResult, weight[0], weight[1], outletTemperature, 0};
                break;
            case IceTwoProtocol.cmdCode_02:
                weight = new byte[] {data[0], data[1]};
                outletTemperature = data[2];
                runResult = 1;
                break;
            case IceTwoProtocol.cmdCode_03:
                runResult = 0;
                break;
            case IceTwoProtocol.cmdCode_05:
                reply = VERSION;
                break;
            case IceTwoProtocol.cmdCode_10:
                drainTime = data.clone();
                break;
            case IceTwoProtocol.cmdCode_11:
                waterTemps = data.clone();
                break;
            case IceTwoProtocol.cmdCode_12:
                reply = waterTemps;
                break;
            case IceTwoProtocol.cmdCode_FD:
                // Error code, compressor, motor, water, out-ice, temperature fault, scale (4 bytes:
                // the kept weight), motor parameters (2 bytes: the kept drain time), cold fault,
                // water temperature fault.
                reply = new byte[] {0, 1, runResult, 1, runResult, 0, 0, 0, weight[0], weight[1],
                        drainTime[0], drainTime[1], 0, 0};
                break;
            default:
                break;
        }
        IceTwoPackage pack = new IceTwoPackage();
        pack.setDeviceType(IceTwoProtocol.deviceType);
        pack.setDeviceAddress(IceTwoProtocol.deviceAddress);
        // The reply's command word is the request's plus 0xA0, so request 0x01 is answered as
        // 0xA1.
        pack.setCmdWord((byte) (cmd + 0xA0));
        pack.setPackageDataLength((byte) reply.length);
        pack.setPackageData(reply);
        port.sendData(pack.toBytes());
    }

    @Override
    public void onSendData(byte[] sendData) {
        System.out.println("board: sent " + hex(sendData));
    }

    @Override
    public void onReceiveError(String errorMessage) {
        System.out.println("board: read error " + errorMessage);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(SPCoreConvertUtils.byteToHexString(b)).append(' ');
        }
        return sb.toString().trim();
    }
}
