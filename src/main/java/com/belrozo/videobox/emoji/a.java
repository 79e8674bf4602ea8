package com.belrozo.videobox.emoji;

import java.util.ArrayList;

import us.zoom.proguard.d70;
import us.zoom.proguard.ft;

/** The custom emoji provider: the account's own emojis, none until the account adds some. */
public class a implements d70 {
    private final ft custom = new ft("custom", new ArrayList<>());

    @Override
    public ft b() {
        return custom;
    }
}
