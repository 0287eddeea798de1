// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.b;

/** TransportState, as AVTransport reports it in CurrentTransportState. */
public enum h {
    STOPPED, PLAYING, TRANSITIONING, PAUSED_PLAYBACK, PAUSED_RECORDING, RECORDING, NO_MEDIA_PRESENT
}
