/*
 * Wraps each subclass layout in a shared root that holds a toolbar (back button, title and two
 * right-hand menu items) and a progress overlay. setContentView inflates that root, finds its
 * views, adds the subclass layout to the content container and then calls initView, initData and
 * initListener in that order. The right-hand items record their icon or text and their visibility
 * as view tags, and onResume reapplies them. Each instance is pushed to ActivityManager in
 * onCreate and removed in finish. The class also provides toasts, a depth-first view search by id
 * and occurrence, a refresh flag passed through result intents, and default callbacks that toast
 * their values.
 */
package com.ralbevel.ad.example.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.ralbevel.ad.example.R;
import com.ralbevel.ad.sdk.manager.ActivityManager;
import com.ralbevel.ad.sdk.util.Log;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener
{

	/**
	 * The subclass layout inflated in setContentView; it stays null until then, and findView(int)
	 * and findView(id, order) search only inside it.
	 */
	public ViewGroup contentView;
	private Toolbar toolbar;
	private AppCompatImageButton  btn_back;
	private TextView tv_title;
	/** 右侧按钮 */
	private ActionMenuItemView btn_right;
	/** 右侧顶边图标 */
	private ActionMenuItemView iv_border;
	/**
	 * Overlay group whose child at index 1 is the progress text; it is toggled by showProgressBar
	 * and hideProgressBar.
	 */
	private ViewGroup progressBar;
	private TextView tv_progressbar;
	/**
	 * Set to this in onCreate so anonymous inner classes in subclasses can reach the activity.
	 */
	public BaseActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		// Runs inside super.onCreate, so a subclass is registered before the rest of its own
		// onCreate runs; finish later removes the same instance.
		pushActivityToStack();
		Log.d(this, "activity");
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@SuppressLint("RestrictedApi")
	@Override
	public void onResume()
	{
		// Every view field used below is assigned in setRootView, so setContentView must have run
		// before the first onResume.
		super.onResume();
		// 根据保存的tag恢复右侧按钮和顶边图标的内容与可见性
		if (isEmpty(btn_right.getText().toString()))
		{
			String tag_1 = (String) btn_right.getTag(R.id.tag_key_1);
			Integer tag_2 = (Integer) btn_right.getTag(R.id.tag_key_2);
			if (tag_1 != null)
			{
				// The limit of 2 keeps commas in the value, e.g. "text,a,b" becomes ["text",
				// "a,b"], so the displayed text is "a,b".
				String[] array = tag_1.split(",", 2);
				if (array[0].equals("res"))
				{
					// For "res" the stored part is the decimal drawable id written by
					// setRightButtonResource, parsed back to an int.
					btn_right.setIcon(getResources().getDrawable(Integer.parseInt(array[1])));
				}
				else if (array[0].equals("text"))
				{
					btn_right.setIcon(null);
					btn_right.setText(array[1]);
				}
			}
			// tag_key_2 holds View.VISIBLE or View.GONE as written by showRightButton or
			// hideRightButton; with no tag, the visibility is not changed.
			if (tag_2 != null)
				btn_right.setVisibility(tag_2);
		}
		// Same restore for the border item, using the tags written by the setBorderView* and
		// show/hideBorderView methods.
		if (isEmpty(iv_border.getText().toString()))
		{
			String tag_1 = (String) iv_border.getTag(R.id.tag_key_1);
			Integer tag_2 = (Integer) iv_border.getTag(R.id.tag_key_2);
			if (tag_1 != null)
			{
				String[] array = tag_1.split(",", 2);
				if (array[0].equals("res"))
				{
					iv_border.setIcon(getResources().getDrawable(Integer.parseInt(array[1])));
				}
				else if (array[0].equals("text"))
				{
					iv_border.setIcon(null);
					iv_border.setText(array[1]);
				}
			}
			if (tag_2 != null)
				iv_border.setVisibility(tag_2);
		}
	}

	/** 加载根布局 */
	private void setRootView()
	{
		// Calls super so that the shared root is installed without re-entering the overriding
		// setContentView below.
		super.setContentView(R.layout.common_root_fit);
		toolbar = (Toolbar) findViewById(R.id.title_view);
		toolbar.setNavigationIcon(R.drawable.back_white);
		toolbar.setTitle("");
		// The menu supplies the two ActionMenuItemViews that are looked up by id a few lines
		// later.
		toolbar.inflateMenu(R.menu.title_right);
		// Relies on the navigation button being the toolbar child at index 1; giving it
		// R.id.btn_back makes it findable by id.
		btn_back = (AppCompatImageButton) toolbar.getChildAt(1);
		btn_back.setId(R.id.btn_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_right = (ActionMenuItemView) findViewById(R.id.btn_right);
		iv_border = (ActionMenuItemView) findViewById(R.id.iv_border);
		// Both right-hand items start hidden, and only the show methods make them visible.
		btn_right.setVisibility(View.GONE);
		iv_border.setVisibility(View.GONE);
		btn_right.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color));
		iv_border.setTextColor(getResources().getColorStateList(R.drawable.selector_text_color));
		progressBar = (ViewGroup) findViewById(R.id.viewgroup_progressbar);
		tv_progressbar = (TextView) progressBar.getChildAt(1);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Goes through the overridden finish, so the activity is also removed from
				// ActivityManager.
				finish();
			}
		});
		// Clicks on both right-hand items reach this.onClick, which subclasses override to
		// dispatch by view id.
		btn_right.setOnClickListener(this);
		iv_border.setOnClickListener(this);
	}
	/** 获取根布局 */
	public ViewGroup getRootView()
	{
		return (ViewGroup) findViewById(R.id.common_root);
	}

	@Override
	public void setContentView(int layoutResID)
	{
		// The root is rebuilt on each call, so every call replaces the whole screen, including the
		// toolbar state.
		setRootView();
		ViewGroup commoon_content = (ViewGroup) findViewById(R.id.viewgroup_common_content);
		// Because the parent is null, the inflated root's own layout params are dropped. The
		// MATCH_PARENT params below fill the container instead.
		contentView = (ViewGroup) getLayoutInflater().inflate(layoutResID, null);
		contentView.setId(R.id.contentView);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		commoon_content.addView(contentView, params);
		// Runs after the content is attached, so findView in initView can already reach the
		// subclass views.
		init();
	}

	/** this method will call:
	 * initView() initData() initListener() */
	private void init()
	{
		initView();
		initData();
		initListener();
	}

	/** 显示无标题无状态栏版 */
	public void setFullScreen()
	{
		// Android accepts a window feature request only before content is added, so this must run
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/** 显示标题栏 */
	public void showTitleBar()
	{
		toolbar.setVisibility(View.VISIBLE);
	}

	/** 隐藏标题栏 */
	public void hideTitleBar()
	{
		toolbar.setVisibility(View.GONE);
	}

	/** 设置标题栏背景图片，同时修改系统栏颜色以保持一致 */
	public void setTitleBarBackgroundResource(int resid)
	{
		// From KitKat on, the translucent status flag lets the tint view created by
		// SystemBarTintManager show behind the status bar in the same resource as the toolbar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(resid);
		toolbar.setBackgroundResource(resid);
	}

	/** 设置标题栏背景颜色，同时修改系统栏颜色以保持一致 */
	public void setTitleBarBackgroundColor(int color)
	{
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(color);
		toolbar.setBackgroundColor(color);
	}

	/**
	 * Affects only the two right-hand items; the back button and the title are unchanged.
	 */
	public void setTitleBarEnabled(boolean enabled){
		btn_right.setEnabled(enabled);
		iv_border.setEnabled(enabled);
	}

	/** 设置系统栏颜色以保持和标题栏颜色一致 */
	public void setImmersionBarColor(int color)
	{
		// Unlike the two setTitleBarBackground methods, this does not add the translucent status
		// flag itself.
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(color);
	}

	/** 设置后退按钮背景图片 */
	public void setBackButtonResource(int resid)
	{
		btn_back.setImageResource(resid);
	}

	/** 设置后退按钮点击事件 */
	public void setBackButtonClickListener(View.OnClickListener onClickListener)
	{
		btn_back.setOnClickListener(onClickListener);
	}

	/** 显示后退按钮 */
	public void showBackButton()
	{
		btn_back.setVisibility(View.VISIBLE);
	}

	/** 隐藏后退按钮 */
	public void hideBackButton()
	{
		btn_back.setVisibility(View.GONE);
	}

	/** 设置标题栏标题文本 */
	public void setTitle(String name)
	{
		tv_title.setText(name);
	}

	/** 设置右侧按钮背景图片 */
	@SuppressLint("RestrictedApi")
	public void setRightButtonResource(int resid)
	{
		btn_right.setIcon(getResources().getDrawable(resid));
		// The "res," prefix tells onResume to treat the rest as a drawable id.
		btn_right.setTag(R.id.tag_key_1, "res," + resid);
	}

	/** 设置右侧按钮文本 */
	@SuppressLint("RestrictedApi")
	public void setRightButtonText(String text)
	{
		btn_right.setIcon(null);
		btn_right.setText(text);
		// The "text," prefix tells onResume to clear the icon and show the rest as text.
		btn_right.setTag(R.id.tag_key_1, "text," + text);
	}

	/** 显示右侧按钮 */
	public void showRightButton()
	{
		btn_right.setVisibility(View.VISIBLE);
		// The stored visibility is what onResume reapplies.
		btn_right.setTag(R.id.tag_key_2, View.VISIBLE);
	}

	/** 隐藏右侧按钮 */
	public void hideRightButton()
	{
		btn_right.setVisibility(View.GONE);
		btn_right.setTag(R.id.tag_key_2, View.GONE);
	}

	/** 设置右侧顶边图标背景图片 */
	@SuppressLint("RestrictedApi")
	public void setBorderViewResource(int resid)
	{
		iv_border.setIcon(getResources().getDrawable(resid));
		iv_border.setTag(R.id.tag_key_1, "res," + resid);
	}

	/**
	 * setBorderViewText:设置文本. <br/>
	 *
	 * @param text    文本内容
	 */
	@SuppressLint("RestrictedApi")
	public void setBorderViewText(String text)
	{
		iv_border.setIcon(null);
		iv_border.setText(text);
		iv_border.setTag(R.id.tag_key_1, "text," + text);
	}

	/** 显示右侧顶边图标 */
	public void showBorderView()
	{
		iv_border.setVisibility(View.VISIBLE);
		iv_border.setTag(R.id.tag_key_2, View.VISIBLE);
	}

	/** 隐藏右侧顶边图标 */
	public void hideBorderView()
	{
		iv_border.setVisibility(View.GONE);
		iv_border.setTag(R.id.tag_key_2, View.GONE);
	}

	/** 设置进度条文本 */
	public void setProgressBarText(String text)
	{
		tv_progressbar.setText(text);
	}

	/**
	 * 恢复进度条文本:恢复默认文本.
	 */
	public void resetProgressBarText()
	{
		tv_progressbar.setText(getString(R.string.progressbar_text));
	}

	/** 显示进度条 */
	public void showProgressBar()
	{
		progressBar.setVisibility(View.VISIBLE);
		// The keyboard is dismissed so that it does not cover the overlay.
		hideSoftInput();
	}

	/** 隐藏进度条 */
	public void hideProgressBar()
	{
		progressBar.setVisibility(View.GONE);
	}

	/** 隐藏软件盘 */
	public void hideSoftInput()
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the focused view's window token; with no focused view,
		// nothing is done.
		if (getCurrentFocus() != null) imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * 显示提示:长时间显示.
	 */
	public void showToast(String text)
	{
		// Null or empty text shows no toast at all.
		if (!isEmpty(text))
		{
			Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
			// The toast is restyled only when its default view is a LinearLayout; otherwise it is
			// shown unstyled.
			if (toast.getView() != null && toast.getView() instanceof LinearLayout)
			{
				LinearLayout toastView = (LinearLayout) toast.getView();
				toastView.setBackgroundResource(R.drawable.bg_toast);
				// Takes child 0 of the toast layout as its message TextView, clears its padding
				// and sets the text again.
				TextView textView = (TextView) toastView.getChildAt(0);
				textView.setPadding(0, 0, 0, 0);
				textView.setText(text);
			}
			toast.show();
		}
	}

	/**
	 * showShortToast:短时间显示.
	 *
	 */
	public void showShortToast(String text)
	{
		if (!isEmpty(text))
		{
			Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
			if (toast.getView() != null && toast.getView() instanceof LinearLayout)
			{
				LinearLayout toastView = (LinearLayout) toast.getView();
				toastView.setBackgroundResource(R.drawable.bg_toast);
				TextView textView = (TextView) toastView.getChildAt(0);
				textView.setPadding(0, 0, 0, 0);
				textView.setText(text);
			}
			toast.show();
		}
	}

	/** Find View */
	public <V extends View> V findView(int id)
	{
		return contentView.findViewById(id);
	}

	/**
	 * order is 1-based: 1 returns the first view with the id in depth-first order, 2 the second,
	 * and so on.
	 */
	public <V extends View> V findView(int id, int order)
	{
		return findView(contentView, id, order, new AtomicInteger(0));
	}

	public <V extends View> V findView(ViewGroup rootGroup, int id, int order)
	{
		return findView(rootGroup, id, order, new AtomicInteger(0));
	}

	@SuppressWarnings("unchecked")
	private <V extends View> V findView(ViewGroup rootGroup, int id, int order, AtomicInteger order_num)
	{
		int childCount = rootGroup.getChildCount();
		for (int childIndex = 0; childIndex < childCount; childIndex++)
		{
			View childView = rootGroup.getChildAt(childIndex);
			// The counter is shared across the recursion and advances only when the id matches,
			// because && short-circuits. A parent is checked before its descendants, so with three
			// matching views, order 2 returns the second one met. An order of 0 or less never
			// matches and yields null.
			if (childView.getId() == id && order_num.incrementAndGet() == order) return (V) childView;
			if (childView instanceof ViewGroup)
			{
				View resultView = findView((ViewGroup) childView, id, order, order_num);
				if (resultView != null) return (V) resultView;
			}
		}
		return null;
	}

	/** Start Activity */
	public void startActivity(Class<? extends Activity> destClass)
	{
		Intent intent = new Intent(this, destClass);
		super.startActivity(intent);
	}

	public void startActivity(Serializable data, Class<? extends Activity> destClass)
	{
		Intent intent = new Intent(this, destClass);
		// The target reads the payload under the key "data".
		intent.putExtra("data", data);
		super.startActivity(intent);
	}

	/**
	 * @Fields EXTRA_REFRESH 判断页面是否需要刷新的Extra
	 */
	private static final String EXTRA_REFRESH = "refresh";

	/**
	 * setRefresh:判断当前页面是否需要主页面刷新列表. <br/>
	 *
	 * @param refresh true 需要, false不需要. void
	 */
	public void setRefresh(boolean refresh)
	{
		Intent intent = new Intent();
		intent.putExtra(EXTRA_REFRESH, refresh);
		// The result code is RESULT_CANCELED, so callers should read the flag through hasRefresh
		// rather than from the result code.
		setResult(RESULT_CANCELED, intent);
	}

	/**
	 * hasRefresh:判断返回的intent是否有刷新的标识：
	 *
	 * @return true 需要刷新, false 不需要刷新 boolean
	 */
	public boolean hasRefresh(Intent intent)
	{
		// A null intent or a missing extra both give false.
		if (intent != null) return intent.getBooleanExtra(EXTRA_REFRESH, false);
		return false;
	}

	/** 判断字符串是否为空 */
	public boolean isEmpty(CharSequence src)
	{
		return TextUtils.isEmpty(src);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		System.gc();// 职责是回收不可达对象内存
	}

	/** 数据库处理成功回调 */
	public void onDbSucceed(String method, Object values)
	{
		// Unlike the other callbacks, this calls toString directly, so values must be non-null;
		// the others concatenate with "" and show "null".
		showToast(values.toString());
	}

	/** 数据库处理失败回调 */
	public void onDbFaild(String method, Object values)
	{
		showToast("" + values);
		Log.e("db", values);
	}

	/** 网络成功回调 */
	public void onNetWorkSucceed(String method, Object values)
	{
		showToast("" + values);
	}

	/** 网络失败回调 */
	public void onNetWorkFaild(String method, Object values)
	{
		showToast("" + values);
		Log.e("http", values);
	}

	/** activity可供执行操作回调 */
	public void onOtherSucceed(String method, Object values)
	{
		showToast("" + values);
	}

	/** activity可供执行操作回调 */
	public void onOtherFaild(String method, Object values)
	{
		showToast("" + values);
		Log.e("other", values);
	}

	/** 捕获异常回调 */
	public void onException(String method, Exception e)
	{
		// Builds a multi-line message with the class name, the method and the exception, then logs
		// it twice and shows it as a toast.
		String error = "网络连接出现异常：\n    " + "异常运行窗口：" + this.getClass().getName() + "\n    " + "捕获异常函数：" + method + "\n    " + e;
		Log.e(error);
		Log.e("error", error);
		showToast(error);
	}

	/** 取消执行回调 */
	public void onCancel(String method)
	{
	}

	/** 三个处理函数 */
	public abstract void initView();

	public abstract void initData();

	public abstract void initListener();

	@Override
	public void onClick(View v)
	{
		// Default handler for the right-hand items and for any view that has this activity as its
		// listener.
		showToast("正在开发中~");
	}

	/*
	 * activity运行管理
	 */
	// 把当前的acticity压入栈
	private void pushActivityToStack()
	{
		ActivityManager.getInstance().pushActivity(this);
	}

	@Override
	public void finish()
	{
		super.finish();
		// Removal happens after super.finish, both for the toolbar navigation click and for direct
		// calls.
		ActivityManager.getInstance().removeActivity(this);
	}
	
	@Override    
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{    
	    // Only the first back key event (repeat count 0) is taken over: it pops from
	    // ActivityManager and returns without calling super. Repeats of a held key go to super.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
	    {
	    	ActivityManager.getInstance().popActivity();
		    return false;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	/** 设置第一个被定义的tag */
	public void setFirstTag(Object tag)
	{
		// Uses the same tag keys as the right-hand items, but on the toolbar, so the values do not
		// collide.
		toolbar.setTag(R.id.tag_key_1, tag);
	}

	/** 设置第二个被定义的tag */
	public void setSecondTag(Object tag)
	{
		toolbar.setTag(R.id.tag_key_2, tag);
	}

	/** 获取第一个被定义的tag */
	public Object getFirstTag()
	{
		return toolbar.getTag(R.id.tag_key_1);
	}

	/** 获取第二个被定义的tag */
	public Object getSecondTag()
	{
		return toolbar.getTag(R.id.tag_key_2);
	}
}
