package us.zoom.module.api.chat;

/** The meeting chat's service, as the emoji helper asks it. */
public interface IMeetingChatService {
    boolean isCustomEmojiEnable();
}
