/*
 * Robolectric tests that start the real activities against the database built from the bundled
 * words.sql, so the expected names, ids and counts come from that data. Each test opens a screen
 * through open and reaches its root view with content. It then clicks or edits views and checks
 * the shown text, the next started intent, the clipboard or the stored rows. After a mode or
 * search change, the main looper is idled so the list redraws before it is read.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.customview.ImageCardView;
import com.learn.language.customview.MultiCardView;
import com.learn.language.customview.TextCardView;
import com.learn.language.database.WordDatabase;
import com.learn.language.storage.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through creation to a resumed, visible state; idling the main
        // looper then runs work posted meanwhile, such as layout.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private <T extends View> T content(Activity activity) {
        // The first child of the content frame is the view passed to setContentView; the cast to T
        // is unchecked, so a wrong type fails where the result is used.
        return (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private LessonActivity lesson(int wordId) {
        // Opens lesson 1; callers pass -1 where no word should be preselected.
        return open(LessonActivity.class, new Intent(app, LessonActivity.class).putExtra("subId", 1).putExtra("wordId", wordId));
    }

    private String clipboard() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void homeShowsTheCategoriesAndOpensOne() {
        MainActivity home = open(MainActivity.class, null);
        RecyclerView grid = content(home);
        WordDatabase db = new WordDatabase(app);
        // Opened without createDatabase: getWritableDatabase also builds the file when needed, and
        // here the activity has already built it.
        db.openDatabase();
        assertEquals(db.getCategories().size(), grid.getAdapter().getItemCount());
        assertEquals("Adjectives", text(grid.getChildAt(1), R.id.tvTitle));
        // The second tile is category 2, so the started intent must carry cateId 2.
        grid.getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("cateId", 0));
    }

    @Test
    public void lessonBadgeShowsTheShareLearnedAndOpensTheLesson() {
        CategoryActivity category = open(CategoryActivity.class, new Intent().putExtra("cateId", 1));
        RecyclerView grid = content(category);
        // Two of the three words of lesson 1 are read: 66%, truncated.
        assertEquals("66%", text(grid.getChildAt(0), R.id.imgView));
        // The third tile is lesson 3; with the default English setting its title is the English
        // name.
        grid.getChildAt(2).performClick();
        Intent next = shadowOf(category).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("cateId", 0));
        assertEquals(3, next.getIntExtra("subId", 0));
        assertEquals("Verbs 3", next.getStringExtra("title"));
    }

    @Test
    public void wordListSavesFavouritesCopiesAndHighlights() {
        LessonActivity lesson = lesson(2);
        // Word 2 is second in id order, so selecting it moved the pager to page 1.
        assertEquals(1, lesson.pager.getCurrentItem());
        View row = lesson.list.getChildAt(1);
        row.findViewById(R.id.imgFav).performClick();
        WordDatabase db = new WordDatabase(app);
        db.openDatabase();
        // Reads back the row the star click wrote; word 2 is expected first among favourites in id
        // order.
        assertEquals(2, db.getFavoriteWords().get(0).id);

        shadowOf(lesson).clickMenuItem(R.string.copy_mode);
        shadowOf(Looper.getMainLooper()).idle();
        // In copy mode the row's copy button puts the French word on the clipboard.
        lesson.list.getChildAt(1).findViewById(R.id.imgCopy).performClick();
        assertEquals("avoir", clipboard());
        shadowOf(lesson).clickMenuItem(R.string.copy_mode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, lesson.list.getChildAt(1).findViewById(R.id.imgFav).getVisibility());

        ((EditText) ((LinearLayout) content(lesson)).getChildAt(0)).setText("VOI");
        shadowOf(Looper.getMainLooper()).idle();
        Spanned title = (Spanned) ((TextView) lesson.list.getChildAt(1).findViewById(R.id.tvTitle)).getText();
        TextAppearanceSpan span = title.getSpans(0, title.length(), TextAppearanceSpan.class)[0];
        // The upper-case query VOI gives a span over characters 1 to 4 of avoir, so the match
        // ignores case.
        assertEquals(1, title.getSpanStart(span));
        assertEquals(4, title.getSpanEnd(span));
    }

    @Test
    public void pagerShowsMultiTextAndImageCardsInTurn() {
        ViewPager pager = lesson(-1).pager;
        Object[] pages = new Object[3];
        for (int i = 0; i < 3; i++)
            pages[i] = pager.getAdapter().instantiateItem(pager, i);
        assertTrue(pages[0] instanceof MultiCardView);
        assertEquals("avoir", ((TextView) ((TextCardView) pages[1]).getChildAt(0)).getText());
        assertEquals("aller", ((TextView) ((ImageCardView) pages[2]).getChildAt(1)).getText());
    }

    @Test
    public void multiCardTakesTheRightTileAndGivesBackAWrongOne() {
        MultiCardView card = null;
        ViewPager pager = lesson(-1).pager;
        // After open, the pager has attached page 0, so the multiple-choice card is found among
        // its children.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i) instanceof MultiCardView)
                card = (MultiCardView) pager.getChildAt(i);
        TextView question = (TextView) card.getChildAt(0);
        GridView grid = (GridView) card.getChildAt(1);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tile = (TextView) grid.getChildAt(i);
            String word = tile.getText().toString();
            tile.performClick();
            // A wrong tile keeps its text; the tile for être, the French of to be, is empty after
            // its click.
            assertEquals(word.equals("être") ? "" : word, tile.getText().toString());
        }
        assertEquals("to be = être", question.getText().toString());
    }

    @Test
    public void examplesAreListedAndClickCopiesTheSentence() {
        // The id goes in as a string because ExampleActivity parses it; word 1 has one example and
        // word 3 none.
        ExampleActivity examples = open(ExampleActivity.class, new Intent().putExtra("wordId", "1"));
        RecyclerView list = content(examples);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("Je suis étudiant.", clipboard());
        list = content(open(ExampleActivity.class, new Intent().putExtra("wordId", "3")));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void settingsChangeTheLanguageTheScreensShow() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        ((ListPreference) settings.findPreference("language")).setValue("french");
        // Setting the ListPreference value saves it, so a new Preferences reads french and the
        // screens opened after it show French names.
        assertEquals("french", new Preferences(app).getLanguage());
        RecyclerView grid = content(open(MainActivity.class, null));
        assertEquals("Verbes", text(grid.getChildAt(0), R.id.tvTitle));
        View row = lesson(-1).list.getChildAt(0);
        // In French mode the lesson row hides its English line.
        assertEquals(View.GONE, row.findViewById(R.id.tvEnglish).getVisibility());
    }
}
