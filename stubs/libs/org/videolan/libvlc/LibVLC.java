// Stand-in for libVLC's LibVLC (org.videolan.libvlc), written for this app: not the library's
// code. The native engine cannot run here; this one only keeps whether it was released.
package org.videolan.libvlc;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class LibVLC {

    private boolean released;

    /** The options (command-line style, e.g. "--rtsp-tcp") are accepted and ignored. */
    public LibVLC(@NonNull Context context, @Nullable List<String> options) {
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
