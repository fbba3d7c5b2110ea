// Stand-in for libVLC's MediaPlayer (org.videolan.libvlc), written for this app: not the library's
// code. Renders nothing. It keeps its state (media, attached views, playing, released) and, like a
// player, reports events to its listener on the main Looper: play() gives Opening, then Buffering
// and Playing, or EncounteredError when there is no media or its Uri has no scheme (or no host,
// except for file:). Events still queued are dropped after stop(), a new play() or release().
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {

    public enum ScaleType {
        SURFACE_FILL
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10A;

        public final int type;

        Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(@NonNull Event event);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private EventListener listener;
    @Nullable
    private Media media;
    @Nullable
    private VLCVideoLayout videoLayout;
    private boolean playing;
    private boolean released;
    /** Bumped by play, stop and release so that events of an earlier play are not delivered. */
    private int session;

    public MediaPlayer(@Nullable LibVLC libVLC) {
    }

    /** displayManager is accepted and ignored (the app passes null). */
    public void attachViews(@NonNull VLCVideoLayout surfaceFrame, @Nullable Object displayManager,
                            boolean subtitles, boolean textureView) {
        videoLayout = surfaceFrame;
    }

    public void detachViews() {
        videoLayout = null;
    }

    @Nullable
    public VLCVideoLayout getAttachedLayout() {
        return videoLayout;
    }

    /** Nothing is rendered, so the scale is accepted and ignored. */
    public void setVideoScale(@NonNull ScaleType type) {
    }

    public void setEventListener(@Nullable EventListener listener) {
        this.listener = listener;
    }

    @Nullable
    public Media getMedia() {
        return media;
    }

    public void setMedia(@Nullable Media newMedia) {
        if (released) return;
        if (newMedia != null) newMedia.retain();
        if (media != null) media.release();
        media = newMedia;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isReleased() {
        return released;
    }

    public void play() {
        if (released) return;
        final int current = ++session;
        post(current, Event.Opening);
        if (media == null || !usable(media.getUri())) {
            playing = false;
            post(current, Event.EncounteredError);
            return;
        }
        playing = true;
        post(current, Event.Buffering);
        post(current, Event.Playing);
    }

    public void stop() {
        session++;
        playing = false;
    }

    public void release() {
        if (released) return;
        stop();
        released = true;
        listener = null;
        videoLayout = null;
        if (media != null) media.release();
        media = null;
    }

    private static boolean usable(@Nullable Uri uri) {
        if (uri == null || uri.getScheme() == null || uri.getScheme().isEmpty()) return false;
        if ("file".equals(uri.getScheme())) return uri.getPath() != null && !uri.getPath().isEmpty();
        return uri.getHost() != null && !uri.getHost().isEmpty();
    }

    private void post(final int forSession, final int type) {
        mainHandler.post(() -> {
            EventListener target = listener;
            if (released || forSession != session || target == null) return;
            target.onEvent(new Event(type));
        });
    }
}
