package ir.quarizo.nahiyehmoghadaseh.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.quarizo.nahiyehmoghadaseh.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the prayer text from the database that MainActivity copies from assets into the app's
 * databases folder.
 */
public class DBAdapter {
    Context context;

    public DBAdapter(Context context) {
        this.context = context;
    }

    /**
     * Makes the databases folder, so that the bundled database can be copied into it.
     */
    public DBAdapter open() {
        // mkdirs does nothing when the folder already exists, so open can be called on every
        // start.
        context.getDatabasePath(Constant.database_name).getParentFile().mkdirs();
        return this;
    }

    /**
     * All lines in text order; an empty list while the database has not been copied yet. The file
     * is opened at each call, as the copy may have replaced it since the last one.
     */
    public List<Doa> getAllItem() {
        List<Doa> items = new ArrayList<>();
        File file = context.getDatabasePath(Constant.database_name);
        if (!file.exists())
            return items;
        // Opened read-only, since this class only reads rows and never writes to the file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // radif sets the text order; column 0 is text and column 1 is tarjome, as read below.
        Cursor cursor = db.rawQuery("SELECT text, tarjome FROM doa ORDER BY radif", null);
        while (cursor.moveToNext())
            items.add(new Doa(cursor.getString(0), cursor.getString(1)));
        // Both are closed here because every call opens its own handle to the file.
        cursor.close();
        db.close();
        return items;
    }
}
