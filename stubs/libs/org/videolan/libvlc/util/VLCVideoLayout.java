// Stand-in for libVLC's VLCVideoLayout (org.videolan.libvlc.util), written for this app: not the
// library's code. An empty FrameLayout: the stand-in player renders nothing into it.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VLCVideoLayout extends FrameLayout {

    public VLCVideoLayout(@NonNull Context context) {
        super(context);
    }

    public VLCVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
