package us.zoom.common.emoji;

import com.belrozo.videobox.emoji.ZmPtEmojiBroadCastReceiver;

import java.util.ArrayList;
import java.util.Collection;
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
    private static b k;
    private int i = -1;
    private ConfEmojiDatabaseInfo j = new ConfEmojiDatabaseInfo();

    @Override
    protected wk b() {
        return new km4();
    }

    private b() {
        super(new a());
        this.a = null;
        this.d = new et();
    }

    public static synchronized b q() {
        b instance;
        synchronized (b.class) {
            if (k == null) {
                k = new b();
                k.r();
            }
            instance = k;
        }
        return instance;
    }

    private void r() {
        b_3.a(new Runnable() {
            @Override
            public void run() {
                if (b.this.b_3.j()) {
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
        return this.i;
    }

    @Override
    public List<ft> f() {
        List<ft> emojis = b_3.m();
        if (bt3.a((Collection) emojis)) {
            return new ArrayList();
        }
        LinkedList linkedList = new LinkedList();
        ft first = c.b();
        if (first != null) {
            linkedList.add(first);
        }
        boolean animationEnabled = true;
        if (no3.c().g()) {
            IZmMeetingService iZmMeetingService = (IZmMeetingService) xn3.a().a(IZmMeetingService.class);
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
            linkedList.add(c().b());
        }
        return new ArrayList(linkedList);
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
        IZmMeetingService iZmMeetingService = (IZmMeetingService) xn3.a().a(IZmMeetingService.class);
        return iZmMeetingService != null ? iZmMeetingService.getEmojiVersionForSDK() : "";
    }

    @Override
    public void l() {
        ZmPtEmojiBroadCastReceiver.a(new bf4(1, null));
    }

    @Override
    protected boolean m() {
        IMeetingChatService iMeetingChatService = (IMeetingChatService) xn3.a().a(IMeetingChatService.class);
        return iMeetingChatService != null && iMeetingChatService.isCustomEmojiEnable();
    }

    @Override
    public void n() {
        super.n();
        this.i = -1;
    }

    @Override
    public void o() {
        b_3.n();
        c70 provider = this.d;
        if (provider != null) {
            provider.init();
            this.d.a();
        }
        Iterator it = new ArrayList(this.f).iterator();
        while (it.hasNext()) {
            ((f70) it.next()).d();
        }
        this.i = 100;
    }

    public ConfEmojiDatabaseInfo.CategoryEnum p() {
        return this.j.a;
    }

    public boolean s() {
        return this.j.b;
    }

    @Override
    public void a() {
        ZmPtEmojiBroadCastReceiver.a(new bf4(3, null));
        this.i = -1;
    }

    @Override
    public void a(int i) {
        super.a(i);
        this.i = i;
    }

    public void a(ConfEmojiDatabaseInfo.CategoryEnum categoryEnum, boolean enabled) {
        ConfEmojiDatabaseInfo confEmojiDatabaseInfo = this.j;
        confEmojiDatabaseInfo.a = categoryEnum;
        confEmojiDatabaseInfo.b = enabled;
    }
}
