/*
 * Requests and shows ads for one ad slot by combining a shared cache pool (AdPool), a remotely
 * fetched slot policy split into ordered groups (PolicyStore) and a per-type group cursor
 * (CursorStore). loadAndShow shows the best cached ad if there is one; otherwise it requests every
 * source of the next policy group at once and starts two CountDownTimers. InnerTimer polls the
 * pool every TICK_MS and moves the cursor to the next group when its window ends; OuterTimer only
 * raises timeoutFlag, which makes the inner timer end the attempt with a no-ad error. When a
 * picked ad's platform failed to initialize, the ad is dropped and loadAndShowRetry recurses,
 * bounded by MAX_RETRY_COUNT and the outer timeout. Listeners live in static fields keyed by
 * subclass, and subclasses supply loadAd and showLoadedAd.
 */
package com.ralbevel.ad.sdk.core.loader;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;

import com.ralbevel.ad.sdk.annotation.Keep;
import com.ralbevel.ad.sdk.application.AdMergeSDK;
import com.ralbevel.ad.sdk.application.AdMergeSDKApp;
import com.ralbevel.ad.sdk.rx.subscriber.ErrorListener;
import com.ralbevel.ad.sdk.config.AdMergeHolder;
import com.ralbevel.ad.sdk.config.CsjManager;
import com.ralbevel.ad.sdk.config.GdtInitializer;
import com.ralbevel.ad.sdk.config.KsManager;
import com.ralbevel.ad.sdk.config.MintegralInitializer;
import com.ralbevel.ad.sdk.config.SigmobInitializer;
import com.ralbevel.ad.sdk.config2.AdPlace;
import com.ralbevel.ad.sdk.config2.AdSource;
import com.ralbevel.ad.sdk.config2.MediaConfig;
import com.ralbevel.ad.sdk.core.ad.BaseAd;
import com.ralbevel.ad.sdk.core.bid.AdPool;
import com.ralbevel.ad.sdk.core.bid.CursorStore;
import com.ralbevel.ad.sdk.core.bid.MediaConfigCache;
import com.ralbevel.ad.sdk.core.bid.PolicyStore;
import com.ralbevel.ad.sdk.core.listener.AdListener;
import com.ralbevel.ad.sdk.core.listener.BannerAdListener;
import com.ralbevel.ad.sdk.core.listener.FeedAdListener;
import com.ralbevel.ad.sdk.core.listener.FullScreenAdListener;
import com.ralbevel.ad.sdk.core.listener.InterstitialAdListener;
import com.ralbevel.ad.sdk.core.listener.RewardAdListener;
import com.ralbevel.ad.sdk.core.listener.SplashAdListener;
import com.ralbevel.ad.sdk.core.rsp.AdError;
import com.ralbevel.ad.sdk.enums.AdEventSign;
import com.ralbevel.ad.sdk.enums.AdPlatformEnum;
import com.ralbevel.ad.sdk.enums.AdType;
import com.ralbevel.ad.sdk.enums.ErrorEnum;
import com.ralbevel.ad.sdk.enums.OrientationEnum;
import com.ralbevel.ad.sdk.net.NetResponse;
import com.ralbevel.ad.sdk.net.report.AdEventReporter;
import com.ralbevel.ad.sdk.report.AdEventReport;
import com.ralbevel.ad.sdk.report.BehaviorReport;
import com.ralbevel.ad.sdk.util.GsonUtils;
import com.ralbevel.ad.sdk.util.Log;
import com.ralbevel.ad.sdk.util.ToastUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SDK的广告加载器抽象类用于对各类广告加载器实现加载逻辑进行抽象
 *
 * @param <T> AdListener监听器类型
 */
public abstract class AdLoader<T extends AdListener> {

    /**
     * Poll interval of InnerTimer: with a 2000 ms group window the pool is checked about every 200
     * ms, roughly ten times before onFinish moves to the next group.
     */
    private static final long TICK_MS = 200L;           // 组内计时器tick回调时间间隔
    /**
     * Overall limit used by startOuterTimerOnce when no policy is cached for this slot.
     */
    private static final int DEFAULT_MAX_WAIT_MS = 3_000;
    /**
     * Upper bound on loadAndShowRetry recursion: the counter is incremented before the check, so
     * the eleventh call in one chain ends with ERR_NO_AD.
     */
    private static final int MAX_RETRY_COUNT = 10;

    /**
     * Static listener slots, one per loader subclass and shared by every instance of it;
     * constructing a new loader or calling updateListener replaces the listener that earlier
     * instances of that type will call back.
     */
    private static SplashAdListener splashListener;         // 开屏广告事件监听器
    private static RewardAdListener rewardListener;         // 激励视频广告事件监听器
    private static FullScreenAdListener fullScreenListener;     // 全屏视频广告事件监听器
    private static InterstitialAdListener interstitialListener;  // 插屏广告事件监听器
    private static BannerAdListener bannerListener;         // Banner广告事件监听器
    private static FeedAdListener feedListener;           // 信息流广告事件监听器

