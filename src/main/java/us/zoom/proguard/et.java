/*
 * init creates the empty animated category once. a() fills it from the resource's first category,
 * but only while it is empty, so repeated loads add nothing. a() needs init to run first, because
 * animated starts as null.
 */
package us.zoom.proguard;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The meeting's animated emojis, read from animated_emoji_data.txt beside the emoji data. */
public class et implements c70 {
    private ft animated;

    @Override
    public void init() {
        if (animated == null) {
            animated = new ft("animated", new ArrayList<>());
        }
    }

    @Override
    public void a() {
        if (!animated.b.isEmpty()) {
            return;
        }
        try (InputStream in = us.zoom.common.emoji.a.class.getResourceAsStream("animated_emoji_data.txt")) {
            if (in != null) {
                List<ft> categories = ft.a(in);
                // Only the emojis on the first category line are taken; any later lines in the
                // file are ignored.
                animated.b.addAll(categories.get(0).b);
            }
        } catch (IOException e) {
            // the category stays empty
        }
    }

    @Override
    public ft b() {
        return animated;
    }
}
