// Stand-in for the eSmart virtual card library's DataProvider
// (com.isbc.libesmartvirtualcard.external), written for this app: not the library's code.
// A ContentProvider over the imported card groups, which are kept in the app's SharedPreferences
// (file "libesmartvirtualcard_stand_in"). Paths: "groupsList" (query: every group), "group"
// (update: the group named in the values; delete: the groups named in selectionArgs, all when none).
// The app's manifest must register it:
//   <provider android:name="com.isbc.libesmartvirtualcard.external.DataProvider"
//       android:authorities="com.isbc.libesmartvirtualcard.standin" android:exported="false" />
package com.isbc.libesmartvirtualcard.external;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataProvider extends ContentProvider {

    public static final String AUTHORITY = "com.isbc.libesmartvirtualcard.standin";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private static final String PREFS = "libesmartvirtualcard_stand_in";
    private static final int ENABLED = 1;
    private static final int USER_ID_SET = 2;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(Group.COLUMNS);
        for (Group group : readGroups(getContext())) {
            cursor.addRow(new Object[]{group.getGroupId(), group.isEnabled() ? 1 : 0, group.isUserIdSet() ? 1 : 0});
        }
        return cursor;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        String id = values == null ? null : values.getAsString(Group.COLUMN_GROUP_ID);
        if (id == null || !prefs(getContext()).contains(id)) return 0;
        Integer enabled = values.getAsInteger(Group.COLUMN_ENABLED);
        Integer userIdSet = values.getAsInteger(Group.COLUMN_USER_ID_SET);
        writeGroup(getContext(), new Group(id, enabled != null && enabled != 0, userIdSet != null && userIdSet != 0));
        return 1;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SharedPreferences prefs = prefs(getContext());
        List<String> ids = new ArrayList<>();
        if (selectionArgs == null || selectionArgs.length == 0) ids.addAll(prefs.getAll().keySet());
        else for (String id : selectionArgs) if (prefs.contains(id)) ids.add(id);
        SharedPreferences.Editor editor = prefs.edit();
        for (String id : ids) editor.remove(id);
        editor.commit();
        return ids.size();
    }

    /** The app inserts no groups (they come from LibEsmartVirtualCard.doImport). */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    // The store, shared with LibEsmartVirtualCard.

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @NonNull
    static List<Group> readGroups(@NonNull Context context) {
        List<Group> groups = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs(context).getAll().entrySet()) {
            int flags = entry.getValue() instanceof Integer ? (Integer) entry.getValue() : 0;
            groups.add(new Group(entry.getKey(), (flags & ENABLED) != 0, (flags & USER_ID_SET) != 0));
        }
        return groups;
    }

    static void writeGroup(@NonNull Context context, @NonNull Group group) {
        int flags = (group.isEnabled() ? ENABLED : 0) | (group.isUserIdSet() ? USER_ID_SET : 0);
        prefs(context).edit().putInt(group.getGroupId(), flags).commit();
    }
}
