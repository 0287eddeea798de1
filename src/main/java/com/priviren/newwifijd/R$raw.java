/*
 * Holds the one raw resource ID: type byte 0x05, entry 0.
 */
package com.priviren.newwifijd;

public final class R$raw {
    public static final int beep=0x7f050000;
}
