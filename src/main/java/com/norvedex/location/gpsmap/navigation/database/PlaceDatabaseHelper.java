/*
 * Reads and writes a prepackaged SQLite database named smartmap, at version 3, through
 * SQLiteAssetHelper. It holds a places table, searched by type and then filtered by distance, and
 * history and bookmark tables that share one row layout, chosen by a boolean flag. Each method
 * opens its own database handle and closes it before returning. Rows are read by column position
 * into LocationInfo or WeatherInfo, so the table column order must match these reads.
 */
package com.norvedex.location.gpsmap.navigation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.norvedex.location.gpsmap.navigation.model.LocationInfo;
import com.norvedex.location.gpsmap.navigation.model.WeatherInfo;
import com.norvedex.location.gpsmap.navigation.utils.MapHelper;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class PlaceDatabaseHelper extends SQLiteAssetHelper {
    public PlaceDatabaseHelper(Context context) {
        // The two nulls leave the default storage directory and cursor factory. The last argument
        // is the schema version the asset helper checks against.
        super(context, "smartmap", null, null, 3);
    }

    public int getPlaceCount() {
        SQLiteDatabase db = getReadableDatabase();
        // The count is the size of a cursor over all rows rather than a COUNT query.
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_places", null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    public ArrayList findNearbyPlaces(String mylocation, String type, int range) {
        ArrayList<LocationInfo> places = new ArrayList();
        Cursor cursor;
        SQLiteDatabase db = getReadableDatabase();
        // "all" skips filtering. Any other type matches as a substring of the types column, so
        // "bar" also matches "sushi_bar".
        if (type.equals("all")) {
            cursor = db.rawQuery("SELECT * FROM tbl_places", null);
        } else {
            cursor = db.rawQuery("SELECT * FROM tbl_places WHERE types LIKE ?", new String[]{"%" + type + "%"});
        }
        // An empty cursor skips the loop and returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                LocationInfo datas = new LocationInfo();
                // Column 0 is not read. Columns 1 to 8 map in order to name, vicinity, icon,
                // latitude, longitude, types, rating and marker.
                datas.setName(cursor.getString(1));
                datas.setVicinity(cursor.getString(2));
                datas.setIcon(cursor.getString(3));
                datas.setLatitude(cursor.getDouble(4));
                datas.setLongitude(cursor.getDouble(5));
                datas.setTypes(cursor.getString(6));
                datas.setRating(cursor.getDouble(7));
                // The marker is stored as text and parsed here, so a non-numeric value throws
                // NumberFormatException.
                datas.setMarker(Integer.parseInt(cursor.getString(8)));
                // Distance filtering runs in Java on every row the query returns. The range is in
                // whatever unit calculateDistance returns, and a place exactly at the range is
                // excluded by the strict less-than.
                if (MapHelper.calculateDistance(mylocation, datas.getLatitude() + "," + datas.getLongitude()) < range) {
                    places.add(datas);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return places;
    }

    public ArrayList loadHistoryOrBookmarks(boolean isBookmark) {
        ArrayList<WeatherInfo> histories = new ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        // Table and id column are switched together, so the ORDER BY column always belongs to the
        // queried table.
        String ID = "id_history";
        String TB_NAME = "tbl_history";
        if (isBookmark) {
            TB_NAME = "tbl_bookmark";
            ID = "id_bookmark";
        }
        // Rows come back in descending id order.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TB_NAME + " ORDER BY " + ID + " DESC", null);
        if (cursor.moveToFirst()) {
            do {
                WeatherInfo item = new WeatherInfo();
                // Reads by position: the id, then five text columns into main, description,
                // temperature, pressure and icon.
                item.setId(cursor.getInt(0));
                Log.e("ITEM ID", "" + cursor.getInt(0));
                item.setMain(cursor.getString(1));
                item.setDescription(cursor.getString(2));
                item.setTemperature(cursor.getString(3));
                item.setPressure(cursor.getString(4));
                item.setIcon(cursor.getString(5));
                histories.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return histories;
    }

    public void savePlace(LocationInfo datas) {
        SQLiteDatabase db = getWritableDatabase();
        // A row at the same latitude and longitude makes the save do nothing, so each coordinate
        // pair is stored once.
        Cursor cursor = db.rawQuery("SELECT * FROM tbl_places WHERE lat = '" + datas.getLatitude() + "' AND lng = '" + datas.getLongitude() + "'", null);
        if (cursor.getCount() == 0) {
            ContentValues values = new ContentValues();
            values.put("name", datas.getName());
            values.put("vicinity", datas.getVicinity());
            values.put("icon", datas.getIcon());
            values.put("lat", Double.valueOf(datas.getLatitude()));
            values.put("lng", Double.valueOf(datas.getLongitude()));
            values.put("country", datas.getCountry());
            values.put("types", datas.getTypes());
            values.put("rating", Double.valueOf(datas.getRating()));
            // The marker is written as text to match the parseInt in findNearbyPlaces.
            values.put("marker", "" + datas.getMarker());
            db.insert("tbl_places", null, values);
        }
        cursor.close();
        db.close();
    }

    public void deleteHistoryItem(boolean isBookmark, int itemId) {
        Log.e("TAG_ID", "" + itemId);
        SQLiteDatabase db = getWritableDatabase();
        String TB_NAME = "tbl_history";
        String ID = "id_history";
        if (isBookmark) {
            TB_NAME = "tbl_bookmark";
            ID = "id_bookmark";
        }
        // An id that matches no row deletes nothing.
        db.execSQL("DELETE FROM " + TB_NAME + " WHERE " + ID + " = '" + itemId + "'");
        db.close();
    }

    public void saveHistoryItem(boolean isBookmark, WeatherInfo item) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Each getter writes to a differently named column. Because loadHistoryOrBookmarks reads
        // by position, an item round-trips only if these five columns sit at positions 1 to 5 in
        // this order.
        values.put("diadiem", item.getMain());
        values.put("diachi", item.getDescription());
        values.put("icon", item.getTemperature());
        values.put("location", item.getPressure());
        values.put("description", item.getIcon());
        // There is no duplicate check here, unlike savePlace, so saving the same item twice adds
        // two rows.
        if (isBookmark) {
            db.insert("tbl_bookmark", null, values);
        } else {
            db.insert("tbl_history", null, values);
        }
        db.close();
    }

    public void clearHistoryOrBookmarks(boolean isBookmark) {
        SQLiteDatabase db = getWritableDatabase();
        String TB_NAME = "tbl_history";
        if (isBookmark) {
            TB_NAME = "tbl_bookmark";
        }
        // A null where clause removes every row of the chosen table but keeps the table itself.
        db.delete(TB_NAME, null, null);
        db.close();
    }
}
