package com.tortator.typing.englishkeyboard.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.keyboard.customize.ChangeImageCloseListener;
import app.keyboard.customize.LandscapeBackgroundFragment;
import app.keyboard.customize.PortraitBackgroundFragment;

import b.b.c.j_2;
import b.n.c.j0;
import b.n.c.m;

import com.google.android.material.tabs.TabLayout;
import com.tortator.typing.englishkeyboard.R;

/**
 * Import Image screen: Portrait and Landscape tabs, each choosing, cropping and applying a
 * keyboard picture for that orientation.
 */
public class ChangeImageActivity extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_image);

        Toolbar toolbar = findViewById(R.id.toolbar);
        x(toolbar);
        toolbar.setNavigationIcon(b.i.c.a_2.b_2.b(this, R.drawable.ic_backarrow));
        toolbar.setNavigationOnClickListener(new ChangeImageCloseListener(this));

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new j0(o()) {
            @Override
            public int c() {
                return 2;
            }

            @Override
            public CharSequence d(int position) {
                return position == 0 ? "Portrait" : "Landscape";
            }

            @Override
            public m k(int position) {
                return position == 0 ? new PortraitBackgroundFragment() : new LandscapeBackgroundFragment();
            }
        });
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setupWithViewPager(pager);
    }
}
