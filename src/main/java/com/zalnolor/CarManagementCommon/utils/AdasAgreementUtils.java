/*
 * Helpers for ADAS device data: decoding an alarm bit mask into dash-joined Chinese labels,
 * writing Base64 or raw bytes to files, and building comma-separated media keys from a typed id
 * and time list. Every method is static and keeps no state. The file writers call their listener
 * only after the bytes are written. The key builder uses toHexString and parseDate for its hex id
 * and time parts.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.os.Environment;
import android.util.Base64;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sun.misc.BASE64Decoder;

public class AdasAgreementUtils {
    /**
     * 获取报警的状态
     */
    public static String GetAdsStatus(int warnState) {
        // Bits are checked from 0x1 up to 0x400000, each set bit appending '-' plus its label, so
        // labels come out lowest bit first and bits above 0x400000 are ignored.
        String sb = "";
        if ((warnState & 0x1) != 0) {
            sb = sb + "-急加速";
        }

        if ((warnState & 0x2) != 0) {
            sb = sb + "-急减速";
        }

        if ((warnState & 0x4) != 0) {
            sb = sb + "-急拐弯";
        }

        if ((warnState & 0x8) != 0) {
            sb = sb + "-碰撞";
        }

        if ((warnState & 0x10) != 0) {
            sb = sb + "-侧翻";
        }

        if ((warnState & 0x20) != 0) {
            sb = sb + "-前车偏近";
        }

        if ((warnState & 0x40) != 0) {
            sb = sb + "-前车很近";
        }

        if ((warnState & 0x80) != 0) {
            sb = sb + "-车辆溜车";
        }
        if ((warnState & 0x100) != 0) {
            sb = sb + "-左虚线";
        }
        if ((warnState & 0x200) != 0) {

            sb = sb + "-左实线";
        }
        if ((warnState & 0x400) != 0) {
            sb = sb + "-右虚线";
        }
        if ((warnState & 0x800) != 0) {
            sb = sb + "-右实线";
        }
        if ((warnState & 0x1000) != 0) {
            sb = sb + "-行人注意";
        }
        if ((warnState & 0x2000) != 0) {
            sb = sb + "-行人危险";
        }
        if ((warnState & 0x4000) != 0) {
            sb = sb + "-注意力不集中";
        }
        if ((warnState & 0x8000) != 0) {
            sb = sb + "-未正视前方";
        }
        if ((warnState & 0x10000) != 0) {
            sb = sb + "-司机疲劳";
        }
        if ((warnState & 0x20000) != 0) {
            sb = sb + "-司机严重疲劳";
        }
        if ((warnState & 0x40000) != 0) {
            sb = sb + "-抽烟";
        }
        if ((warnState & 0x80000) != 0) {
            sb = sb + "-打哈欠";
        }
        if ((warnState & 0x100000) != 0) {
            sb = sb + "-玩手机";
        }
        if ((warnState & 0x200000) != 0) {
            sb = sb + "-未检测到驾驶员";
        }
        if ((warnState & 0x400000) != 0) {
            sb = sb + "-颠簸";
        }

        // A mask with none of the 23 bits, such as 0, returns an empty string; otherwise the
        // leading dash is dropped, so 0x5 builds '-急加速-急拐弯' and returns '急加速-急拐弯'.
        if (sb.isEmpty()) {
            return sb;
        }
        return sb.substring(1, sb.length());
    }

    public static byte[] base64Decode(String str) {
        // Uses Android's Base64 with DEFAULT flags.
        byte[] buffer = Base64.decode(str, Base64.DEFAULT);
        return buffer;
    }

    /**
     * 根据byte数组，生成文件
     */
    public static void createFileWithByte(byte[] bytes, String newFileName,
                                          decoderBase64FileListener listener) {
        /**
         * 创建File对象，其中包含文件所在的目录以及文件的命名
         */
        File file = new File(Environment.getExternalStorageDirectory(), newFileName);
        // 创建FileOutputStream对象
        FileOutputStream outputStream = null;
        // 创建BufferedOutputStream对象
        BufferedOutputStream bufferedOutputStream = null;
        // The file goes in the external storage root under newFileName; an existing file is
        // deleted and recreated so no old bytes remain past the new length.
        try {
            // 如果文件存在则删除
            if (file.exists()) {
                file.delete();
            }
            // 在文件系统中根据路径创建一个新的空文件
            file.createNewFile();
            // 获取FileOutputStream对象
            outputStream = new FileOutputStream(file);
            // 获取BufferedOutputStream对象
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            // 往文件所在的缓冲输出流中写byte数据
            bufferedOutputStream.write(bytes);
            // 刷出缓冲输出流
            bufferedOutputStream.flush();
            // The listener runs only after the bytes are flushed; any exception is printed and
            // swallowed, so on failure the caller gets no callback at all.
            listener.onBlack();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 关闭FileOutputStream对象
            if (outputStream != null) {
                try {
                    // By now the buffered data has been flushed, and each close has its own catch
                    // so one failing close does not skip the other.
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // 关闭BufferedOutputStream对象
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Base64解密字符串，然后生成文件
     */
    public static void decoderBase64File(String base64String, String path,
                                         decoderBase64FileListener listener) throws IOException {
        // 1 解密
        BASE64Decoder base64Decoder = new BASE64Decoder();
        // Decodes with sun.misc.BASE64Decoder rather than the Android Base64 used by base64Decode;
        // decode and write errors reach the caller as IOException.
        byte[] bytes = base64Decoder.decodeBuffer(base64String);
        // 2 创建文件
        FileOutputStream output = new FileOutputStream(path);
        // Unlike createFileWithByte, path is used as given, and opening the stream truncates any
        // existing file.
        try {
            output.write(bytes);
        } finally {
            output.close();
        }
        // Reached only if decoding, writing and closing all succeed.
        listener.onBlack();
    }

    /**
     * 返回解密监听器
     */
    public interface decoderBase64FileListener {
        /**
         * Called once after a file has been fully written.
         */
        void onBlack();
    }

    // 将 "A1,1299129030;T11,1299129030;" 格式的版本转成以逗号分隔的多媒体标示
    // 每项为：类型 + 补足16位的tm + 8位十六进制编号 + yyMMddHHmmss
    public static String getAdasMediaKey(String newversion, String tm) {
        // Trace for 'A1,1299129030;' with tm '123': type is '01', the item becomes '1,1299129030',
        // id '1' becomes '00000001', tm is left-padded to '0000000000000123', and the seconds
        // become a yyMMddHHmmss string in the default time zone; the key is '01' + tm + '00000001'
        // + that time, with the trailing comma cut at the end.
        String getMediaKey = "";
        SimpleDateFormat simple = new SimpleDateFormat("yyMMddHHmmss");
        String type = "";
        String setteime = "";
        for (String string : newversion.split(";")) {
            if ((string == null) || ("".equals(string))) {
                continue;
            }
            // Letters are tested in the order A, T, D, so an item holding several takes the first
            // match, and items with none are skipped; all three letters are then removed wherever
            // they appear.
            if (string.contains("A")) {
                type = "01";
            } else if (string.contains("T")) {
                type = "03";
            } else if (string.contains("D")) {
                type = "02";
            } else {
                continue;
            }
            string = string.replace("T", "").replace("A", "").replace("D", "");
            String[] tmp = string.split(",");
            // Items that do not split into exactly two parts are skipped, and a non-numeric id
            // throws NumberFormatException, which the empty catch turns into skipping the item.
            if (tmp.length == 2) {
                try {
                    String timestamp = toHexString(tmp[0], 8);
                    if (timestamp != null) {
                        int len = tm.length();// 字符原长度
                        // 不足16位补0
                        if (len < 16) {
                            // tm is padded in place, so after the first item it is already 16
                            // characters and later items reuse it; a tm longer than 16 is kept
                            // whole.
                            for (int i = 0; i < (16 - len); i++) {
                                tm = "0" + tm;
                            }
                        }
                        Date date = parseDate(tmp[1]);
                        setteime = simple.format(date);
                        getMediaKey += type + tm + timestamp + setteime + ",";
                    }
                } catch (Exception e) {
                }
            }
        }

        // getMediaKey starts empty and is never null; the check keeps the last-comma cut away from
        // an empty result.
        if ((getMediaKey != null) && !"".equals(getMediaKey)) {
            getMediaKey = getMediaKey.substring(0, getMediaKey.length() - 1);
        }

        return getMediaKey;
    }

    // 10位秒级时间戳转为Date，其他长度返回null
    private static Date parseDate(String str) {
        if (str.length() == 10) {
            // Appending '000' turns ten-digit seconds into milliseconds, e.g. '1299129030' becomes
            // 1299129030000.
            return new Date(Long.parseLong(str + "000"));
        }
        return null;
    }

    public static String toHexString(String str, int length) {
        String result = null;
        // Parses a decimal int and renders it as uppercase hex left-padded with zeros: '255' with
        // length 4 gives 'FF', then '00FF'. Negative input gives the two's-complement form, e.g.
        // -1 gives 'FFFFFFFF', and a non-numeric string throws NumberFormatException.
        int number = Integer.parseInt(str);
        result = Integer.toHexString(number).toUpperCase();
        int len = length - result.length();
        // The padded result is returned unless the hex is longer than length.
        if (len >= 0) {
            for (int i = 0; i < len; i++) {
                result = "0" + result;
            }
        } else {
            result = null;
        }
        return result;
    }
}
