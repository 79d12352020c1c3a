/*
 * Walks the app screen by screen, each one following the previous. Every screen reached by a click
 * comes from next(), which builds the activity whose start the previous screen requested. show()
 * settles the main looper, prints the screen's visible text and draws its window into a PNG. The
 * word-of-the-day step holds the service's AsyncTask work on a paused executor until the test
 * releases it. That keeps the notification from being read before it is posted.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.language.learnfrench.R;
import com.learn.language.service.LoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, which stands in for a device: opens the home screen, a category,
 * a lesson, the examples of its first word and, once that word is starred, the favourites; prints what
 * each shows and saves it as target/NAME.png; lets the daily alarm start the word-of-the-day service
 * and prints its notification; then switches the language to French in the settings and shows home
 * again. Run by name: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the layout
        // exists before the first click. The parent of the first view with id tvTitle gets the
        // click, so it lands on the row that holds that title.
        Activity home = show(Robolectric.buildActivity(MainActivity.class).setup().get(), "home");
        ((View) home.findViewById(R.id.tvTitle).getParent()).performClick();
        Activity category = show(next(home), "category");
        ((View) category.findViewById(R.id.tvTitle).getParent()).performClick();
        Activity lesson = show(next(category), "lesson");
        lesson.findViewById(R.id.imgEx).performClick();
        show(next(lesson), "examples");
        // The first word is starred on the lesson screen before the favourites menu opens, so the
        // favourites screen has an entry to show.
        lesson.findViewById(R.id.imgFav).performClick();
        shadowOf(home).clickMenuItem(R.string.favorites);
        show(next(home), "favourites");

        // With the paused executor, doInBackground runs only at runAll(). Idling the main looper
        // afterwards delivers the results the task posted back.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The intent saved in the alarm's PendingIntent starts the service, so it gets the same
        // extras the alarm would send.
        Intent alarm = shadowOf(shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation)
                .getSavedIntent();
        Robolectric.buildService(LoadService.class, alarm).create().startCommand(0, 1);
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf(home.getSystemService(NotificationManager.class)).getNotification(6789);
        System.out.println("== notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / "
                + n.extras.getString(Notification.EXTRA_TEXT));

        shadowOf(home).clickMenuItem(R.string.settings);
        // The settings menu item starts a PreferenceActivity, so the cast holds.
        PreferenceActivity settings = (PreferenceActivity) next(home);
        ((ListPreference) settings.findPreference("language")).setValue("french");
        // setValue stores "french" in the preferences. The MainActivity built next reads it when
        // it is created, and the earlier home screen is left unchanged.
        show(settings, "settings");
        show(Robolectric.buildActivity(MainActivity.class).setup().get(), "home-in-french");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one requested
     * start. If nothing was started, the intent is null and the next line throws.
     */
    private Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // asSubclass throws ClassCastException if the component is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Idling first runs any pending layout and posted work before the window is measured for the
     * bitmap. A window with zero width or height makes createBitmap throw.
     */
    private Activity show(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getTitle());
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes the
        // stream fail to open.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    /**
     * Walks the tree depth first and prints each shown, non-empty TextView (buttons included) in
     * layout order.
     */
    private void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
