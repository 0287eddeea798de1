/*
 * Type of DLNAControlServiceImpl.listener; it declares no methods.
 */
package com.priviren.xcloud.services.impl;

public interface ServiceStateListener {
}
