/*
 * Shows a full-screen, title-less guide whose pages come from the R.array.guide_pages strings, one
 * inflated TextView per page in a ViewPager. Opening it sets "isFirstTime" to false in
 * "lock_prefs", so code that reads that flag treats the guide as already seen.
 */
package com.ValdaDex.Islamic.door.lock.screen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class UserGuidActivity extends FragmentActivity {
    private static SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_guid);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferences = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the pager is built.
        sharedPreferences.edit().putBoolean("isFirstTime", false).commit();
        ViewPager viewPager = findViewById(R.id.container);
        // One page of guidance a string in R.array.guide_pages.
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is also its own key object, because instantiateItem returns the
                // view itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflates without attaching, then adds the view by hand so it can be returned as
                // the key that destroyItem later removes.
                TextView page = (TextView) getLayoutInflater().inflate(R.layout.guide_page, container, false);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
