// Stand-in for OkGo (com.lzy.okgo): cookies kept in a SQLite database, so they outlive the process.
package com.lzy.okgo.cookie.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private final SQLiteOpenHelper db;

    public DBCookieStore(Context context) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                d.execSQL("CREATE TABLE cookie (id TEXT PRIMARY KEY, host TEXT, value TEXT, expires INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase d = db.getWritableDatabase();
        for (Cookie c : cookies) {
            String id = c.name() + "@" + c.domain() + c.path();
            if (c.persistent() && c.expiresAt() < System.currentTimeMillis()) {
                d.delete("cookie", "id = ?", new String[]{id});
                continue;
            }
            ContentValues v = new ContentValues();
            v.put("id", id);
            v.put("host", url.host());
            v.put("value", c.toString());
            v.put("expires", c.persistent() ? c.expiresAt() : Long.MAX_VALUE);
            d.replace("cookie", null, v);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        try (Cursor c = db.getReadableDatabase().query("cookie", new String[]{"host", "value", "expires"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (c.getLong(2) < now) continue;
                HttpUrl origin = HttpUrl.parse("http://" + c.getString(0) + "/");
                Cookie cookie = origin == null ? null : Cookie.parse(origin, c.getString(1));
                if (cookie != null && cookie.matches(url)) result.add(cookie);
            }
        }
        return result;
    }
}
