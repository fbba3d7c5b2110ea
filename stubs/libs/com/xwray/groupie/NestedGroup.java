// Stand-in for Groupie's NestedGroup (com.xwray.groupie), written for this app: not the library's
// code. A group made of child groups: its rows are the rows of its visible children in order; a
// child's change is passed on to this group's observers at the child's row offset.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class NestedGroup implements Group, GroupDataObserver {

    private final List<GroupDataObserver> observers = new ArrayList<>();

    /** Passes a diff of this group's rows on to its observers. */
    final ListUpdateCallback rowUpdates = new ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count, @Nullable Object payload) {
            notifyItemRangeChanged(position, count, payload);
        }
    };

    /** Number of visible child groups. */
    public abstract int getGroupCount();

    @NonNull
    public abstract Group getGroup(int index);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) count += getGroup(i).getItemCount();
        return count;
    }

    @NonNull
    @Override
    public Item<?> getItem(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int count = group.getItemCount();
            if (position >= start && position < start + count) return group.getItem(position - start);
            start += count;
        }
        throw new IndexOutOfBoundsException("Row " + position + " of " + start);
    }

    @Override
    public int getPosition(@NonNull Item<?> item) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            int position = group.getPosition(item);
            if (position >= 0) return start + position;
            start += group.getItemCount();
        }
        return -1;
    }

    /** First row of a visible child group, or -1 if it is not shown. */
    int rowOf(@NonNull Group child) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            Group group = getGroup(i);
            if (group == child) return start;
            start += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
        observers.remove(observer);
    }

    // Changes reported by a child group.

    @Override
    public void onChanged(@NonNull Group group) {
        notifyChanged();
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int base = rowOf(group);
        if (base >= 0) notifyItemRangeInserted(base + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int base = rowOf(group);
        if (base >= 0) notifyItemRangeRemoved(base + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload) {
        int base = rowOf(group);
        if (base >= 0) notifyItemRangeChanged(base + positionStart, itemCount, payload);
    }

    @Override
    public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        int base = rowOf(group);
        if (base >= 0) notifyItemMoved(base + fromPosition, toPosition + base);
    }

    // Reports of this group's own rows to its observers (its parent group or the adapter).

    public void notifyChanged() {
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onChanged(this);
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (itemCount <= 0) return;
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(this, positionStart, itemCount);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (itemCount <= 0) return;
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(this, positionStart, itemCount);
    }

    /**
     * Only reports a removed row; the caller must already have taken it out of the group, or the
     * RecyclerView's count no longer matches the adapter's.
     */
    public void notifyItemRemoved(int position) {
        notifyItemRangeRemoved(position, 1);
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        if (itemCount <= 0) return;
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(this, positionStart, itemCount, payload);
    }

    public void notifyItemMoved(int fromPosition, int toPosition) {
        for (GroupDataObserver o : new ArrayList<>(observers)) o.onItemMoved(this, fromPosition, toPosition);
    }

    // Helpers shared with GroupAdapter.

    @NonNull
    static List<Item<?>> rowsOf(@NonNull Collection<? extends Group> groups) {
        List<Item<?>> rows = new ArrayList<>();
        for (Group group : groups) {
            for (int i = 0; i < group.getItemCount(); i++) rows.add(group.getItem(i));
        }
        return rows;
    }

    /** Diff of two row lists by isSameAs (same row) and hasSameContentAs (no rebind needed). */
    @NonNull
    static DiffUtil.DiffResult diff(@NonNull final List<Item<?>> oldRows, @NonNull final List<Item<?>> newRows) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return newRows.get(newItemPosition).isSameAs(oldRows.get(oldItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return newRows.get(newItemPosition).hasSameContentAs(oldRows.get(oldItemPosition));
            }
        });
    }
}
