/*
 * Extension helpers that walk a Groupie GroupAdapter or Section position by position and collect
 * the items whose runtime class matches a requested KClass or list of KClasses. Matching uses
 * exact class equality, so an item of a subclass is not returned for its parent class. The one
 * exception is the single-class adapter overload, which also accepts an item when the requested
 * class is one of the sealed subclasses of that item's class. Each function returns a read-only
 * copy of the list it built.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import kotlin.reflect.KClass

fun <T : Item<*>> GroupAdapter<GroupieViewHolder>.getLastItem(kClass: KClass<T>): T? {
    // Looks at position itemCount - 2, not the last position. With 5 items that is position 3, and
    // it is returned only if its class is exactly kClass.
    val i = getItem(itemCount - 2)
    return if (i::class == kClass) i as T else null
}

fun <T : Item<*>> GroupAdapter<GroupieViewHolder>.getItemList(kClass: KClass<T>): List<T> {
    val list = mutableListOf<T>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            list.add(item as T)
        } else {
            // also match when kClass is one of the sealed subclasses of the item's class
            val sealed = item::class.sealedSubclasses
            for (it in sealed) {
                if (it == kClass) {
                    list.add(item as T)
                }
            }
        }
    }
    return list.toList()
}

fun <T : Group> GroupAdapter<GroupieViewHolder>.getItemList(): List<Group> {
    val list = mutableListOf<Group>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        list.add(item)
    }
    return list.toList()
}

/**
 * Every top-level group of the adapter, in position order, with no filtering.
 */
val GroupAdapter<GroupieViewHolder>.itemList: List<Group>
    @JvmName("itemList") get() = getItemList<Group>()

fun <T : Item<*>> Section.getItemList(kClass: KClass<T>): List<T> {
    val list = mutableListOf<T>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        if (item::class == kClass) {
            list.add(item as T)
        }
    }
    return list.toList()
}

fun GroupAdapter<GroupieViewHolder>.getItemList(kClassList: List<KClass<*>>): List<Item<*>> {
    val list = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        // An item is added once for each matching entry, so a class listed twice in kClassList
        // adds the same item twice.
        kClassList.forEach {
            if (item::class == it) {
                list.add(item)
            }
        }
    }
    return list.toList()
}

fun Section.getItemList(kClassList: List<KClass<*>>): List<Item<*>> {
    val list = mutableListOf<Item<*>>()
    for (i in 0 until itemCount) {
        val item = getItem(i)
        kClassList.forEach {
            if (item::class == it) {
                list.add(item)
            }
        }
    }
    return list.toList()
}

/**
 * Reified shortcut that lets callers write getItemList<SomeItem>() instead of passing
 * SomeItem::class.
 */
inline fun <reified T : Item<*>> Section.getItemList(): List<T> = getItemList(T::class)
