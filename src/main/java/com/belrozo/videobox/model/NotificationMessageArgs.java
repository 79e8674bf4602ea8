package com.belrozo.videobox.model;

/** What a message notification carries about its session, as JSON in its extras. */
public class NotificationMessageArgs {
    private String sessionID;
    private String sessionName;
    private String channeloption;

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public void setChanneloption(String channeloption) {
        this.channeloption = channeloption;
    }
}
