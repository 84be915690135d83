/*
 * Checks every command's frame bytes and its callback order against FakePort, which setUp installs
 * anew for each test. The actions are singletons that keep their listener, timeout and in-flight
 * state between tests. Tests that leave one waiting therefore answer it at the end, and a changed
 * timeout is put back. Each reply code is the command byte plus 0xA0: 02 gives A2, and 10 gives
 * B0.
 */
package com.yl.ylice2lib.actions;

import static org.junit.Assert.assertEquals;

import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.FakePort;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IceTwoActionsTest {
    private FakePort port;

    @Before
    public void setUp() {
        port = FakePort.install();
    }

    /** Runs the call, checks the frame sent, answers it and checks what the listener heard. */
    private void roundTrip(ProtocolAction action, Runnable call, String frameSent, int code, int... data) {
        FakePort.Recorder recorder = new FakePort.Recorder();
        action.setListener(recorder);
        call.run();
        // The last frame is checked because sent also holds earlier frames, as in the drain test
        // with two calls.
        assertEquals(frameSent, FakePort.hex(port.sent.get(port.sent.size() - 1)));
        port.reply(code, data);
        // The result line is rebuilt from the parsed package with toBytes, so it matches only if
        // every reply byte is kept.
        assertEquals(Arrays.asList("start", "send 0", "result " + FakePort.hex(FakePort.frame(code, data)), "end"),
                recorder.events);
    }

    @Test
    public void outIceSendsWeightAndTemperature() {
        IceTwoOutIceAction action = IceTwoOutIceAction.getInstance();
        // Fractions are dropped. Weight 150 goes out high byte first as 00 96 and temperature 25
        // as 19. The check byte is 0x53 + 2 + 3 + 0x96 + 0x19 = 263, whose low byte is 07.
        roundTrip(action, () -> action.outIce(150.7f, 25.9f), "53 00 02 03 00 96 19 07", 0xA2);
    }

    @Test
    public void readStateOnce() {
        IceTwoReadStateAction action = IceTwoReadStateAction.getInstance();
        roundTrip(action, action::readState, "53 00 01 00 54", 0xA1, 0, 1, 0x01, 0x2C, 20, 0);
    }

    @Test
    public void clearResult() {
        IceTwoClearResultAction action = IceTwoClearResultAction.getInstance();
        roundTrip(action, action::clearResult, "53 00 03 00 56", 0xA3);
    }

    @Test
    public void restartBoard() {
        IceTwoRestartBoardAction action = IceTwoRestartBoardAction.getInstance();
        roundTrip(action, action::restartBoard, "53 00 04 00 57", 0xA4);
    }

    @Test
    public void readVersionKeepsTheText() {
        IceTwoReadVersionAction action = IceTwoReadVersionAction.getInstance();
        roundTrip(action, action::readVersion, "53 00 05 00 58", 0xA5, 'V', '1', '.', '2');
        assertEquals("V1.2", action.getVersion());
    }

    @Test
    public void removePeel() {
        IceTwoRemovePeelAction action = IceTwoRemovePeelAction.getInstance();
        roundTrip(action, action::removePeel, "53 00 06 00 59", 0xA6);
    }

    @Test
    public void drainIceAndTimedDrain() {
        IceTwoDrainIceAction action = IceTwoDrainIceAction.getInstance();
        roundTrip(action, action::drainIce, "53 00 07 00 5A", 0xA7);
        // 30 goes out high byte first as 01 2C, which is 300. The check byte is 0x53 + 0x10 + 2 +
        // 1 + 0x2C = 146 = 0x92.
        roundTrip(action, () -> action.drainIceTime(30), "53 00 10 02 01 2C 92", 0xB0);
    }

    @Test
    public void revise() {
        IceTwoReviseAction action = IceTwoReviseAction.getInstance();
        roundTrip(action, action::revise, "53 00 08 00 5B", 0xA8);
    }

    @Test
    public void setWaterTemperatures() {
        IceWaterSetTempAction action = IceWaterSetTempAction.getInstance();
        roundTrip(action, () -> action.setTemp((byte) 4, (byte) 8, (byte) 2), "53 00 11 03 04 08 02 75", 0xB1);
    }

    @Test
    public void readWaterTemperaturesKeepsThem() {
        IceWaterReadTempAction action = IceWaterReadTempAction.getInstance();
        roundTrip(action, action::readTemp, "53 00 12 00 65", 0xB2, 5, 9, -3);
        // The third byte, -3, reads back as -3, so the temperatures keep their sign.
        assertEquals(Arrays.asList(5, 9, -3),
                Arrays.asList((int) action.getTemp(), (int) action.getMaxTemp(), (int) action.getMinTemp()));
    }

    @Test
    public void secondCallWhileInFlightAnswersBusyOnly() {
        IceTwoOutIceAction action = IceTwoOutIceAction.getInstance();
        FakePort.Recorder recorder = new FakePort.Recorder();
        action.setListener(recorder);
        action.outIce(100, 5);
        action.outIce(200, 6);
        // The second call is refused while the first awaits its reply. It gives only send state 2,
        // with no start and nothing written.
        assertEquals(Arrays.asList("start", "send 0", "send 2"), recorder.events);
        assertEquals(1, port.sent.size());
        // Answers the first call so the singleton is free for later tests.
        port.reply(0xA2);
    }

    @Test
    public void sendBeforeOpenFailsAndTimesOut() {
        // A driver that was never opened cannot write, so the send fails with state 1. A later
        // test's setUp installs a FakePort again.
        IceTwoSerialPortManager.getInstance().spoDriver = new SerialPortOperator();
        IceTwoSerialPortManager.getInstance().initSerialPort("never-opened", "9600", 8, 0);
        IceTwoClearResultAction action = IceTwoClearResultAction.getInstance();
        FakePort.Recorder recorder = new FakePort.Recorder();
        action.setListener(recorder);
        action.clearResult();
        assertEquals(Arrays.asList("start", "send 1"), recorder.events);
        // The timeout runs on the main looper, so idling it for 1000 ms, the default, fires it.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("start", "send 1", "overtime 1000", "end"), recorder.events);
    }

    @Test
    public void noReplyTimesOutAndLateReplyIsIgnored() {
        IceTwoRestartBoardAction action = IceTwoRestartBoardAction.getInstance();
        FakePort.Recorder recorder = new FakePort.Recorder();
        action.setListener(recorder);
        action.setOvertime(300);
        action.restartBoard();
        // 299 ms is one short of the 300 ms timeout; the next 1 ms fires it.
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("start", "send 0"), recorder.events);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        // This reply comes after the end and changes nothing.
        port.reply(0xA4);
        assertEquals(Arrays.asList("start", "send 0", "overtime 300", "end"), recorder.events);
        // Restores the value sendBeforeOpenFailsAndTimesOut expects, since the singleton keeps it.
        action.setOvertime(1000);
    }
}
