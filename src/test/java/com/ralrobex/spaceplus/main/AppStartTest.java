package com.ralrobex.spaceplus.main;

import android.app.Activity;

import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app starts as the README's start command starts it: splash, the guide on a first run, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartLeadsThroughTheGuideToTheHomeScreen() throws Exception {
        Activity guide = AppStart.run(AppStart.firstIntent(), 3);
        assertTrue(guide.getClass().getName(), guide instanceof GuideActivity);

        guide.findViewById(R.id.guide_start).performClick();
        Activity home = AppStart.follow(guide, 3);
        assertTrue(home.getClass().getName(), home instanceof MainActivity);
        List<String> texts = AppStart.texts(home.getWindow().getDecorView());
        // the gauge: storage 20 of 32 GB used (62 %), memory 2.5 of 4 GB (62 %), and the three entries
        assertEquals(Arrays.asList("62", "%", "Storage used", "20.00GB/32.00GB", "RAM", "62%",
                "Junk Files", "Phone Boost", "App Manager"), texts);
    }
}
