/*
 * Inflates a tab-and-pager layout into a FrameLayout and attaches a FamilyListPageChangeListener
 * to the ViewPager, giving the listener this view.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;

public class FamilyListVP4RListView extends FrameLayout {
    /**
     * Package-private, so classes in this package, such as the page change listener, can reach the
     * pager.
     */
    ViewPager viewPager;

    public FamilyListVP4RListView(@NonNull Context context) {
        this(context, null);
    }

    public FamilyListVP4RListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyListVP4RListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        // The pager must be looked up after inflation; before it, findViewById would return null.
        LayoutInflater.from(context).inflate(R.layout.familylist_vp_4_rlist_binder, this);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

        // All page-switch handling lives in the listener; this view only wires it up.
        viewPager.addOnPageChangeListener(new FamilyListPageChangeListener(this));
    }
}
