package us.zoom.proguard;

import android.util.Pair;

import java.nio.ByteBuffer;

public class dc4 {
    /**
     * The sender and receiver pids from an IPC message's 8-byte header: two 32-bit integers,
     * sender first, in network byte order.
     */
    public static Pair<Integer, Integer> a(byte[] message) {
        ByteBuffer header = ByteBuffer.wrap(message, 0, 8);
        return new Pair<>(header.getInt(), header.getInt());
    }
}
