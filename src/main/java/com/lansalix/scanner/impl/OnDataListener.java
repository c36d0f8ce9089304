package com.lansalix.scanner.impl;

import com.bjw.bean.ComBean;

/**
 * Empty implementation. Subclass it and override onDataResult to handle scans, or pass it where a
 * listener is required and no handling is wanted.
 */
public class OnDataListener implements IOnDataListener{

    /**
     * Data callback
     *
     * @param comBean     (Stand-by)
     * @param scannerData (Scanner data)
     */
    @Override
    public void onDataResult(ComBean comBean, String scannerData) {

    }
}
