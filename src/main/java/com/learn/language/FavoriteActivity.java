package com.learn.language;

import com.learn.language.database.WordDatabase;
import com.learn.language.model.Word;

import java.util.ArrayList;

/**
 * The lesson screen over the favourite words.
 */
public class FavoriteActivity extends LessonActivity {
    @Override
    protected ArrayList<Word> loadWords(WordDatabase db) {
        return db.getFavoriteWords();
    }
}