    /**
     * Used for finishing checks, the initial orientation, platform re-initialisation and debug
     * toasts.
     */
    public Activity activity;                   // UI上下文对象
    public long posId;                        // 当前广告位ID
    public AdType adType;                       // 对应广告类型
    /**
     * Key of this ad type's policy in PolicyStore; fixed per subclass, so all loaders of one type
     * read and clear the same cached policy.
     */
    public String policyKey;
    /**
     * Key of this ad type's group cursor in CursorStore, likewise shared by all loaders of the
     * same type.
     */
    public String cursorKey;
    public OrientationEnum orientation;             // 屏幕方向

    // 首次展示成功后是否需要拉取应用配置
    private static boolean needFetchAppConfig = true;

    /**
     * Group-window timer, created lazily and then reused; cancel followed by start restarts it
     * with the duration it was first built with.
     */
    private InnerTimer innerTimer;
    private OuterTimer outerTimer;
    /**
     * Set only by OuterTimer.onFinish; InnerTimer and loadAndShowRetry check it to stop moving on
     * and report ERR_NO_AD.
     */
    private boolean timeoutFlag = false;
    /**
     * True once a picked ad was dropped because its platform is not initialized; it makes a policy
     * refetch continue through loadAndShowRetry instead of starting over with loadAndShow.
     */
    private boolean skipToNext = false;
    /**
     * Guards startOuterTimerOnce so repeated skips in one attempt do not restart the overall
     * limit.
     */
    private boolean outerTimerStarted = false;
    /**
     * Depth of the current loadAndShowRetry chain; resetState sets it back to 0.
     */
    private AtomicInteger retryCounter = new AtomicInteger(0);
    /**
     * True while the single automatic re-show started by tryAgainOrFail is in flight; cleared on
     * the next failure or in onAdShown, so each show cycle retries at most once.
     */
    private boolean tryAgainFlag = false;

    /**
     * posId is unboxed for the range check, so a null value throws NullPointerException rather
     * than the IllegalArgumentException below; a subclass outside the six checked here leaves
     * adType, both keys and its listener unset.
     */
    public AdLoader(Activity activity, Long posId, T adListener){
        this.activity = activity;
        this.posId = posId;

        if(posId <= 0){
            throw new IllegalArgumentException("无效的聚合广告位ID");
        }

        if(adListener == null){
            throw new IllegalArgumentException("事件参数不能为null");
        }

        // 根据广告事件类型确定广告类型，并保存对应事件监听器
        if(this instanceof SplashAdLoader){
            adType = AdType.SPLASH;
            policyKey = "jo_splash_policy";
            cursorKey = "key_splash_cursor";
            splashListener = (SplashAdListener) adListener;
        } else if(this instanceof RewardAdLoader){
            adType = AdType.REWARDED;
            policyKey = "jo_reward_policy";
            cursorKey = "key_reward_cursor";
            rewardListener = (RewardAdListener) adListener;
        }else if(this instanceof FullScreenAdLoader){
            adType = AdType.FULLSCREEN;
            policyKey = "jo_full_screen_policy";
            cursorKey = "key_full_screen_cursor";
            fullScreenListener = (FullScreenAdListener) adListener;
        } else if(this instanceof InterstitialAdLoader){
            adType = AdType.INTERSTITIAL;
            policyKey = "jo_interstitial_policy";
            cursorKey = "key_interstitial_cursor";
            interstitialListener = (InterstitialAdListener) adListener;
        } else if(this instanceof BannerAdLoader){
            adType = AdType.BANNER;
            policyKey = "jo_banner_policy";
            cursorKey = "key_banner_cursor";
            bannerListener = (BannerAdListener) adListener;
        }else if(this instanceof FeedAdLoader){
            adType = AdType.FEED;
            policyKey = "jo_feed_policy";
            cursorKey = "key_feed_cursor";
            feedListener = (FeedAdListener) adListener;
        }

        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value maps to LANDSCAPE; any other requested
        // value, for example sensor landscape or unspecified, gives PORTRAIT until setOrientation
        // overrides it.
        this.orientation = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                ? OrientationEnum.LANDSCAPE : OrientationEnum.PORTRAIT;
    }

    /**
     * 控制对应广告位的缓存广告池进行拉取和缓存
     */
    @Keep
    public void load(){
        // Warms the pool without showing: with no media config it does nothing; otherwise it
        // refreshes cursor and pool and fetches the policy plus first group only when at most one
        // ad is cached.
        Log.dp("load");
        if(AdMergeSDK.getMediaWebVO() == null) {
            return;
        }

        // The cursor and pool for this type are brought up to date before countAds so the size
        // reflects the current pool.
        CursorStore.getInstance().resetCursor(cursorKey);
        AdPool.getInstance().onPoolChanged(adType);
        CursorStore.getInstance().clearCursor(adType, cursorKey);

        int size = AdPool.getInstance().countAds(adType);

        // Both helpers re-count and act only on size <= 1; the filtered one, used when ads are
        // already cached, skips the first-group request for splash and banner.
        if(size > 0){
            preloadPoolFiltered();
        }else {
            preloadPool();
        }

    }

