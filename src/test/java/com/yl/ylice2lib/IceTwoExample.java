/*
 * Walks a board, or whatever answers on the named port, through every action in turn, then polls
 * both boards for a second, printing every callback and value. Each command goes through run,
 * which gives the action a listener that prints and releases a latch on onActionEnd. run then
 * starts the command and waits up to 3 s, so commands go out one at a time. The manager is set up
 * and opened first and closed last. The pollers are stopped and their listeners removed before
 * that close.
 */
package com.yl.ylice2lib;

import com.yl.ylice2lib.actions.IIceTwoActionListener;
import com.yl.ylice2lib.actions.IceTwoCheckStateAction;
import com.yl.ylice2lib.actions.IceTwoClearResultAction;
import com.yl.ylice2lib.actions.IceTwoDrainIceAction;
import com.yl.ylice2lib.actions.IceTwoMotorCheckStateAction;
import com.yl.ylice2lib.actions.IceTwoOutIceAction;
import com.yl.ylice2lib.actions.IceTwoReadMotorStateAction;
import com.yl.ylice2lib.actions.IceTwoReadStateAction;
import com.yl.ylice2lib.actions.IceTwoReadVersionAction;
import com.yl.ylice2lib.actions.IceTwoRemovePeelAction;
import com.yl.ylice2lib.actions.IceTwoRestartBoardAction;
import com.yl.ylice2lib.actions.IceTwoReviseAction;
import com.yl.ylice2lib.actions.IceWaterReadTempAction;
import com.yl.ylice2lib.actions.IceWaterSetTempAction;
import com.yl.ylice2lib.actions.ProtocolAction;
import com.yl.ylice2lib.protocol.IceTwoPackage;
import com.yl.ylice2lib.serialport.IceTwoSerialPortManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a caller does, against the board on the port named by -Dice.port (see stubs/run-example.sh).
 * Surefire's default includes leave it out of `mvn -B test`.
 */
@RunWith(RobolectricTestRunner.class)
public class IceTwoExample {

