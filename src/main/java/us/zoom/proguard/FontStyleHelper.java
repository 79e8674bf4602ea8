package us.zoom.proguard;

import android.util.Base64;

import com.belrozo.videobox.ptapp.ZMsgProtos;

public class FontStyleHelper {
    /** The FontStyle serialized in the Base64 text, or null when the text holds none. */
    public static ZMsgProtos.FontStyle parseFontStyle(String rt) {
        try {
            return ZMsgProtos.FontStyle.parseFrom(Base64.decode(rt, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }
}
