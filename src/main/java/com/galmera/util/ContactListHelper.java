/*
 * Turns one contacts-list row into two display lines. The constructor copies the first three
 * string columns of the cursor's current row; getFirstLine shows the name or a fallback string,
 * and getSecondLine shows the number, passed through SuperUtil.processCellphone, only when the
 * first line is taken by the name.
 */
package com.galmera.util;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public class ContactListHelper {

    /**
     * Positions assume a projection of id, name, number, matching the columns
     * ContactPreSDK5Helper.fetchPeopleCursor requests.
     */
    public static final int NAME_COLUMN_INDEX = 1;
    private static final int NUMBER_COLUMN_INDEX = 2;
    private static int[] FIRST_LINE_ORDER = {NAME_COLUMN_INDEX, NUMBER_COLUMN_INDEX};
    private static int[] SECOND_LINE_ORDER = {NUMBER_COLUMN_INDEX};
    private final Context _context;
    private final String[] _columnData;
    private final String displayName; // "DISPLAY_NAME"

    private static final int PROJECTION_LENGTH = 3;

    public ContactListHelper(Context context, Cursor cursor) {
        // The cursor must already be on a row; values are copied now, so later cursor moves do not
        // change this helper.
        displayName = cursor.getString(NAME_COLUMN_INDEX);

        _columnData = new String[PROJECTION_LENGTH];
        for (int i = 0; i < PROJECTION_LENGTH; ++i) {
            _columnData[i] = cursor.getString(i);
        }

        _context = context;
    }

    public String getFirstLine(int unknownContactId) {
        // unknownContactId is a string resource id shown when the name is null or empty.
        return TextUtils.isEmpty(displayName) ? _context.getString(unknownContactId) : displayName;
    }

    public String getSecondLine() {
        final int column = getSecondLineColumn();

        String result;

        // Only the number column yields text; -1 from getSecondLineColumn falls to default and
        // gives "".
        switch (column) {
            case NUMBER_COLUMN_INDEX:
                result = SuperUtil.processCellphone(_columnData[column]);
                break;
            default:
                result = "";
        }

        return result;
    }

    /**
     * Returns the first column in SECOND_LINE_ORDER that is non-empty and not already on the first
     * line, or -1.
     */
    private int getSecondLineColumn() {
        for (int i = 0; i < SECOND_LINE_ORDER.length; ++i) {
            final int column = SECOND_LINE_ORDER[i];

            if (!TextUtils.isEmpty(_columnData[column])) {
                if (isNotFirstLine(column)) {
                    return column;
                }
            }
        }
        return -1;
    }

    /**
     * Walks FIRST_LINE_ORDER: reaching the column itself first means the first line shows it, so
     * false; a non-empty earlier column takes the first line, so true. Example: name "Ann" gives
     * true for the number column; an empty name reaches column 2 and gives false, so line two is
     * "".
     */
    private boolean isNotFirstLine(int column) {
        for (int i = 0; i < FIRST_LINE_ORDER.length; ++i) {
            int firstLineColumn = FIRST_LINE_ORDER[i];

            if (column == firstLineColumn) {
                return false;
            }

            if (!TextUtils.isEmpty(_columnData[firstLineColumn])) {
                return true;
            }
        }
        return false;
    }
}
