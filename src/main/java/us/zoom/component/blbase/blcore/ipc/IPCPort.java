package us.zoom.component.blbase.blcore.ipc;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.proguard.b13;
import us.zoom.proguard.dc4;
import us.zoom.proguard.hi3;
import us.zoom.proguard.hx;
import us.zoom.proguard.ne3;

public abstract class IPCPort {
    private List<byte[]> mSendMessageBuff = new ArrayList();
    private List<byte[]> mReceiveMessageBuff = new ArrayList();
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

    protected boolean _sendMessage(byte[] message) {
        if (message == null) {
            return false;
        }
        b13.a(getTag(), hx.a("_sendMessage, message.length=").append(message.length).toString());
        flushBufferedSendingMessage();
        boolean sendMessageThroughAIDL = sendMessageThroughAIDL(message);
        if (!sendMessageThroughAIDL) {
            cacheSendingMessage(message);
        }
        return sendMessageThroughAIDL;
    }

    protected synchronized void _setNativePortReady(boolean ready) {
        b13.a(getTag(), hi3.a("_setNativePortReady called, ready=", ready));
        this.mNativePortReady = ready;
        if (ready) {
            flushBufferedReceivingMessage();
        }
    }

    public synchronized void onMessageReceived(byte[] message) {
        if (message != null) {
            if (message.length > 8) {
                Pair pair = dc4.a(message);
                int senderPid = ((Integer) pair.first).intValue();
                int receiverPid = ((Integer) pair.second).intValue();
                int myPid = android.os.Process.myPid();
                b13.e(getTag(), "onMessageReceived, message.length=%d, senderPid=%d, receiverPid=%d, myPid=%d", Integer.valueOf(message.length), Integer.valueOf(senderPid), Integer.valueOf(receiverPid), Integer.valueOf(myPid));
                if (receiverPid != myPid) {
                    b13.b(getTag(), "onMessageReceived return, I'm not the receiver");
                } else {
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
        b13.a(getTag(), "clearAllCachedMessages called");
        this.mSendMessageBuff.clear();
        this.mReceiveMessageBuff.clear();
    }

    private synchronized void cacheSendingMessage(byte[] message) {
        this.mSendMessageBuff.add(message);
        String tag = getTag();
        b13.a(tag, ne3.a(this.mSendMessageBuff, hx.a("cacheSendingMessage called, new cache size is:")));
    }

    private synchronized void cacheRecevingMessage(byte[] message) {
        this.mReceiveMessageBuff.add(message);
        String tag = getTag();
        b13.a(tag, ne3.a(this.mReceiveMessageBuff, hx.a("cacheRecevingMessage called, new cache size is:")));
    }

    public synchronized void flushBufferedReceivingMessage() {
        if (this.mReceiveMessageBuff.size() > 0) {
            b13.e(getTag(), "flushBufferedReceivingMessage, size=%d", Integer.valueOf(this.mReceiveMessageBuff.size()));
            try {
                Iterator it = this.mReceiveMessageBuff.iterator();
                while (it.hasNext()) {
                    if (onMessageReceivedInternal((byte[]) it.next())) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                b13.b(getTag(), e, "flushBufferedReceivingMessage, exception");
            }
            b13.e(getTag(), "flushBufferedReceivingMessage, end");
        }
    }

    public synchronized void flushBufferedSendingMessage() {
        if (this.mSendMessageBuff.size() > 0) {
            b13.e(getTag(), "flushBufferedSendingMessage, size=%d", Integer.valueOf(this.mSendMessageBuff.size()));
            try {
                Iterator it = this.mSendMessageBuff.iterator();
                while (it.hasNext()) {
                    if (sendMessageThroughAIDL((byte[]) it.next())) {
                        it.remove();
                    }
                }
            } catch (Exception e) {
                b13.b(getTag(), e, "flushBufferedSendingMessage, exception");
            }
            b13.e(getTag(), "flushBufferedSendingMessage, end");
        }
    }

    private boolean onMessageReceivedInternal(byte[] message) {
        if (!this.mNativePortReady) {
            b13.b(getTag(), "onMessageReceivedInternal return false, !mNativePortReady");
            return false;
        }
        int curPeerPid = getCurPeerPid();
        if (curPeerPid <= 0) {
            b13.b(getTag(), "onMessageReceivedInternal return false, peer isn't ready");
            return false;
        }
        try {
            int senderPid = ((Integer) dc4.a(message).first).intValue();
            if (senderPid == curPeerPid) {
                onMessageReceivedImpl(getPortType(), message, 8);
                b13.e(getTag(), "onMessageReceivedInternal end");
            } else {
                b13.e(getTag(), "onMessageReceivedInternal ignored, invalid peerPid, senderPid=" + senderPid + ", peerPid=" + curPeerPid);
            }
            return true;
        } catch (Exception e) {
            b13.b(getTag(), e, "onMessageReceivedInternal, exception");
            return false;
        }
    }
}
