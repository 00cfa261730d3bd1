package app.nodejs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/** SQLite store of EPG rows per source (table epg_data), with an in-memory cache of rows by channel key. */
public final class EpgDatabase extends SQLiteOpenHelper {
    private static EpgDatabase instance;

    public final ReentrantLock lock = new ReentrantLock();
    public final Map<String, Object> cache = new ConcurrentHashMap<>();

    private EpgDatabase(Context context) {
        super(context, "epg.db", null, 1);
    }

    public static synchronized EpgDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EpgDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /** The source_id of a source address: the trimmed address, "" for none. */
    public static String toSourceKey(String address) {
        return address == null ? "" : address.trim();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_data (source_id TEXT, channel_key TEXT, data TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS epg_data_source ON epg_data (source_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
