/*
 * Singleton emoji helper for the meeting side that builds one instance on first use and assembles
 * the list shown in the emoji picker. The runnable registered in r() calls o() once emojiData
 * reports ready. o() initializes the provider held in d, notifies a snapshot of the listeners in f
 * and sets progress to 100. a() and n() drop progress back to -1, while a(int) records
 * intermediate values passed to the base class.
 */
package us.zoom.common.emoji;

import com.belrozo.videobox.emoji.ZmPtEmojiBroadCastReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import us.zoom.module.api.chat.IMeetingChatService;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.bf4;
import us.zoom.proguard.bt3;
import us.zoom.proguard.c70;
import us.zoom.proguard.d70;
import us.zoom.proguard.et;
import us.zoom.proguard.f70;
import us.zoom.proguard.ft;
import us.zoom.proguard.km4;
import us.zoom.proguard.no3;
import us.zoom.proguard.vk;
import us.zoom.proguard.wk;
import us.zoom.proguard.xn3;

public class b extends vk {
    private static b instance;
    /**
     * A value of -1 means not loaded or reset; o() sets 100 when loading finishes.
     */
    private int progress = -1;
    private ConfEmojiDatabaseInfo databaseInfo = new ConfEmojiDatabaseInfo();

    @Override
    protected wk b() {
        return new km4();
    }

    private b() {
        super(new a());
        // Base fields are set up here: a starts as null and d gets the provider that f() and o()
        // use.
        this.a = null;
        this.d = new et();
    }

    /**
     * Synchronized so concurrent first calls build a single instance, and r() runs only once,
     * right after construction.
     */
    public static synchronized b q() {
        if (instance == null) {
            instance = new b();
            instance.r();
        }
        return instance;
    }

    private void r() {
        emojiData.a(new Runnable() {
            @Override
            public void run() {
                // The loading callback finishes through o() only when emojiData.j() returns true.
                if (b.this.emojiData.j()) {
                    b.this.o();
                }
            }
        });
        c.a();
    }

    @Override
    public d70 c() {
        return new com.belrozo.videobox.emoji.a();
    }

    @Override
    public int d() {
        return this.progress;
    }

    @Override
    public List<ft> f() {
        List<ft> emojis = emojiData.m();
        // When bt3.a(emojis) is true an empty list comes back, so no leading or custom entries
        // appear without the base emojis.
        if (bt3.a(emojis)) {
            return new ArrayList<>();
        }
        // Resulting order is the c.b() entry, then the animated entry from d, then all base
        // emojis, then one custom entry.
        LinkedList<ft> linkedList = new LinkedList<>();
        ft first = c.b();
        if (first != null) {
            linkedList.add(first);
        }
        boolean animationEnabled = true;
        // Animation stays enabled unless no3.c().g() is true and a registered meeting service
        // reports animation as disabled.
        if (no3.c().g()) {
            IZmMeetingService iZmMeetingService = xn3.a().a(IZmMeetingService.class);
            if (iZmMeetingService == null || iZmMeetingService.isEmojiAnimationEnabled()) {
                animationEnabled = true;
            } else {
                animationEnabled = false;
            }
        }
        if (animationEnabled) {
            ft animated = this.d != null ? this.d.b() : null;
            if (animated != null) {
                linkedList.add(animated);
            }
        }
        linkedList.addAll(emojis);
        if (m()) {
            // c() creates a new object on every call, so this custom entry comes from a fresh
            // instance each time f() runs.
            linkedList.add(c().b());
        }
        return new ArrayList<>(linkedList);
    }

    @Override
    protected Class<? extends wk> i() {
        return km4.class;
    }

    @Override
    protected String j() {
        return "ZmMeetEmojiHelper";
    }

    @Override
    public String k() {
        IZmMeetingService iZmMeetingService = xn3.a().a(IZmMeetingService.class);
        // Returns an empty string when no meeting service is registered.
        return iZmMeetingService != null ? iZmMeetingService.getEmojiVersionForSDK() : "";
    }

    @Override
    public void l() {
        ZmPtEmojiBroadCastReceiver.a(new bf4(1, null));
    }

    @Override
    protected boolean m() {
        IMeetingChatService iMeetingChatService = xn3.a().a(IMeetingChatService.class);
        return iMeetingChatService != null && iMeetingChatService.isCustomEmojiEnable();
    }

    @Override
    public void n() {
        super.n();
        this.progress = -1;
    }

    @Override
    public void o() {
        emojiData.n();
        c70 provider = this.d;
        if (provider != null) {
            provider.init();
            this.d.a();
        }
        // Iterating over a copy lets listener callbacks add or remove listeners without a
        // ConcurrentModificationException on f.
        Iterator<f70> it = new ArrayList<>(this.f).iterator();
        while (it.hasNext()) {
            it.next().d();
        }
        this.progress = 100;
    }

    public ConfEmojiDatabaseInfo.CategoryEnum p() {
        return this.databaseInfo.a;
    }

    public boolean s() {
        return this.databaseInfo.b;
    }

    @Override
    public void a() {
        // Broadcasts a bf4 built with 3, then resets progress so d() reports not loaded.
        ZmPtEmojiBroadCastReceiver.a(new bf4(3, null));
        this.progress = -1;
    }

    @Override
    public void a(int progress) {
        super.a(progress);
        this.progress = progress;
    }

    /**
     * The category and the flag are stored together; p() and s() read them back.
     */
    public void a(ConfEmojiDatabaseInfo.CategoryEnum categoryEnum, boolean enabled) {
        this.databaseInfo.a = categoryEnum;
        this.databaseInfo.b = enabled;
    }
}
