/* Stand-in for the chat messenger, which cannot be had here (see README). */
package us.zoom.zmsg.ptapp.trigger;

public class ZoomMessenger {
    public boolean isConnectionGood() {
        return false;
    }
}
