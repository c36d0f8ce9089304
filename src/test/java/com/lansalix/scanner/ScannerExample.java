package com.lansalix.scanner;

import com.bjw.bean.ComBean;
import com.lansalix.scanner.impl.OnDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Does what an app does with the library: opens the scanner, switches the HEAD/TAIL framing on
 * and prints each scanned code until -Dscanner.seconds (default 30) have passed.
 * Run it with: mvn -q test -Dtest=ScannerExample -Dserial.root=/tmp/scan
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerExample {

    @Test
    public void run() throws InterruptedException {
        ScannerInfo scanner = ScannerInfo.getInstance();
        // Debug lines appear only with -Dscanner.debug=true; any other value, or none, leaves them
        // off.
        scanner.setDebug(Boolean.getBoolean("scanner.debug"));
        scanner.setDataListener(new OnDataListener() {
            @Override
            public void onDataResult(ComBean comBean, String scannerData) {
                System.out.println("scanned: " + scannerData);
            }
        });
        scanner.acceptRosData(System.getProperty("scanner.type", scanner.PEISONG_3128));
        scanner.addPrefix();
        scanner.addSuffix();
        // Integer.getInteger gives 30 when the property is missing or not a number, so the default
        // wait is 30000 ms.
        Thread.sleep(1000L * Integer.getInteger("scanner.seconds", 30));
        scanner.release();
    }
}
