package com.lansalix.scanner.tools;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Text helpers
 */
public class StringTools {

    /**
     * 读取文本文件
     *
     * @return the file's text, or an empty string when it cannot be read
     */
    public static String ReadTxtFile(String strFilePath) {
        try {
            // Decoded as UTF-8, so malformed bytes become replacement characters rather than an
            // error.
            return new String(Files.readAllBytes(Paths.get(strFilePath)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogTools.e("读取文件失败" + strFilePath);
            // Callers can't tell this from an empty file.
            return "";
        }
    }
}
