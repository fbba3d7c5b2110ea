// Stand-in for Groupie's Item (com.xwray.groupie), written for this app: not the library's code.
// One list row: its layout is its view type; it is a Group of one row.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    private static final AtomicLong NEXT_ID = new AtomicLong(-1);

    private final long id = NEXT_ID.getAndDecrement();

    @LayoutRes
    public abstract int getLayout();

    public abstract void bind(@NonNull VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    @NonNull
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    /** Called when the row's holder is recycled. */
    public void unbind(@NonNull VH viewHolder) {
    }

    public void onViewAttachedToWindow(@NonNull VH viewHolder) {
    }

    public void onViewDetachedFromWindow(@NonNull VH viewHolder) {
    }

    public int getViewType() {
        return getLayout();
    }

    public long getId() {
        return id;
    }

    /** Same row for diffing: same view type and same id. */
    public boolean isSameAs(@NonNull Item<?> other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    /** Same content for diffing: equals. */
    public boolean hasSameContentAs(@NonNull Item<?> other) {
        return equals(other);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item<?> getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("An item has one row, asked for " + position);
        return this;
    }

    @Override
    public int getPosition(@NonNull Item<?> item) {
        return item == this ? 0 : -1;
    }

    /** The app never changes an item in place, so an item has nothing to report. */
    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
    }
}
