package us.zoom.proguard;

/** An event: its code and payload. */
public class bf4 {
    public final int a;
    public final Object b;

    public bf4(int code, Object payload) {
        a = code;
        b = payload;
    }
}
