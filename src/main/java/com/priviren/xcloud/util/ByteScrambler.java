/*
 * Reversibly scrambles the first size bytes of an array in place. scramble XORs them with a
 * generated byte sequence and then exchanges bit groups between bytes mirrored about the middle.
 * unscramble runs the same two steps in reverse order, which restores the data because each step
 * undoes itself when applied twice.
 */
package com.priviren.xcloud.util;

/**
 * 字节流伪加密工具
 */
public final class ByteScrambler {

    public static void scramble(byte[] data, int size) {
        xorStream(data, size);
        swapHalves(data, size);
    }

    public static void unscramble(byte[] data, int size) {
        swapHalves(data, size);
        xorStream(data, size);
    }

    private static void swapHalves(byte[] data, int size) {

        int size2 = size >> 1;
        int temp;

        // For an even size, each mirrored pair swaps its 0xA5 bits (bit 7 goes to 2, 5 to 0, and
        // back) and keeps its 0x5A bits. For an odd size, the middle byte swaps neighbouring bits
        // and pairing starts two bytes out from it.
        if (1 != size % 2) {

            for (int i = 0; i < size2; i++) {

                temp =
                        (data[size2 - i - 1] & 0x5A) | ((data[size2 + i] & 0xA0) >> 5) | ((data[size2 + i] & 0x05) << 5);
                data[size2 + i] =
                        (byte) ((data[size2 + i] & 0x5A) | ((data[size2 - i - 1] & 0xA0) >> 5) | ((data[size2 - i - 1] & 0x05) << 5));
                data[size2 - i - 1] = (byte) temp;
            }

        } else {

            data[size2] = (byte) ((data[size2] & 0xAA) >> 1 | ((data[size2] & 0x55) << 1));
            for (int i = 1; i < size2; i++) {

                temp =
                        (data[size2 - i - 1] & 0x5A) | ((data[size2 + i + 1] & 0xA0) >> 5) | ((data[size2 + i + 1] & 0x05) << 5);
                data[size2 + i + 1] =
                        (byte) ((data[size2 + i + 1] & 0x5A) | ((data[size2 - i - 1] & 0xA0) >> 5) | ((data[size2 - i - 1] & 0x05) << 5));
                data[size2 - i - 1] = (byte) temp;
            }
        }
    }

    // 以逻辑斯蒂映射生成的字节序列与数据异或（下标0不参与）
    private static void xorStream(byte[] data, int size) {
        double x = 0.4;
        while (--size > 0) {
            // x restarts at 0.4 on every call, so both directions see the same bytes. For example,
            // with size 3 the value (int)(0.4 * 256) = 102 is XORed into data[2], then the next
            // value into data[1].
            int b = (int) (x * 256);
            x = 3.8 * x * (1 - x);
            data[size] = (byte) (b ^ data[size]);
        }
    }
}
