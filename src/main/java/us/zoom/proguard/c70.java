package us.zoom.proguard;

/** An animated emoji provider. */
public interface c70 {
    void init();

    /** Loads the animated emojis. */
    void a();

    /** The animated category, or null before init. */
    ft b();
}
