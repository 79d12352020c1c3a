/*
 * Extends the text card with a square picture chosen by the word's category, a third of the screen
 * wide, above the French word.
 */
package com.learn.language.customview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.learn.language.adapter.HomeAdapter;
import com.learn.language.model.LessonWord;
import com.learn.language.model.Word;
import com.learn.language.storage.TextHelper;

/**
 * A card with the picture of the word's category and the word.
 */
public class ImageCardView extends TextCardView {
    public ImageCardView(Context context) {
        super(context);
    }

    @Override
    public void setData(LessonWord word) {
        ImageView image = new ImageView(getContext());
        // The word must be a Word whose categoryId is at least 1. Category 1 takes icons[0], and
        // the modulo wraps ids beyond the icon count.
        image.setImageResource(HomeAdapter.icons[(((Word) word).categoryId - 1) % HomeAdapter.icons.length]);
        int size = TextHelper.getScreenWidth(getContext()) / 3;
        addView(image, new LinearLayout.LayoutParams(size, size));
        addText(getFrench(word), 28);
    }
}
