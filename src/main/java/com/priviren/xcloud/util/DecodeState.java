package com.priviren.xcloud.util;

/**
 * Represents the decode state for a thread.
 */
enum DecodeState {
    /** Cancel decode operations if possible. */
    CANCEL,
    /** Allow decoding to proceed. */
    ALLOW;
}
