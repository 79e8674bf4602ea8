package us.zoom.proguard;

import java.util.ArrayList;

/** The meeting's recent emojis: kept for the meeting, none at its start. */
public class km4 extends wk {
    private ft recent;

    @Override
    public void a() {
        recent = new ft("recent", new ArrayList<>());
    }

    @Override
    public ft b() {
        return recent;
    }
}
