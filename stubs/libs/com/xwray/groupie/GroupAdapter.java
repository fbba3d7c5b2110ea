// Stand-in for Groupie's GroupAdapter (com.xwray.groupie), written for this app: not the library's
// code. A RecyclerView adapter over a list of groups: its rows are the groups' rows in order, the
// view type of a row is its item's layout, and the groups' changes become RecyclerView notifies.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {

    private final List<Group> groups = new ArrayList<>();
    /** Item of the last getItemViewType call, used to create the holder for that view type. */
    @Nullable
    private Item<?> lastTypeLookup;

    public GroupAdapter() {
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            groups.add(group);
            count += group.getItemCount();
        }
        if (count > 0) notifyItemRangeInserted(start, count);
    }

    public void clear() {
        int count = getItemCount();
        for (Group group : groups) group.unregisterGroupDataObserver(this);
        groups.clear();
        // Clearing reports the removed row range here, where Groupie's GroupAdapter calls
        // notifyDataSetChanged.
        if (count > 0) notifyItemRangeRemoved(0, count);
    }

    /** Replaces the groups, reporting the difference found by isSameAs / hasSameContentAs. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        DiffUtil.DiffResult result = NestedGroup.diff(NestedGroup.rowsOf(groups), NestedGroup.rowsOf(newGroups));
        for (Group group : groups) group.unregisterGroupDataObserver(this);
        groups.clear();
        groups.addAll(newGroups);
        for (Group group : groups) group.registerGroupDataObserver(this);
        result.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    @NonNull
    public Item<?> getItem(int position) {
        int start = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position >= start && position < start + count) return group.getItem(position - start);
            start += count;
        }
        throw new IndexOutOfBoundsException("Row " + position + " of " + start);
    }

    /** The top-level group holding the row. */
    @NonNull
    public Group getGroupAtAdapterPosition(int position) {
        int start = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position >= start && position < start + count) return group;
            start += count;
        }
        throw new IndexOutOfBoundsException("Row " + position + " of " + start);
    }

    @Override
    public int getItemViewType(int position) {
        lastTypeLookup = getItem(position);
        return lastTypeLookup.getViewType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item<?> item = lastTypeLookup;
        if (item == null || item.getViewType() != viewType) {
            item = null;
            for (int i = 0; i < getItemCount() && item == null; i++) {
                if (getItem(i).getViewType() == viewType) item = getItem(i);
            }
            if (item == null) throw new IllegalStateException("No item has view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(view);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        Item previous = holder.boundItem;
        if (previous != null && previous != item) previous.unbind(holder);
        holder.boundItem = item;
        item.bind(holder, position);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewRecycled(@NonNull VH holder) {
        Item item = holder.boundItem;
        if (item != null) item.unbind(holder);
        holder.boundItem = null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewAttachedToWindow(@NonNull VH holder) {
        Item item = holder.boundItem;
        if (item != null) item.onViewAttachedToWindow(holder);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        Item item = holder.boundItem;
        if (item != null) item.onViewDetachedFromWindow(holder);
    }

    // Changes reported by a top-level group, at that group's row offset.

    private int rowOf(Group child) {
        int start = 0;
        for (Group group : groups) {
            if (group == child) return start;
            start += group.getItemCount();
        }
        return -1;
    }

    @Override
    public void onChanged(@NonNull Group group) {
        // A change reported by a group refreshes every row of the adapter here, while Groupie's
        // GroupAdapter refreshes only that group's rows, at the group's adapter position.
        notifyDataSetChanged();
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
        if (base >= 0) notifyItemMoved(base + fromPosition, base + toPosition);
    }
}