    @Test
    public void runEachCommandAndPoll() throws InterruptedException {
        IceTwoSerialPortManager manager = IceTwoSerialPortManager.getInstance();
        // Without -Dice.port, getProperty gives null, and that null is passed on as the port name.
        manager.initSerialPort(System.getProperty("ice.port"), "9600", 8, 0);
        // The open result is only printed; the commands below run whether or not the open
        // succeeded.
        System.out.println("open " + System.getProperty("ice.port") + ": " + manager.openSerialPort());

        IceTwoOutIceAction outIce = IceTwoOutIceAction.getInstance();
        // The fractions do not reach the board: IceTwoActionsTest expects 150 and 25 in the frame
        // for these arguments.
        run("outIce(150.7, 25.9)", outIce, () -> outIce.outIce(150.7f, 25.9f));
        IceTwoReadStateAction readState = IceTwoReadStateAction.getInstance();
        run("readState", readState, readState::readState);
        IceTwoClearResultAction clearResult = IceTwoClearResultAction.getInstance();
        run("clearResult", clearResult, clearResult::clearResult);
        IceTwoRestartBoardAction restart = IceTwoRestartBoardAction.getInstance();
        run("restartBoard", restart, restart::restartBoard);
        IceTwoReadVersionAction version = IceTwoReadVersionAction.getInstance();
        run("readVersion", version, version::readVersion);
        // Read after run returns, so it shows what the reply stored, if one came within the wait.
        System.out.println("  version " + version.getVersion());
        IceTwoRemovePeelAction removePeel = IceTwoRemovePeelAction.getInstance();
        run("removePeel", removePeel, removePeel::removePeel);
        IceTwoDrainIceAction drain = IceTwoDrainIceAction.getInstance();
        run("drainIce", drain, drain::drainIce);
        // run gives the same action a second listener here. IceTwoActionsTest expects 30 to go out
        // as 01 2C, which is 300.
        run("drainIceTime(30)", drain, () -> drain.drainIceTime(30));
        IceTwoReviseAction revise = IceTwoReviseAction.getInstance();
        run("revise", revise, revise::revise);
        IceWaterSetTempAction setTemp = IceWaterSetTempAction.getInstance();
        run("setTemp(4, 8, 2)", setTemp, () -> setTemp.setTemp((byte) 4, (byte) 8, (byte) 2));
        IceWaterReadTempAction readTemp = IceWaterReadTempAction.getInstance();
        run("readTemp", readTemp, readTemp::readTemp);
        // The three values come from the readTemp reply, in the order temp, max, min.
        System.out.println("  temp " + readTemp.getTemp() + ", max " + readTemp.getMaxTemp()
                + ", min " + readTemp.getMinTemp());
        IceTwoReadMotorStateAction readMotor = IceTwoReadMotorStateAction.getInstance();
        run("readMotorState", readMotor, readMotor::readMotorState);

        IceTwoCheckStateAction mainPoller = IceTwoCheckStateAction.getInstance();
        IceTwoMotorCheckStateAction motorPoller = IceTwoMotorCheckStateAction.getInstance();
        mainPoller.setListener(state -> System.out.println("main board: error " + state.getMachineErrorCode()
                + ", run result " + state.getRunResult() + ", weight " + state.getCurrentWeight()
                + ", outlet temperature " + state.getOutletTemperature() + ", full " + state.getMachineIsFullIce()));
        motorPoller.setListener(state -> System.out.println("motor board: error " + state.getMotorErrorCode()
                + ", compressor " + state.getCompressorSwitchState() + ", motor " + state.getMotorSwitchState()
                + ", water " + state.getWaterState() + ", out ice " + state.getOutIceState()
                + ", temperature fault " + state.getTempFault() + ", scale " + state.getScaleParameters()
                + ", motor parameters " + state.getMotorParameters() + ", cold fault " + state.getWaterColdFault()
                + ", water temperature fault " + state.getWaterTempFault()));
        // Starting after 0 ms and 150 ms, both every 300 ms, means that during the 1000 ms sleep
        // main-board reads go out near 0, 300, 600 and 900 ms. Motor-board reads go out near 150,
        // 450 and 750 ms, between them.
        mainPoller.startCheckState(0, 300);
        motorPoller.startCheckState(150, 300);
        Thread.sleep(1000);
        // Stopping comes first, so no new poll starts after the listeners are removed or the port
        // is closed.
        mainPoller.stopCheckState();
        motorPoller.stopCheckState();
        mainPoller.removeListener();
        motorPoller.removeListener();
        manager.closeSerialPort();
    }

    /** Runs one command and waits up to 3 s for its end, printing each callback. */
    private static void run(String name, ProtocolAction action, Runnable call) throws InterruptedException {
        CountDownLatch ended = new CountDownLatch(1);
        // Set before call.run so that onActionStart, which comes during the call, is printed.
        action.setListener(new IIceTwoActionListener() {
            @Override
            public void onActionStart() {
                System.out.println(name + ": start");
            }

            @Override
            public void onCmdSendState(int state) {
                System.out.println(name + ": send state " + state);
            }

            @Override
            public void onReceiveResult(IceTwoPackage itp) {
                System.out.println(name + ": reply " + FakePort.hex(itp.toBytes()));
            }

            @Override
            public void onActionOvertime(int overtime) {
                System.out.println(name + ": no reply in " + overtime + " ms");
            }

            @Override
            public void onActionEnd() {
                System.out.println(name + ": end");
                // Only the end releases the wait. A timeout also finishes with onActionEnd after
                // onActionOvertime, so it releases the wait too.
                ended.countDown();
            }
        });
        call.run();
        // 3 s is longer than the action's own timeout, which the tests show as 1000 ms by default.
        // This branch therefore prints only when no end came at all.
        if (!ended.await(3, TimeUnit.SECONDS)) {
            System.out.println(name + ": no reply");
        }
    }
}
