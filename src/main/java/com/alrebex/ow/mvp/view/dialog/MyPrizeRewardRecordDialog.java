/*
 * Shows the user's prize records on two pager pages: phone prize records on page 0 and in-app
 * prize records on page 1. Each page shows its list, or a no-data image when its list is empty. A
 * navigation bar switches pages on click, and show() picks the starting tab from which lists have
 * data. The page views are inflated once and reused by the pager adapter, and every dismiss() call
 * runs the close callback first.
 */
package com.alrebex.ow.mvp.view.dialog;


import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrebex.ow.R;
import com.alrebex.ow.mvp.model.entity.MyPrizeRecordBean;
import com.alrebex.ow.mvp.model.entity.PhonePrizeRecordBean;
import com.alrebex.ow.mvp.view.fragment.adapter.MyPrizeRecordAdapter;
import com.alrebex.ow.mvp.view.fragment.adapter.PhonePrizeRecordAdapter;
import com.alrebex.ow.widget.BasePressBackDialog;
import com.alrebex.ow.widget.RXWallPrizeRecordNavigation;


import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MyPrizeRewardRecordDialog extends BasePressBackDialog {
    /**
     * Created in the constructor with the lazily built page views and both record lists.
     */
    private MyPrizeRecordViewPageAdapter pageAdapter;
    private final List<PhonePrizeRecordBean> phoneRecordDataList;
    private final List<MyPrizeRecordBean> inAppPrizeRecordDataList;
    private final Function0 onCloseBlock;
    private ViewPager viewPager;
    private final FragmentActivity activity;
    /**
     * Holds the two detached page views; it is first read in the constructor, so the pages are
     * built during construction.
     */
    private final Lazy pageViewListLazy;

    private RXWallPrizeRecordNavigation navigation;

    /**
     * Both lists must be non-null, since show() and the adapter call isEmpty() on them.
     */
    public MyPrizeRewardRecordDialog(FragmentActivity activity,
                                     List<PhonePrizeRecordBean> phoneRecordDataList,
                                     List<MyPrizeRecordBean> inAppPrizeRecordDataList,
                                     Function0 onCloseBlock) {
        super(activity);
        this.activity = activity;
        this.phoneRecordDataList = phoneRecordDataList;
        this.inAppPrizeRecordDataList = inAppPrizeRecordDataList;
        this.onCloseBlock = onCloseBlock;
        // Pages of the view pager: phone prize records first, in-app prize records second
        this.pageViewListLazy = LazyKt.lazy(() -> {
            ArrayList<View> list = new ArrayList<>();
            // Inflated with no parent, so the pager adapter can attach and detach the page views
            // itself.
            list.add(View.inflate(this.activity, R.layout.roulax_wall_myprize_record_phoneprize, null));
            list.add(View.inflate(this.activity, R.layout.roulax_wall_myprize_record_inappprize, null));
            return list;
        });

        android.view.View containerView = View.inflate(activity, R.layout.roulax_wall_dialog_myprize_record, this);
        // Consume clicks on the dialog itself so they do not reach the views underneath
        containerView.setOnClickListener(MyPrizeRewardRecordDialog::noOpClick);
        ViewPager rxViewPager = (ViewPager) findViewById(R.id.roulax_myprize_record_vp);
        pageAdapter = new MyPrizeRecordViewPageAdapter(getPageViewList(), phoneRecordDataList, inAppPrizeRecordDataList);
        rxViewPager.setAdapter(pageAdapter);
        viewPager = rxViewPager;
        ((ImageView) findViewById(R.id.roulax_myprize_record_close)).setOnClickListener(view -> closeClick(this, view));
        RXWallPrizeRecordNavigation rxNavigation = (RXWallPrizeRecordNavigation) findViewById(R.id.roulax_myprize_record_navigation);
        // The bar reports the old and new tab index; the pager moves without a scroll animation,
        // and only when the index changes.
        rxNavigation.setOnNavClickListener(new Function2() {
            @Override
            public final Object invoke(Object first, Object second) {
                int oldIndex = ((Number) first).intValue();
                int newIndex = ((Number) second).intValue();
                if (oldIndex != newIndex) {
                    ViewPager viewPager = MyPrizeRewardRecordDialog.this.viewPager;
                    if (viewPager != null) {
                        viewPager.setCurrentItem(newIndex, false);
                    }
                }
                // Returns Unit as required by a Kotlin Function2 callback.
                return Unit.INSTANCE;
            }
        });
        // Kept so show() can select the starting tab.
        this.navigation = rxNavigation;
    }

    private final List<View> getPageViewList() {
        return (List) this.pageViewListLazy.getValue();
    }

    private static final void noOpClick(View view) {
    }

    private static final void closeClick(MyPrizeRewardRecordDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void dismiss() {
        this.onCloseBlock.invoke();
        super.dismiss();
    }

    /**
     * Picks the starting tab after the dialog appears: only when phone records are empty and
     * in-app records exist does it open tab 1. Every other combination opens tab 0, including both
     * lists empty or both non-empty; for example, 0 phone and 3 in-app records open tab 1, and 2
     * and 3 open tab 0.
     */
    @Override
    public void show() {
        super.show();
        if (phoneRecordDataList.isEmpty() && !inAppPrizeRecordDataList.isEmpty()) {
            RXWallPrizeRecordNavigation nav = navigation;
            if (nav != null) {
                nav.selectTab(1);
            }
            ViewPager pagerView = viewPager;
            if (pagerView != null) {
                pagerView.setCurrentItem(1, false);
            }
        } else if (!phoneRecordDataList.isEmpty() && inAppPrizeRecordDataList.isEmpty()) {
            RXWallPrizeRecordNavigation nav = navigation;
            if (nav != null) {
                nav.selectTab(0);
            }
            ViewPager pagerView = viewPager;
            if (pagerView != null) {
                pagerView.setCurrentItem(0, false);
            }
        } else {
            RXWallPrizeRecordNavigation nav = navigation;
            if (nav != null) {
                nav.selectTab(0);
            }
            ViewPager pagerView = viewPager;
            if (pagerView != null) {
                pagerView.setCurrentItem(0, false);
            }
        }
    }

    /**
     * Serves a fixed list of prebuilt views, one per page, so the page count equals the number of
     * views (two here).
     */
    public static final class MyPrizeRecordViewPageAdapter extends PagerAdapter {
        private final List<View> views;
        private final List<PhonePrizeRecordBean> phoneRecordList;
        private final List<MyPrizeRecordBean> inAppPrizeRecordList;

        public MyPrizeRecordViewPageAdapter(List<View> views,
                                            List<PhonePrizeRecordBean> phoneRecordList,
                                            List<MyPrizeRecordBean> inAppPrizeRecordList) {
            super();
            this.views = views;
            this.phoneRecordList = phoneRecordList;
            this.inAppPrizeRecordList = inAppPrizeRecordList;
        }

        public final List<View> getViews() {
            return this.views;
        }

        @Override
        public int getCount() {
            return this.views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object source) {
            // Matches a page by identity with the view returned from instantiateItem.
            return Objects.equals(view, source);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is reattached if the page is
            // instantiated again.
            container.removeView(this.views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            android.view.View view = this.views.get(position);
            switch (position) {
                case 0: {
                    RecyclerView rvPhoneRecord = (RecyclerView) view.findViewById(R.id.roulax_phoneprize_record_list);
                    if (!this.phoneRecordList.isEmpty()) {
                        rvPhoneRecord.setVisibility(View.VISIBLE);
                        // A new adapter is created each time the page is instantiated, so
                        // returning to a destroyed page rebuilds its list.
                        rvPhoneRecord.setAdapter(new PhonePrizeRecordAdapter(this.phoneRecordList));
                    } else {
                        rvPhoneRecord.setVisibility(View.GONE);
                    }
                    ImageView rivPhonePrizeRecordNoData = (ImageView) view.findViewById(R.id.roulax_phoneprize_record_nodata);
                    if (this.phoneRecordList.isEmpty()) {
                        // The no-data image is only ever made visible here; because the list
                        // reference never changes, its state stays consistent between
                        // instantiations.
                        rivPhonePrizeRecordNoData.setVisibility(View.VISIBLE);
                    }
                } break;
                case 1: {
                    RecyclerView rvRecord = (RecyclerView) view.findViewById(R.id.roulax_myprize_record_list);
                    if (!this.inAppPrizeRecordList.isEmpty()) {
                        rvRecord.setVisibility(View.VISIBLE);
                        MyPrizeRecordAdapter mAdapter = new MyPrizeRecordAdapter(this.inAppPrizeRecordList);
                        rvRecord.setAdapter(mAdapter);
                    } else {
                        rvRecord.setVisibility(View.GONE);
                    }
                    ImageView rivPrizeRecordNoData = (ImageView) view.findViewById(R.id.roulax_myprize_record_nodata);
                    if (this.inAppPrizeRecordList.isEmpty()) {
                        rivPrizeRecordNoData.setVisibility(View.VISIBLE);
                    }
                } break;
            }
            // Needs the view to be detached; destroyItem removes it before the page can be added
            // again.
            container.addView(view);
            return view;
        }
    }
}
