/*
 * Stand-in for ComBean of the serial-port helper library com.bjw, which no registry serves:
 * only the members that this project calls.
 */
package com.bjw.bean;

/**
 * One chunk read from the serial port.
 */
public class ComBean {
    /** Exactly the bytes of one read. */
    public byte[] bRec;

    public ComBean(byte[] bRec) {
        this.bRec = bRec;
    }
}
