/* Stand-in for the chat messenger connection, which cannot be had here (see README): no messenger is connected. */
package us.zoom.proguard;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

public class IMMessengerInst {
    private static final IMMessengerInst instance = new IMMessengerInst();

    public static IMMessengerInst getInstance() {
        return instance;
    }

    /** The connected messenger: none, so pushes are shown. */
    public ZoomMessenger getZoomMessenger() {
        return null;
    }
}
