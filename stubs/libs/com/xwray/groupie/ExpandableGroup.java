// Stand-in for Groupie's ExpandableGroup (com.xwray.groupie), written for this app: not the
// library's code. A parent group (the header row) followed by child groups shown only while
// expanded; expanding and collapsing report the inserted or removed rows.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup extends NestedGroup {

    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean expanded;

    public ExpandableGroup(@NonNull Group expandableItem) {
        parent = expandableItem;
        parent.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean isExpanded) {
        if (expanded != isExpanded) onToggleExpanded();
    }

    public void onToggleExpanded() {
        int before = getItemCount();
        expanded = !expanded;
        int after = getItemCount();
        if (after > before) notifyItemRangeInserted(before, after - before);
        else notifyItemRangeRemoved(after, before - after);
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        if (expanded) notifyItemRangeInserted(start, group.getItemCount());
    }

    @Override
    public int getGroupCount() {
        return expanded ? 1 + children.size() : 1;
    }

    @NonNull
    @Override
    public Group getGroup(int index) {
        if (index == 0) return parent;
        if (!expanded) throw new IndexOutOfBoundsException("Collapsed group has only its parent");
        return children.get(index - 1);
    }
}
