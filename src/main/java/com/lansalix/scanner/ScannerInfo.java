/*
 * Drives a serial barcode scanner through one shared instance. acceptRosData picks a port from the
 * device code and opens it at a fixed baud rate. It also installs a receive callback that joins
 * incoming chunks into replies framed by HEAD and TAIL and passes the inner text to the registered
 * listener. Each setter maps a ScannerValue constant to one fixed command string and hands it to
 * sendRosCmd, which first clears any half-received reply. acceptRosData must run before commands
 * are sent, because sendRosCmd only logs when no port object exists.
 */
package com.lansalix.scanner;

import android.text.TextUtils;

import com.bjw.bean.ComBean;
import com.bjw.utils.FuncUtil;
import com.bjw.utils.SerialHelper;
import com.lansalix.scanner.impl.IOnDataListener;
import com.lansalix.scanner.tools.LogTools;
import com.lansalix.scanner.tools.StringTools;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * 扫码功能实现
 * 配置想看指令文档
 *
 */
public class ScannerInfo {

    /**
     * Device codes compared with equals in acceptRosData; a value matching none of these four
     * leaves port as the empty string it starts with.
     */
    public String BAIDU_3399 = "RMB103-6MIC";//百度人机3399 设备码
    public String XUNFEI_3399 = "RMB102-6MIC";//讯飞人机3399 设备码
    public String PEISONG_3128 = "RMB301";//配送3128 设备码
    public String XUNFEI_3288 = "RMB101-8MIC";//讯飞人机3288 设备码
    /**
     * Compared against the text of each USB interface's modalias file once any "usb:" is removed;
     * the interface whose text starts with this value is taken as the scanner.
     */
    private String devicesVidPid = "v1A86p7523";

    private SerialHelper serialHelper;
    /**
     * Hex of every chunk received since the last complete reply or command; it is decoded back to
     * bytes as a whole once the frame ends, so a multi-byte UTF-8 character split across two
     * chunks is rebuilt intact.
     */
    private String hexData = "";//串口每次接收的数据（16进制字符串）
    private IOnDataListener dataListener;
    /**
     * Text copy of the same chunks, each decoded on its own; used only to detect the HEAD...TAIL
     * frame, never for the text delivered to the listener.
     */
    private StringBuffer sb = new StringBuffer();

    boolean isEnd = false;
    private boolean isDebug = false;

    private static ScannerInfo mInstance = null;

    private ScannerInfo() {
    }

    /**
     * Creates the instance on first use; because release() sets it back to null, the next call
     * builds a fresh instance whose port must be opened again with acceptRosData.
     */
    public static ScannerInfo getInstance() {
        if (mInstance == null) {
            mInstance = new ScannerInfo();
        }
        return mInstance;
    }

