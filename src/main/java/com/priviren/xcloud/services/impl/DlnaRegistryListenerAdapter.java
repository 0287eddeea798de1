/*
 * Subclass of a cling callback type, built with a registry and bound to a DLNA control service;
 * the first override only delegates to the superclass and the second has an empty body.
 */
package com.priviren.xcloud.services.impl;

/**
 * DLNA控制回调
 */
final class DlnaRegistryListenerAdapter extends org.teleal.cling.f.c.a.c {
    final DLNAControlServiceImpl service;

    DlnaRegistryListenerAdapter(DLNAControlServiceImpl serviceImpl, org.teleal.cling.c.d.p registry) {
        super(registry);
        this.service = serviceImpl;
    }

    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
        super.a(invocation);
    }

    @Override
    public void a(org.teleal.cling.c.c.l response) {
    }
}
