package com.yl.ylice2lib.actions;

import com.levending.ylspcore.common.SPCoreConvertUtils;
import com.yl.ylice2lib.protocol.IceTwoMotorState;
import com.yl.ylice2lib.protocol.IceTwoPackage;

/**
 * Polls the motor board for status on a background thread and turns each reply into an
 * IceTwoMotorState for one listener. startCheckState starts a thread that waits initialDelay ms,
 * then calls IceTwoReadMotorStateAction.readMotorState every interval ms until interrupted.
 * setListener installs a bridge listener on that action's singleton; replies reaching its
 * receiveResult go through parseMotorState to notifyMotorState. Stop the thread with
 * stopCheckState and detach with removeListener; the two calls are independent.
 */
public class IceTwoMotorCheckStateAction {
    private static IceTwoMotorCheckStateAction instance = null;
    public static IceTwoMotorCheckStateAction getInstance() {
        if (instance == null) {
            instance = new IceTwoMotorCheckStateAction();
        }
        return instance;
    }

    /**
     * Non-null while a poll thread exists; startCheckState creates a thread only when this is
     * null.
     */
    MotorCheckThread checkThread = null;
    private int initialDelay = 0;
    /**
     * Milliseconds between polls, read before every sleep, so a repeat startCheckState call
     * changes the pace of a running thread.
     */
    private int interval = 5000;
    private boolean stopped = false;

    private IIceTwoMotorStateListener listener = null;
    /**
     * 通知状态
     */
    private void notifyMotorState(IceTwoMotorState state)
    {
        if (listener != null)
            listener.onReceiveMotorState(state);
    }
    //移除后台返回状态监听器
    private void removeReadListener(){
        IceTwoReadMotorStateAction.getInstance().removeListener();
    }
    /**
     * 将数据包数据解析成电机板状态对象
     * @param itp 数据包对象
     * @return 电机板状态对象
     */
    private IceTwoMotorState parseMotorState(IceTwoPackage itp)
    {
        IceTwoMotorState state = new IceTwoMotorState();
        //获取返回的包数据
        state.setDeviceType(itp.getDeviceType());
        state.setDeviceCode(itp.getDeviceAddress());
        // The payload needs at least 12 bytes for the fixed fields; fewer throws
        // ArrayIndexOutOfBoundsException.
        byte[] pd = itp.getPackageDataContent();
        //电机板错误码
        state.setMotorErrorCode(pd[0]);
        //压缩机开关状态
        state.setCompressorSwitchState(pd[1]);
        //电机开关状态
        state.setMotorSwitchState(pd[2]);
        //储水盒状态
        state.setWaterState(pd[3]);
        //出冰口状态
        state.setOutIceState(pd[4]);
        //温度故障
        state.setTempFault(pd[5]);
        //称重相关
        byte[] temp4Bytes = new byte[4];
        temp4Bytes[0] = pd[6];
        temp4Bytes[1] = pd[7];
        temp4Bytes[2] = pd[8];
        temp4Bytes[3] = pd[9];
        // Bytes 6 to 9 become one int and bytes 10 and 11 one short, in the byte order
        // SPCoreConvertUtils uses.
        state.setScaleParameters(SPCoreConvertUtils.bytesToInt(temp4Bytes));
        //电机参数
        byte[] temp2Bytes = new byte[2];
        temp2Bytes[0] = pd[10];
        temp2Bytes[1] = pd[11];
        state.setMotorParameters(SPCoreConvertUtils.byteToShort(temp2Bytes));

        // Bytes 12 and 13 are optional: a 12-byte payload leaves both water faults unset, a
        // 13-byte one sets only the cold fault.
        if(pd.length > 12) state.setWaterColdFault(pd[12]);
        if(pd.length > 13) state.setWaterTempFault(pd[13]);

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
            checkThread = new MotorCheckThread();
            checkThread.start();
        }
    }
    /**
     * 停止状态查询线程
     */
    public void stopCheckState()
    {
        if (checkThread != null) {
            stopped = true;
            checkThread.interrupt();
            // Clearing the handle lets a later startCheckState create a fresh thread.
            checkThread = null;
        }
    }
    public void setListener(IIceTwoMotorStateListener listener)
    {
        this.listener = listener;
        //设置后台返回状态监听器
        readMotorActionListener();
    }
    public void removeListener()
    {
        //移除后台返回状态监听器
        removeReadListener();
        this.listener = null;
    }
    /**
     * 读取电机板状态动作的监听器
     */
    public void readMotorActionListener() {
        // ProtocolAction holds one listener, so this replaces any listener on the read action;
        // only onReceiveResult acts, so busy, failed or timed-out reads produce nothing here.
        IceTwoReadMotorStateAction.getInstance().setListener(new IIceTwoActionListener() {
            @Override
            public void onActionStart() {
            }
            @Override
            public void onCmdSendState(int state) {
            }
            @Override
            public void onReceiveResult(IceTwoPackage itp) {
                //解析结果并通知监听者
                notifyMotorState(parseMotorState(itp));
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
     * 电机板状态检测线程对象
     */
    private class MotorCheckThread extends Thread {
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
                IceTwoReadMotorStateAction.getInstance().readMotorState();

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
