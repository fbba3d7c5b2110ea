/*
 * Lists which items a view shows: gates, cams, all, or none.
 */
package ru.drasania.simplegate.common.const_

enum class GatesView {
    GATES, CAMS, ALL, NONE
}
