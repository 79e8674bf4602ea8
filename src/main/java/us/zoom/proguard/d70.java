package us.zoom.proguard;

/** A custom emoji provider. */
public interface d70 {
    /** The custom category. */
    ft b();
}
