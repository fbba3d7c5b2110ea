// Stand-in for Groupie's ExpandableItem (com.xwray.groupie), written for this app: not the
// library's code. The first group of an ExpandableGroup is handed the group when it is built.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {

    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
