/*
 * Process-wide static state: a mode number and a from-notification flag.
 */
package com.learn.language.storage;

public class NotificationState {
    public static int mode;
    public static boolean fromNotification;
}
