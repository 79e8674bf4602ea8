package us.zoom.common.emoji;

/** The meeting's emoji category setting: which category, and whether it is enabled. */
public class ConfEmojiDatabaseInfo {
    public CategoryEnum a;
    public boolean b;

    public enum CategoryEnum {
        RECENT,
        ANIMATED,
        DEFAULT,
        CUSTOM
    }
}
