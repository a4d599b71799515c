package solid.ren.skinlibrary.e;

import android.content.Context;
import android.os.Looper;

import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SkinManagerTest {

    @Test
    @SuppressWarnings("deprecation")
    public void withoutSkinColoursComeFromAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        int expected = context.getResources().getColor(R.color.sk_bg_color);

        assertFalse(b.e().c());
        assertEquals(expected, b.e().a(R.color.sk_bg_color));
        assertEquals(expected, solid.ren.skinlibrary.g.d.a(R.color.sk_bg_color));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void missingSkinFileFailsAndKeepsAppColours() {
        final List<String> calls = new ArrayList<>();
        b.e().a("no_such.skin", new solid.ren.skinlibrary.d.b() {
            @Override
            public void a() {
                calls.add("start");
            }

            @Override
            public void b() {
                calls.add("success");
            }

            @Override
            public void a(String error) {
                calls.add("failed");
            }
        });

        assertEquals(2, calls.size());
        assertEquals("start", calls.get(0));
        assertEquals("failed", calls.get(1));
        assertFalse(b.e().c());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getResources().getColor(R.color.sk_bg_color), b.e().a(R.color.sk_bg_color));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void skinFileThatIsNoResourcePackageFails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "skin/broken.skin");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a package".getBytes("UTF-8"));
        }
        final List<String> calls = new ArrayList<>();
        b.e().a("broken.skin", new solid.ren.skinlibrary.d.b() {
            @Override
            public void a() {
            }

            @Override
            public void b() {
                calls.add("success");
            }

            @Override
            public void a(String error) {
                calls.add("failed");
            }
        });
        for (int i = 0; i < 500 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Collections.singletonList("failed"), calls);
        assertFalse(b.e().c());
        assertEquals(context.getResources().getColor(R.color.sk_bg_color), b.e().a(R.color.sk_bg_color));
    }
}
