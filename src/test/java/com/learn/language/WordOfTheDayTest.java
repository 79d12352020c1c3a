/*
 * Runs the word-of-the-day service and inspects the notification it posts. That includes the
 * foreground notification shown first, the chosen word's two texts, and the back stack of intents
 * its tap opens. notify() drives the service and is shared by the lesson and favourites tests. A
 * third test fires the alarm MainActivity schedules and checks that it starts the service.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.learn.language.database.WordDatabase;
import com.learn.language.model.Word;
import com.learn.language.service.LoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final WordDatabase db = new WordDatabase(app);

    // Runs the service and returns the intents its notification opens, the screen last.
    private Intent[] notify(Class<?> screen, Word word) {
        // The paused executor holds the service's AsyncTask work, so the foreground notification
        // can be checked before any word is chosen.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        LoadService service = Robolectric.buildService(LoadService.class).create().startCommand(0, 1).get();
        // The service is in the foreground before any word is shown: its channel and icon exist.
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(foreground.getChannelId()));
        assertNotNull(foreground.getSmallIcon());
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(6789);
        // The saved intents form a back stack: MainActivity first and the target screen last.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent opened = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), intents[0].getComponent().getClassName());
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        // The word named by the subId and wordId extras replaces the one passed in. When null is
        // passed, this lookup must find the word for the checks below to work.
        for (Word w : db.getWords(opened.getIntExtra("subId", 0)))
            if (w.id == opened.getIntExtra("wordId", 0))
                word = w;
        assertEquals(word.french, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(word.english, notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(word.categoryId, opened.getIntExtra("cateId", 0));
        return intents;
    }

    @Test
    public void notificationShowsAWordOfALessonAndOpensIt() {
        db.openDatabase();
        // Index 1 is the lesson intent when the stack holds only home and the lesson.
        Intent opened = notify(LessonActivity.class, null)[1];
        assertEquals(db.getCategoryTitle(opened.getIntExtra("subId", 0), "english"), opened.getStringExtra("title"));
    }

    @Test
    public void notificationFromTheFavouritesOpensThem() {
        db.openDatabase();
        // Word 100 is marked, so it is the only entry in the favourites list.
        db.updateFavorite(1, 100);
        // With notification_from true the service draws its word from the favourites. commit()
        // writes synchronously, so the value is stored before the service starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notification_from", true).commit();
        notify(FavoriteActivity.class, db.getFavoriteWords().get(0));
    }

    @Test
    public void dailyAlarmStartsTheService() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() makes MainActivity schedule the daily alarm. Sending its PendingIntent then
        // stands in for the alarm firing.
        PendingIntent alarm = shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation;
        alarm.send();
        assertEquals(LoadService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
