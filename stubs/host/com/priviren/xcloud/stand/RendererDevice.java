/*
 * Stands in for a DLNA media renderer (a TV or a speaker on the LAN), a device that can't be had
 * here. It answers the AVTransport and RenderingControl actions of the UPnP stand-in
 * (org.teleal.cling) and keeps their state: the transport URI and its DIDL-Lite metadata, the
 * transport state (play, pause, stop), position and duration, volume and mute. plugIn() puts it on
 * the network (org.teleal.cling.Network), where the app's control point finds it by searching.
 * It fetches and decodes nothing: the duration is the one the metadata's res element gives as
 * H:MM:SS, else unknown (0); the position is the time spent playing, on the Android clock.
 */
package com.priviren.xcloud.stand;

import android.os.SystemClock;

import org.teleal.cling.Network;
import org.teleal.cling.c.a.ActionException;
import org.teleal.cling.c.a.d;
import org.teleal.cling.c.d.ActionHandler;
import org.teleal.cling.c.d.m;
import org.teleal.cling.c.d.p;
import org.teleal.cling.c.h.ad;
import org.teleal.cling.f.b.h;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RendererDevice implements ActionHandler {
    private static final Pattern RES_DURATION = Pattern.compile("<res[^>]*\\sduration=\"(\\d+):(\\d\\d):(\\d\\d)");

    private final m device;
    private String uri = "";
    private String metadata = "";
    private h state = h.NO_MEDIA_PRESENT;
    private int durationSeconds;
    private long playedMs;
    private long playingSince;
    private int volume = 30;
    private boolean muted;

    public RendererDevice(String udn) {
        device = new m(udn, "MediaRenderer", new p(new ad("AVTransport"), this),
                new p(new ad("RenderingControl"), this));
    }

    public void plugIn() {
        Network.add(device);
    }

    public void unplug() {
        Network.remove(device);
    }

    @Override
    public synchronized void handle(d invocation) throws ActionException {
        String action = invocation.getAction();
        switch (action) {
            case "SetAVTransportURI":
                stopPlaying();
                uri = invocation.getInput("CurrentURI");
                metadata = invocation.getInput("CurrentURIMetaData");
                Matcher matcher = RES_DURATION.matcher(metadata == null ? "" : metadata);
                durationSeconds = matcher.find() ? Integer.parseInt(matcher.group(1)) * 3600
                        + Integer.parseInt(matcher.group(2)) * 60 + Integer.parseInt(matcher.group(3)) : 0;
                state = h.STOPPED;
                break;
            case "Play":
                requireMedia();
                if (state != h.PLAYING) {
                    playingSince = SystemClock.elapsedRealtime();
                    state = h.PLAYING;
                }
                break;
            case "Pause":
                position();
                if (state != h.PLAYING) {
                    throw new ActionException(701, "Transition not available");
                }
                playedMs += SystemClock.elapsedRealtime() - playingSince;
                state = h.PAUSED_PLAYBACK;
                break;
            case "Stop":
                requireMedia();
                stopPlaying();
                break;
            case "GetTransportInfo":
                position();
                invocation.setOutput("CurrentTransportState", state.name());
                break;
            case "GetPositionInfo":
                invocation.setOutput("TrackDuration", time(durationSeconds));
                invocation.setOutput("RelTime", time(position()));
                invocation.setOutput("AbsTime", time(position()));
                break;
            case "GetMediaInfo":
                invocation.setOutput("MediaDuration", time(durationSeconds));
                break;
            case "GetVolume":
                invocation.setOutput("CurrentVolume", String.valueOf(volume));
                break;
            case "SetVolume":
                int desired = Integer.parseInt(invocation.getInput("DesiredVolume"));
                if (desired < 0 || desired > 100) {
                    throw new ActionException(402, "Invalid Args");
                }
                volume = desired;
                break;
            case "GetMute":
                invocation.setOutput("CurrentMute", muted ? "1" : "0");
                break;
            case "SetMute":
                muted = "1".equals(invocation.getInput("DesiredMute"));
                break;
            default:
                throw new ActionException(401, "Invalid Action");
        }
    }

    private void requireMedia() throws ActionException {
        if (state == h.NO_MEDIA_PRESENT) {
            throw new ActionException(701, "Transition not available");
        }
    }

    private void stopPlaying() {
        if (state != h.NO_MEDIA_PRESENT) {
            state = h.STOPPED;
        }
        playedMs = 0;
    }

    /** Seconds played; reaching a known duration ends the media, as a renderer stops at its end. */
    private int position() {
        long ms = playedMs + (state == h.PLAYING ? SystemClock.elapsedRealtime() - playingSince : 0);
        if (durationSeconds > 0 && ms >= durationSeconds * 1000L) {
            stopPlaying();
            return 0;
        }
        return (int) (ms / 1000);
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public synchronized String getUri() {
        return uri;
    }

    public synchronized String getMetadata() {
        return metadata;
    }

    public synchronized h getState() {
        position();
        return state;
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMuted() {
        return muted;
    }

    /** The renderer's own remote mutes it. */
    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }
}
