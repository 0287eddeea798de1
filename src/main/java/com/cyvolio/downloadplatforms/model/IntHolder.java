/*
 * Mutable holder for a single public int value.
 */
package com.cyvolio.downloadplatforms.model;

public final class IntHolder {
    public int value;
}
