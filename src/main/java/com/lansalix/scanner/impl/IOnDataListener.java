/*
 * Callback contract that hands scanner output text to implementors, alongside a ComBean.
 */
package com.lansalix.scanner.impl;

import com.bjw.bean.ComBean;

/**
 * Scanner data listener
 */
public interface IOnDataListener {
    /**
     * Implementors get both arguments together in a single call.
     */
    void onDataResult(ComBean comBean, String scannerData);
}
