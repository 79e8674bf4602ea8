package us.zoom.proguard;

import android.content.Context;

import java.util.List;

public class ReminderMessageFormatter {
    /**
     * The reminder's text: its format (the first entry, with "%1$@"-style placeholders) filled
     * with the other entries in order; the fallback when there is no format.
     */
    public static String format(List<String> messageData, String fallback, Context context) {
        if (messageData == null || messageData.isEmpty() || ZmStringUtils.isEmptyOrNull(messageData.get(0))) {
            return fallback;
        }
        return String.format(messageData.get(0).trim().replaceAll("%[123][$]@", "%s"),
                messageData.subList(1, messageData.size()).toArray());
    }
}
