/*
 * Stand-in for SerialHelper of the serial-port helper library com.bjw, which no registry serves
 * (it wraps a native serial driver): only the members that this project calls. It opens the
 * port's device file as a plain file, so the baud rate is kept but not applied. The system
 * property "serial.root" (empty by default) is put before the port path, so that the fixed
 * device paths can point at a pseudo-terminal on this machine.
 */
package com.bjw.utils;

import com.bjw.bean.ComBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads the port on a daemon thread and hands each chunk to onDataReceived.
 */
public abstract class SerialHelper {
    private String sPort = "";
    private int iBaudRate;
    private FileInputStream input;
    private FileOutputStream output;
    private Thread reader;
    private volatile boolean running;

    public void setPort(String sPort) {
        this.sPort = sPort;
    }

    public void setBaudRate(int iBaud) {
        this.iBaudRate = iBaud;
    }

    /**
     * Opens the port for reading and writing and starts the reader.
     *
     * @throws IOException when the port can't be opened
     */
    public void open() throws IOException {
        File file = new File(System.getProperty("serial.root", "") + sPort);
        input = new FileInputStream(file);
        output = new FileOutputStream(file);
        running = true;
        reader = new Thread(this::readLoop, "serial-reader " + sPort);
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop() {
        byte[] buffer = new byte[512];
        try {
            while (running) {
                if (input.available() > 0) {
                    int size = input.read(buffer);
                    if (size > 0) {
                        onDataReceived(new ComBean(Arrays.copyOf(buffer, size)));
                    }
                } else {
                    Thread.sleep(20);
                }
            }
        } catch (IOException | InterruptedException e) {
            running = false;
        }
    }

    /** Stops the reader and closes the port. */
    public void close() {
        running = false;
        try {
            if (reader != null) {
                reader.join(1000);
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }

    /** Writes the text's bytes to the port. */
    public void sendTxt(String sTxt) throws IOException {
        output.write(sTxt.getBytes(StandardCharsets.UTF_8));
        output.flush();
    }

    protected abstract void onDataReceived(ComBean comBean);
}
