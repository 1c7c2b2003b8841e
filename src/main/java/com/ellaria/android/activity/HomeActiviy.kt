/*
 * Hosts one WebView page and exposes this activity to the page's script as "bridge", so the page
 * can request reward-video, interstitial and banner ads, store a user id and an ad id, and start
 * runtime permission requests. Bridge calls arrive off the UI thread, so they are posted onto it
 * through RunUtil before they touch views or ad loaders. Ad SDK callbacks are turned back into
 * calls to page functions such as rewardVideoHandler and interstitialAdHandler, each carrying a
 * JSON object whose event field names what happened. When a page finishes loading, device details
 * go to the page's getSystemInfo function once at once and again about two seconds later through a
 * one-shot timer. Stored ids live in SharePrencesUtils under KEY_userID and KEY_ADID, and the
 * interstitial and banner calls do nothing until KEY_ADID is non-empty.
 */
package com.ellaria.android.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.ellaria.android.MyApplication
import com.ellaria.android.bean.SysytemBean
import com.ellaria.android.bean.VoideBean
import com.ellaria.android.tools.AntiEmulator
import com.ellaria.android.tools.LoadDialog
import com.ellaria.android.tools.PhoneInfoUtil
import com.ellaria.android.tools.RequestCode
import com.ellaria.android.tools.RunUtil
import com.ellaria.android.tools.SharePrencesUtils
import com.ralbevel.ad.sdk.core.listener.BannerAdListener
import com.ralbevel.ad.sdk.core.listener.InterstitialAdListener
import com.ralbevel.ad.sdk.core.listener.RewardAdListener
import com.ralbevel.ad.sdk.core.loader.BannerAdLoader
import com.ralbevel.ad.sdk.core.loader.InterstitialAdLoader
import com.ralbevel.ad.sdk.core.loader.RewardAdLoader
import com.ralbevel.ad.sdk.core.rsp.AdError
import com.ralbevel.ad.sdk.util.GsonUtils
import com.ralbevel.ad.sdk.util.ToastUtils
import com.shenlu.kanfangyi.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class HomeActiviy : AppCompatActivity(){

    private var webview: WebView? = null
    private var banner: LinearLayout? = null
    private var mLoadDialog: LoadDialog? = null
    /**
     * Event object for the reward video now requested. getVoide replaces it on every call, and the
     * reward listener reads this field when each callback fires, so a reused loader reports into
     * the newest bean.
     */
    var  mVoideBean: VoideBean? = null
    /**
     * Kept and reused while the requested position id stays the same; a different id builds a new
     * loader with a new listener.
     */
    var mVoideloader: RewardAdLoader? = null
    private var mInterstloader: InterstitialAdLoader? = null
    /**
     * Millis of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast, since currentTimeMillis minus 0 is far over 2000.
     */
    private var lastClickTime: Long = 0
    /**
     * Assigned only in initTime. It is lateinit, and stop() reads it only from inside that
     * subscription.
     */
    lateinit var systemInfoTimer: Disposable

    private var rxPermissions: RxPermissions? = null;
    /**
     * Starts false, and the next three flags copy its value at construction, so all four start
     * false. They are nullable, so they are compared with == true or == false, and null matches
     * neither.
     */
    private var isInitSDK: Boolean?=false
    /**
     * Set instead of showing an interstitial when isInitSDK is true.
     */
    private var istriggerInterstitialAd: Boolean?=isInitSDK
    /**
     * Limits the immediate system-info push to the first onPageFinished.
     */
    private var isSystemInfoSent: Boolean?=isInitSDK
    /**
     * Keeps initTime from starting a second timer on later page loads.
     */
    private var isSystemInfoTimerStarted: Boolean?=isInitSDK

    /**
     * Number of one-second ticks the timer takes. With 2, stop() runs on the tick with index 1,
     * about two seconds in.
     */
    private val SHOWTIME = 2L
    private val HOME_URL = "https://webapp.example/h5"



    /**
     * The dialog and permission helper are created before the page loads, because bridge calls use
     * them. Settings, the bridge included, are applied before the first loadUrl so the first page
     * already sees them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        mLoadDialog =  LoadDialog(this);
        rxPermissions =  RxPermissions(this);

        banner = findViewById<LinearLayout>(R.id.banner)




        webview = findViewById(R.id.webview)
        setWebSetting()
        webview!!.loadUrl(HOME_URL)

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun setWebSetting() {
        val webSettings = webview!!.settings
        // Script must be enabled for the page to reach the bridge at all.
        webSettings.javaScriptEnabled = true
        //app缓存
        // 开启app的缓存
        webSettings.setAppCacheEnabled(true)
        // 设置缓存路径
        webSettings.setAppCachePath(cacheDir.path)
        // 隐藏原生的缩放控件
        webSettings.setSupportZoom(false)
        webSettings.setBuiltInZoomControls(false)
        webSettings.setDisplayZoomControls(false)
        webSettings.setBlockNetworkImage(false)
        webSettings.setLoadsImagesAutomatically(true)
        // The Safe Browsing setter exists only from API 26, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) webSettings.setSafeBrowsingEnabled(true)
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        //开启DOM存储功能
        webSettings.setDomStorageEnabled(true)
        webSettings.setSupportMultipleWindows(true)
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // Together with overview mode, the page follows its viewport settings and starts zoomed
        // out to fit the screen width.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.setAllowFileAccess(false)
        // Each public method of this activity marked @JavascriptInterface becomes callable from
        // page script as bridge.name(...); unmarked methods stay hidden.
        webview!!.addJavascriptInterface(this, "bridge")
        webview!!.webChromeClient = HomeWebChromeClient()
        webview!!.webViewClient = HomeWebViewClient()
    }

    /**
     * Nested rather than inner, so it cannot reach the activity; it only passes progress to the
     * default handler.
     */
    class HomeWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Inner so its callbacks can read and set the activity's flags and call its methods.
     */
    inner class HomeWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // onPageFinished can fire for every page load, so the immediate push happens only the
            // first time. initTime runs every time but starts its timer once, which gives a second
            // push about two seconds after the first finished load.
            if(isSystemInfoSent == false){
                getSystemInfo()
                isSystemInfoSent = true
            }
            initTime()//获取手机信息

        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Only the app's own site stays in this view, which carries the bridge; other links
            // open in the browser.
            if (Uri.parse(url).host == Uri.parse(HOME_URL).host) return super.shouldOverrideUrlLoading(view, url)
            // runCatching absorbs failures such as no app handling the link. True is still
            // returned, so the WebView never loads an outside URL itself.
            runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) }
            return true
        }
    }


    /**
     * * 视频激励
     * @param id 广告位ID
     */
    @JavascriptInterface
    fun triggerRewardVideoAd(id: String) {
        Log.d("JCC", "triggerRewardVideoAd")
        // Bridge methods run on a WebView background thread, so ad work is posted to the UI
        // thread. Unlike the interstitial and banner calls, this one does not require KEY_ADID;
        // getVoide only rejects an empty id.
        RunUtil.runOnUiThread { getVoide(id) }
    }

    /**
     * 初始化方法
     */
    @JavascriptInterface
    fun initSDK() {
        Log.d("JCC", "initSDK====111111")

        // Stores nothing. The permission result then starts the application SDK.
        checkNeedPermission();
    }

    @JavascriptInterface
    fun initSDK(userid: String) {
        Log.d("JCC", "initSDK====222222{"+userid+"}")
        // An empty user id returns before storing or asking for permissions, so any earlier stored
        // id stays.
        if (TextUtils.isEmpty(userid)) {
            return
        }
        SharePrencesUtils.getInstance().setValue("KEY_userID", userid);
        checkNeedPermission();
    }

    /**
     * 初始化方法
     */
    @JavascriptInterface
    fun initAD(adId: String) {
        Log.d("JCC", "initAD====" + "{"+adId+"}")
        // An empty id leaves the stored one as it is. A non-empty one enables the interstitial and
        // banner calls.
        if (TextUtils.isEmpty(adId)) {
            return
        }
        SharePrencesUtils.getInstance().setValue("KEY_ADID", adId);
        checkNeedPermission();
    }

    /**
     * trigger插屏广告
     * @param id 广告位ID
     */
    @JavascriptInterface
    fun triggerInterstitialAd(id: String) {
        Log.d("JCC", "triggerInterstitialAd======{"+id+"}")
        if (TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("KEY_ADID"))) {
            return
        }
        // If isInitSDK is true the request is only recorded in istriggerInterstitialAd; otherwise
        // the interstitial is shown on the UI thread.
        if(isInitSDK ==true){
            istriggerInterstitialAd = true
        }else{
            RunUtil.runOnUiThread { showInterstitAd(id) }
        }
    }

    /**
     * trigger 横幅广告
     * @param id 广告位ID
     */
    @JavascriptInterface
    fun triggerBannerAd(id: String) {
        Log.d("JCC", "triggerBannerAd==== ")
        if (TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("KEY_ADID"))) {
            return
        }
        RunUtil.runOnUiThread { showBanner(id) }
    }

    /**
     * close 横幅广告
     */
    @JavascriptInterface
    fun closeBannerAd() {
        if (TextUtils.isEmpty(SharePrencesUtils.getInstance().getValue("KEY_ADID"))) {
            return
        }
        Log.d("JCC", "closeBannerAd==== ")
        // Only hides the container. Banner loaders are not kept, so a later triggerBannerAd builds
        // a fresh one.
        RunUtil.runOnUiThread { banner!!.visibility = View.GONE }
    }

    /**
     * open连接
     */
    @JavascriptInterface
    fun openWebView(url: String) {
        Log.d("JCC", "openWebView==== $url")
        // Replaces the current page in this same view, which still carries the bridge.
        RunUtil.runOnUiThread { webview!!.loadUrl(url) }
    }

    /**
     * 显示插页广告
     */
    private fun showInterstitAd(id: String) {
        // id must parse as a Long, or toLong throws NumberFormatException. A matching posId reuses
        // the existing loader and its listener.
        if (mInterstloader == null || mInterstloader!!.posId != id.toLong()) {
            mInterstloader = InterstitialAdLoader(this, id.toLong(),
                object : InterstitialAdListener() {
                    override fun onAdShow() {
                        // The page first gets successCallback with a fixed tag, then
                        // interstitialAdHandler with an AdShow event.
                        webview!!.loadUrl("javascript:successCallback('intersititial_ad_index')")
                        Log.d("InterstitialAdLoader", "onZjAdShow")
                        setJsonToWeb("AdShow", "interstitialAdHandler")
                    }

                    override fun onAdShowError(error: AdError) {
                        ToastUtils.showShortToast(
                            this@HomeActiviy, GsonUtils.gsonString(
                                AdError.build(
                                    error.platform, null, error.code, error.msg
                                )
                            )
                        )
                        Log.d(
                            "JCC",
                            error.platform.id + "广告加载失败：" + GsonUtils.gsonString(
                                AdError.build(
                                    error.platform, null, error.code, error.msg
                                )
                            )
                        )
                        // On error the page function receives the raw error code string, not the
                        // event JSON that the other interstitial callbacks send.
                        webview!!.loadUrl("javascript:interstitialAdHandler('"+error.code+"')")
                    }

                    override fun onAdDismiss() {
                        Log.d("JCC", "onAdDismiss")
                        setJsonToWeb("AdClosed", "interstitialAdHandler")
                    }

                    override fun onAdComplete() {
                        Log.d("JCC", "onAdComplete")
                    }

                    override fun onDislikeShow() {
                    }

                    override fun onDislikeSelected(value: String) {
                    }

                    override fun onDislikeDismiss() {
                    }

                    override fun onAdClick() {
                        Log.d("JCC", "onAdClick")
                        setJsonToWeb("AdClicked", "interstitialAdHandler")
                    }
                })
        }
        // Applied on every call, to new and reused loaders alike, before loading.
        mInterstloader!!.setAutoPlayMuted(false)
        mInterstloader!!.loadAndShow()
    }

    private fun showBanner(id: String) {
        // The container is made visible before loading so the ad has a visible place. A new loader
        // is built on every call.
        banner!!.visibility = View.VISIBLE
        BannerAdLoader(this, id.toLong(), banner, object : BannerAdListener() {
            override fun onAdShow() { Log.d("JCC", "banner onAdShow") }
            override fun onAdShowError(error: AdError) { Log.d("JCC", "banner onAdShowError" + error.msg) }
            override fun onAdClick() {}
            override fun onAdDismiss() {}
            override fun onDislikeShow() {}
            override fun onDislikeSelected(reason: String) {}
            override fun onDislikeDismiss() {}
        }).loadAndShow()
    }

    /**
     * Builds a fresh VoideBean with only event set and calls the page function named by key,
     * passing the Gson JSON as a single-quoted string. For example, name AdClosed and key
     * interstitialAdHandler call interstitialAdHandler with that bean's JSON.
     */
    private fun setJsonToWeb(name: String, key: String) {
        val eventBean = VoideBean()
        eventBean.event = name
        val json = Gson().toJson(eventBean)
        Log.d("JCC===", json)
            //插页显示 点击 关闭
            webview!!.loadUrl("javascript:"+ key +"('" + json + "')");
    }
      fun getVoide(id: String) {
          if (TextUtils.isEmpty(id)) {
              return
          }
          // A new bean per request, so events from this request are not mixed with the previous
          // bean.
          mVoideBean = VoideBean()
        // Shown before loading. It is dismissed in onAdShow or onAdShowError.
        LoadDialog.showDialog(mLoadDialog)
        if (mVoideloader == null || mVoideloader!!.posId != id.toLong()) {
                mVoideloader = RewardAdLoader(this, id.toLong(),
                    object : RewardAdListener() {
                        override fun onAdShow() {
                            Log.d("JCC","onAdShow")
                            LoadDialog.dismissDialog(mLoadDialog)
                            webview!!.loadUrl("javascript:successCallback('reward_video_ad_video_calculator')")
                            mVoideBean!!.event="show"
                            val json = Gson().toJson(mVoideBean)
                            Log.d("JCC", json)
                            webview!!.loadUrl("javascript:rewardVideoHandler('" + json + "')");
                        }
                        override fun onAdShowError(error: AdError) {
                            Log.d("JCC", "onAdShowError"+error.msg)
                            LoadDialog.dismissDialog(mLoadDialog)
                            ToastUtils.showShortToast(this@HomeActiviy, GsonUtils.gsonString(AdError.build(
                                error.platform, null, error.code, error.msg
                            )))
                            Log.d(
                                "JCC",
                                error.platform.id + "广告加载失败：" + GsonUtils.gsonString(
                                    AdError.build(
                                        error.platform, null, error.code, error.msg
                                    )
                                )
                            )
                        }

                        override fun onReward() {
                            Log.d("JCC", "onReward")
                            mVoideBean!!.event="reward"
                            val json = Gson().toJson(mVoideBean)
                            Log.d("JCC", json)
                            webview!!.loadUrl("javascript:rewardVideoHandler('"+json+"')");

                        }

                        override fun onAdComplete() {
                            Log.d("JCC", "onAdComplete")
                            mVoideBean!!.event="complete"
                            val json = Gson().toJson(mVoideBean)
                            Log.d("ZjRewardVideoAd", json)
                            webview!!.loadUrl("javascript:rewardVideoHandler('"+json+"')");
                        }


                        override fun onAdDismiss() {
                            Log.d("JCC", "onAdDismiss")
                            // On close the page first gets rewardVideoHandler with no argument,
                            // then again with the close JSON.
                            webview!!.loadUrl("javascript:rewardVideoHandler()")
                            Log.d("JCC", "onZjAdClose")
                            mVoideBean!!.event="close"
                            val json = Gson().toJson(mVoideBean)
                            Log.d("JCC", json)
                            webview!!.loadUrl("javascript:rewardVideoHandler('" + json + "')");

                        }

                        override fun onAdClick() {
                            Log.d("JCC", "onAdClick")
                            mVoideBean!!.event="click"
                            val json = Gson().toJson(mVoideBean)
                            Log.d("JCC", json)
                            webview!!.loadUrl("javascript:rewardVideoHandler('"+json+"')");
                        }
                    })
            }
          // The user id is read again on every call, so an id stored later by initSDK(userid) also
          // reaches a reused loader.
          mVoideloader!!.setUserId(SharePrencesUtils.getInstance().getValue("KEY_userID"))
          mVoideloader!!.loadAndShow()
    }




    /**
     * The back key is always consumed, so it never walks WebView history. For example, a press at
     * 10,000 ms shows the toast; a press at 11,500 finishes; a press at 12,500 instead shows the
     * toast again and starts a new window.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastClickTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
                lastClickTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * env, version and source are fixed strings; the other fields come from the device. Called
     * from onPageFinished and from stop().
     */
    fun getSystemInfo(){
        Log.d("JCC","getSystemInfo")
        val systemBean = SysytemBean()
        systemBean.env = "xiaomi"
        systemBean.version ="114"
        systemBean.source ="official"
        systemBean.deviceid =  PhoneInfoUtil.getDeviceId()
        systemBean.ip = PhoneInfoUtil.getIP(this)
        systemBean.mobile_model =  Build.MODEL
        systemBean.system_version = "Android" +Build.VERSION.RELEASE

        // is_simulato is 1 when AntiEmulator.check returns true, otherwise 0.
        if(AntiEmulator.check(MyApplication.context)){
            systemBean.is_simulato =1
        }else{
            systemBean.is_simulato =0
        }

        val json = Gson().toJson(systemBean)
        Log.i("JCC", json);

        webview!!.loadUrl("javascript:getSystemInfo('" + json + "')");
    }

    private fun initTime(){

        if(isSystemInfoTimerStarted != true ) {
            // interval emits 0 after one second and 1 after two, and take(2) ends it there.
            // SHOWTIME minus time is 2 for tick 0 (no action) and 1 for tick 1, so stop() runs
            // once, on the main thread. The assignment finishes well before the first tick, so
            // stop() can read systemInfoTimer.
            systemInfoTimer = Observable.interval(1, TimeUnit.SECONDS)
                .take(SHOWTIME)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { time -> if (SHOWTIME - time <= 1) stop() }
                isSystemInfoTimerStarted = true
        }
    }

    private fun stop(){
        // Sends device info a second time, then ends the subscription.
        getSystemInfo()
        systemInfoTimer.dispose()
    }


    fun checkNeedPermission() {
        // Every bridge init path reaches the permission request through here.
        checkPermissions()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: kotlin.Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only REQUEST_CODE_NEED is handled, and only by logging whether every result was granted;
        // an empty grantResults counts as all granted.
        when (requestCode) {
            RequestCode.REQUEST_CODE_NEED -> {
                var isAllGranted = true
                for (grant in grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false
                        break
                    }
                }
                Log.d("JCC","是否已同意所有权限申请：{"+isAllGranted+"}")
                return
            }
        }
    }

    fun checkPermissions(){
        // RxPermissions emits one Boolean, true only if all five permissions are granted. A denial
        // shows a toast, but the application's initSDK runs in both cases, so SDK start-up does
        // not depend on the outcome.
        rxPermissions!!.request(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        ).subscribe { allGranted: Boolean ->
            if (!allGranted) {
                Toast.makeText(
                    MyApplication.context,
                    "权限拒绝,可能会影响App使用",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            (MyApplication.context as MyApplication).initSDK()
            if(istriggerInterstitialAd ==true){
                RunUtil.runOnUiThread { }
            }
        }
    }


}
