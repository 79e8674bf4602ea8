/*
 * Moves byte messages between this process and a peer process and queues whatever cannot be
 * delivered yet. Outgoing messages go through sendMessageThroughAIDL and join mSendMessageBuff
 * when that fails. Incoming messages must name this process as receiver. They reach native code
 * only after _setNativePortReady(true) and while getCurPeerPid() is positive; until then they wait
 * in mReceiveMessageBuff. Each queue is retried before a new message in the same direction, and
 * initialize() passes the port type to native code.
 */
package us.zoom.component.blbase.blcore.ipc;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.ZMLogger;
import us.zoom.proguard.dc4;

public abstract class IPCPort {
    /**
     * Outgoing messages whose send failed, kept in arrival order and retried by
     * flushBufferedSendingMessage.
     */
    private List<byte[]> mSendMessageBuff = new ArrayList<>();
    private List<byte[]> mReceiveMessageBuff = new ArrayList<>();
    /**
     * While false, every incoming message that passes the receiver check is queued instead of
     * delivered.
     */
    private boolean mNativePortReady = false;

    protected abstract int getCurPeerPid();

    protected abstract int getPortType();

    protected abstract String getTag();

    protected abstract boolean sendMessageThroughAIDL(byte[] message);

    private native void nativeInit(int portType);

    private native void onMessageReceivedImpl(int portType, byte[] message, int offset);

    public void initialize() {
        nativeInit(getPortType());
    }

    /**
     * Queued messages get another attempt before this one; if this send fails it joins the end of
     * the queue, and the return value reflects only this message's direct send.
     */
    protected boolean _sendMessage(byte[] message) {
        if (message == null) {
            return false;
        }
        ZMLogger.debug(getTag(), "_sendMessage, message.length=" + message.length);
        flushBufferedSendingMessage();
        boolean sendMessageThroughAIDL = sendMessageThroughAIDL(message);
        if (!sendMessageThroughAIDL) {
            cacheSendingMessage(message);
        }
        return sendMessageThroughAIDL;
    }

    /**
     * Switching to ready delivers at once whatever was queued while the native side was not ready.
     */
    protected synchronized void _setNativePortReady(boolean ready) {
        ZMLogger.debug(getTag(), "_setNativePortReady called, ready=" + ready);
        this.mNativePortReady = ready;
        if (ready) {
            flushBufferedReceivingMessage();
        }
    }

    public synchronized void onMessageReceived(byte[] message) {
        if (message != null) {
            // Only messages longer than 8 bytes are handled, matching the offset 8 passed to
            // native code later; dc4.a yields the sender and receiver pids.
            if (message.length > 8) {
                Pair<Integer, Integer> pair = dc4.a(message);
                int senderPid = pair.first;
                int receiverPid = pair.second;
                int myPid = android.os.Process.myPid();
                ZMLogger.info(getTag(), "onMessageReceived, message.length=%d, senderPid=%d, receiverPid=%d, myPid=%d", message.length, senderPid, receiverPid, myPid);
                // A message addressed to another pid is logged and dropped, never queued.
                if (receiverPid != myPid) {
                    ZMLogger.error(getTag(), "onMessageReceived return, I'm not the receiver");
                } else {
                    // Older queued messages are delivered first, so when the port is ready they
                    // reach native code before this one.
                    flushBufferedReceivingMessage();
                    if (!onMessageReceivedInternal(message)) {
                        cacheRecevingMessage(message);
                    }
                }
            }
        }
    }

    public void flushAllBufferedMessage() {
        flushBufferedReceivingMessage();
        flushBufferedSendingMessage();
    }

    public synchronized void clearAllCachedMessages() {
        ZMLogger.debug(getTag(), "clearAllCachedMessages called");
        this.mSendMessageBuff.clear();
        this.mReceiveMessageBuff.clear();
    }

    private synchronized void cacheSendingMessage(byte[] message) {
        this.mSendMessageBuff.add(message);
        ZMLogger.debug(getTag(), "cacheSendingMessage called, new cache size is:" + this.mSendMessageBuff.size());
    }

    private synchronized void cacheRecevingMessage(byte[] message) {
        this.mReceiveMessageBuff.add(message);
        ZMLogger.debug(getTag(), "cacheRecevingMessage called, new cache size is:" + this.mReceiveMessageBuff.size());
    }

    public synchronized void flushBufferedReceivingMessage() {
        if (this.mReceiveMessageBuff.size() > 0) {
            ZMLogger.info(getTag(), "flushBufferedReceivingMessage, size=%d", this.mReceiveMessageBuff.size());
            try {
                Iterator<byte[]> it = this.mReceiveMessageBuff.iterator();
                while (it.hasNext()) {
                    // Only messages that were consumed are removed; an exception ends the pass and
                    // leaves the remaining entries queued for the next flush.
                    if (onMessageReceivedInternal(it.next())) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                ZMLogger.error(getTag(), e, "flushBufferedReceivingMessage, exception");
            }
            ZMLogger.info(getTag(), "flushBufferedReceivingMessage, end");
        }
    }

    public synchronized void flushBufferedSendingMessage() {
        if (this.mSendMessageBuff.size() > 0) {
            ZMLogger.info(getTag(), "flushBufferedSendingMessage, size=%d", this.mSendMessageBuff.size());
            try {
                Iterator<byte[]> it = this.mSendMessageBuff.iterator();
                while (it.hasNext()) {
                    // Messages that still fail to send stay queued; an exception from
                    // sendMessageThroughAIDL ends this pass with the rest kept.
                    if (sendMessageThroughAIDL(it.next())) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                ZMLogger.error(getTag(), e, "flushBufferedSendingMessage, exception");
            }
            ZMLogger.info(getTag(), "flushBufferedSendingMessage, end");
        }
    }

    /**
     * True means the message was consumed, including when a wrong sender means it is ignored, and
     * false means keep it queued. Example: with peer pid 1200, a message from 1200 goes to native
     * code, one from 1300 is dropped and returns true, and a peer pid of 0 returns false so the
     * message waits.
     */
    private boolean onMessageReceivedInternal(byte[] message) {
        if (!this.mNativePortReady) {
            ZMLogger.error(getTag(), "onMessageReceivedInternal return false, !mNativePortReady");
            return false;
        }
        int curPeerPid = getCurPeerPid();
        if (curPeerPid <= 0) {
            ZMLogger.error(getTag(), "onMessageReceivedInternal return false, peer isn't ready");
            return false;
        }
        try {
            int senderPid = dc4.a(message).first;
            if (senderPid == curPeerPid) {
                onMessageReceivedImpl(getPortType(), message, 8);
                ZMLogger.info(getTag(), "onMessageReceivedInternal end");
            } else {
                ZMLogger.info(getTag(), "onMessageReceivedInternal ignored, invalid peerPid, senderPid=" + senderPid + ", peerPid=" + curPeerPid);
            }
            return true;
        } catch (Exception e) {
            ZMLogger.error(getTag(), e, "onMessageReceivedInternal, exception");
            return false;
        }
    }
}
