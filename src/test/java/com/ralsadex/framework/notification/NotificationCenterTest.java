package com.ralsadex.framework.notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.ralsadex.mig.commonframework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotificationCenterTest {

    static class Recorder implements TopicSubscriber {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent(String topic, Object data) {
            events.add(topic + "=" + data);
        }
    }

    @Test
    public void deliversPublishedEventsUntilUnsubscribed() {
        NotificationCenter center = NotificationCenter.defaultCenter();
        Recorder recorder = new Recorder();
        center.subscriber("t_news", recorder);

        center.publish("t_news", "1");
        center.publish("t_other", "2");
        center.unsubscribe("t_news", recorder);
        center.publish("t_news", "3");

        assertEquals(1, recorder.events.size());
        assertEquals("t_news=1", recorder.events.get(0));
    }

    @Test
    public void eventFromBackgroundThreadArrivesOnMainThread() throws Exception {
        final NotificationCenter center = NotificationCenter.defaultCenter();
        Recorder recorder = new Recorder();
        center.subscriber("t_bg", recorder);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                center.publish("t_bg", true);
            }
        });
        thread.start();
        thread.join();
        shadowOf(getMainLooper()).idle();
        center.unsubscribe("t_bg", recorder);

        assertEquals(1, recorder.events.size());
        assertEquals("t_bg=true", recorder.events.get(0));
    }
}
