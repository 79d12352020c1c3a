/*
 * Static helpers used across the screens: screen width, resource colours and drawables through the
 * support library, a blank-text check, name picking by language, search text with accents removed,
 * and a short blink animation.
 */
package com.learn.language.storage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.learn.language.model.Category;
import com.learn.language.model.Lesson;
import com.learn.language.model.LessonWord;

import java.text.Normalizer;

public class TextHelper {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static boolean isEmpty(String text) {
        // True for null, empty and whitespace-only text.
        return text == null || text.trim().isEmpty();
    }

    public static boolean supportsSetBackground() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private static String pick(String language, String french, String english) {
        // Only the exact string french chooses the French text; null or any other language falls
        // back to English.
        return "french".equals(language) ? french : english;
    }

    public static String getCategoryName(String language, Category category) {
        return pick(language, category.french, category.english);
    }

    public static String getLessonName(String language, Lesson lesson) {
        return pick(language, lesson.french, lesson.english);
    }

    /**
     * The word in the given language; shown as is, or with its accents dropped to be searched.
     */
    public static String getWordText(String language, LessonWord word, boolean shown) {
        String text = pick(language, word.french, word.english);
        // NFD splits accented letters into a base letter plus combining marks, which the regex
        // then drops. For example, être becomes etre, so an unaccented query can match.
        return shown ? text : Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    // Blinks the view three times.
    public static void flash(View view) {
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(150);
        animation.setRepeatMode(Animation.REVERSE);
        // Six 150 ms runs alternating direction, about 900 ms in all.
        animation.setRepeatCount(5);
        view.startAnimation(animation);
    }
}
