/*
 * Tests ScannerInfo end to end through a socat pseudo-terminal pair. setUp sets the serial.root
 * property so SerialHelper opens the near end, and keeps the far end as two streams: scan writes
 * bytes the library receives as scanner input, and readFromLibrary returns the commands the
 * library wrote. Decoded codes reach the listener and queue up in scans, which tests poll with
 * timeouts. tearDown releases the scanner before closing the far end, killing socat and clearing
 * the property, so each test starts on a fresh port.
 */
package com.lansalix.scanner;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bjw.bean.ComBean;
import com.lansalix.scanner.impl.OnDataListener;
import com.lansalix.scanner.tools.LogTools;
import com.lansalix.scanner.tools.ScannerCmd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Plays the scanner on the far end of a socat pseudo-terminal pair whose near end stands at
 * ROOT/dev/ttyS2, ROOT being given to the serial stand-in as serial.root.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerInfoTest {
    private Process socat;
    private FileInputStream fromLibrary;
    private FileOutputStream toLibrary;
    /**
     * A blocking queue lets each test wait up to a timeout for a delivery and then check that no
     * second one follows.
     */
    private final BlockingQueue<String> scans = new LinkedBlockingQueue<>();
    private ScannerInfo scanner;

    @Before
    public void setUp() throws Exception {
        Path root = Files.createTempDirectory("scan");
        Files.createDirectory(root.resolve("dev"));
        Path port = root.resolve("dev/ttyS2");
        Path side = root.resolve("scanner");
        // raw with echo=0 passes bytes unchanged and keeps commands the library writes from being
        // echoed back as scan input; inheritIO shows socat's own errors in the test output.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + side)
                .inheritIO().start();
        // socat creates its links after start returns, so this polls every 20 ms for up to 5
        // seconds and fails the test if either link is still missing.
        long deadline = System.currentTimeMillis() + 5000;
        while (!Files.exists(port) || !Files.exists(side)) {
            assertTrue("socat made no pseudo-terminals", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        // This must be set before acceptRosData, because SerialHelper.open reads serial.root when
        // it builds the file path.
        System.setProperty("serial.root", root.toString());
        // Both streams open the same far end, so reads return what the library wrote and writes go
        // to the library.
        fromLibrary = new FileInputStream(side.toFile());
        toLibrary = new FileOutputStream(side.toFile());
        scanner = ScannerInfo.getInstance();
        scanner.setDataListener(new OnDataListener() {
            @Override
            public void onDataResult(ComBean comBean, String scannerData) {
                scans.add(scannerData);
            }
        });
        scanner.acceptRosData(scanner.PEISONG_3128);
    }

    @After
    public void tearDown() throws Exception {
        // Releasing first closes the library's port and stops its reader before the far end is
        // closed and socat exits.
        scanner.release();
        fromLibrary.close();
        toLibrary.close();
        socat.destroy();
        System.clearProperty("serial.root");
    }

    private void scan(byte[] bytes) throws Exception {
        toLibrary.write(bytes);
        toLibrary.flush();
    }

    private String readFromLibrary(int length) throws Exception {
        // The 64 spare bytes keep any output past the expected length, so extra commands make the
        // comparison fail. On timeout the shorter text is returned.
        byte[] buffer = new byte[length + 64];
        int got = 0;
        long deadline = System.currentTimeMillis() + 3000;
        while (got < length && System.currentTimeMillis() < deadline) {
            if (fromLibrary.available() > 0) {
                got += fromLibrary.read(buffer, got, buffer.length - got);
            } else {
                Thread.sleep(20);
            }
        }
        return new String(buffer, 0, got, UTF_8);
    }

    private static boolean logged(int type, String msg) {
        // Matches on both the log level and the exact message, under LogTools.TAG only.
        return ShadowLog.getLogsForTag(LogTools.TAG).stream()
                .anyMatch(item -> item.type == type && item.msg.equals(msg));
    }

    @Test
    public void frameSplitInsideCharacterIsDeliveredOnceWithoutMarkers() throws Exception {
        // The frame encodes to 14 bytes: HEAD is 4, each Chinese character is 3, and TAIL is 4.
        // Cutting at byte 5 splits the first character after its first byte. The library must
        // therefore join the two reads before decoding.
        byte[] frame = "HEAD扫码TAIL".getBytes(UTF_8);
        scan(Arrays.copyOfRange(frame, 0, 5));
        // The pause makes the halves arrive as separate reads, since the stub reader polls every
        // 20 ms.
        Thread.sleep(200);
        scan(Arrays.copyOfRange(frame, 5, frame.length));

        assertEquals("扫码", scans.poll(3, SECONDS));
        assertNull(scans.poll(300, MILLISECONDS));
    }

    @Test
    public void unknownDeviceTypeLogsFailedOpen() {
        scanner.release();
        scanner = ScannerInfo.getInstance();
        scanner.acceptRosData("RMB999");

        assertTrue(ShadowLog.getLogsForTag(LogTools.TAG).stream()
                .anyMatch(item -> item.msg.startsWith("串口打开异常")));
    }

    @Test
    public void commandClearsTextBeforeHeadAndDeviceCommandsSendTheirStrings() throws Exception {
        // The unframed noise arrives before the command. After the command only "abc" is expected,
        // with nothing from the noise.
        scan("noise".getBytes(UTF_8));
        Thread.sleep(300);
        scanner.sendRosCmd(ScannerCmd.GET_DEVICES_INFO);
        scan("HEADabcTAIL".getBytes(UTF_8));
        assertEquals("abc", scans.poll(3, SECONDS));

        scanner.restartDevices();
        scanner.getDevicesInfo();
        scanner.resetUserDefaultConfig();
        scanner.saveToDefaultConfig();
        scanner.resetFactory();
        scanner.addPrefix();
        scanner.addSuffix();
        scanner.delPrefix();
        scanner.delSuffix();
        // The port has not been read yet, so the first command's string is still waiting and leads
        // the expected text. getDevicesInfo sends GET_DEVICES_INFO a second time.
        String expected = ScannerCmd.GET_DEVICES_INFO + ScannerCmd.RESTART_DEVICES
                + ScannerCmd.GET_DEVICES_INFO + ScannerCmd.RESET_USER_DEFAULT_CONFIG
                + ScannerCmd.SAVE_TO_DEFAULT_CONFIG + ScannerCmd.RESET_FACTORY + ScannerCmd.ADD_PREFIX
                + ScannerCmd.ADD_SUFFIX + ScannerCmd.DEL_PREFIX + ScannerCmd.DEL_SUFFIX;
        assertEquals(expected, readFromLibrary(expected.length()));
    }

    @Test
    public void settersSendTheirMappedCommandsAndUnlistedSelectorsNothing() throws Exception {
        scanner.setBuzzerDuration(ScannerValue.MS_30);
        scanner.setLedTip(ScannerValue.FLAG_CLOSE);
        scanner.setReadTipSound(ScannerValue.FLAG_OPEN);
        scanner.setPowerOnTip(ScannerValue.FLAG_CLOSE);
        // 42 is not a listed brightness selector. It is expected to add nothing to the output and
        // only log the parameter error checked below.
        scanner.setLightBrigh(42);
        scanner.setLightBrigh(ScannerValue.BRIGHT_ON_NIGHT);
        scanner.setReadInterval(ScannerValue.INTERVAL_SECOND_2);
        scanner.setReadOnceTime(ScannerValue.READ_ONCE_SECOND_15);
        scanner.setReadAutoDelay(ScannerValue.READ_AUTO_DELAY_SECOND_DOT_3);
        scanner.setReadAutoSensitivity(ScannerValue.READ_AUTO_SENSITIVITY_LOWEST);
        scanner.setReadMode(ScannerValue.MODE_READ_CONTINUE);
        scanner.setCodeContentPrint(ScannerValue.FLAG_OPEN);
        scanner.switchSetCode(ScannerValue.FLAG_OPEN);

        String expected = ScannerCmd.BUZZER_DURATION_30_MS + ScannerCmd.CLOSE_LED_TIP
                + ScannerCmd.OPEN_READ_TIP_SOUND + ScannerCmd.CLOSE_POWER_ON_TIP
                + ScannerCmd.READ_NIGHT_LIGHT_BRIGHT + ScannerCmd.READ_AUTO_INTERVAL_SECOND_2
                + ScannerCmd.READ_CODE_ONCE_SECOND_15 + ScannerCmd.READ_AUTO_DELAY_SECOND_DOT_3
                + ScannerCmd.READ_AUTO_SENSITIVITY_LOWEST + ScannerCmd.READ_CONTINUE
                + ScannerCmd.OPEN_SET_CODE_PRINT + ScannerCmd.OPEN_SET_CODE;
        assertEquals(expected, readFromLibrary(expected.length()));
        assertTrue(logged(Log.ERROR, "参数错误,请参照文档指定值"));
    }

    @Test
    public void secondOpenIsIgnoredAndReleaseClosesThePort() throws Exception {
        // A second open while the port is open is expected to log and leave the port working, as
        // the RESET_FACTORY read back shows.
        scanner.acceptRosData("RMB999");
        assertTrue(logged(Log.ERROR, "串口对象已开启，无需再次初始化"));
        scanner.resetFactory();
        assertEquals(ScannerCmd.RESET_FACTORY, readFromLibrary(ScannerCmd.RESET_FACTORY.length()));

        scanner.release();
        scan("HEADlateTAIL".getBytes(UTF_8));
        // After release, getInstance is expected to return a new object with no open port. Its
        // command logs the null-port error, and the late frame is never delivered.
        ScannerInfo fresh = ScannerInfo.getInstance();
        assertNotSame(scanner, fresh);
        scanner = fresh;
        fresh.resetFactory();
        assertTrue(logged(Log.ERROR, "串口对象为空"));
        assertNull(scans.poll(300, MILLISECONDS));
    }

    @Test
    public void debugLinesAreWrittenOnlyWithDebugOn() throws Exception {
        // Debug starts off, so the first chunk must not produce a debug line; the second, sent
        // after setDebug(true), must.
        scan("quiet".getBytes(UTF_8));
        Thread.sleep(300);
        scanner.setDebug(true);
        scan("loud".getBytes(UTF_8));
        Thread.sleep(300);

        assertFalse(logged(Log.DEBUG, "quiet"));
        assertTrue(logged(Log.DEBUG, "loud"));
    }
}
