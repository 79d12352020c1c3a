/*
 * Fills the card with a question and a two-column grid of answer tiles; the tile click listener
 * checks the choice against the question word's French text.
 */
package com.learn.language.customview;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.adapter.WordAdapter;
import com.learn.language.model.LessonWord;
import com.learn.language.storage.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A multiple-choice card: the translation of the word at its position, and as tiles the French of
 * that word and of up to three words after it in the list, in mixed order.
 */
public class MultiCardView extends TextCardView {
    public MultiCardView(Context context) {
        super(context);
    }

    public void setData(List<LessonWord> words, int position) {
        final LessonWord word = words.get(position);
        final TextView question = addText(TextHelper.getWordText(this.language, word, true), 24);
        ArrayList<String> tiles = new ArrayList<>();
        // Takes the word and up to three after it, wrapping past the end. With five words and
        // position 3, the tiles come from indexes 3, 4, 0 and 1; a list of three words gives three
        // tiles.
        for (int i = 0; i < Math.min(4, words.size()); i++)
            tiles.add(getFrench(words.get((position + i) % words.size())));
        Collections.shuffle(tiles);

        final GridView grid = new GridView(getContext());
        grid.setNumColumns(2);
        final WordAdapter adapter = new WordAdapter(getContext(), tiles);
        adapter.setListener(new WordAdapter.WordClickListener() {
            @Override
            public void onWordClick(String text, int i) {
                // Compared by text, so another word with the same French spelling also counts as
                // right.
                if (text.equals(getFrench(word))) {
                    question.setText(question.getText() + " = " + text);
                    question.setTextColor(TextHelper.getColor(getContext(), R.color.green));
                } else {
                    // The grid holds views only for visible rows, so the first visible position is
                    // subtracted from the adapter position to find the tapped tile.
                    TextView tile = (TextView) grid.getChildAt(i - grid.getFirstVisiblePosition());
                    adapter.selectWordWithFlash(text, i, tile, true);
                }
            }
        });
        grid.setAdapter(adapter);
        addView(grid);
    }
}
