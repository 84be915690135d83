/*
 * Runs the two pollers, which are singletons with their own threads, against FakePort and checks
 * the frames they send and the states they decode. startCheckState takes an initial delay and then
 * a period. Reads go out on the poller's thread, so the test waits for them with awaitSent. The
 * states are asserted as soon as reply returns. tearDown stops both pollers, removes the listeners
 * and lets any unanswered read time out, so the next test starts idle.
 */
package com.yl.ylice2lib.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.yl.ylice2lib.FakePort;
import com.yl.ylice2lib.protocol.IceTwoMotorState;
import com.yl.ylice2lib.protocol.IceTwoState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Both pollers: IceTwoCheckStateAction for the main board, IceTwoMotorCheckStateAction for the motor board. */
@RunWith(RobolectricTestRunner.class)
public class IceTwoCheckStateTest {
    private static final String READ_STATE = "53 00 01 00 54";
    /**
     * 0x53 + 0xFD = 0x150, whose low byte is 0x50.
     */
    private static final String READ_MOTOR_STATE = "53 00 FD 00 50";
    private final IceTwoCheckStateAction mainPoller = IceTwoCheckStateAction.getInstance();
    private final IceTwoMotorCheckStateAction motorPoller = IceTwoMotorCheckStateAction.getInstance();
    private FakePort port;

    @Before
    public void setUp() {
        port = FakePort.install();
    }

    /** Stops both pollers and gives their threads, each once it has ended or after 1 s. */
    private List<Thread> stopBoth() throws InterruptedException {
        // Taken before the stop calls so the joins wait on the threads that were running. A field
        // may be null, as for a poller this test never started.
        List<Thread> threads = Arrays.asList(mainPoller.checkThread, motorPoller.checkThread);
        mainPoller.stopCheckState();
        motorPoller.stopCheckState();
        for (Thread thread : threads) {
            if (thread != null) {
                thread.join(1000);
            }
        }
        return threads;
    }

    @After
    public void tearDown() throws InterruptedException {
        stopBoth();
        mainPoller.removeListener();
        motorPoller.removeListener();
        // A read left in flight ends by its timeout.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    }

    @Test
    public void mainBoardPollingDeliversStates() throws InterruptedException {
        List<IceTwoState> states = new ArrayList<>();
        mainPoller.setListener(states::add);
        mainPoller.startCheckState(0, 20);
        assertEquals(READ_STATE, port.awaitSent(1));
        // The data reads as error 2, run result 1, weight 01 2C = 300, outlet temperature 20 and
        // full flag 1.
        port.reply(0xA1, 2, 1, 0x01, 0x2C, 20, 1);
        assertEquals(1, states.size());
        IceTwoState state = states.get(0);
        assertEquals(Arrays.asList(2, 1, 300, 20, 1), Arrays.asList((int) state.getMachineErrorCode(),
                (int) state.getRunResult(), state.getCurrentWeight(), (int) state.getOutletTemperature(),
                (int) state.getMachineIsFullIce()));
    }

    @Test
    public void motorBoardPollingDeliversStatesWithAndWithoutTheOptionalBytes() throws InterruptedException {
        List<IceTwoMotorState> states = new ArrayList<>();
        motorPoller.setListener(states::add);
        motorPoller.startCheckState(0, 20);
        assertEquals(READ_MOTOR_STATE, port.awaitSent(1));
        // Fourteen data bytes: six one-byte fields, scale 00 01 02 03 = 0x10203, motor parameters
        // 04 05 = 0x405, then cold fault 7 and water temperature fault 8. The code 0x9D is 0xFD +
        // 0xA0 cut to a byte.
        port.reply(0x9D, 1, 2, 3, 4, 5, 6, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 7, 8);
        assertEquals(READ_MOTOR_STATE, port.awaitSent(2));
        // The same reply without the last two bytes, which then read as -1.
        port.reply(0x9D, 1, 2, 3, 4, 5, 6, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05);
        assertEquals(2, states.size());
        for (IceTwoMotorState state : states) {
            assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 0x10203, 0x405), Arrays.asList((int) state.getMotorErrorCode(),
                    (int) state.getCompressorSwitchState(), (int) state.getMotorSwitchState(),
                    (int) state.getWaterState(), (int) state.getOutIceState(), (int) state.getTempFault(),
                    state.getScaleParameters(), state.getMotorParameters()));
        }
        assertEquals(Arrays.asList(7, 8, -1, -1), Arrays.asList((int) states.get(0).getWaterColdFault(),
                (int) states.get(0).getWaterTempFault(), (int) states.get(1).getWaterColdFault(),
                (int) states.get(1).getWaterTempFault()));
    }

    @Test
    public void stopDuringInitialDelayEndsPollingAndAStartPollsAgain() throws InterruptedException {
        // 300 ms of initial delay leaves room to stop both pollers before any read is sent.
        mainPoller.startCheckState(300, 20);
        motorPoller.startCheckState(300, 20);
        for (Thread thread : stopBoth()) {
            assertFalse(thread.isAlive());
        }
        assertEquals(0, port.sent.size());

        mainPoller.startCheckState(0, 20);
        assertEquals(READ_STATE, port.awaitSent(1));
        motorPoller.startCheckState(0, 20);
        // The motor frame is the second one in sent, after the main board's.
        assertEquals(READ_MOTOR_STATE, port.awaitSent(2));
    }
}
