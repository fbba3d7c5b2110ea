// Stand-in for the eSmart virtual card library's LibraryDelegate
// (com.isbc.libesmartvirtualcard.external), written for this app: not the library's code.
// The app's side of LibEsmartVirtualCard.init: its context and the init callbacks.
package com.isbc.libesmartvirtualcard.external;

import android.content.Context;

import androidx.annotation.NonNull;

public interface LibraryDelegate {

    @NonNull
    Context getApplicationContext();

    void onLibraryInitFinish();

    void onLibraryInitWarning(int code);

    void onLibraryInitFailed(int code);
}
