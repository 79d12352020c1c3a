/*
 * Reads the category id and title from the starting intent, loads that category's lessons from a
 * database opened only for the read, and shows them in the three-column grid built by
 * MainActivity.grid. A lesson click starts LessonActivity with the category id, the lesson id and
 * the lesson's name in the language set at that moment.
 */
package com.learn.language;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.learn.language.adapter.LessonAdapter;
import com.learn.language.database.WordDatabase;
import com.learn.language.model.Lesson;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

/**
 * The lessons of the category cateId, each with its progress.
 */
public class CategoryActivity extends Activity implements LessonAdapter.LessonListener {
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        // Falls back to category 1 when the intent carries no id.
        categoryId = getIntent().getIntExtra("cateId", 1);
        WordDatabase db = new WordDatabase(this);
        db.createDatabase();
        db.openDatabase();
        LessonAdapter adapter = new LessonAdapter(this, db.getLessons(categoryId));
        db.close();
        adapter.setListener(this);
        setContentView(MainActivity.grid(this, adapter));
    }

    @Override
    public void onLessonClick(Lesson lesson) {
        startActivity(new Intent(this, LessonActivity.class).putExtra("cateId", categoryId).putExtra("subId", lesson.id)
                .putExtra("title", TextHelper.getLessonName(new Preferences(this).getLanguage(), lesson)));
    }
}
