package us.zoom.common.emoji;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import us.zoom.proguard.ft;

/** The meeting's emoji data, read from emoji_data.txt beside this class. */
public class a {
    private List<ft> emojis;

    /** Loads the data, then runs the callback. */
    public void a(Runnable onLoaded) {
        n();
        onLoaded.run();
    }

    public boolean j() {
        return emojis != null;
    }

    public List<ft> m() {
        return emojis;
    }

    public synchronized void n() {
        if (emojis == null) {
            try (InputStream in = a.class.getResourceAsStream("emoji_data.txt")) {
                if (in != null) {
                    emojis = ft.a(in);
                }
            } catch (IOException e) {
                // stays unloaded: j() answers false
            }
        }
    }
}
