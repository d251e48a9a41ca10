/*
 * Shows rows of the "failstable" SQLite table, newest date first, through a cursor-backed
 * HistoryAdapter, and lets the menu clear the table. One writable database is opened in onCreate
 * and serves both the query and the delete. onDestroy closes it together with the adapter's
 * current cursor. onResume recreates the screen when the settings screen has set its restart flag.
 */
package com.bratalia.fapcounter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.NightMode;

import core.DatabaseHelper;
import core.HistoryAdapter;


public class HistoryActivity extends AppCompatActivity {

    public SQLiteDatabase database;
    public HistoryAdapter historyAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads NightMode.mode as it stands, without consulting ThemeUtils as the other screens
        // do.
        setTheme(NightMode.mode == AppCompatDelegate.MODE_NIGHT_YES ? R.style.DarkTheme : R.style.AppTheme);
        setContentView(R.layout.activity_history);

        DatabaseHelper dbHelper = new DatabaseHelper(this);
        database = dbHelper.getWritableDatabase();
        RecyclerView rvHistory = findViewById(R.id.recyclerviewHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // "date DESC" orders rows by stored start date, newest first.
        historyAdapter = new HistoryAdapter(this, database.query("failstable", null, null, null, null, null, "date DESC"));
        rvHistory.setAdapter(historyAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate the menu; this adds items to the action bar if present
        getMenuInflater().inflate(R.menu.historyactivity_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.Clear_history_menu_item:
            {
                // A null where clause deletes every row.
                database.delete("failstable", null, null);
                Cursor newCursor = database.query("failstable", null, null, null, null, null, "date DESC");
                // The old cursor is closed and replaced with a fresh query of the now empty table.
                // The adapter is then told to rebind.
                Cursor oldCursor = historyAdapter.cursor;
                if (oldCursor != null)
                {
                    oldCursor.close();
                }
                historyAdapter.cursor = newCursor;
                if (newCursor != null)
                {
                    // tell the adapter's observers that the data changed
                    historyAdapter.notifyDataSetChanged();
                }
                return true;
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is a static shared with SettingsActivity and MainActivity. It is cleared before
        // recreate, so the first screen that resumes after the change consumes it.
        if (SettingsActivity.restartPending)
        {
            SettingsActivity.restartPending = false;
            recreate();
        }
    }

    @Override
    public void onDestroy() {
        // The adapter's cursor and the database are released with the screen; a recreated one
        // opens its own.
        historyAdapter.cursor.close();
        database.close();
        super.onDestroy();
    }
}
