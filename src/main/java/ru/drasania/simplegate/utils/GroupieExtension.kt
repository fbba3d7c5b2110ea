/*
 * Extension helpers that read items out of Groupie adapters, sections and expandable groups by
 * walking positions 0 until itemCount, calling getItem and filtering by runtime class. Most
 * filters compare item::class to a KClass for exact equality, so an item whose class extends the
 * requested one is not matched; the reified ExpandableGroup variant uses an is check and does
 * match subclasses. Each result is built in a local mutable list and returned as a fresh list, so
 * later adapter changes do not show up in it. The RecyclerView helpers fetch the attached
 * GroupAdapter and the Section at a position, and the require variants throw instead of returning
 * null.
 */
package ru.drasania.simplegate.utils

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import kotlin.reflect.KClass
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.items.MeterUserItem

/**
 * Returns the items whose runtime class equals kClass exactly, in adapter order; the list is empty
 * when nothing matches or the adapter has no items.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Item<*>> GroupAdapter<GroupieViewHolder>.getItemList(kClass: KClass<T>) : List<T> {
    val items = mutableListOf<T>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            items.add(item as T)
        }
        else {
            for (subItem in item::class.sealedSubclasses) {
                if (subItem == kClass) {
                    items.add(item as T)
                }
            }
        }
    }
    return items.toList()
}

/**
 * Unlike the KClass overloads, the is check on reified T also keeps subclass instances, so asking
 * for a parent type returns its subclasses' items too.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Item<*>> ExpandableGroup.getItemList() : ArrayList<T> {
    val items = arrayListOf<T>()
    for (i in 0 until itemCount) {
        val item = getItem(i) as Item<*>
        if (item is T) {
            items.add(item)
        }
    }
    return items
}

@Suppress("UNCHECKED_CAST")
fun <T : Item<*>> Section.getItemList(kClass: KClass<T>) : List<T> {
    val items = mutableListOf<T>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            items.add(item as T)
        }
    }
    return items.toList()
}

/**
 * Copies every item of the group in position order, without filtering.
 */
fun ExpandableGroup.getItems(): ArrayList<Item<*>> {
    val items = arrayListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        items.add(item)
    }
    return items
}

/**
 * Yields at most one item: the one at position, and only if its class equals kClass; an
 * out-of-range position or a class mismatch gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Item<*>> Section.getSelectedItemList(position: Int, kClass: KClass<T>) : List<T> {
    val items = mutableListOf<T>()
    for (i in 0 until itemCount) {
        if (position == i) {
            val item = getItem(i)
            if (item::class == kClass) {
                items.add(item as T)
            }
        }
    }
    return items.toList()
}

fun GroupAdapter<GroupieViewHolder>.getItemList(kClassList: List<KClass<*>>) : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        // An item is added once per matching entry, so a class listed twice in kClassList puts
        // each such item into the result twice.
        for (kClass in kClassList) {
            if (item::class == kClass) {
                items.add(item)
            }
        }
    }
    return items.toList()
}

fun Section.getItemList(kClassList: List<KClass<*>>) : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        for (kClass in kClassList) {
            if (item::class == kClass) {
                items.add(item)
            }
        }
    }
    return items.toList()
}

fun GroupAdapter<GroupieViewHolder>.getItemListExcept(kClassList: List<KClass<*>>) : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        // With an empty kClassList, none is true for every item, so all items are returned.
        if (kClassList.none { it == item::class }) {
            items.add(item)
        }
    }
    return items.toList()
}

fun Section.getItemListExcept(kClassList: List<KClass<*>>) : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (kClassList.none { it == item::class }) {
            items.add(item)
        }
    }
    return items.toList()
}

fun GroupAdapter<GroupieViewHolder>.getItemListExcept(kClass: KClass<*>) : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class != kClass) {
            items.add(item)
        }
    }
    return items.toList()
}

fun Section.getItemListExcept(kClass: KClass<*>) : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class != kClass) {
            items.add(item)
        }
    }
    return items.toList()
}

fun GroupAdapter<GroupieViewHolder>.getItemList() : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        items.add(item)
    }
    return items.toList()
}

fun Section.getItemList() : List<Item<*>> {
    val items = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        items.add(item)
    }
    return items.toList()
}

/**
 * Stops at the first item whose class equals kClass exactly; returns false for an empty adapter.
 */
inline fun <reified T : Item<*>> GroupAdapter<GroupieViewHolder>.containsItem(kClass: KClass<T>) : Boolean {
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            return true
        }
    }
    return false
}

inline fun <reified T : Item<*>> Section.containsItem(kClass: KClass<T>) : Boolean {
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            return true
        }
    }
    return false
}

/**
 * Returns the lowest-position item of exactly class kClass, or null if there is none.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Item<*>> GroupAdapter<GroupieViewHolder>.getFirstItem(kClass: KClass<T>) : T? {
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            return item as T
        }
    }
    return null
}

@Suppress("UNCHECKED_CAST")
fun <T : Item<*>> Section.getFirstItem(kClass: KClass<T>) : T? {
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            return item as T
        }
    }
    return null
}

fun Section.getLastItem() : Any? {
    // Null on an empty section, otherwise the item at itemCount - 1.
    return if (this.itemCount == 0) null else {
        this.getItem(this.itemCount-1)
    }
}

fun Section.getAll() : List<Any> {
    val items = mutableListOf<Any>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        items.add(item)
    }
    return items.toList()
}

inline fun Section.getAllMeters() : List<MeterUserItem> {
    val items = mutableListOf<MeterUserItem>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        // Every item must be a MeterUserItem; the first item of any other type makes this cast
        // throw ClassCastException.
        items.add(item as MeterUserItem)
    }
    return items.toList()
}

@Suppress("UNCHECKED_CAST")
fun RecyclerView.getGroupieAdapter(): GroupAdapter<GroupieViewHolder>? {
    // Null when no adapter is set or the adapter is not a GroupAdapter.
    return (adapter as? GroupAdapter<GroupieViewHolder>)
}

inline fun RecyclerView.requireGroupieAdapter(): GroupAdapter<GroupieViewHolder> {
    // Throws a plain Throwable rather than an Exception, so catch (e: Exception) will not
    // intercept it.
    return getGroupieAdapter() ?: throw Throwable("GroupieAdapter is not attached!")
}

fun RecyclerView.getSectionAtAdapterPosition(position: Int): Section? {
    val groupieAdapter = getGroupieAdapter() ?: return null
    // Positions at or past itemCount give null before getGroupAtAdapterPosition is reached; a
    // group at the position that is not a Section also gives null.
    return if (groupieAdapter.itemCount > position) {
        val group = groupieAdapter.getGroupAtAdapterPosition(position)
        group as? Section
    } else {
        null
    }
}

inline fun RecyclerView.requireSectionAtAdapterPosition(position: Int): Section {
    return getSectionAtAdapterPosition(position) ?: throw Throwable("Section is not attached!")
}

/**
 * Removes the footer, placeholder, body items and header, so the section is left with nothing to
 * show.
 */
fun Section.clearCompletely() {
    removeFooter()
    removePlaceholder()
    clear()
    removeHeader()
}
