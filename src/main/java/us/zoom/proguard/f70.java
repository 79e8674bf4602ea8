package us.zoom.proguard;

/** Told by the emoji helper when loading ends. */
public interface f70 {
    void d();
}
