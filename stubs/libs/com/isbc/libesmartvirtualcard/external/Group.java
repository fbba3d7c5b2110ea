// Stand-in for the eSmart virtual card library's Group (com.isbc.libesmartvirtualcard.external),
// written for this app: not the library's code. One imported card group as DataProvider serves it:
// its id, whether it is enabled and whether a user id is set.
package com.isbc.libesmartvirtualcard.external;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

public class Group {

    static final String COLUMN_GROUP_ID = "group_id";
    static final String COLUMN_ENABLED = "enabled";
    static final String COLUMN_USER_ID_SET = "user_id_set";
    static final String[] COLUMNS = {COLUMN_GROUP_ID, COLUMN_ENABLED, COLUMN_USER_ID_SET};

    private final String groupId;
    private boolean enabled;
    private final boolean userIdSet;

    Group(@NonNull String groupId, boolean enabled, boolean userIdSet) {
        this.groupId = groupId;
        this.enabled = enabled;
        this.userIdSet = userIdSet;
    }

    /** The group of the cursor's current row (a row of DataProvider's "groupsList"). */
    @NonNull
    public static Group buildInstanceFromCursor(@NonNull Cursor cursor) {
        return new Group(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_GROUP_ID)),
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ENABLED)) != 0,
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_USER_ID_SET)) != 0);
    }

    /** The values DataProvider's "group" update takes. */
    @NonNull
    public static ContentValues instanceToValues(@NonNull Group group) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_GROUP_ID, group.groupId);
        values.put(COLUMN_ENABLED, group.enabled ? 1 : 0);
        values.put(COLUMN_USER_ID_SET, group.userIdSet ? 1 : 0);
        return values;
    }

    @NonNull
    public String getGroupId() {
        return groupId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isUserIdSet() {
        return userIdSet;
    }
}
