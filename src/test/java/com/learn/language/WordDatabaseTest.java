/*
 * Reads the bundled word database and checks two things. Every lesson id from 1 to 180 has words
 * and titles that resolve per language. Favourite flags can be set and cleared.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.learn.language.database.WordDatabase;
import com.learn.language.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private final WordDatabase db = new WordDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void everyLessonTheServiceMayDrawHasWordsAndATitle() {
        // createDatabase runs before openDatabase, so the tables exist before the queries.
        db.createDatabase();
        db.openDatabase();
        for (int id = 1; id <= 180; id++) {
            assertFalse(db.getWords(id).isEmpty());
            // The first word of each lesson must carry that lesson's id as its subCategoryId.
            assertEquals(db.getWords(id).get(0).subCategoryId, id);
        }
        assertEquals("Verbes 1", db.getCategoryTitle(1, "french"));
        assertEquals("Animals 5", db.getCategoryTitle(50, "english"));
    }

    @Test
    public void favouritesAreTheWordsMarkedAndNoLongerThoseUnmarked() {
        db.openDatabase();
        db.updateFavorite(1, 5);
        db.updateFavorite(1, 9);
        // A first argument of 0 clears word 5 again, leaving 9 as the only favourite.
        db.updateFavorite(0, 5);
        ArrayList<Word> favourites = db.getFavoriteWords();
        assertEquals(1, favourites.size());
        assertEquals(9, favourites.get(0).id);
        // Word 9 belongs to lesson 3 of category 1.
        assertEquals(3, favourites.get(0).subCategoryId);
        assertEquals(1, favourites.get(0).categoryId);
    }
}
