/*
 * Demo screen that lists generated items in a RecyclerView and inserts feed ads returned by a
 * FeedAdLoader. setContentView in onCreate drives initView (list setup) and then initData, which
 * builds the loader once and then the adapter. Button clicks call load, show or loadAndShow, and
 * first set isResetData, which decides whether onAdReadyShow clears the existing data before
 * loadAds appends ten items and places the ads. adPosMap is shared with the adapter and maps each
 * placed ad to its position, so dismiss and dislike callbacks can remove it.
 */
package com.ralbevel.ad.example.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.example.adapter.FeedAdapter;
import com.ralbevel.ad.example.constant.KeyConst;
import com.ralbevel.ad.example.model.NormalItem;
import com.ralbevel.ad.sdk.core.ad.SingleFeedAd;
import com.ralbevel.ad.sdk.core.listener.FeedAdListener;
import com.ralbevel.ad.sdk.core.loader.FeedAdLoader;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.util.DensityUtils;
import com.ralbevel.ad.sdk.util.DeviceUtil;
import com.ralbevel.ad.sdk.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedAdTestMainActivity extends BaseActivity {

    /**
     * Offset of each batch's first ad from the item count before that batch.
     */
    private static int FIRST_AD_POSITION = 1;//第一条广告出现的位置
    /**
     * Normal items between consecutive ads; the spacing of ad positions is ITEMS_PER_AD + 1 = 6.
     */
    private static int ITEMS_PER_AD = 5;   //每页加载N条数据 + 一条广告

    private FeedAdLoader loader;
    private RecyclerView recyclerView;
    private FeedAdapter adapter;

    /**
     * Number of normal items appended in each onAdReadyShow.
     */
    private static final int ITEMS_COUNT = 10; //假设界面加载10条数据
    /**
     * Number of ads requested, passed to the FeedAdLoader constructor.
     */
    private static final int AD_COUNT = 1;      //希望加载一条广告

    /**
     * Read in onAdReadyShow; the buttons set it before they call show or loadAndShow.
     */
    private boolean isResetData = false;
    /**
     * Starts true; onAdReadyShow and onAdShowError clear it, and the scroll listener sets it
     * again.
     */
    private boolean isLoading = true;

    private List<NormalItem> normalDataList = new ArrayList<>();
    //保留展示过的广告数据
    private List<SingleFeedAd> adDataList = new ArrayList<>();
    /**
     * The same map instance is given to FeedAdapter, so entries written in loadAds are visible to
     * the adapter.
     */
    private HashMap<SingleFeedAd, Integer> adPosMap = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_ad_test_main);
    }

    @Override
    public void initView() {
        setTitle("信息流广告测试");
        recyclerView = findView(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE) { // 当前无数据加载中并且界面已经停止滑动
                    // canScrollVertically(1) returning false means the list cannot scroll further
                    // down, i.e. it is at the bottom.
                    if (!recyclerView.canScrollVertically(1)) { // 滑动到了底部
                        isLoading = true;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        initLoader();
        // The adapter must exist before any onAdReadyShow, which uses it without a null check.
        fillRecyclerViewData();
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_0: {
                reverseScreenOrientation();
                break;
            }
            case R.id.btn_1: {
                loader.load();
                break;
            }
            case R.id.btn_2: {
                // The next ready callback will clear the list before adding the new batch.
                isResetData = true;
                loader.show();
                break;
            }
            case R.id.btn_3: {
                isResetData = false;
                loader.show();
                break;
            }
            case R.id.btn_4: {
                isResetData = true;
                loader.loadAndShow();
                break;
            }
            case R.id.btn_5: {
                isResetData = false;
                loader.loadAndShow();
                break;
            }
            case R.id.btn_6: {
                showToast("正在开发中~");
                break;
            }
            default: {
            }
        }
    }

    private void initLoader() {
        if (loader == null) {

            float expressWidth = DeviceUtil.getScreenWidth(this) - DensityUtils.dp2px(this, 20);
            float expressHeight = 0;

            loader = new FeedAdLoader(this, KeyConst.JH_FEED_POS_ID, expressWidth, expressHeight, AD_COUNT, false, new FeedAdListener() {
                @Override
                public void onAdReadyShow(List<SingleFeedAd> adList) {
                    Log.i("onAdReadyShow");
                    isLoading = false;
                    // Clears the adapter list and the three local collections together so that
                    // positions and counts restart from 0.
                    if (isResetData) {
                        adapter.getList().clear();
                        normalDataList.clear();
                        adDataList.clear();
                        adPosMap.clear();
                    }
                    loadAds(adList);
                    // Runs a full refresh after the per-item insert notifications from loadAds.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAdShow() {
                    Log.i("onAdShow");
                }

                @Override
                public void onAdShowError(AdError error) {
                    Log.i("onAdShowError");
                    isLoading = false;
                    showToast("onAdShowError");
                }

                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdDismiss(SingleFeedAd singleFeedAd) {
                    Log.i(String.format("onAdDismiss：%s", singleFeedAd.getPlatform().getId()));
                    showToast(String.format("onAdDismiss：%s", singleFeedAd.getPlatform().getId()));
                    if (adapter != null) {
                        // Looks up the position recorded in loadAds and hands it to the adapter
                        // together with the ad to remove.
                        int removedPosition = adPosMap.get(singleFeedAd);
                        adapter.removeAD(removedPosition, singleFeedAd);
                    }
                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClick(SingleFeedAd singleFeedAd) {
                    if (singleFeedAd != null) {
                        Log.i(String.format("onAdClick：%s", singleFeedAd.getPlatform().getId()));
                        showToast(String.format("onAdClick：%s", singleFeedAd.getPlatform().getId()));
                    }
                }

                @Override
                public void onDislikeShow() {
                    Log.i("onDislikeShow");
                }

                @Override
                public void onDislikeSelected(SingleFeedAd singleFeedAd, String value) {
                    Log.i(String.format("onDislikeSelected：%s：%s", singleFeedAd.getPlatform().getId(), value));
                    showToast(String.format("onDislikeSelected：%s：%s", singleFeedAd.getPlatform().getId(), value));
                    if (adapter != null) {
                        // Same removal as onAdDismiss, triggered when the user picks a dislike
                        // reason.
                        int removedPosition = adPosMap.get(singleFeedAd);
                        adapter.removeAD(removedPosition, singleFeedAd);
                    }
                }

                @Override
                public void onDislikeDismiss() {
                    Log.i("onDislikeDismiss");
                }
            });
        }
    }

    private void fillRecyclerViewData() {
        adapter = new FeedAdapter(this, normalDataList, adPosMap);
        recyclerView.setAdapter(adapter);
    }

    private void loadAds(final List<SingleFeedAd> adList) {
        // count includes the ads already in the list, and subtracting adCount keeps normal items
        // numbered without gaps. First batch: count 0, items No.0–No.9. With one ad placed, the
        // second batch has count 11 and adCount 1, giving No.10–No.19.
        int count = adapter.getItemCount();
        int adCount = adDataList.size();
        //填充列表数据
        int position;
        for (int i = 0; i < ITEMS_COUNT; i++) {
            normalDataList.add(new NormalItem("No." + (count + i - adCount) + " Normal Data"));
            adapter.notifyItemInserted(count + i);
        }
        //填充广告
        for (int i = 0; i < adList.size(); i++) {
            // Example with count 0: ad 0 goes to 1, ad 1 to 1 + 5 + 1 = 7, and ad 2 to 13.
            position = FIRST_AD_POSITION + count + ITEMS_PER_AD * i + i;
            // Compared against the normal-item count only, so with count 0, ad 2 at position 13 is
            // skipped because 13 ≥ 10.
            if (position < normalDataList.size()) {
                SingleFeedAd ad = adList.get(i);
                adPosMap.put(ad, position);
                adapter.addAdToPosition(position, adList.get(i));
                adapter.notifyItemInserted(position);
            }
        }

        // Every received ad is kept, placed or not, and the size of this list becomes adCount for
        // the next batch.
        adDataList.addAll(adList);
    }

    private void reverseScreenOrientation() {
        int orientation = getRequestedOrientation();
        // Only an exact LANDSCAPE request counts as landscape; any other value, including
        // unspecified, switches to landscape.
        boolean isLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == orientation;
        int maxHeight = 220;
        ViewGroup layout_button = findView(R.id.layout_button);
        // The button area is set to 220dp, converted to pixels, before the orientation changes.
        layout_button.getLayoutParams().height = DensityUtils.dp2px(this, maxHeight);
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 切换为竖屏
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 切换为横屏
        }
    }
}
