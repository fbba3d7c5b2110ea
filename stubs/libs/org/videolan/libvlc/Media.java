// Stand-in for libVLC's Media (org.videolan.libvlc), written for this app: not the library's code.
// Keeps the Uri and a reference count: the creator holds one reference and a player that is given
// the media holds another, so the creator may release it right after handing it over.
package org.videolan.libvlc;

import android.net.Uri;

import androidx.annotation.Nullable;

public class Media {

    @Nullable
    private final Uri uri;
    private int references = 1;

    public Media(@Nullable LibVLC libVLC, @Nullable Uri uri) {
        this.uri = uri;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    public void setHWDecoderEnabled(boolean enabled, boolean force) {
    }

    void retain() {
        references++;
    }

    public void release() {
        if (references > 0) references--;
    }

    public boolean isReleased() {
        return references == 0;
    }
}
