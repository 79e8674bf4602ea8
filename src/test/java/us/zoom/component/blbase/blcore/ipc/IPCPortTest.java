/*
 * Exercises IPCPort's outgoing and incoming message caches through TestPort, whose AIDL send can
 * be switched off and which records what it sends. Each message is a 12-byte buffer with the
 * sender and receiver pids first. Arrival at the native side is counted from log lines under the
 * port's tag.
 */
package us.zoom.component.blbase.blcore.ipc;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class IPCPortTest {
    private static final int MY_PID = 1234;
    private static final int PEER_PID = 5678;

    static {
        // Loaded once, when the class is initialised, before setUp builds and initialises the
        // first port.
        System.loadLibrary("ipcport");
    }

    /** The caller's part: a port whose AIDL channel can be made to fail. */
    static class TestPort extends IPCPort {
        final List<byte[]> sent = new ArrayList<>();
        boolean aidlUp = true;

        @Override
        protected int getCurPeerPid() {
            return PEER_PID;
        }

        @Override
        protected int getPortType() {
            return 1;
        }

        @Override
        protected String getTag() {
            return "TestPort";
        }

        @Override
        protected boolean sendMessageThroughAIDL(byte[] message) {
            if (aidlUp) {
                sent.add(message);
            }
            return aidlUp;
        }
    }

    private TestPort port;

    @Before
    public void setUp() {
        ShadowProcess.setPid(MY_PID);
        port = new TestPort();
        port.initialize();
    }

    private static byte[] message(int sender, int receiver) {
        // ByteBuffer writes big-endian ints: bytes 0-3 hold the sender pid, 4-7 the receiver pid
        // and 8-11 the value 42.
        return ByteBuffer.allocate(12).putInt(sender).putInt(receiver).putInt(42).array();
    }

    /** How many messages reached the native side. */
    private static long handedToNative() {
        return ShadowLog.getLogsForTag("TestPort").stream().filter(l -> l.msg.equals("onMessageReceivedInternal end")).count();
    }

    @Test
    public void failedSendIsCachedAndSentByTheNextFlush() {
        byte[] first = message(MY_PID, PEER_PID);
        port.aidlUp = false;
        assertEquals(false, port._sendMessage(first));
        port.aidlUp = true;
        byte[] second = message(MY_PID, PEER_PID);
        assertEquals(true, port._sendMessage(second));
        // The cached first message must go out during the successful send, ahead of the second.
        assertEquals(List.of(first, second), port.sent);
    }

    @Test
    public void receivedMessagesReachTheNativeSideOnlyWhenReadyAndFromThePeer() {
        // This message has the wrong receiver (MY_PID + 1). The count after
        // _setNativePortReady(true) is 1, so only the second, correctly addressed message was held
        // and handed over.
        port.onMessageReceived(message(PEER_PID, MY_PID + 1));
        port.onMessageReceived(message(PEER_PID, MY_PID));
        assertEquals(0, handedToNative());
        port._setNativePortReady(true);
        assertEquals(1, handedToNative());
        port.onMessageReceived(message(PEER_PID + 1, MY_PID));
        assertEquals(1, handedToNative());
        port.onMessageReceived(message(PEER_PID, MY_PID));
        assertEquals(2, handedToNative());
    }

    @Test
    public void clearAllCachedMessagesEmptiesBothCaches() {
        port.aidlUp = false;
        port._sendMessage(message(MY_PID, PEER_PID));
        port.onMessageReceived(message(PEER_PID, MY_PID));
        port.clearAllCachedMessages();
        port.aidlUp = true;
        port._setNativePortReady(true);
        port.flushAllBufferedMessage();
        assertEquals(0, port.sent.size());
        assertEquals(0, handedToNative());
    }
}
