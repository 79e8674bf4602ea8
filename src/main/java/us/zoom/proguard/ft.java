package us.zoom.proguard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** An emoji category (its name and emojis) or a single emoji (its text, with no emojis). */
public class ft {
    public final String a;
    public final List<ft> b;

    public ft(String name, List<ft> emojis) {
        a = name;
        b = emojis;
    }

    /** Reads categories, one a line: "name: emoji emoji ...". */
    public static List<ft> a(InputStream in) throws IOException {
        List<ft> categories = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                List<ft> emojis = new ArrayList<>();
                for (String emoji : line.substring(colon + 1).trim().split("\\s+")) {
                    emojis.add(new ft(emoji, new ArrayList<>()));
                }
                categories.add(new ft(line.substring(0, colon).trim(), emojis));
            }
        }
        return categories;
    }
}