    /**
     * 缓存池容量不超过1时预加载第一组（开屏与Banner除外）
     */
    private void preloadPoolFiltered() {
        // Example: one cached ad logs true and triggers fetchPolicyAndPreload(true); two cached
        // ads log false and nothing is requested.
        int size = AdPool.getInstance().countAds(adType);
        Log.dp(String.format("广告缓存池容量为%s，预加载第一组[%s]：",
                size, adType.getId()) + (size <= 1));
        if(size <= 1)
            fetchPolicyAndPreload(true);
    }

    /**
     * 缓存池容量不超过1时预加载第一组
     */
    private void preloadPool() {
        // From load this runs only with an empty pool, so the check passes and every type, splash
        // and banner included, requests its first group.
        int size = AdPool.getInstance().countAds(adType);
        Log.dp(String.format("广告缓存池容量为%s，预加载第一组[%s]：",
                size, adType.getId()) + (size <= 1));
        if(size <= 1)
            fetchPolicyAndPreload(false);
    }

    /**
     * 加载并展示广告<br>
     * {@link #loadAndShow()}别名
     */
    @Keep
    public void show(){
        loadAndShow();
    }

    /**
     * 加载并展示广告<br>
     * 包含展示错误提示、缓存广告优先展示、跳转广告、展示超时、广告并发加载、广告内外层计时器逻辑
     */
    @Keep
    public void loadAndShow(){
        Log.dp("loadAndShow");
        // Without media configuration no policy or pool work is attempted: timers and flags are
        // cleared and a show error is reported, with a separate code for splash.
        if(AdMergeSDK.getMediaWebVO() == null) {
            resetState();
            if(adType == AdType.SPLASH) {
                notifyShowError(ErrorEnum.ERR_SHOW_SPLASH_NEED_DELAY.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
            }else{
                notifyShowError(ErrorEnum.ERR_INIT_DY_SDK.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
            }
            return;
        }

        CursorStore.getInstance().resetCursor(cursorKey);
        AdPool.getInstance().onPoolChanged(adType);
        CursorStore.getInstance().clearCursor(adType, cursorKey);

        // Cached ads take priority; only an empty pool leads to requests by policy group.
        if(AdPool.getInstance().countAds(adType) > 0) {
            // 广告池中缓存的未展示广告不为空，取出最适合展示的广告进行展示
            BaseAd ad = AdPool.getInstance().getBestAd(adType);

            AdPlatformEnum platform = ad.getConfig().getPlatform();
            boolean available = AdMergeHolder.isInitSuccess(platform);

            // An ad whose platform failed to initialize is discarded; the inner timer is stopped
            // so it cannot race the retry, and the outer timer bounds the retry chain (policy
            // request time, or 3000 ms without a policy).
            if (!available) {
                if (innerTimer != null) {
                    innerTimer.cancel();
                }
                Log.ep(platform.getId()+"平台不可用，自动展示下一个广告...");
                skipToNext = true;
                // The unavailable ad still goes through removeFromPool, just as a shown ad does.
                removeFromPool(ad);
                startOuterTimerOnce();
                loadAndShowRetry(retryCounter);
                return;
            }

            // Timers and retry state are cleared before showing so no pending tick or timeout
            // reports a second result while this ad is on screen.
            resetState();

            showDebugToast(platform);
            Log.dp(String.format("当前广告展示中[%s]：", adType.getId()) + ad);
            // Removed before showing so a failed show and its re-show pick a different ad.
            removeFromPool(ad);
            showSafely(ad);
        }else{
            // 获取当前广告位组内游标值
            int cursor = CursorStore.getInstance().getCursor(cursorKey);
            // 获取当前广告位配置
            AdPlace policy = PolicyStore.getInstance().getPolicy(policyKey);
            // 获取当前广告位配置组数量
            int size = PolicyStore.getInstance().countGroups(policy);

            Log.dp(String.format("当前策略组数量[%s]：size = %s，cursor = %s", adType.getId(), size, 0));

            // With a cached policy the next group is requested here; without one the policy is
            // fetched and fetchPolicyAndShow re-enters the show path.
            if(policy != null){
                // A policy with no groups ends at once with ERR_NO_AD, before any timer starts.
                if(size == 0){
                    notifyShowError(ErrorEnum.ERR_NO_AD.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
                    return;
                }

                // The cursor is advanced before reading, so the group loaded is the one after the
                // stored value; InnerTimer.onFinish continues from this same cursor.
                CursorStore.getInstance().setCursor(cursorKey, ++cursor);
                List<AdSource> configList = PolicyStore.getInstance().getGroupAds(policyKey, cursor);

                // Policy seconds become milliseconds: a parallel request time of 2 gives a 2000 ms
                // group window, and a request time of 5 gives a 5000 ms overall limit.
                long future = (long) (policy.getParallelRequestTime() * 1000L);
                long maxFuture = (long) (policy.getRequestTime() * 1000L);
                startInnerTimer(future);
                startOuterTimer(maxFuture);

                // Every source of the group is requested together; whichever ad lands in the pool
                // first is picked up by InnerTimer.onTick.
                for (AdSource config : configList) {
                    loadSafely(config);
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_REQUEST,posId));
                }
            }else {
                // 广告未缓存且没有缓存的策略配置
                fetchPolicyAndShow(true);
            }
        }
    }

    /**
     * Continues a show attempt after an unusable ad, without resetting the cursor or restarting
     * the outer timer; it stops with ERR_NO_AD on timeout or retry overflow, else shows the next
     * usable cached ad or requests the group after the current cursor.
     */
    public void loadAndShowRetry(AtomicInteger counter) {
        counter.incrementAndGet();
        Log.dp(String.format("loadAndShow：%s", counter));

        AdPool.getInstance().onPoolChanged(adType);
        CursorStore.getInstance().clearCursor(adType, cursorKey);

        int size = AdPool.getInstance().countAds(adType);

        // && binds tighter than ||: a counter of 11 ends the chain even without a timeout, while
        // timeoutFlag ends it only when skipToNext is also set.
        if(skipToNext && timeoutFlag || counter.get() > MAX_RETRY_COUNT) {
            Log.ep("递归结束");
            resetState();
            notifyShowError(ErrorEnum.ERR_NO_AD.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
            return;
        }

        // Same show path as in loadAndShow: a usable ad resets state and is shown, an unusable one
        // is dropped and the chain recurses.
        if(size > 0) {
            // 广告池中缓存的未展示广告不为空，取出最适合展示的广告进行展示
            BaseAd ad = AdPool.getInstance().getBestAd(adType);

            AdPlatformEnum platform = ad.getConfig().getPlatform();
            boolean available = AdMergeHolder.isInitSuccess(platform);

            if (!available) {
                if (innerTimer != null) {
                    innerTimer.cancel();
                }
                Log.ep(platform.getId()+"平台不可用，自动展示下一个广告...");
                skipToNext = true;
                removeFromPool(ad);
                // Recursing with the same counter moves on to the next cached ad, and each call
                // counts toward MAX_RETRY_COUNT.
                loadAndShowRetry(counter);
                return;
            }

            resetState();

            showDebugToast(platform);
            Log.dp(String.format("当前广告展示中[%s]：", adType.getId()) + ad);
            removeFromPool(ad);
            showSafely(ad);
        }else{
            // 获取当前广告位组内游标值
            int cursor = CursorStore.getInstance().getCursor(cursorKey);
            // 获取当前广告位配置
            AdPlace policy = PolicyStore.getInstance().getPolicy(policyKey);
            // 获取当前广告位配置组数量
            int groupSize = PolicyStore.getInstance().countGroups(policy);

            Log.dp(String.format("当前策略组数量[%s]：size = %s，cursor = %s", adType.getId(), groupSize, cursor));

            if(policy != null){
                if(groupSize == 0){
                    notifyShowError(ErrorEnum.ERR_NO_AD.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
                    return;
                }


                // Unlike loadAndShow, only the inner timer is (re)started here; the overall limit
                // is the outer timer already running from startOuterTimerOnce.
                CursorStore.getInstance().setCursor(cursorKey, ++cursor);
                List<AdSource> configList = PolicyStore.getInstance().getGroupAds(policyKey, cursor);

                long future = (long) (policy.getParallelRequestTime() * 1000L);
                Log.ep(String.format("正在开启组内计时器：future = %s，tick = %s", future, TICK_MS));
                // A reused inner timer restarts with the duration it was created with; future is
                // used only when the timer is first built.
                if(innerTimer == null){
                    innerTimer = new InnerTimer(future, TICK_MS);
                    innerTimer.start();
                }else {
                    innerTimer.cancel();
                    innerTimer.start();
                }

                for (AdSource config : configList) {
                    loadSafely(config);
                    AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_REQUEST,posId));
                }
            }else {
                // 广告未缓存且没有缓存的策略配置
                fetchPolicyAndShow(true);
            }
        }
    }

    /**
     * 安全的加载广告，当加载错误时捕获错误信息并进行回调
     *
     * @param config 加载配置信息
     */
    private void loadSafely(AdSource config){
        // Any exception from platform re-initialisation or from loadAd becomes an ERR_LOAD load
        // error on the listener plus an AD_RETURN_FAIL report, so one failing source does not stop
        // the loop over its group.
        try {
            // When the SDK config asks for it, the source's platform is refreshed before each
            // load; platforms not listed here load without a refresh.
            if(AdMergeSDK.getConfig().isUpdateConfig()) { // 在广告加载前重新更新广告平台配置
                AdPlatformEnum platform = config.getPlatform();
                 if(platform == AdPlatformEnum.PLATFORM_CSJ) {
                     CsjManager.updateConfig();
                 }else if(platform == AdPlatformEnum.PLATFORM_YLH) {
                     GdtInitializer.reinit(activity);
                 }else if(platform == AdPlatformEnum.PLATFORM_KS) {
                     KsManager.updateConfig(activity);
                 }else if(platform == AdPlatformEnum.PLATFORM_SIGMOB) {
                     SigmobInitializer.reinitIfChanged(activity);
                 }else if(platform == AdPlatformEnum.PLATFORM_MINTEGRAL) {
                     MintegralInitializer.reinit(activity);
                 }
            }

            loadAd(config);

        }catch (Exception e){
            e.printStackTrace();
            Log.ep("loadSafetyError：" + e);
            getAdListener().onAdLoadError(ErrorEnum.ERR_LOAD.rsp(config.getPlatform(), adType));
            AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_RETURN_FAIL,posId));
        }
    }

    // 供子类实现：按广告源配置加载广告
    public abstract void loadAd(AdSource config);

    /**
     * 安全的展示广告，当展示错误时捕获错误信息并进行回调
     *
     * @param ad 广告源
     */
    private void showSafely(BaseAd ad){
        try {
            // If the activity is finishing, nothing is shown and no callback is made.
            if(!activity.isFinishing())
                showLoadedAd(ad);
        }catch (Exception e){
            e.printStackTrace();
            Log.ep("tryAgain：showSafetyError：" + e);
            // The six types set in the constructor go through tryAgainOrFail, which may re-run
            // loadAndShow once; any other type reports ERR_SHOW and AD_RETURN_FAIL directly.
            if(adType == AdType.SPLASH || adType == AdType.BANNER || adType == AdType.INTERSTITIAL || adType == AdType.REWARDED || adType == AdType.FULLSCREEN || adType == AdType.FEED){
                tryAgainOrFail(ad.getConfig().getPlatform(), e);
            }else {
                notifyShowError(ErrorEnum.ERR_SHOW.rsp(ad.getConfig().getPlatform(), adType), ad.getConfig().getPlatform(), false);
                AdEventReporter.report(AdEventReport.create(ad.getConfig(), AdEventSign.AD_RETURN_FAIL,posId));
            }
        }
    }

    // 供子类实现：展示指定平台的广告
    public abstract void showLoadedAd(BaseAd ad);

    /**
     * 展示广告成功回调<br>
     * 通知监听器并预加载当前广告位第一组广告，首次调用时拉取应用配置<br>
     */
    public void onAdShown(){
        // Ignored once the activity is finishing; otherwise it clears the one-retry flag, reports
        // the show and tops up the pool for the next show.
        if(activity.isFinishing()){
            return;
        }
        tryAgainFlag = false;

        getAdListener().onAdShow();
        preloadPoolFiltered();

        // needFetchAppConfig is static, so the media config is fetched once per process, after the
        // first successful show of any loader.
        if(needFetchAppConfig){
            needFetchAppConfig = false;
            AdEventReporter.fetchMediaConfig(AdMergeSDK.getConfig().getAppId(), new ErrorListener() {
                @Override
                public void onNext(Object obj) {
                    onAppConfigResponse((NetResponse<MediaConfig>) obj);
                }

                public void onAppConfigResponse(NetResponse<MediaConfig> response){
                    // 保存应用配置信息到AdMergeSDK中
                    AdMergeSDK.setMediaWebVO(response.getData());
                    MediaConfigCache.getInstance().saveMediaConfig(response.getData());
                    AdEventReporter.report(BehaviorReport.create(AdEventSign.APP_OPEN));
                }

                @Override
                public void onError(NetResponse response) {
                    // 获取应用配置失败
                    Log.ep(String.format("获取配置信息失败：%s", GsonUtils.gsonString(response)));
                }
            });
        }
    }

    /**
     * 通知展示广告错误回调
     *
     * @param error 错误信息
     */
    public void notifyShowError(AdError error, AdPlatformEnum platform, boolean tryAgain){
        // With a finishing activity no callback is made and no preload starts; tryAgain routes
        // through tryAgainOrFail, which calls back here with false, so the two cannot loop.
        if(activity.isFinishing()){
            return;
        }
        if(tryAgain) {
            tryAgainOrFail(platform, null);
        }else {
            getAdListener().onAdShowError(error);
            // After each reported failure the pool is topped up when it holds one ad or fewer.
            preloadPoolFiltered();
        }
    }

    /**
     * Chooses between one automatic re-show and a final ERR_SHOW_FAILD error; the error uses the
     * exception message when e is given, and the code's fixed message otherwise.
     */
    private void tryAgainOrFail(AdPlatformEnum platform, Exception e) {
        Log.ep(String.format("tryAgain：platform=%s，tryAgain=%s", platform, tryAgainFlag));
        if(!tryAgainFlag) {
            // A re-show happens only when no retry is in flight and the configured try-again set
            // contains adType; a null set or a missing type ends with the error.
            Set<AdType> tryAgainAdTypes = AdMergeSDK.getConfig().getTryAgainAdTypes();
            if (tryAgainAdTypes == null) {
                tryAgainFlag = false;
                if(e == null) {
                    notifyShowError(ErrorEnum.ERR_SHOW_FAILD.rsp(platform, adType), platform, false);
                }else {
                    notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), e.getMessage()), platform, false);
                }
            } else {
                if (tryAgainAdTypes.contains(adType)) {
                    tryAgainFlag = true;
                    // tryAgainFlag is set first, so if this re-show fails too, the else branch
                    // below reports the error instead of retrying again.
                    loadAndShow();
                } else {
                    tryAgainFlag = false;
                    if (e == null) {
                        notifyShowError(ErrorEnum.ERR_SHOW_FAILD.rsp(platform, adType), platform, false);
                    } else {
                        notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), e.getMessage()), platform, false);
                    }
                }
            }
        }else {
            tryAgainFlag = false;
            if (e == null) {
                notifyShowError(ErrorEnum.ERR_SHOW_FAILD.rsp(platform, adType), platform, false);
            } else {
                notifyShowError(AdError.build(platform, adType, ErrorEnum.ERR_SHOW_FAILD.getId(), e.getMessage()), platform, false);
            }
        }
    }

    /**
     * 开启广告位策略组内计时器
     * 在计时器时间结束前，如果缓存池内有可被展示的广告，那么退出计时器进行广告展示
     * 计时器时间走完后如果缓存池内依然没有可展示广告，则进行下一组请求
     *
     * @param future 计时时长（毫秒）
     */
    private void startInnerTimer(long future){
        // Creates the timer on first use; afterwards cancel and start restart the existing timer
        // with its original duration, and future only appears in the log.
        Log.ep(String.format("正在开启组内计时器：future = %s，tick = %s", future, TICK_MS));
        if(innerTimer == null){
            innerTimer = new InnerTimer(future, TICK_MS);
            innerTimer.start();
        }else {
            innerTimer.cancel();
            innerTimer.start();
        }
    }

    /**
     * 开启广告位策略组外计时器
     * 计时器时间走完后标记超时，不再进行下一组广告的展示和加载
     *
     * @param future 计时时长（毫秒）
     */
    private void startOuterTimer(long future){
        // Its tick interval equals its duration, so its ticks do no work and only onFinish
        // matters; as with the inner timer, a restart keeps the first duration.
        Log.ep(String.format("正在开启组外计时器：future = %s，tick = %s", future, future));
        if(outerTimer == null){
            outerTimer = new OuterTimer(future, future);
            outerTimer.start();
        }else{
            outerTimer.cancel();
            outerTimer.start();
        }
    }

    // 只开启一次组外计时器，无策略配置时使用默认时长
    private void startOuterTimerOnce(){
        if(outerTimerStarted)
            return;
        outerTimerStarted = true;
        AdPlace policy = PolicyStore.getInstance().getPolicy(policyKey);
        if(policy != null) {
            // A request time of 5 gives 5000 ms; without a cached policy the limit is
            // DEFAULT_MAX_WAIT_MS.
            long maxFuture = (long) (policy.getRequestTime() * 1000L);
            startOuterTimer(maxFuture);
        }else {
            startOuterTimer(DEFAULT_MAX_WAIT_MS);
        }
    }

    /**
     * 重置策略组内、外计时器以及跳转、超时、重试计数的状态
     */
    private void resetState() {
        // 重置内外计时器状态
        if(innerTimer != null)
            innerTimer.cancel();
        // Both timers are cancelled so no pending tick or finish from this attempt can report
        // after the reset; cursor, policy and pool are left as they are.
        if(outerTimer != null)
            outerTimer.cancel();

        // 重置跳转、超时标志
        timeoutFlag = false;
        skipToNext = false;
        outerTimerStarted = false;
        // Zeroing the counter gives the next loadAndShowRetry chain the full retry budget.
        retryCounter.set(0);
    }

    /**
     * 从远程拉取最新的广告位策略配置，needShow为true时继续加载并展示
     */
    private void fetchPolicyAndShow(boolean needShow) {
        Log.dp(String.format("准备请求更新广告位策略：needShow = %s", needShow));

        // Cursor and cached policy are cleared before the request, so until the response arrives
        // other loaders of this type find no policy and fetch their own.
        CursorStore.getInstance().resetCursor(cursorKey);
        PolicyStore.getInstance().clearPolicy(policyKey);

        AdEventReporter.requestPolicy(posId, new ErrorListener() {

            @Override
            public void onNext(Object obj) {
                onPolicyResponse((NetResponse<AdPlace>) obj);
            }

            public void onPolicyResponse(NetResponse<AdPlace> response){
                AdPlace policy = response.getData();

                // 判断是否请求到有效策略配置
                if(policy == null){
                    NetResponse errorResponse = new NetResponse<>();
                    errorResponse.setCode(ErrorEnum.ERR_REMOTE_NO_POS_AD_CONFIGS.getId());
                    errorResponse.setMessage(ErrorEnum.ERR_REMOTE_NO_POS_AD_CONFIGS.getName());
                    onError(errorResponse);
                    return;
                }

                // 更新缓存广告位组内广告数据
                policy.assignGroupIndexes();
                PolicyStore.getInstance().setPolicy(policyKey, policy);
                // With needShow, skipToNext picks the re-entry: the retry path keeps the counter
                // and the running outer timer, while loadAndShow starts a fresh attempt with new
                // timers.
                if(needShow){
                    if(skipToNext) {
                        loadAndShowRetry(retryCounter);
                    }else {
                        loadAndShow();
                    }
                }else{
                    preloadPoolFiltered();
                }
            }

            @Override
            public void onError(NetResponse response) {
                Log.ep(String.format("更新策略失败[%s]", adType.getId()));
                // Only a show request reports the failure, as a load error carrying the server
                // code; preload-only requests just log.
                if(needShow){
                    resetState();
                    getAdListener().onAdLoadError(AdError.build(AdPlatformEnum.PLATFORM_DY, adType, response.getCode(), "更新策略失败："+response.getMessage()));
                }
            }
        });
    }

    /**
     * 从远程拉取最新的广告位策略配置并请求第一组广告
     */
    private void fetchPolicyAndPreload(boolean filtered) {
        // Refreshes the policy, then requests the first group (cursor index 0) without any timers,
        // so the ads that load only fill the pool for a later show.
        Log.dp(String.format("准备请求更新广告位策略：needShow = %s", false));

        CursorStore.getInstance().resetCursor(cursorKey);
        PolicyStore.getInstance().clearPolicy(policyKey);

        AdEventReporter.requestPolicy(posId, new ErrorListener() {

            @Override
            public void onNext(Object obj) {
                onPolicyResponse((NetResponse<AdPlace>) obj);
            }

            public void onPolicyResponse(NetResponse<AdPlace> response){
                AdPlace policy = response.getData();

                // 判断是否请求到有效策略配置
                if(policy == null){
                    NetResponse errorResponse = new NetResponse<>();
                    errorResponse.setCode(ErrorEnum.ERR_REMOTE_NO_POS_AD_CONFIGS.getId());
                    errorResponse.setMessage(ErrorEnum.ERR_REMOTE_NO_POS_AD_CONFIGS.getName());
                    onError(errorResponse);
                    return;
                }

                // 更新缓存广告位组内广告数据
                policy.assignGroupIndexes();
                PolicyStore.getInstance().setPolicy(policyKey, policy);

                // The group is read before counting groups; with zero groups the policy stays
                // cached and the request ends in onError, which only logs.
                List<AdSource> configList = PolicyStore.getInstance().getGroupAds(policyKey, 0);
                final int size = PolicyStore.getInstance().countGroups(policy);
                if(size == 0){
                    NetResponse errorResponse = new NetResponse<>();
                    errorResponse.setCode(ErrorEnum.ERR_REMOTE_NO_POS_AD_CONFIGS.getId());
                    errorResponse.setMessage(ErrorEnum.ERR_REMOTE_NO_POS_AD_CONFIGS.getName());
                    onError(errorResponse);
                    return;
                }

                if(filtered){
                    // Filtered preloads, started when ads are already cached or after a show or
                    // show error, skip the request for splash and banner, though the refreshed
                    // policy stays stored.
                    if(adType == AdType.SPLASH || adType == AdType.BANNER){
                        return;
                    }
                    for (AdSource config : configList) {
                        loadSafely(config);
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_REQUEST,posId));
                    }
                }else{
                    for (AdSource config : configList) {
                        loadSafely(config);
                        AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_REQUEST,posId));
                    }
                }
            }

            @Override
            public void onError(NetResponse response) {
                Log.ep(String.format("更新策略失败[%s]", adType.getId()));
            }

        });
    }

    /**
     * 交由对应类型的广告池处理当前取出的广告，异常时仅打印堆栈
     */
    public <T extends BaseAd> void removeFromPool(T ad) {
        // Exceptions from popAd are only printed, so the show path continues even when the pool
        // could not be updated.
        try {
            AdPool.getInstance().popAd(ad, adType);
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void showDebugToast(AdPlatformEnum platform){
        // In debug builds the serving platform's id is shown as a toast; in other builds nothing
        // happens.
        if(AdMergeSDKApp.isDebug()) {
            ToastUtils.showToast(activity, platform.getId());
        }
    }

    /**
     * 设置屏幕方向
     *
     * @param orientation 屏幕方向
     */
    @Keep
    public void setOrientation(OrientationEnum orientation) {
        this.orientation = orientation;
    }

    /**
     * 获取当前设置展示的方向<br>
     * 未设置时按创建时Activity的请求方向：横屏为OrientationEnum.LANDSCAPE，否则为OrientationEnum.PORTRAIT<br>
     *
     * @return 屏幕方向
     */
    @Keep
    public OrientationEnum getOrientation(){
        return orientation;
    }

    /**
     * 获取广告加载器事件监听器
     *
     * @return 广告加载器处理事件的监听器
     */
    @Keep
    public T getAdListener(){
        // Returns the static listener for this subclass, which is whatever any loader of that type
        // set last; a subclass outside the chain gets null.
        if(this instanceof SplashAdLoader){
            return (T) splashListener;
        }else if(this instanceof RewardAdLoader){
            return (T) rewardListener;
        }else if(this instanceof FullScreenAdLoader){
            return (T) fullScreenListener;
        }else if(this instanceof InterstitialAdLoader){
            return (T) interstitialListener;
        }else if(this instanceof BannerAdLoader){
            return (T) bannerListener;
        }else if(this instanceof FeedAdLoader){
            return (T) feedListener;
        }

        return null;
    }

    /**
     * 为当前广告加载器设置广告处理事件监听器
     *
     * @param adListener 广告事件监听器
     */
    @Keep
    public void updateListener(T adListener) {
        // Replaces the listener for every loader of this subclass, not only for this instance.
        if(this instanceof SplashAdLoader){
            splashListener = (SplashAdListener)adListener;
        }else if(this instanceof RewardAdLoader){
            rewardListener = (RewardAdListener) adListener;
        }else if(this instanceof FullScreenAdLoader){
            fullScreenListener = (FullScreenAdListener) adListener;
        } else if(this instanceof InterstitialAdLoader){
            interstitialListener = (InterstitialAdListener) adListener;
        }else if(this instanceof BannerAdLoader){
            bannerListener = (BannerAdListener) adListener;
        }else if(this instanceof FeedAdLoader){
            feedListener = (FeedAdListener) adListener;
        }
    }

    /**
     * 组内计时器<br>
     * 每个tick检查缓存池内是否有可展示的广告，有则停止计时并展示<br>
     * 计时结束后切换到下一个策略组进行请求，已是最后一组或组外计时器超时则回调无广告<br>
     */
    public class InnerTimer extends CountDownTimer {

        /**
         * Kept only for the timeout log in onFinish.
         */
        private long totalMillis;

        /**
         *
         * @param millisInFuture the number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval the interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public InnerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalMillis = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Checked first on every tick, so an expired outer timer ends the attempt within about
            // one TICK_MS with ERR_NO_AD.
            if(timeoutFlag){
                resetState();
                notifyShowError(ErrorEnum.ERR_NO_AD.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
                return;
            }

            // Keeps waiting while this type's pool is empty.
            if(AdPool.getInstance().isPoolEmpty(adType))
                return;

            Log.dp(String.format("组内计时器[未超时]：cursor = %s", CursorStore.getInstance().getCursor(cursorKey)));
            // Polling stops before the ad is handled so a later tick cannot pick a second ad.
            cancel();

            if(!activity.isFinishing()) {

                BaseAd ad = AdPool.getInstance().getBestAd(adType);

                AdPlatformEnum platform = ad.getConfig().getPlatform();
                boolean available = AdMergeHolder.isInitSuccess(platform);

                if (!available) {
                    Log.ep(platform.getId()+"平台不可用，自动展示下一个广告...");
                    skipToNext = true;
                    removeFromPool(ad);
                    startOuterTimerOnce();
                    loadAndShowRetry(retryCounter);
                    return;
                }

                resetState();

                showDebugToast(platform);
                Log.dp(String.format("当前广告展示中[%s]：", adType.getId()) + ad);
                removeFromPool(ad);
                showSafely(ad);
            }else {
                // When the activity is finishing, the outer timer stops and flags are cleared
                // without any listener callback.
                outerTimer.cancel();
                timeoutFlag = false;
                skipToNext = false;
            }
        }

        @Override
        public void onFinish() {
            // Same timeout check as onTick, covering a window that ends before a tick sees the
            // flag.
            if(timeoutFlag){
                resetState();
                notifyShowError(ErrorEnum.ERR_NO_AD.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
                return;
            }

            // 策略组内加载失败，进行下一级策略请求
            int cursor = CursorStore.getInstance().getCursor(cursorKey);
            Log.ep(String.format("组内计时器[超时]：cursor = %s，millisInFuture = %s", cursor, totalMillis));
            AdPlace policy = PolicyStore.getInstance().getPolicy(policyKey); // 获取当前广告位配置
            int size = PolicyStore.getInstance().countGroups(policy); // 获取当前广告位策略组数目

            Log.dp(String.format("当前策略组数量[%s]：size = %s，cursor = %s", adType.getId(), size, cursor));

            // With 3 groups, cursor 2 is the last one, so 2 >= 2 ends with ERR_NO_AD; cursor 1
            // moves on to group 2. A missing policy also ends here.
            if(cursor >= size - 1 || policy == null){
                // 最后一组刚加载完毕，退出计时器
                resetState();
                notifyShowError(ErrorEnum.ERR_NO_AD.rsp(AdPlatformEnum.PLATFORM_DY, adType), AdPlatformEnum.PLATFORM_DY, false);
                return;
            }

            // 切换到下一个策略组
            CursorStore.getInstance().setCursor(cursorKey, ++cursor);
            // The next group is requested under a restarted window while the outer timer keeps
            // running, so its expiry still bounds the whole attempt.
            List<AdSource> configList = PolicyStore.getInstance().getGroupAds(policyKey, cursor);

            // innerTimer is normally this running instance, so it restarts with its original
            // duration; only a null field gets a new timer sized from the policy.
            if(innerTimer == null) {
                innerTimer = new InnerTimer((long) (policy.getParallelRequestTime() * 1000L), TICK_MS);
                restartInnerTimer();
            }else {
                innerTimer.cancel();
                restartInnerTimer();
            }

            for (AdSource config : configList) {
                loadSafely(config);
                AdEventReporter.report(AdEventReport.create(config, AdEventSign.AD_REQUEST,posId));
            }
        }

        private void restartInnerTimer() {
            innerTimer.start();
        }
    }

    /**
     * 组外计时器<br>
     * 计时结束后标记超时，组内计时器据此停止请求下一组并回调无广告<br>
     */
    public class OuterTimer extends CountDownTimer {

        private long totalMillis;

        /**
         *
         * @param millisInFuture the number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval the interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public OuterTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.totalMillis = millisInFuture;
        }

        /**
         * No per-tick work: the tick interval equals the duration.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            Log.ep(String.format("组外计时器[超时]：cursor = %s，millisInFuture = %s", CursorStore.getInstance().getCursor(cursorKey), totalMillis));
            // Only marks the timeout; the running InnerTimer or the next loadAndShowRetry acts on
            // it.
            timeoutFlag = true;
        }
    }

}
