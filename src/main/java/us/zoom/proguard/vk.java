package us.zoom.proguard;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The emoji helper's common part: the emoji data, recent emojis, providers and listeners. */
public abstract class vk {
    /** The custom emoji provider. */
    protected d70 a;
    /** The emoji data. */
    protected final us.zoom.common.emoji.a emojiData;
    /** The recent emojis. */
    protected wk c;
    /** The animated emoji provider, where there is one. */
    protected c70 d;
    /** Told when loading ends. */
    protected final List<f70> f = new ArrayList<>();

    protected vk(us.zoom.common.emoji.a data) {
        emojiData = data;
        a = c();
        c = b();
    }

    protected abstract wk b();

    public abstract d70 c();

    /** The load progress: -1 until loaded, 100 once loaded. */
    public abstract int d();

    public abstract List<ft> f();

    protected abstract Class<? extends wk> i();

    protected abstract String j();

    public abstract String k();

    public abstract void l();

    protected abstract boolean m();

    public abstract void o();

    public abstract void a();

    public void a(int progress) {
        Log.d(j(), "load progress " + progress);
    }

    public void n() {
        Log.d(j(), "emoji data reset");
    }
}
