package us.zoom.proguard;

/** The recent emojis. */
public abstract class wk {
    public abstract void a();

    /** The recent category. */
    public abstract ft b();
}
