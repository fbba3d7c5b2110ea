// Stand-in for AVLoadingIndicatorView (com.wang.avi), written for this app: not the library's
// code. A plain view that draws nothing; show() and hide() toggle its visibility.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(@NonNull Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
