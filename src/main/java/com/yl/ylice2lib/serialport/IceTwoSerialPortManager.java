/*
 * Keeps one SerialPortOperator behind a lazily created shared manager, configures it, and forwards
 * every received byte chunk to the shared IceTwoProtocolParser. Call initSerialPort before
 * openSerialPort, because only initSerialPort sets the port name, line settings and listener on
 * the driver. Send and error callbacks do nothing.
 */
package com.yl.ylice2lib.serialport;

import com.levending.ylspcore.serialport.ISerialPortListener;
import com.levending.ylspcore.serialport.SerialPortOperator;
import com.yl.ylice2lib.protocol.IceTwoProtocolParser;

public class IceTwoSerialPortManager {
    private static IceTwoSerialPortManager instance;

    public SerialPortOperator spoDriver;

    public IceTwoSerialPortManager() {
        spoDriver = new SerialPortOperator();
    }

    /**
     * Creates the manager on the first call and returns that same object afterwards.
     */
    public static IceTwoSerialPortManager getInstance() {
        if (instance == null) {
            instance = new IceTwoSerialPortManager();
        }
        return instance;
    }

    public boolean initSerialPort(String serialPortName, String baudrate, int databits, int parity) {
        spoDriver.spoName = serialPortName;
        spoDriver.initSerialPort(baudrate, databits, parity);
        spoDriver.setListener(new ISerialPortListener() {
            @Override
            public void onSendData(byte[] sendData) {
            }

            @Override
            public void onReceiveData(byte[] receivedData, int receivedDataLen) {
                // Each incoming chunk is passed to the singleton parser along with its length.
                IceTwoProtocolParser.getInstance().receiveData(receivedData, receivedDataLen);
            }

            @Override
            public void onReceiveError(String errorMessage) {
            }
        });
        // Returns true whatever the driver did during setup.
        return true;
    }

    public boolean openSerialPort() {
        // Whether the port opened is reported by the driver itself.
        return spoDriver.openSerialPort();
    }

    public void closeSerialPort() {
        spoDriver.closeSerialPort();
    }
}
