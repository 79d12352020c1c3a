/*
 * Loads the example sentences of one word into a vertical list. The adapter reports clicks back
 * through the two listener methods: one copies the sentence, the other offers it to other apps.
 */
package com.learn.language;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.learn.language.adapter.HangulAdapter;
import com.learn.language.database.WordDatabase;
import com.learn.language.model.Phrase;

/**
 * The example sentences of the word wordId: a click copies one, a long click shares it.
 */
public class ExampleActivity extends Activity implements HangulAdapter.HangulItemListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WordDatabase db = new WordDatabase(this);
        db.createDatabase();
        db.openDatabase();
        // The word id arrives as a string extra and is parsed here, so it must hold digits;
        // Integer.parseInt throws on a missing or non-numeric value.
        HangulAdapter adapter = new HangulAdapter(this, db.getExamples(Integer.parseInt(getIntent().getStringExtra("wordId"))));
        db.close();
        adapter.setListener(this);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
    }

    @Override
    public void onItemClick(Phrase item) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Only the sentence goes to the clipboard, not its translation.
        clipboard.setPrimaryClip(ClipData.newPlainText("phrase", item.korean));
        Toast.makeText(this, "Copy to clipboard...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemLongClick(Phrase item) {
        // Shares the sentence, then its translation on the next line, as plain text; the chooser
        // is titled with the sentence.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, item.korean + "\n" + item.english);
        startActivity(Intent.createChooser(send, item.korean));
    }
}
