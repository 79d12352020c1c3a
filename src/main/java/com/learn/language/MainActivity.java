/*
 * Shows the categories in a three-column grid and opens a category's lessons on click; the menu
 * leads to the favourite words or the settings. Each creation also sets a repeating alarm that
 * starts LoadService. The grid builder is shared with CategoryActivity, and onRestart redraws the
 * grid so names follow a language changed in the settings.
 */
package com.learn.language;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.language.learnfrench.R;
import com.learn.language.adapter.HomeAdapter;
import com.learn.language.database.WordDatabase;
import com.learn.language.model.Category;
import com.learn.language.service.LoadService;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

/**
 * Home: the categories in a three-column grid; schedules the daily word of the day.
 */
public class MainActivity extends Activity implements HomeAdapter.HomeListener {
    /**
     * Kept as a field so onRestart can redraw the same adapter.
     */
    private HomeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WordDatabase db = new WordDatabase(this);
        db.createDatabase();
        db.openDatabase();
        adapter = new HomeAdapter(this, db.getCategories());
        db.close();
        adapter.setListener(this);
        setContentView(grid(this, adapter));

        Intent intent = new Intent(this, LoadService.class);
        // From Android 8 a service started from the background has to be started as a foreground
        // service, hence getForegroundService there. The same intent and request code yield the
        // same PendingIntent each time, so a later creation replaces the earlier alarm instead of
        // adding one.
        PendingIntent pending = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)
                : PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // This elapsed-time alarm does not wake the device. It fires first about fifteen minutes
        // from now, then roughly once a day, and the system may shift both.
        alarm.setInexactRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime()
                + AlarmManager.INTERVAL_FIFTEEN_MINUTES, AlarmManager.INTERVAL_DAY, pending);
    }

    static RecyclerView grid(Context context, RecyclerView.Adapter adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 3));
        list.setAdapter(adapter);
        return list;
    }

    // Back from the settings, the names follow the language chosen there.
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryClick(Category category) {
        startActivity(new Intent(this, CategoryActivity.class).putExtra("cateId", category.id)
                .putExtra("title", TextHelper.getCategoryName(new Preferences(this).getLanguage(), category)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.string.favorites, 0, R.string.favorites);
        menu.add(0, R.string.settings, 0, R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item other than favourites opens the settings.
        startActivity(new Intent(this, item.getItemId() == R.string.favorites
                ? FavoriteActivity.class : SettingsActivity.class));
        return true;
    }
}
