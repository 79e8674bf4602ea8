/*
 * Wraps a platform Notification.Builder with the chat icon and auto cancel preset. Each setter
 * writes through to that builder and returns the same wrapper for chaining. Title and text are
 * also kept, so getContents can describe the notification before it is built.
 */
package us.zoom.proguard;

import android.app.Notification;
import android.content.Context;

/** Builds the app's notifications. */
public class ZmNotificationCompat {
    /**
     * The extras key under which setExtraArgs stores the session JSON; readers look it up in the
     * built notification's extras.
     */
    public static final String EXTRA_ARGS = "zm_extra_args";

    public static class Builder {
        private final Notification.Builder builder;
        private CharSequence title;
        private CharSequence text;

        public Builder(Context context, String channelId) {
            builder = new Notification.Builder(context, channelId).setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setAutoCancel(true);
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            builder.setContentText(text);
            return this;
        }

        public Builder setNumber(int number) {
            builder.setNumber(number);
            return this;
        }

        /** JSON of the message's session, kept in the notification's extras. */
        public Builder setExtraArgs(String args) {
            // getExtras returns the builder's own Bundle, so the string added here is carried into
            // build().
            builder.getExtras().putString(EXTRA_ARGS, args);
            return this;
        }

        public String getContents() {
            // A title or text that was never set shows up as "null", for example "title=null,
            // text=hi".
            return "title=" + title + ", text=" + text;
        }

        public Notification build() {
            return builder.build();
        }
    }
}
