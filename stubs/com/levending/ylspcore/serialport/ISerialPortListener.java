// Stand-in for the board maker's serial-port library (ylspcore), which no registry serves:
// only the members that ylice2lib calls.
package com.levending.ylspcore.serialport;

public interface ISerialPortListener {
    void onSendData(byte[] sendData);

    void onReceiveData(byte[] receivedData, int receivedDataLen);

    void onReceiveError(String errorMessage);
}