    /**
     * Only one listener is kept, and a later call replaces it; onDataReceived reads this field at
     * the moment a frame completes.
     */
    public void setDataListener(IOnDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * The old object keeps its closed helper and never nulls it, so calling acceptRosData on it
     * again returns early; callers need a new object from getInstance.
     */
    public void release() {
        if (serialHelper != null) {
            serialHelper.close();
        } else {
            LogTools.e("串口对象为空");
        }
        mInstance = null;
    }

    /**
     * 借口返回数据
     * @param devicesType
     *          厂商名称
     *              百度--人机3399  BAIDU_3399 = "RMB103-6MIC";
     *              讯飞--人机3399  XUNFEI_3399 = "RMB102-6MIC";
     *              配送3128        PEISONG_3128 = "RMB301";
     *              讯飞人机3288    XUNFEI_3288 = "RMB101-8MIC";
     */
    public void acceptRosData(String devicesType){

        // Opening happens once per instance: a second call, even with a different device code,
        // returns here without reopening.
        if (serialHelper != null){
            LogTools.e("串口对象已开启，无需再次初始化");
            return;
        }

        // Filled in only by the USB search or the fixed branch below.
        String port = "";//串口标识符
        String rootPath = "/sys/bus/usb/devices";

        // Called once per chunk the helper reads, so one reply may span several calls. The method
        // is synchronized on this helper object, the same lock sendRosCmd takes while clearing the
        // buffers.
        serialHelper = new SerialHelper() {
            @Override
            protected synchronized void onDataReceived(ComBean comBean) {
                try {
                    String hex = FuncUtil.ByteArrToHex(comBean.bRec);//16进制字符串
                    hexData = hexData + hex;
                    String data = new String(comBean.bRec, StandardCharsets.UTF_8);
                    LogTools.d(data);
                    sb.append(data);
                    // Trimmed so line endings or spaces after TAIL do not defeat the endsWith
                    // test.
                    String getData = sb.toString().trim();
                    LogTools.d(sb.toString());
                    // Example: chunks "HEAD12" then "34TAIL". After the first, sb is "HEAD12" and
                    // the test fails; after the second it is "HEAD1234TAIL", the test passes and
                    // the listener receives "1234".
                    if (getData.startsWith("HEAD") && getData.endsWith("TAIL")) {
                        isEnd = true;//结尾标识，表示单次接收数据完成
                        byte[] byteArr = FuncUtil.HexToByteArr(hexData);
                        String finalData = new String(byteArr, StandardCharsets.UTF_8);
                        LogTools.d("test:" + finalData);
                        // replace strips every occurrence of the markers, so a scanned code
                        // containing HEAD or TAIL loses those letters too. finalData was not
                        // trimmed, so whitespace outside the markers stays in subStr.
                        String subStr = finalData.replace("HEAD", "").replace("TAIL", "");
                        // comBean carries only the final chunk's bytes, while subStr holds the
                        // whole reassembled reply.
                        dataListener.onDataResult(comBean, subStr);
                        // Buffers are reset only here and in sendRosCmd. Until one of them runs,
                        // bytes received before HEAD stay at the front and the startsWith test
                        // keeps failing.
                        hexData = "";
                        sb.setLength(0);
                    }
                } catch (Exception e) {
                    LogTools.e("解析错误==" + e.getMessage());
                }
            }
        };

        // USB-attached models: the port is found by scanning sysfs instead of being fixed.
        if (XUNFEI_3399.equals(devicesType) || BAIDU_3399.equals(devicesType) || XUNFEI_3288.equals(devicesType)) {
            File file = new File(rootPath);
            File[] files = file.listFiles();//列出所有文件和文件夹
            for (File f1 : files) {
                if (f1.isDirectory()) {
                    String fileName = f1.getName();
                    // In sysfs USB naming, an entry containing a colon is an interface rather than
                    // a whole device.
                    if (fileName.contains(":")) {
                        LogTools.d("main", "========usb_hub  目录：" + fileName);
                        //获取root/usb_hub
                        File modAliasFile = new File(rootPath + "/" + fileName + "/modalias");
                        if (modAliasFile.isFile()) {
                            //如果modalia存在，获取取modalia里面的数值
                            String modAlias = StringTools.ReadTxtFile(modAliasFile.getPath());
                            LogTools.d("main", "========modalias   " + modAlias);
                            // An empty or unreadable modalias is skipped; otherwise its text,
                            // without "usb:", must begin with devicesVidPid.
                            if (!TextUtils.isEmpty(modAlias) && modAlias.replace("usb:", "").startsWith(devicesVidPid)) {
                                File filePathEx = new File(rootPath + "/" + fileName);
                                File[] filesPath = filePathEx.listFiles();//列出所有文件和文件夹
                                assert filesPath != null;
                                // Every ttyUSB child overwrites port, as does any later matching
                                // interface, so with several matches the last one listed wins;
                                // File.listFiles gives no guaranteed order.
                                for (File fileTemp : filesPath) {
                                    if (fileTemp.isDirectory()) {
                                        String filePathName = fileTemp.getName();
                                        if (filePathName.contains("ttyUSB")) {
                                            port = "/dev/" + filePathName;
                                            LogTools.d("main", "usb_hub" + "  目录：" + fileName + "==modalias==" + modAlias + "==filePathName==" + filePathName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (PEISONG_3128.equals(devicesType)) {
            // This model uses a fixed serial path rather than a USB search.
            port = "/dev/ttyS2";
        }

        // Open failures are only logged. serialHelper stays assigned, so a later acceptRosData
        // call returns early instead of retrying, and sendRosCmd still attempts writes.
        try {
            serialHelper.setBaudRate(ScannerValue.BAUDRATE);
            serialHelper.setPort(port);
            serialHelper.open();

        } catch (Exception e) {
            e.printStackTrace();
            LogTools.e("串口打开异常" + e.getMessage());
        }
    }

    /**
     * 发送指令
     * @param cmd
     *          最终指令
     */
    public void sendRosCmd(String cmd){
        if (serialHelper != null) {
            // Buffers are emptied under the callback's lock before each command, so the reply to
            // this command is not appended to leftovers from an earlier one.
            synchronized (serialHelper) {
                sb.setLength(0);
                hexData = "";
            }
            try {
                // Any reply arrives later through onDataReceived and the listener; nothing is
                // returned here.
                serialHelper.sendTxt(cmd);
            } catch (Exception e) {
                LogTools.e( "发送数据异常" + e.getMessage());
            }
        } else {
            LogTools.e("串口对象为空" );
        }
    }


    /**
     * 蜂鸣器 音长设置
     *
     * @param timeFlag 音长
     *                 buzzer_duration 0x14
     *                 200毫秒 （默认值）
     *                 60毫秒
     *                 120毫秒
     *                 30毫秒
     */
    public void setBuzzerDuration(int timeFlag){
        // Matches the millisecond values themselves, so callers pass 30, 60, 120 or 200; any other
        // value is logged and nothing is sent.
        switch (timeFlag){
            case ScannerValue.MS_30:
                sendRosCmd("$150201-32C5");
                break;
            case ScannerValue.MS_60:
                sendRosCmd("$150306-DDE6");
                break;
            case ScannerValue.MS_120:
                sendRosCmd("$15030C-2A4A");
                break;
            case ScannerValue.MS_200:
                sendRosCmd("$150314-8CB4");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 读取到码提示灯（扫码后 灯珠亮的时间 常量可选择
     *
     * @param flag 开启 或者 一直常量 （亮或者关闭
     *             led_tip 0x12
     *             关闭 （默认值）
     *             常亮
     */
    public void setLedTip(int flag){
        // FLAG_OPEN is 0 and FLAG_CLOSE is 1, so passing 1 selects the close command.
        switch (flag){
            case ScannerValue.FLAG_OPEN:
                sendRosCmd("$150201-32C5");
                break;
            case ScannerValue.FLAG_CLOSE:
                sendRosCmd("$150200-01F4");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 读取到码提示音设置
     *
     * @param flag 开启 或者 一直常量 （亮或者关闭
     *             buzzer_tip 0x11
     *             关闭
     *             打开（默认值）
     */
    public void setReadTipSound(int flag){
        // Same two flags as setLedTip; an unknown value only logs.
        switch (flag){
            case ScannerValue.FLAG_OPEN:
                sendRosCmd("$150101-A919");
                break;
            case ScannerValue.FLAG_CLOSE:
                sendRosCmd("$150100-9A28");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 上电提示音设置
     *
     * @param flag 开启 或者 一直常量 （亮或者关闭
     *             buzzer_enable 0x10
     *             关闭
     *             打开（默认值）
     */
    public void setPowerOnTip(int flag){
        // Same FLAG_OPEN/FLAG_CLOSE pair; each sends its own fixed command.
        switch (flag){
            case ScannerValue.FLAG_OPEN:
                sendRosCmd("$150001-DFAD");
                break;
            case ScannerValue.FLAG_CLOSE:
                sendRosCmd("$150000-EC9C");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 补光灯 亮度
     *
     * @param type 补光灯状态 亮度
     *             light_brightness 0x4000~0x4004
     *             不用补光亮度（默认值）
     *             读码时打开补光亮度
     *             白天打开补光
     *             夜晚打开补光亮度
     */
    public void setLightBrigh(int type){
        // Takes the five BRIGHT_ values 0 to 4; each selects one fixed command.
        switch (type){
            case ScannerValue.BRIGHT_KEEP:
                sendRosCmd("$140000-A93C");
                break;
            case ScannerValue.BRIGHT_NOT:
                sendRosCmd("$140001-9A0D");
                break;
            case ScannerValue.BRIGHT_ON_READ:
                sendRosCmd("$140002-CF5E");
                break;
            case ScannerValue.BRIGHT_ON_DAYTIME:
                sendRosCmd("$140003-FC6F");
                break;
            case ScannerValue.BRIGHT_ON_NIGHT:
                sendRosCmd("$140004-65F8");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 读码间隔时间控制
     *
     * @param type 间隔时间
     *             read_interval 0x3003~0x3004
     *             0 无需等待
     *             0.5s (默认值)
     *             1s
     *             2s
     */
    public void  setReadInterval(int type){
        // The INTERVAL_ values are positions 0 to 3, not seconds; passing 1, for example, selects
        // INTERVAL_SECOND_DOT_5.
        switch (type){
            case ScannerValue.INTERVAL_NOT:
                sendRosCmd("$100300-3441");
                break;
            case ScannerValue.INTERVAL_SECOND_DOT_5:
                sendRosCmd("$100305-CBB4");
                break;
            case ScannerValue.INTERVAL_SECOND_1:
                sendRosCmd("$10030A-0F29");
                break;
            case ScannerValue.INTERVAL_SECOND_2:
                sendRosCmd("$100314-CFB5");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 单次读码时长
     *
     * @param type 读码时长
     *             read_once_time 0x2002~0x2005 0x200F
     *             长按一直读码 （默认）
     *             读码3秒
     *             读码6秒
     *             读码9秒
     *             读码15秒
     */
    public void setReadOnceTime(int type){
        // The READ_ONCE_ values are positions 0 to 4; passing 3 selects READ_ONCE_SECOND_9, not
        // three seconds.
        switch (type){
            case ScannerValue.READ_ONCE_NOT:
                sendRosCmd("$100200-42F5");
                break;
            case ScannerValue.READ_ONCE_SECOND_3:
                sendRosCmd("$100203-17A6");
                break;
            case ScannerValue.READ_ONCE_SECOND_6:
                sendRosCmd("$100206-E853");
                break;
            case ScannerValue.READ_ONCE_SECOND_9:
                sendRosCmd("$100209-F86D");
                break;
            case ScannerValue.READ_ONCE_SECOND_15:
                sendRosCmd("$10020F-E00A");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 自动读码延迟时间控制
     *
     * @param type 延迟时间
     *             read_pause 0x2013~0x2013
     *             延迟0.3秒 （默认值）
     *             延迟0.5秒
     *             延迟0.7秒
     *             延迟1秒（停顿1秒钟再读取下一个二维码）
     */
    public void setReadAutoDelay(int type){
        // Takes the four READ_AUTO_DELAY_ positions 0 to 3.
        switch (type){
            case ScannerValue.READ_AUTO_DELAY_SECOND_DOT_3:
                sendRosCmd("$100103-8C7A");
                break;
            case ScannerValue.READ_AUTO_DELAY_SECOND_DOT_5:
                sendRosCmd("$101306-34B6");
                break;
            case ScannerValue.READ_AUTO_DELAY_SECOND_DOT_7:
                sendRosCmd("$101308-17B9");
                break;
            case ScannerValue.READ_AUTO_DELAY_SECOND_1:
                sendRosCmd("$10130C-C31A");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 自动读码灵敏度
     *  @param type 灵敏度
     *             read_motion 0x0001~0x0004
     *             静态（默认）
     *             极高
     *             高
     *             低
     *             极低
     */
    public void setReadAutoSensitivity(int type){
        // HIGH is 0 and HIGHEST is 4, so the numbers do not rise with sensitivity; choose by
        // constant name.
        switch (type){
            case ScannerValue.READ_AUTO_SENSITIVITY_HIGH:
                sendRosCmd("$100101-EA18");
                break;
            case ScannerValue.READ_AUTO_SENSITIVITY_MIDDLE:
                sendRosCmd("$100102-BF4B");
                break;
            case ScannerValue.READ_AUTO_SENSITIVITY_LOW:
                sendRosCmd("$100103-8C7A");
                break;
            case ScannerValue.READ_AUTO_SENSITIVITY_LOWEST:
                sendRosCmd("$100103-8C7A");
                break;
            case ScannerValue.READ_AUTO_SENSITIVITY_HIGHEST:
                sendRosCmd("$100100-D929");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 设置模式
     *
     * @param mode 读取模式，自动或者一直
     *                 read_mode 0x0003~0x0004
     *                 连续读码 （默认）
     *                 自动读码
     */
    public void setReadMode(int mode){
        // MODE_READ_AUTO is 0 and MODE_READ_CONTINUE is 1.
        switch (mode) {
            case ScannerValue.MODE_READ_AUTO:
                sendRosCmd("$100004-6359");
                break;
            case ScannerValue.MODE_READ_CONTINUE:
                sendRosCmd("$100003-FACE");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 重启设备
     */
    public void restartDevices() {
        // The command is only sent; nothing waits for the device to come back.
        sendRosCmd("$010500-EE19");
    }

    /**
     * 获取设备信息
     */
    public void getDevicesInfo() {
        // The answer reaches the listener only if it arrives framed by HEAD and TAIL.
        sendRosCmd("$010300-C980");
    }

    /**
     * 恢复用户默认 恢复出厂值（取决于保存状态
     * 重启后生效
     */
    public void resetUserDefaultConfig() {
        // Sent like any other command, with no wait or confirmation here.
        sendRosCmd("$010202-D956");
    }

    /**
     * 设置用户默认 设置值（只有通过保存动作才可以保存
     * 该取值时间很长，建议保存后 停顿1s操作指令
     */
    public void saveToDefaultConfig() {
        // Nothing here pauses after sending, so the wait the Javadoc advises falls to the caller.
        sendRosCmd("$010201-8C05");
    }

    /**
     * 恢复出厂值 恢复默认值 保存写入flash就是
     */
    public void resetFactory() {
        // No reply is awaited; any answer comes through the listener.
        sendRosCmd("$010200-BF34");
    }

    /**
     * 输出条码内容，开启或者关闭
     *
     * @param flag 开启或关闭
     *             printer_open 0x0101 or 0x0100
     *             输出条码内容-打开（默认值）
     *             输出条码内容-关闭
     */
    public void setCodeContentPrint(int flag) {
        // FLAG_OPEN (0) and FLAG_CLOSE (1) each map to one fixed command.
        switch (flag) {
            case ScannerValue.FLAG_OPEN:
                sendRosCmd("$010101-17D9");
                break;
            case ScannerValue.FLAG_CLOSE:
                sendRosCmd("$010100-24E8");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 切换设置码
     *
     * @param flag 状态开启或者关闭
     *             scan_save_Enable 0x0000~0x0001
     *             使能-关闭（默认值）
     *             使能-打开
     */
    public void switchSetCode(int flag) {
        // Any value other than the two flags is logged and nothing is sent.
        switch (flag) {
            case ScannerValue.FLAG_OPEN:
                sendRosCmd("$010000-525C");
                break;
            case ScannerValue.FLAG_CLOSE:
                sendRosCmd("$010001-616D");
                break;
            default:
                LogTools.e("参数错误,请参照文档指定值");
        }
    }

    /**
     * 添加二维码信息后缀
     *
     * @desc 示例 "$202104-TAIL-FB3A"
     */
    public void addSuffix() {
        // Adds the TAIL suffix that onDataReceived needs to close a frame; without it, replies are
        // never delivered.
        sendRosCmd("$202104-TAIL-FB3A");
    }

    /**
     * 删除二维码后缀
     */
    public void delSuffix() {
        // Once the suffix is gone, replies lack TAIL and onDataReceived stops delivering them.
        sendRosCmd("$202100-4528");
    }

    /**
     * 添加二维码信息前缀
     *
     * @desc 示例 "$202004-HEAD-7591"
     */
    public void addPrefix() {
        // Adds the HEAD prefix that the startsWith test in onDataReceived requires.
        sendRosCmd("$202004-HEAD-7591");
    }

    /**
     * 删除二维码信息前缀
     */
    public void delPrefix() {
        // Without the prefix, replies no longer start with HEAD and are not delivered.
        sendRosCmd("$202000-339C");
    }

}
