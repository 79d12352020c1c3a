/*
 * Wraps a SQLite file named words.db. The first open runs every statement from assets/words.sql to
 * build and fill it, and later opens reuse the file. Callers call createDatabase, then
 * openDatabase, read into lists, and close. Each read maps cursor columns by index into model
 * objects in id order and closes its cursor, so the lists stay usable after close. updateFavorite
 * is the one method that changes rows after creation.
 */
package com.learn.language.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.learn.language.model.Category;
import com.learn.language.model.Lesson;
import com.learn.language.model.Phrase;
import com.learn.language.model.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * The categories, lessons, words and examples, built on first use from assets/words.sql.
 */
public class WordDatabase extends SQLiteOpenHelper {
    /**
     * Ends in WHERE so queryWords can append one condition. Its nine columns match indexes 0 to 8
     * read in queryWords, so the two must change together.
     */
    private static final String WORDS = "SELECT w.id, w.lesson_id, w.french, w.english, w.pronunciation, "
            + "w.gender, w.favorite, w.readable, l.category_id FROM word w JOIN lesson l ON l.id = w.lesson_id WHERE ";
    private Context context;
    /**
     * Null until openDatabase runs; every query method needs it.
     */
    private SQLiteDatabase database;

    public WordDatabase(Context context) {
        // Version 1 with an empty onUpgrade: raising the version would leave existing tables as
        // they are.
        super(context, "words.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (Scanner statements = new Scanner(context.getAssets().open("words.sql"), "UTF-8")) {
            // A statement ends at a semicolon followed by optional whitespace and a newline, so a
            // semicolon in the middle of a line does not split the statement.
            statements.useDelimiter(";\\s*\n");
            while (statements.hasNext())
                db.execSQL(statements.next());
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked exception from the open that
            // triggered creation.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Builds the tables when the database does not exist yet.
    public void createDatabase() {
        // getReadableDatabase runs onCreate when the file is absent; the returned handle is not
        // kept.
        getReadableDatabase();
    }

    public void openDatabase() {
        database = getWritableDatabase();
    }

    public ArrayList<Category> getCategories() {
        ArrayList<Category> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT id, english, french FROM category ORDER BY id", null)) {
            while (c.moveToNext()) {
                Category category = new Category();
                category.id = c.getInt(0);
                category.english = c.getString(1);
                category.french = c.getString(2);
                list.add(category);
            }
        }
        return list;
    }

    // A lesson's total is its number of words, its learned count those of them marked read.
    public ArrayList<Lesson> getLessons(int categoryId) {
        ArrayList<Lesson> list = new ArrayList<>();
        // The inner join leaves out lessons without words. SUM(readable) gives the learned count
        // and COUNT the total: a lesson with three words, two of them read, yields 2 and 3.
        try (Cursor c = database.rawQuery("SELECT l.id, l.english, l.french, SUM(w.readable), COUNT(w.id) FROM lesson l"
                + " JOIN word w ON w.lesson_id = l.id WHERE l.category_id = ? GROUP BY l.id ORDER BY l.id",
                new String[]{String.valueOf(categoryId)})) {
            while (c.moveToNext()) {
                Lesson lesson = new Lesson();
                lesson.id = c.getInt(0);
                // Taken from the argument rather than from the query.
                lesson.categoryId = categoryId;
                lesson.english = c.getString(1);
                lesson.french = c.getString(2);
                lesson.learnedCount = c.getInt(3);
                lesson.totalCount = c.getInt(4);
                list.add(lesson);
            }
        }
        return list;
    }

    // The name of lesson id in the given language.
    public String getCategoryTitle(int id, String language) {
        // Only the exact value french selects the French column; any other value gives English,
        // and an unknown id gives null.
        try (Cursor c = database.rawQuery("SELECT CASE WHEN ? = 'french' THEN french ELSE english END FROM lesson WHERE id = ?",
                new String[]{language, String.valueOf(id)})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public ArrayList<Word> getWords(int lessonId) {
        return queryWords("w.lesson_id = ?", String.valueOf(lessonId));
    }

    public ArrayList<Word> getFavoriteWords() {
        return queryWords("w.favorite = ?", "1");
    }

    private ArrayList<Word> queryWords(String where, String arg) {
        ArrayList<Word> list = new ArrayList<>();
        try (Cursor c = database.rawQuery(WORDS + where + " ORDER BY w.id", new String[]{arg})) {
            while (c.moveToNext()) {
                Word word = new Word();
                word.id = c.getInt(0);
                // lesson_id lands in subCategoryId and pronunciation in pinyin.
                word.subCategoryId = c.getInt(1);
                word.french = c.getString(2);
                word.english = c.getString(3);
                word.pinyin = c.getString(4);
                word.gender = c.getString(5);
                word.favorite = c.getInt(6);
                word.readable = c.getInt(7);
                word.categoryId = c.getInt(8);
                list.add(word);
            }
        }
        return list;
    }

    public void updateFavorite(int favorite, int wordId) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite);
        // Writes the value as given; an id with no row changes nothing.
        database.update("word", values, "id = ?", new String[]{String.valueOf(wordId)});
    }

    public ArrayList<Phrase> getExamples(int wordId) {
        ArrayList<Phrase> list = new ArrayList<>();
        try (Cursor c = database.rawQuery("SELECT french, english FROM example WHERE word_id = ? ORDER BY id",
                new String[]{String.valueOf(wordId)})) {
            while (c.moveToNext()) {
                Phrase phrase = new Phrase();
                // The French sentence is stored in the field named korean.
                phrase.korean = c.getString(0);
                phrase.english = c.getString(1);
                list.add(phrase);
            }
        }
        return list;
    }
}
