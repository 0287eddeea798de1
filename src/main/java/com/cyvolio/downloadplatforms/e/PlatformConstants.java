/*
 * Declares an empty final class with no fields or methods.
 */
package com.cyvolio.downloadplatforms.e;

public final class PlatformConstants {
}
