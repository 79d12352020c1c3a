/*
 * Picks a random vocabulary word and posts it as a status-bar notification, then stops itself.
 * onStartCommand launches LoadTask, which reads words from WordDatabase off the main thread:
 * either a random category's words or the favorite words, depending on Preferences. LoadTask's
 * onPostExecute then draws one word at random and hands it to showNotification. The title field
 * carries the category title from the background step into the notification's intent, and settings
 * must be created in onCreate before any task runs.
 */
package com.learn.language.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.language.learnfrench.R;
import com.learn.language.FavoriteActivity;
import com.learn.language.LessonActivity;
import com.learn.language.database.WordDatabase;
import com.learn.language.model.Word;
import com.learn.language.storage.NotificationState;
import com.learn.language.storage.Preferences;
import com.learn.language.storage.TextHelper;

import java.util.ArrayList;
import java.util.Random;

public class LoadService extends Service {
	/**
	 * Written by doInBackground only on the random-category path and read by showNotification; the
	 * favorites path does not assign it.
	 */
	private String title = null;
	private int getSmallIcon() {
		boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
		return useWhiteIcon ? R.drawable.ic_stat_ic : R.drawable.ic_launcher;
	}

	/**
	 * display notification on statusbar
	 */
	private void showNotification(Context context, Word word) {
		try {
			NotificationState.mode = 3;
			NotificationState.fromNotification = true;
			Class<?> activityClass = LessonActivity.class;
			// This is the same preference that picks favorites as the word source in
			// doInBackground, so the tapped notification opens the screen matching where the word
			// came from.
			if (settings.isNotificationFrom())
				activityClass = FavoriteActivity.class;
			Intent intent = new Intent(context, activityClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			System.out.println("categoryId " + word.categoryId);
			intent.putExtra("cateId", word.categoryId);
			intent.putExtra("subId", word.subCategoryId);
			intent.putExtra("wordId", word.id);
			intent.putExtra("title", title);

			/** pending action on click action */
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			stackBuilder.addParentStack(activityClass);
			stackBuilder.addNextIntent(intent);
			PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, 134217730);
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The description uses the user's chosen language and the title uses the app's own
			// language from R.string.lang. For German, the word's gender is appended after two
			// spaces when it is not empty.
			String desc = TextHelper.getWordText(settings.getLanguage(), word, true);
			String contentTitle = TextHelper.getWordText(getString(R.string.lang), word, true);
			if (getString(R.string.lang).equals("german"))
				contentTitle += (TextHelper.isEmpty(word.gender) ? "" : "  " + word.gender);

			// This must match the channel id created in onCreate. Creating a channel whose id
			// already exists is allowed, so repeating it on every notification does no harm.
			String CHANNEL_ID = getString(R.string.lang) + "_channel_01";
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				CharSequence name = getString(R.string.country) + " Channel";
				int importance = NotificationManager.IMPORTANCE_HIGH;
				NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
				mChannel.enableLights(true);
				mChannel.setLightColor(Color.GREEN);
				mChannel.enableVibration(true);
				manager.createNotificationChannel(mChannel);
			}
			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(getSmallIcon())
					.setContentTitle(contentTitle)
					.setContentText(desc)
					.setAutoCancel(true)
					.setColor(Color.parseColor("#46b56c"));
			notificationBuilder.setLights(Color.GREEN, 1000, 1000);

			notificationBuilder.setContentIntent(resultPendingIntent);

			/** push notification */
			int NOTIFICATION_ID = 6789;
			manager.notify(NOTIFICATION_ID, notificationBuilder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound; returning null means clients cannot bind to
		// it.
		return null;
	}

	private Preferences settings;

	@Override
	public void onCreate() {
		super.onCreate();
		if (settings == null)
			settings = new Preferences(LoadService.this);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// Same channel as in showNotification; on Android 8 and later the service calls
			// startForeground right after creation, before any word was shown, so it is made here too.
			String CHANNEL_ID = getString(R.string.lang) + "_channel_01";
			NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.country) + " Channel", NotificationManager.IMPORTANCE_HIGH);
			mChannel.enableLights(true);
			mChannel.setLightColor(Color.GREEN);
			mChannel.enableVibration(true);
			((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(mChannel);
			Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(getSmallIcon()).build();
			// Foreground id 1 differs from the word notification's id, so this placeholder never
			// replaces the word notification. It goes away when stopSelf stops the service.
			startForeground(1, notification);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command runs its own task, and the service is stopped from that task's
		// onPostExecute, not here.
		new LoadTask(LoadService.this).execute();
		return super.onStartCommand(intent, flags, startId);
	}

	private class LoadTask extends AsyncTask<String, Void, ArrayList<Word>> {
		private Context context;

		public LoadTask(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected ArrayList<Word> doInBackground(String... params) {
			WordDatabase db = new WordDatabase(LoadService.this);
			ArrayList<Word> words = new ArrayList<>();
			// Any exception during setup or queries makes the task return null. The finally block
			// closes the database on every path.
			try {
				db.createDatabase();
				db.openDatabase();
				System.out.println("getNotificationFrom " + settings.isNotificationFrom());
				if (!settings.isNotificationFrom()) {
					Random rand = new Random();
					// nextInt(181) yields 0 to 180, and 0 is moved to 1. Ids therefore run from 1
					// to 180, with id 1 drawn twice as often (2 of 181 outcomes).
					int id = rand.nextInt(181);
					if (id == 0)
						id += 1;
					title = db.getCategoryTitle(id, settings.getLanguage());
					words = db.getWords(id);
				} else {
					words = db.getFavoriteWords();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				db.close();
			}
			return words;
		}

		@Override
		protected void onPostExecute(ArrayList<Word> result) {
			super.onPostExecute(result);
			try {
				// A null result (failed query) and an empty list are treated alike: no
				// notification is shown, but the service still stops.
				if (result != null && !result.isEmpty()) {
					Random rand = new Random();
					// For example, with 12 words, nextInt(12) yields an index from 0 to 11.
					int index = rand.nextInt(result.size());
					showNotification(context, result.get(index));
				}
				LoadService.this.stopSelf();
			} catch (Exception e) {
			}
		}
	}
}
