/*
 * A vertical, centred card whose texts are TextViews stacked by addText; the language for
 * translations is read from the settings once, when the card is built.
 */
package com.learn.language.customview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.model.LessonWord;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

/**
 * A card with the word in French, its pronunciation and its translation in the user's language.
 */
public class TextCardView extends LinearLayout {
    protected String language;

    public TextCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        this.language = new Preferences(context).getLanguage();
    }

    protected String getFrench(LessonWord word) {
        // Passes the app's own lang string as the language, so pick returns the French field only
        // if that string is "french".
        return TextHelper.getWordText(getContext().getString(R.string.lang), word, true);
    }

    protected TextView addText(String text, float size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        addView(view);
        return view;
    }

    public void setData(LessonWord word) {
        addText(getFrench(word), 32);
        // pinyin holds the word's pronunciation column.
        addText(word.pinyin, 18);
        addText(TextHelper.getWordText(this.language, word, true), 22);
    }
}
