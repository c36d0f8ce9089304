/*
 * Holds the baud rate and the integer codes that the ScannerInfo setters switch on. Each setting
 * has its own small set of positions starting at 0. The buzzer group is the exception: its values
 * are the durations in milliseconds.
 */
package com.lansalix.scanner;

public class ScannerValue {
    /**
     * ScannerInfo picks its port itself, so PORT is not used by it; it opens every port at
     * BAUDRATE.
     */
    public static final String PORT = "/dev/ttyUSB0";  //串口
    public static final int BAUDRATE = 9600;//波特率
    //开启 与 关闭
    public static final int FLAG_OPEN = 0;
    public static final int FLAG_CLOSE = 1;
    //补光灯亮度
    public static final int BRIGHT_KEEP = 0;
    public static final int BRIGHT_NOT = 1;
    public static final int BRIGHT_ON_READ = 2;
    public static final int BRIGHT_ON_DAYTIME = 3;
    public static final int BRIGHT_ON_NIGHT = 4;
    //间隔时间 (每次读取到二维码的间隔)
    public static final int INTERVAL_NOT = 0;
    public static final int INTERVAL_SECOND_DOT_5 = 1;
    public static final int INTERVAL_SECOND_1 = 2;
    public static final int INTERVAL_SECOND_2 = 3;
    //单次读码时长（长按多久不放手
    public static final int READ_ONCE_NOT = 0;
    public static final int READ_ONCE_SECOND_3 = 1;
    public static final int READ_ONCE_SECOND_6 = 2;
    public static final int READ_ONCE_SECOND_9 = 3;
    public static final int READ_ONCE_SECOND_15 = 4;

    //自动读码延迟时间 (延迟读取二维码时间
    public static final int READ_AUTO_DELAY_SECOND_DOT_3 = 0;
    public static final int READ_AUTO_DELAY_SECOND_DOT_5 = 1;
    public static final int READ_AUTO_DELAY_SECOND_DOT_7 = 2;
    public static final int READ_AUTO_DELAY_SECOND_1 = 3;
    //自动读码灵敏度 (二维码读取指定灵敏度
    public static final int READ_AUTO_SENSITIVITY_HIGH = 0;
    public static final int READ_AUTO_SENSITIVITY_MIDDLE = 1;
    public static final int READ_AUTO_SENSITIVITY_LOW = 2;
    public static final int READ_AUTO_SENSITIVITY_LOWEST = 3;
    public static final int READ_AUTO_SENSITIVITY_HIGHEST = 4;
    //模式
    public static final int MODE_READ_AUTO = 0;//自动读码
    public static final int MODE_READ_CONTINUE = 1;//连续读码

    //不同类型的蜂鸣器时长啦
    public static final int MS_30 = 30;
    public static final int MS_60 = 60;
    public static final int MS_120 = 120;
    public static final int MS_200 = 200;
}
