package us.zoom.module.api.meeting;

/** The meeting module's service, as the emoji helper asks it. */
public interface IZmMeetingService {
    boolean isEmojiAnimationEnabled();

    String getEmojiVersionForSDK();
}
