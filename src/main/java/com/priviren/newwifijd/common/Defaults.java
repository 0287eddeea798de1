/*
 * Holds one public, mutable static string named as a default identifier.
 */
package com.priviren.newwifijd.common;

public final class Defaults {
	
	public static String defaultId = "00000000000000000000000000000000";
}
