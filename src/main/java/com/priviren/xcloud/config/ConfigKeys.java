/*
 * Holds one value, computed once at class initialization by CorrespondenceHelper.encryptLocal on a
 * fixed literal.
 */
package com.priviren.xcloud.config;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;

public final class ConfigKeys {
    public static final String keyValue = CorrespondenceHelper.encryptLocal("54321");
}
