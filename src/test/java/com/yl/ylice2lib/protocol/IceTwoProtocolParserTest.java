/*
 * Feeds hand-made byte chunks through FakePort into the parser. It checks both what the parser's
 * error listener reports and what a waiting clearResult hears. setUp starts a clearResult in every
 * test; its reply 53 00 A3 00 F6 has the check byte 0x53 + 0xA3 = 0x1F6, cut to F6. Tests that do
 * not deliver that reply send it at the end, so the action is not left waiting.
 */
package com.yl.ylice2lib.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.yl.ylice2lib.FakePort;
import com.yl.ylice2lib.actions.IceTwoClearResultAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IceTwoProtocolParserTest {
    private final List<String> reports = new ArrayList<>();
    private final FakePort.Recorder recorder = new FakePort.Recorder();
    private FakePort port;

    @Before
    public void setUp() {
        port = FakePort.install();
        IceTwoProtocolParser.getInstance().setListener(new IceTwoProtocolParser.ProtocolListener() {
            @Override
            public void onReceiveError(String error) {
                reports.add("receive error");
            }

            @Override
            public void onPackageError(String error) {
                reports.add("package error");
            }

            @Override
            public void onChecksumError(String error) {
                reports.add("checksum " + error);
            }

            @Override
            public void onUnknownBytes(String data) {
                reports.add("unknown " + data);
            }

            @Override
            public void onUnknownCommand(String data) {
                reports.add("unknown command");
            }
        });
        IceTwoClearResultAction.getInstance().setListener(recorder);
        IceTwoClearResultAction.getInstance().clearResult();
    }

    private List<String> clearResultHeard() {
        return Arrays.asList("start", "send 0", "result 53 00 A3 00 F6", "end");
    }

    @Test
    public void bytesBeforeAFrameAreSkippedAndReported() {
        port.receive(new byte[] {0x11, 0x53, 0x53, 0x00, (byte) 0xA3, 0x00, (byte) 0xF6});
        // The parser skips twice: first the 11, then the first 53, which is followed by 53 instead
        // of 00. Each report lists the bytes left before that skip.
        assertEquals(Arrays.asList("unknown 11 53 53 00 A3 00 F6", "unknown 53 53 00 A3 00 F6"), reports);
        assertEquals(clearResultHeard(), recorder.events);
    }

    @Test
    public void frameInTwoChunksArrivesOnce() {
        port.receive(new byte[] {0x53, 0x00, (byte) 0xA3});
        // The first three bytes are held until the rest of the frame arrives.
        port.receive(new byte[] {0x00, (byte) 0xF6});
        assertEquals(clearResultHeard(), recorder.events);
    }

    @Test
    public void badCheckByteIsReportedAndNotPassedOn() {
        port.receive(new byte[] {0x53, 0x00, (byte) 0xA3, 0x00, (byte) 0xF7});
        // The frame is dropped, so the action keeps waiting until the reply below.
        assertEquals(Arrays.asList("checksum receive checkNum:F7 after the calculation:F6"), reports);
        assertEquals(Arrays.asList("start", "send 0"), recorder.events);
        port.reply(0xA3);
    }

    @Test
    public void unknownReplyCodeIsReported() {
        // A9 matches no command, and the waiting clearResult is not touched by it.
        port.reply(0xA9);
        assertEquals(Arrays.asList("unknown command"), reports);
        port.reply(0xA3);
        assertEquals(clearResultHeard(), recorder.events);
    }

    @Test
    public void lengthOf0x80OrMoreIsReadUnsigned() throws InterruptedException {
        // Before the length was read unsigned this frame kept the reader going round for ever.
        Thread reader = new Thread(() -> port.reply(0xA3, new int[0x80]));
        // The reply runs on its own daemon thread, joined for at most 5 s. A reader that never
        // finishes then fails the assertion instead of hanging the run.
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertFalse("the reader is stuck on the frame", reader.isAlive());
        assertEquals(Arrays.asList(), reports);
        String result = "result " + FakePort.hex(FakePort.frame(0xA3, new int[0x80]));
        assertEquals(Arrays.asList("start", "send 0", result, "end"), recorder.events);
    }

    @Test
    public void shortWaterTemperatureReplyIsAPackageError() {
        // readTemp replies carry three bytes, so two are too few.
        port.reply(0xB2, 5, 9);
        assertEquals(Arrays.asList("package error"), reports);
        port.reply(0xA3);
    }
}
