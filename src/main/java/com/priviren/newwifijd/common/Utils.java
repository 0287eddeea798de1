/*
 * Final class with no members declared.
 */
package com.priviren.newwifijd.common;

public final class Utils {
}
