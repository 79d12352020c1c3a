/*
 * Builds the lesson screen from one word list: a search field on top, then a card pager and a word
 * list that share the space below. Words come from loadWords, which FavoriteActivity overrides to
 * swap the query. The pager and the list adapter get the same list. Whichever of the two the user
 * moves, select keeps the list highlight, the list scroll position and the pager page on the same
 * index. The single menu item switches the list adapter's copy mode.
 */
package com.learn.language;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.language.learnfrench.R;
import com.learn.language.adapter.DetailAdapter;
import com.learn.language.adapter.ViewPagerAdapter;
import com.learn.language.database.WordDatabase;
import com.learn.language.model.LessonWord;
import com.learn.language.model.Word;

import java.util.ArrayList;

/**
 * The words of lesson subId: a search field, the word cards and the word list, which follow each
 * other. The word wordId, when given, is selected.
 */
public class LessonActivity extends Activity {
    protected DetailAdapter adapter;
    protected ViewPager pager;
    protected ListView list;

    /**
     * Lesson 1 is used when the intent has no subId.
     */
    protected ArrayList<Word> loadWords(WordDatabase db) {
        return db.getWords(getIntent().getIntExtra("subId", 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title extra, as when MainActivity starts FavoriteActivity from its menu, the
        // activity keeps its default title.
        String title = getIntent().getStringExtra("title");
        if (title != null)
            setTitle(title);
        WordDatabase db = new WordDatabase(this);
        db.createDatabase();
        db.openDatabase();
        // The adapters take LessonWord lists, and an ArrayList<Word> is not one, so the words are
        // copied into a new list of the supertype.
        ArrayList<LessonWord> words = new ArrayList<LessonWord>(loadWords(db));
        db.close();

        EditText search = new EditText(this);
        search.setHint(R.string.search);
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Reads the adapter field only when the text changes, so this works even though the
            // field is assigned further down in onCreate.
            public void afterTextChanged(Editable s) {
                adapter.setSearchQuery(s.toString());
                adapter.notifyDataSetChanged();
            }
        });
        pager = new ViewPager(this);
        pager.setAdapter(new ViewPagerAdapter(this, words));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        adapter = new DetailAdapter(this, words);
        list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        // Zero height with weight 1 for both pager and list splits the height left under the
        // search field evenly between them.
        layout.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        // Runs after both views exist, and each word whose id matches is selected. For example,
        // wordId 2 in lesson 1 is at index 1, so page 1 ends up shown.
        int wordId = getIntent().getIntExtra("wordId", -1);
        for (int i = 0; i < words.size(); i++)
            if (words.get(i).id == wordId)
                select(i);
    }

    private void select(int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        list.setSelection(position);
        pager.setCurrentItem(position);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.string.copy_mode, 0, R.string.copy_mode).setCheckable(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item toggles the mode, since only one is added; the check mark is then set from
        // the new mode.
        adapter.setCopyMode(!adapter.isCopyMode());
        item.setChecked(adapter.isCopyMode());
        adapter.notifyDataSetChanged();
        return true;
    }
}
