// Stand-in for Groupie's Section (com.xwray.groupie), written for this app: not the library's code.
// A list of child groups. The app sets no header, footer or placeholder, so this one has none and
// their removal is a no-op.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Section extends NestedGroup {

    private final ArrayList<Group> children = new ArrayList<>();

    public Section() {
    }

    @Override
    public int getGroupCount() {
        return children.size();
    }

    @NonNull
    @Override
    public Group getGroup(int index) {
        return children.get(index);
    }

    /** The child groups (a copy). */
    @NonNull
    public List<Group> getGroups() {
        return new ArrayList<>(children);
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : groups) {
            group.registerGroupDataObserver(this);
            children.add(group);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    public void remove(@NonNull Group group) {
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) != group) continue;
            int start = rowOf(group);
            int count = group.getItemCount();
            children.remove(i);
            group.unregisterGroupDataObserver(this);
            notifyItemRangeRemoved(start, count);
            return;
        }
    }

    public void clear() {
        int count = getItemCount();
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        notifyItemRangeRemoved(0, count);
    }

    /** Replaces the children, reporting the difference found by isSameAs / hasSameContentAs. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        DiffUtil.DiffResult result = diff(rowsOf(children), rowsOf(newGroups));
        replaceChildren(newGroups);
        result.dispatchUpdatesTo(rowUpdates);
    }

    /**
     * Replaces the children and reports the given diff, whose positions must be rows of this
     * section (old rows against the rows of newGroups).
     */
    public void update(@NonNull Collection<? extends Group> newGroups, @NonNull DiffUtil.DiffResult diffResult) {
        replaceChildren(newGroups);
        diffResult.dispatchUpdatesTo(rowUpdates);
    }

    private void replaceChildren(Collection<? extends Group> newGroups) {
        for (Group group : children) group.unregisterGroupDataObserver(this);
        children.clear();
        children.addAll(newGroups);
        for (Group group : children) group.registerGroupDataObserver(this);
    }

    public void removeHeader() {
    }

    public void removeFooter() {
    }

    public void removePlaceholder() {
    }
}
