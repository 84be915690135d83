/*
 * Polls the main board for status on a background thread and turns each reply into an IceTwoState
 * for one listener. startCheckState starts a thread that waits initialDelay ms, then calls
 * IceTwoReadStateAction.readState every interval ms until interrupted. setListener installs a
 * bridge listener on the IceTwoReadStateAction singleton, so replies delivered through its
 * receiveResult are parsed by parseState and passed to notifyAllState. Without setListener,
 * polling sends requests whose replies this class never parses.
 */
package com.yl.ylice2lib.actions;

import com.levending.ylspcore.common.SPCoreConvertUtils;
import com.yl.ylice2lib.protocol.IceTwoPackage;
import com.yl.ylice2lib.protocol.IceTwoState;

public class IceTwoCheckStateAction {
    private static IceTwoCheckStateAction instance = null;
    public static IceTwoCheckStateAction getInstance() {
        if (instance == null) {
            instance = new IceTwoCheckStateAction();
        }
        return instance;
    }

    StateCheckThread checkThread = null;
    private int initialDelay = 0;
    /**
     * Read by the thread before every sleep, so calling startCheckState again changes the pace of
     * a running thread without restarting it.
     */
    private int interval = 5000;
    private boolean stopped = false;

    private IIceTwoAllStateListener listener = null;
    /**
     * 通知状态
     */
    private void notifyAllState(IceTwoState state)
    {
        if (listener != null)
            listener.onReceiveAllState(state);
    }
    //移除后台返回状态监听器
    private void removeReadListener(){
        IceTwoReadStateAction.getInstance().removeListener();
    }
    /**
     * 将数据包数据解析成主板状态对象
     * @param itp 数据包对象
     * @return 主板状态对象
     */
    private IceTwoState parseState(IceTwoPackage itp)
    {
        IceTwoState state = new IceTwoState();
        //获取返回的包数据
        state.setDeviceType(itp.getDeviceType());
        state.setDeviceCode(itp.getDeviceAddress());
        // The payload needs at least 6 bytes; a shorter one throws ArrayIndexOutOfBoundsException.
        byte pd[] = itp.getPackageDataContent();
        //机器错误码
        state.setMachineErrorCode(pd[0]);
        //运转结果
        state.setRunResult(pd[1]);
        //当前重量
        byte[] bWeight = new byte[2];
        bWeight[0] = pd[2];
        bWeight[1] = pd[3];
        // Bytes 2 and 3 form one 16-bit weight, in whatever byte order
        // SPCoreConvertUtils.byteToShort uses.
        state.setCurrentWeight(SPCoreConvertUtils.byteToShort(bWeight));
        //出冰口温度传感器温度
        state.setOutletTemperature(pd[4]);
        //是否满冰
        state.setMachineIsFullIce(pd[5]);

        return state;
    }
    /**
     * 启动状态查询线程
     * @param initialDelay 首次延迟
     * @param interval 循环间隔
     */
    public void startCheckState(int initialDelay, int interval)
    {
        this.initialDelay = initialDelay;
        this.interval = interval;
        if (checkThread == null) {
            checkThread = new StateCheckThread();
            checkThread.start();
        }
    }
    public void stopCheckState()
    {
        if (checkThread != null) {
            stopped = true;
            // The interrupt wakes the first sleep or the one in the loop, and either catch ends the
            // thread.
            checkThread.interrupt();
            // Clearing the handle lets a later startCheckState create a fresh thread.
            checkThread = null;
        }
    }
    public void setListener(IIceTwoAllStateListener listener)
    {
        this.listener = listener;
        //设置后台返回状态监听器
        readMachineActionListener();
    }
    public void removeListener()
    {
        //移除后台返回状态监听器
        removeReadListener();
        this.listener = null;
    }
    /**
     * 读取全部状态动作的监听器
     */
    public void readMachineActionListener() {
        // ProtocolAction keeps one listener, so this replaces any listener the read action had;
        // only onReceiveResult acts, so busy, failed or timed-out reads are not reported here.
        IceTwoReadStateAction.getInstance().setListener(new IIceTwoActionListener() {
            @Override
            public void onActionStart() {
            }
            @Override
            public void onCmdSendState(int state) {
            }
            @Override
            public void onReceiveResult(IceTwoPackage itp) {
                //解析结果并通知监听者
                notifyAllState(parseState(itp));
            }
            @Override
            public void onActionOvertime(int overtime) {
            }
            @Override
            public void onActionEnd() {
            }
        });
    }
    /**
     * 状态检测线程对象
     */
    private class StateCheckThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(initialDelay);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            //此处循环使用interrupt打断
            while (!this.isInterrupted() || stopped) {
                //读取状态
                IceTwoReadStateAction.getInstance().readState();

                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }
}
