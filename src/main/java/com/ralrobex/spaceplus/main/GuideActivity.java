package com.ralrobex.spaceplus.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.base.BaseActivity;
import com.ralrobex.spaceplus.main.adapter.BannerPagerAdapter;
import com.ralrobex.spaceplus.util.ActivityLauncher;
import com.ralrobex.spaceplus.util.CloudControlPrefs;
import com.hawk.clean.spaceplus.R;
import com.ralsadex.mig.commonframework.config.BuildInfo;

import java.util.ArrayList;

/**
 * First-run guide, shown by SplashActivity on the first start and after a version change: a pager
 * over the three main features with one dot per page. A dot switches to its page; the button
 * (Skip, then Start on the last page) records that this version's guide was seen and opens
 * MainActivity.
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final int[] IMAGES = {R.drawable.guide_image_junk, R.drawable.guide_image_boost, R.drawable.guide_image_apps};
    private static final int[] TITLES = {R.string.guide_title_junk, R.string.guide_title_boost, R.string.guide_title_apps};
    private static final int[] TEXTS = {R.string.guide_text_junk, R.string.guide_text_boost, R.string.guide_text_apps};

    private ViewPager pager;
    private LinearLayout indicator;
    private Button startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        pager = (ViewPager) findViewById(R.id.guide_pager);
        indicator = (LinearLayout) findViewById(R.id.guide_indicator);
        startButton = (Button) findViewById(R.id.guide_start);

        LayoutInflater inflater = LayoutInflater.from(this);
        ArrayList<View> pages = new ArrayList<>();
        int dotSize = getResources().getDimensionPixelSize(R.dimen.guide_dot_size);
        for (int i = 0; i < TITLES.length; i++) {
            View page = inflater.inflate(R.layout.guide_page, pager, false);
            ((ImageView) page.findViewById(R.id.guide_page_image)).setImageResource(IMAGES[i]);
            ((TextView) page.findViewById(R.id.guide_page_title)).setText(TITLES[i]);
            ((TextView) page.findViewById(R.id.guide_page_text)).setText(TEXTS[i]);
            pages.add(page);

            View dot = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dotSize / 2;
            params.rightMargin = dotSize / 2;
            dot.setLayoutParams(params);
            dot.setBackgroundResource(R.drawable.guide_dot);
            dot.setContentDescription(getString(R.string.guide_page_n, i + 1));
            // GuideClickListener reads the page index from the tag.
            dot.setTag(i);
            dot.setOnClickListener(new GuideClickListener(this));
            indicator.addView(dot);
        }
        pager.setAdapter(new BannerPagerAdapter(pages));
        pager.addOnPageChangeListener(this);
        startButton.setOnClickListener(this);
        updateIndicator(0);
    }

    void showPage(int index) {
        pager.setCurrentItem(index, true);
    }

    /**
     * Marks the dot of the given page and names the button after it.
     */
    void updateIndicator(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == index);
        }
        startButton.setText(index == TITLES.length - 1 ? R.string.guide_start : R.string.guide_skip);
    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // SplashActivity shows the guide again only when the stored version name differs.
        CloudControlPrefs.getInstance().setHaveShowGuide(true);
        CloudControlPrefs.getInstance().setLastVersionName(BuildInfo.getVersionName());
        ActivityLauncher.launch(this, new Intent(this, MainActivity.class));
        MainActivity.launchedFromSplash = true;
        finish();
    }
}
