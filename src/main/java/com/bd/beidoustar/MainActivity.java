/*
 * Hosts the app's three tab fragments under a bottom bar and runs start-up work: location and
 * storage permission requests, and a version check that may show an update dialog. Tab selection
 * first hides every existing fragment in one transaction, then shows or adds the chosen one in
 * another, reusing fragments the FragmentManager already holds by tag. The activity listens on
 * EventBus between onCreate and onDestroy, and a BlackEvent signs the user out and returns to the
 * first tab. The back key first returns to the first tab and then needs a second press within two
 * seconds to close.
 */
package com.bd.beidoustar;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.event.BlackEvent;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.model.UpdateInfo;
import com.bd.beidoustar.request.CallBack;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.DialogUtils;
import com.bd.beidoustar.tools.PermissionsUtils;
import com.bd.beidoustar.tools.PreferencesUtils;
import com.bd.beidoustar.tools.PushUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.bd.beidoustar.ui.fragment.HuodongFragment;
import com.bd.beidoustar.ui.fragment.WodeFragment;
import com.bd.beidoustar.ui.fragment.XunbaoFragment;
import com.jaeger.library.StatusBarUtil;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity implements OnTabSelectListener, OnTabReselectListener
{
	/**
	 * Latest created activity, assigned in onCreate after the bottom bar is set up.
	 */
	public static MainActivity instance;
	private HuodongFragment huodongFragment;
	private XunbaoFragment xunbaoFragment;
	private WodeFragment wodeFragment;
	private BottomBar mBottomBar;
	private FrameLayout guideLl;
	
	/**
	 * Double-press exit state, static so it belongs to the class rather than the activity; the
	 * handler below clears it 2000 ms after exit() sets it.
	 */
	private static boolean isExit = false;
	
	private static Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
		setContentView(R.layout.activity_main);
		// Registered here and unregistered in onDestroy, so EventMethod runs only while this
		// activity exists.
		EventBus.getDefault().register(this);
		// Set true at every start and cleared by upLoadVersion when an update is offered.
		PreferencesUtils.setPreferences("can_in_address", true);
		guideLl = findViewById(R.id.main_act_guide);
		guideLl.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				guideLl.setVisibility(View.GONE);
			}
		});
		initBottomBar();
		instance = this;
		checkPermission();
		upLoadVersion();
		
		
	}
	
	/**
	 * On a BlackEvent it opens WarnActivity, clears the session and stops push, then posts the
	 * logoff LoginEvent after logoff so subscribers see the signed-out state, and finally moves to
	 * the first tab.
	 */
	@Subscribe
	public void EventMethod(BlackEvent blackEvent)
	{
		startActivity(new Intent(this, WarnActivity.class));
		UserManager.logoff();
		PushUtils.stopPush(getApplicationContext());
		EventBus.getDefault().post(new LoginEvent("logoff"));
		changeTab(0);
		
	}
	
	private void upLoadVersion()
	{
		
		// Sends the app version name plus the device brand, model and OS version; the reply
		// decides whether an update is offered.
		RequestTools.excuteCheckVersion(this, AppUtils.getVersionName(this), AppUtils.getDeviceBrand(), AppUtils.getSystemModel(), AppUtils.getSystemVersion(), new CallBackClass()
		{
			@Override
			public <T> T callBack(T t)
			{
				
				UpdateInfo info = (UpdateInfo) t;
				// An update is offered only for code 1 with a non-null, non-empty URL; any other
				// reply does nothing.
				if (info.getCode() == 1 && info.getUrl() != null && !info.getUrl().equals(""))
				{
					PermissionsUtils.requestSinglePermissions(MainActivity.this, "android.permission.READ_EXTERNAL_STORAGE", new CallBack()
					{
						@Override
						public void callBack(Object o)
						{
							// A result other than 1 is treated as a refusal and leads to a dialog
							// whose button opens this app's system settings page.
							if ((int) o != 1)
							{
								DialogUtils.showDialog(MainActivity.this, "提示", "请在权限管理中打开存储权限", "进入设置", "", true, false, new CallBack()
								{
									@Override
									public void callBack(Object o)
									{
										AppUtils.showInstalledAppDetails(MainActivity.this, "com.bd.beidoustar");
										
									}
								});
							}
						}
					});
					PreferencesUtils.setPreferences("can_in_address", false);
					DialogUtils.showUpdateDialog(MainActivity.this, info);
				}
				return null;
			}
		}, UpdateInfo.class);
	}
	
	/**
	 * Asks for coarse location, fine location and storage one at a time through PermissionsUtils;
	 * each refusal brings the same kind of settings dialog, and each result calls initBottomBar
	 * again.
	 */
	private void checkPermission()
	{
		PermissionsUtils.requestSinglePermissions(this, "android.permission.ACCESS_COARSE_LOCATION", new CallBack()
		{
			@Override
			public void callBack(Object o)
			{
				if ((int) o != 1)
				{
					DialogUtils.showDialog(MainActivity.this, "提示", "请在权限管理中打开定位权限", "进入设置", "", true, true, new CallBack()
					{
						@Override
						public void callBack(Object o)
						{
							AppUtils.showInstalledAppDetails(MainActivity.this, "com.bd.beidoustar");
							
						}
					});
				}
				initBottomBar();
			}
		});
		PermissionsUtils.requestSinglePermissions(this, "android.permission.ACCESS_FINE_LOCATION", new CallBack()
		{
			@Override
			public void callBack(Object o)
			{
				if ((int) o != 1)
				{
					DialogUtils.showDialog(MainActivity.this, "提示", "请在权限管理中打开定位权限", "进入设置", "", true, true, new CallBack()
					{
						@Override
						public void callBack(Object o)
						{
							AppUtils.showInstalledAppDetails(MainActivity.this, "com.bd.beidoustar");
							
						}
					});
				}
				initBottomBar();
			}
		});
		PermissionsUtils.requestSinglePermissions(this, "android.permission.READ_EXTERNAL_STORAGE", new CallBack()
		{
			@Override
			public void callBack(Object o)
			{
				if ((int) o != 1)
				{
					DialogUtils.showDialog(MainActivity.this, "提示", "请在权限管理中打开存储权限", "进入设置", "", true, true, new CallBack()
					{
						@Override
						public void callBack(Object o)
						{
							AppUtils.showInstalledAppDetails(MainActivity.this, "com.bd.beidoustar");
							
						}
					});
				}
				initBottomBar();
			}
		});
	}
	
	/**
	 * Looks up the bar and attaches this activity as both its select and reselect listener; it
	 * runs from onCreate and again after each permission result.
	 */
	private void initBottomBar()
	{
		mBottomBar = (BottomBar) findViewById(R.id.bottom_bar);
		mBottomBar.setOnTabSelectListener(this);
		mBottomBar.setOnTabReselectListener(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always consumed here: from any tab other than position 0 it switches to tab 0,
		// and on tab 0 it goes through the double-press exit.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mBottomBar.getCurrentTabPosition() != 0)
			{
				changeTab(0);
			}
			else
			{
				exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出程序
	 */
	private void exit()
	{
		if (!isExit)
		{
			isExit = true;
			ToastUtils.showShort("再按一次后退键退出程序");
			// The empty message arrives after 2000 ms and clears isExit, which closes the window
			// for the second press.
			handler.sendEmptyMessageDelayed(0, 2000);
		}
		else
		{
			finish();
		}
	}
	
	public void changeTab(int position)
	{
		mBottomBar.selectTabAtPosition(position);
	}
	
	
	@Override
	public void onTabSelected(int tabId)
	{
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Hides all known fragments in a separate, already committed transaction before this one
		// shows the chosen fragment, so only one stays visible.
		hideFragment();
		
		switch (tabId)
		{
			case R.id.tab_huodong:
				if (huodongFragment == null)
				{
					// The tag lookup recovers a fragment the FragmentManager kept across
					// recreation while this field is null, so no duplicate gets added.
					if (fragmentManager.findFragmentByTag("huodongFragment") == null)
					{
						huodongFragment = new HuodongFragment();
					}
					else
					{
						huodongFragment = (HuodongFragment) fragmentManager.findFragmentByTag("huodongFragment");
					}
					
				}
				
				// A fragment already added is only shown again and keeps its state; a new one is
				// added into the content container under its tag.
				if (huodongFragment.isAdded())
				{
					fragmentTransaction.show(huodongFragment);// 直接显示
					
				}
				else
				{
					fragmentTransaction.add(R.id.content, huodongFragment, "huodongFragment");
					
				}
				break;
			case R.id.tab_person:
				if (wodeFragment == null)
				{
					if (fragmentManager.findFragmentByTag("wodeFragment") == null)
					{
						wodeFragment = new WodeFragment();
					}
					else
					{
						wodeFragment = (WodeFragment) fragmentManager.findFragmentByTag("wodeFragment");
					}
					
				}
				
				if (wodeFragment.isAdded())
				{
					fragmentTransaction.show(wodeFragment);// 直接显示
					
				}
				else
				{
					fragmentTransaction.add(R.id.content, wodeFragment, "wodeFragment");
					
				}
				break;
			case R.id.tab_xunbao:
				if (xunbaoFragment == null)
				{
					if (fragmentManager.findFragmentByTag("xunbaoFragment") == null)
					{
						xunbaoFragment = new XunbaoFragment();
					}
					else
					{
						xunbaoFragment = (XunbaoFragment) fragmentManager.findFragmentByTag("xunbaoFragment");
					}
					
				}
				
				if (xunbaoFragment.isAdded())
				{
					fragmentTransaction.show(xunbaoFragment);// 直接显示
					
				}
				else
				{
					fragmentTransaction.add(R.id.content, xunbaoFragment, "xunbaoFragment");
					
				}
				break;
		}
		// commitAllowingStateLoss lets the switch go through even after state was saved, though
		// such a change can be lost on restore.
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onTabReSelected(int tabId)
	{
	
	}
	
	private void hideFragment()
	{
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if (huodongFragment != null)
			fragmentTransaction.hide(huodongFragment);
		if (xunbaoFragment != null)
			fragmentTransaction.hide(xunbaoFragment);
		if (wodeFragment != null)
			fragmentTransaction.hide(wodeFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Shows or hides the guide overlay; a tap on the overlay also hides it.
	 */
	public void setGuideLlIsV(boolean visible)
	{
		if (visible)
			guideLl.setVisibility(View.VISIBLE);
		else
			guideLl.setVisibility(View.GONE);
	}
}
