package com.lansalix.scanner.tools;

/**
 * Scanner instructions
 */
public class ScannerCmd {
    /**
     * 2.1 Basic Instruction Parameter Settings
     */
    // Serial port data transmission mode
    public static final String OPEN_SET_CODE = "$010000-525C";
    // Keyboard simulation mode
    public static final String CLOSE_SET_CODE = "$010001-616D";
    // Data transmission print mode (keyboard simulation mode is available)
    public static final String OPEN_SET_CODE_PRINT = "$010101-17D9";
    // Data non-transmission print mode
    public static final String CLOSE_SET_CODE_PRINT = "$010100-24E8";

    /**
     * 2.3 continuous reading mode
     */
    // Continuous reading mode
    public static final String READ_CONTINUE = "$100003-FACE";
    // Automatic induction mode (default)
    public static final String READ_AUTO = "$100004-6359";

    /**
     * 2.1.1 Automatic induction mode of sensitivity parameter Settings
     */
    // Highest sensitivity
    public static final String READ_AUTO_SENSITIVITY_HIGHEST = "$100100-D929";
    // higher sensitivity
    public static final String READ_AUTO_SENSITIVITY_HIGH = "$100101-EA18";
    // Medium sensitivity (default)
    public static final String READ_AUTO_SENSITIVITY_MIDDLE = "$100102-BF4B";
    // lower sensitivity
    public static final String READ_AUTO_SENSITIVITY_LOW = "$100103-8C7A";
    // lowest sensitivity
    public static final String READ_AUTO_SENSITIVITY_LOWEST = "$100103-8C7A";

    /**
     * 2.2.3 Delay in automatic induction mode
     */
    // Scan delay 0.3S (default)
    public static final String READ_AUTO_DELAY_SECOND_DOT_3 = "$100103-8C7A";
    // Scan delay 0.5S
    public static final String READ_AUTO_DELAY_SECOND_DOT_5 = "$101306-34B6";
    // Scan delay 0.7S
    public static final String READ_AUTO_DELAY_SECOND_DOT_7 = "$101308-17B9";
    // Scan delay 1S
    public static final String READ_AUTO_DELAY_SECOND_1 = "$10130C-C31A";

    /**
     * 2.3.1 Parameter Settings for limited number of reading modes
     */
    // Number of readings-1 unlimited (default)
    public static final String READ_CODE_ONCE_INFINITE = "$100200-42F5";
    // Reading times -3 times
    public static final String READ_CODE_ONCE_SECOND_3 = "$100203-17A6";
    // Reading times -6 times
    public static final String READ_CODE_ONCE_SECOND_6 = "$100206-E853";
    // Reading times-9 times
    public static final String READ_CODE_ONCE_SECOND_9 = "$100209-F86D";
    // Reading times-15 times
    public static final String READ_CODE_ONCE_SECOND_15 = "$10020F-E00A";

    /**
     * 2.3.2 repeat block read barcode parameter Settings
     */
    // Do not block
    public static final String READ_AUTO_INTERVAL_NOT = "$100300-3441";
    // Block reading time: 0.5 second
    public static final String READ_AUTO_INTERVAL_SECOND_DOT_5 = "$100305-CBB4";
    // Block read time: 1S(default)
    public static final String READ_AUTO_INTERVAL_SECOND_1 = "$10030A-0F29";
    // Block reading time: 2S
    public static final String READ_AUTO_INTERVAL_SECOND_2 = "$100314-CFB5";


    // AIM light brightness setting
    public static final String READ_LIGHT_BRIGHT = "$140000-A93C";
    // Aim light kill
    public static final String READ_LIGHT_KILL = "$140001-9A0D";
    // Always bright laser (not affected by ambient light)
    public static final String READ_CONTINUE_LIGHT_BRIGHT = "$140002-CF5E";
    // Blue light in the daytime (laser light is weakened, but it is brighter than the dark night time)
    public static final String READ_DAYTIME_LIGHT_BRIGHT = "$140003-FC6F";
    // Night Blue (default)
    public static final String READ_NIGHT_LIGHT_BRIGHT = "$140004-65F8";

    // Voice prompt function
    public static final String CLOSE_POWER_ON_TIP = "$150000-EC9C";
    /**
     * Within each "15xx" group, the "00" form is the CLOSE command and the "01" form is the OPEN
     * command. Each value is sent as one complete string.
     */
    public static final String OPEN_POWER_ON_TIP = "$150001-DFAD";

    // Buzzer
    public static final String CLOSE_READ_TIP_SOUND = "$150100-9A28";
    /**
     * Same pattern as the other "15xx" toggles: the "00" form is CLOSE and the "01" form is OPEN.
     * The part after the dash also changes between them, so a new command must copy the whole
     * value.
     */
    public static final String OPEN_READ_TIP_SOUND = "$150101-A919";

    // LED tip
    public static final String CLOSE_LED_TIP = "$150200-01F4";
    /**
     * Same pattern again, with "00" for CLOSE and "01" for OPEN in this toggle.
     */
    public static final String OPEN_LED_TIP = "$150201-32C5";

    // Buzzer duration
    //30ms
    public static final String BUZZER_DURATION_30_MS = "$150201-32C5";
    //60ms(default)
    public static final String BUZZER_DURATION_60_MS = "$150306-DDE6";
    //120ms
    public static final String BUZZER_DURATION_120_MS = "$15030C-2A4A";
    //200ms
    public static final String BUZZER_DURATION_200_MS = "$150314-8CB4";

    /**
     * 2.7 Instruction Parameter Settings
     */
    public static final String RESET_FACTORY = "$010200-BF34";
    /**
     * All "0102xx" commands share one prefix and differ only in their last two digits and the part
     * after the dash. Copy a whole constant rather than editing just the digits.
     */
    public static final String SAVE_TO_DEFAULT_CONFIG = "$010201-8C05";
    /**
     * This differs from SAVE_TO_DEFAULT_CONFIG only by the last digits, "02" instead of "01".
     * Confusing the two selects a different command.
     */
    public static final String RESET_USER_DEFAULT_CONFIG = "$010202-D956";
    /**
     * This uses the "0103" group rather than "0102", so its full string must be sent as-is.
     */
    public static final String GET_DEVICES_INFO = "$010300-C980";
    /**
     * This uses the "0105" group. Its full string, including the part after the dash, is sent
     * unchanged.
     */
    public static final String RESTART_DEVICES = "$010500-EE19";

    /**
     * 3.1 barcode data string control command Settings
     */
    //tail
    public static final String ADD_SUFFIX = "$202104-TAIL-FB3A";
    /**
     * The add commands carry literal text between two dashes, while the delete commands have a
     * single dash part. Any text change must be made inside the full string, not appended
     * afterwards.
     */
    public static final String DEL_SUFFIX = "$202100-4528";
    //head
    public static final String ADD_PREFIX = "$202004-HEAD-7591";
    /**
     * Each del/add pair differs only in the last digit after the group code ("00" versus "04").
     * The other dash part differs between them too, so the two constants cannot be built from one
     * another.
     */
    public static final String DEL_PREFIX = "$202000-339C";

}
