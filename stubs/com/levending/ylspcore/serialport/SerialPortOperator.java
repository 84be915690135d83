// Stand-in for the board maker's serial-port library (ylspcore), which no registry serves:
// only the members that ylice2lib calls. It opens the device file named spoName with plain
// blocking streams; the line settings are kept but not applied to the device.
package com.levending.ylspcore.serialport;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * In this stub, openSerialPort starts a daemon thread that hands each read chunk to the listener
 * in one reused 256-byte buffer, so a listener must copy it; read errors after closeSerialPort are
 * not reported.
 */
public class SerialPortOperator {
    public String spoName;
    private String baudrate;
    private int databits;
    private int parity;
    private ISerialPortListener listener;
    private volatile RandomAccessFile port;

    public void initSerialPort(String baudrate, int databits, int parity) {
        this.baudrate = baudrate;
        this.databits = databits;
        this.parity = parity;
    }

    public void setListener(ISerialPortListener listener) {
        this.listener = listener;
    }

    public boolean openSerialPort() {
        final RandomAccessFile opened;
        try {
            opened = new RandomAccessFile(spoName, "rw");
        } catch (IOException e) {
            return false;
        }
        port = opened;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[256];
            try {
                int n;
                while ((n = opened.read(buffer)) > 0) {
                    if (listener != null) {
                        listener.onReceiveData(buffer, n);
                    }
                }
            } catch (IOException e) {
                if (port == opened && listener != null) {
                    listener.onReceiveError(e.toString());
                }
            }
        }, "serial-reader " + spoName);
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public synchronized boolean sendData(byte[] data) {
        RandomAccessFile current = port;
        if (current == null) {
            return false;
        }
        try {
            current.write(data);
        } catch (IOException e) {
            return false;
        }
        if (listener != null) {
            listener.onSendData(data);
        }
        return true;
    }

    public void closeSerialPort() {
        RandomAccessFile current = port;
        port = null;
        if (current != null) {
            try {
                current.close();
            } catch (IOException ignored) {
            }
        }
    }
}
