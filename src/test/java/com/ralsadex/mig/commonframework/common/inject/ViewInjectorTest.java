package com.ralsadex.mig.commonframework.common.inject;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralsadex.mig.commonframework.base.BaseApplication;
import com.ralsadex.mig.commonframework.common.annotation.ViewId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ViewInjectorTest {

    static final int TITLE = 0x7f7f0001;
    static final int BODY = 0x7f7f0002;
    static final int MISSING = 0x7f7f0003;

    static class Holder {
        @ViewId(TITLE)
        TextView title;
        @ViewId(id = BODY)
        TextView body;
        @ViewId(value = MISSING)
        TextView missing;
    }

    public static class InjectedActivity extends Activity {
        @ViewId(value = TITLE)
        TextView title;
        @ViewId(id = BODY)
        TextView body;
    }

    private static FrameLayout layout(Context context, TextView title, TextView body) {
        FrameLayout root = new FrameLayout(context);
        title.setId(TITLE);
        body.setId(BODY);
        root.addView(title);
        root.addView(body);
        return root;
    }

    @Test
    public void injectsByValueAndIdUnderRoot() {
        Context context = RuntimeEnvironment.getApplication();
        TextView title = new TextView(context);
        TextView body = new TextView(context);
        Holder holder = new Holder();

        ViewInjector.inject(holder, layout(context, title, body));

        assertSame(title, holder.title);
        assertSame(body, holder.body);
        assertNull(holder.missing);
    }

    @Test
    public void injectsActivityContent() {
        InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
        TextView title = new TextView(activity);
        TextView body = new TextView(activity);
        activity.setContentView(layout(activity, title, body));

        ViewInjector.inject(activity);

        assertSame(title, activity.title);
        assertSame(body, activity.body);
    }
}
