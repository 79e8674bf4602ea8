/* Stand-in for the meeting SDK, which cannot be had here (see README). */
package us.zoom.sdk;

public class ZoomSDKInitParams {
    public String jwtToken;
    public String domain;
}
