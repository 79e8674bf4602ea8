package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;

/** Tells the launcher the app's unread count, through the badge broadcast that launchers read. */
public class BadgeHelper {
    public static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void updateBadgeCount(Context context, String className, int count) {
        context.sendBroadcast(new Intent(ACTION_BADGE_COUNT_UPDATE).putExtra("badge_count", count)
                .putExtra("badge_count_package_name", context.getPackageName())
                .putExtra("badge_count_class_name", className));
    }
}
