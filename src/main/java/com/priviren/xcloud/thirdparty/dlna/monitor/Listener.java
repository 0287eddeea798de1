/*
 * Empty interface with no methods; DeviceManager keeps a field of this type.
 */
package com.priviren.xcloud.thirdparty.dlna.monitor;

public interface Listener
{
}
