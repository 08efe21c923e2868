/*
 * Keeps a local SQLite table of country time zones, each row holding country name, zone name, GMT
 * offset, timestamp, country code and an integer status that starts at 0. Rows are added with
 * insertTimeZone and have their status changed by id with updateTimeZoneStatus. The table is read
 * back into TimeZoneInfo objects, either whole or only the rows whose status is 1. Every value
 * crosses this API as a string, including the generated id and the status.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.TimeZoneInfo;

import java.util.ArrayList;

public class TimeZoneDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "SOFT_worlsclock.db";
    private static final String TABLE_NAME = "country_time_zone_list";
    private static final String KEY_ID = "timezoneId";
    private static final String KEY_COUNTRY_NAME = "countryName";
    private static final String KEY_ZONE_NAME = "zoneName";
    private static final String KEY_GMT_OFFSET = "gmtOffset";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_COUNTRY_CODE = "countryCode";
    private static final String KEY_TIME_ZONE_STATUS = "timezoneStatus";

    public TimeZoneDatabase(Context context) {
        // Schema version 1; since onUpgrade is empty, raising this number would run no schema
        // change on devices that already have the table.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is generated by SQLite and status defaults to 0, so a fresh row is not returned
        // by getActiveTimeZones until its status is set to 1.
        String CREATE_TIME_ZONE_LIST_TABLE = "CREATE TABLE " + TABLE_NAME +
                "(" +
                KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                KEY_COUNTRY_NAME + " TEXT," + KEY_ZONE_NAME + " TEXT ," + KEY_GMT_OFFSET + " TEXT," + KEY_TIMESTAMP + " TEXT," + KEY_COUNTRY_CODE + " TEXT ," + KEY_TIME_ZONE_STATUS + " INTEGER DEFAULT 0" +
                ")";
        db.execSQL(CREATE_TIME_ZONE_LIST_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Status is not written, so it takes the default 0.
     */
    public boolean insertTimeZone(String countryName, String zoneName, String gmtOffset, String timestamp, String countryCode) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_COUNTRY_NAME, countryName);
        contentValues.put(KEY_ZONE_NAME, zoneName);
        contentValues.put(KEY_GMT_OFFSET, gmtOffset);
        contentValues.put(KEY_TIMESTAMP, timestamp);
        contentValues.put(KEY_COUNTRY_CODE, countryCode);
        long result = db.insert(TABLE_NAME, null, contentValues);
        //if date as inserted incorrectly it will return -1
        return result != -1;
    }

    /**
     * Reads every row into TimeZoneInfo objects; an empty table gives an empty list.
     */
    public ArrayList<TimeZoneInfo> getAllTimeZones() {
        ArrayList<TimeZoneInfo> data = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select * from " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false when there are no rows, so the do-while body never runs on an empty
        // result.
        if (cursor.moveToFirst()) {
            do {
                TimeZoneInfo model = new TimeZoneInfo();
                // Columns are looked up by name, and the integer id is read back as text, so 12
                // becomes "12".
                model.setTimezoneId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                model.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME)));
                model.setZoneName(cursor.getString(cursor.getColumnIndex(KEY_ZONE_NAME)));
                model.setGmtOffset(cursor.getString(cursor.getColumnIndex(KEY_GMT_OFFSET)));
                model.setTimestamp(cursor.getString(cursor.getColumnIndex(KEY_TIMESTAMP)));
                model.setCountryCode(cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_CODE)));
                // Status comes back as text, such as "0" or "1".
                model.setTimezoneStatus(cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE_STATUS)));
                data.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Sets the status of the row whose id equals the given text and reports whether any row
     * changed; an unknown id updates nothing and returns false.
     */
    public boolean updateTimeZoneStatus(String id, String timezoneStatus) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The status is passed as text, but the column's INTEGER affinity stores "1" as the number
        // 1, which is what the status=1 filter in getActiveTimeZones matches.
        contentValues.put(KEY_TIME_ZONE_STATUS, timezoneStatus);
        long result = db.update(TABLE_NAME, contentValues, "timezoneId=?", new String[]{id});
        return result > 0;
    }

    public ArrayList<TimeZoneInfo> getActiveTimeZones() {
        ArrayList<TimeZoneInfo> data = new ArrayList<TimeZoneInfo>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Only rows whose status is 1 are selected; rows left at the default 0 or set to any other
        // value are skipped.
        String selectQuery = "Select * from " + TABLE_NAME + " WHERE " + KEY_TIME_ZONE_STATUS + "=1";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                TimeZoneInfo model = new TimeZoneInfo();
                model.setTimezoneId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                model.setCountryName(cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_NAME)));
                // The name keeps its underscores: the clocks and the stored choice need a real zone id.
                model.setZoneName(cursor.getString(cursor.getColumnIndex(KEY_ZONE_NAME)));
                model.setGmtOffset(cursor.getString(cursor.getColumnIndex(KEY_GMT_OFFSET)));
                model.setTimestamp(cursor.getString(cursor.getColumnIndex(KEY_TIMESTAMP)));
                model.setCountryCode(cursor.getString(cursor.getColumnIndex(KEY_COUNTRY_CODE)));
                model.setTimezoneStatus(cursor.getString(cursor.getColumnIndex(KEY_TIME_ZONE_STATUS)));
                data.add(model);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }
}
