// Stand-in for Groupie's Group (com.xwray.groupie), written for this app: not the library's code.
// A group is a run of list rows (items); it reports its changes to one observer (its parent).
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface Group {

    int getItemCount();

    @NonNull
    Item<?> getItem(int position);

    /** Row of the item inside this group, or -1. */
    int getPosition(@NonNull Item<?> item);

    void registerGroupDataObserver(@NonNull GroupDataObserver observer);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver observer);
}
