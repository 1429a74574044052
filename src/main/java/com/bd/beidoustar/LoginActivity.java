/*
 * Shows a screen with two switchable panels, sign-in and sign-up, and sends their forms to the
 * server through RequestTools. Taps on the tab headers, the buttons and the forget and send-code
 * links all reach the single onClick switch, which either swaps panels or calls loginMethod,
 * registerMethod or sendCode. Each of those three checks its fields for empty text first and stops
 * with a toast at the first empty one. A successful sign-in or sign-up reply (code 1) stores the
 * account id in UserManager, posts a LoginEvent and closes the screen. A successful code request
 * instead starts a countdown that keeps the send link disabled for about a minute.
 */
package com.bd.beidoustar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bd.beidoustar.app.UserManager;
import com.bd.beidoustar.base.BaseActivity;
import com.bd.beidoustar.event.LoginEvent;
import com.bd.beidoustar.model.LoginInfo;
import com.bd.beidoustar.model.RegisterInfo;
import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.tools.AppUtils;
import com.bd.beidoustar.tools.PushUtils;
import com.bd.beidoustar.tools.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView closeIv;
	private LinearLayout loginLL, registerLL;
	private CardView cardView;
	private TextView loginTextTv, loginForgetBtn, registerTextTv, sendCodeTv;
	private View loginDividerView, registerDividerView;
	private EditText loginPhoneEt, loginPwdEt, registerPhoneEt, registerPwdEt, registerCodeEt;
	private Button loginBtn, registerBtn;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary));
		initView();
	}
	
	private void initView()
	{
		ImageView loginIv = findViewById(R.id.login_iv);
		ViewGroup.LayoutParams layoutParams = loginIv.getLayoutParams();
		// Image height is 70% of screen width, e.g. 756 px on a 1080 px wide screen, with the int
		// cast dropping any fraction.
		layoutParams.height = (int) (AppUtils.getScreenWidth() * 0.7);
		loginIv.setLayoutParams(layoutParams);
		
		closeIv = findViewById(R.id.login_close_iv);
		// The close icon only finishes the screen, with no result or event sent.
		closeIv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		LinearLayout loginLl = findViewById(R.id.login_loginll);
		LinearLayout registerLl = findViewById(R.id.login_registerll);
		loginLl.setOnClickListener(this);
		registerLl.setOnClickListener(this);
		loginTextTv = findViewById(R.id.login_logintext);
		loginDividerView = findViewById(R.id.login_loginview);
		registerTextTv = findViewById(R.id.login_registertext);
		registerDividerView = findViewById(R.id.login_registerview);
		
		loginLL = findViewById(R.id.login_login_ll);
		registerLL = findViewById(R.id.login_register_ll);
		cardView = findViewById(R.id.login_cardview);
		
		loginPhoneEt = findViewById(R.id.login_login_phone_et);
		loginPwdEt = findViewById(R.id.login_login_pwd_et);
		loginBtn = findViewById(R.id.login_login_btn);
		loginForgetBtn = findViewById(R.id.login_login_forget_tv);
		loginForgetBtn.setOnClickListener(this);
		registerPhoneEt = findViewById(R.id.login_register_phone_et);
		registerCodeEt = findViewById(R.id.login_register_code_et);
		registerPwdEt = findViewById(R.id.login_register_pwd_et);
		registerBtn = findViewById(R.id.login_register_btn);
		sendCodeTv = findViewById(R.id.login_register_sendcode_tv);
		
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		sendCodeTv.setOnClickListener(this);
		
	}
	
	/**
	 * Reads the sign-in fields, checks phone then password for emptiness, and submits them;
	 * RequestTools builds a LoginInfo from the reply and hands it to the callback.
	 */
	private void loginMethod()
	{
		String phone = loginPhoneEt.getText().toString();
		String pwd = loginPwdEt.getText().toString();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtils.showShort("请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(pwd))
		{
			ToastUtils.showShort("请输入密码");
			return;
		}
		
		RequestTools.excuteLogin(this, phone, pwd, new CallBackClass()
		{
			@Override
			public <T> T callBack(T t)
			{
				// The cast holds because LoginInfo.class is passed below as the reply type.
				LoginInfo info = (LoginInfo) t;
				// Only code 1 counts as success; any other code leaves the user on this screen,
				// and the server's message is toasted in both cases.
				if (info.getCode() == 1)
				{
					UserManager.setAid(info.getAid());
					UserManager.setAlreadyLogin(true);
					PushUtils.resumePush(getApplicationContext());
					// The push alias wraps the account id in a fixed prefix and a trailing W, so
					// it must come after setAid for getAid to return the new id.
					PushUtils.setAlias(LoginActivity.this, "BeidouStar"+UserManager.getAid()+"W");
					EventBus.getDefault().post(new LoginEvent("login_success"));
					finish();
				}
				ToastUtils.showShort(info.getMsg());
				return null;
			}
		}, LoginInfo.class);
		
		
	}
	
	/**
	 * Same flow as loginMethod for the sign-up panel, with the verification code checked between
	 * phone and password; on success it stores the account the same way but does not touch push
	 * state.
	 */
	private void registerMethod()
	{
		String phone = registerPhoneEt.getText().toString();
		String code = registerCodeEt.getText().toString();
		String pwd = registerPwdEt.getText().toString();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtils.showShort("请输入手机号");
			return;
		}
		if (TextUtils.isEmpty(code))
		{
			ToastUtils.showShort("请输入验证码");
			return;
		}
		if (TextUtils.isEmpty(pwd))
		{
			ToastUtils.showShort("请输入密码");
			return;
		}
		RequestTools.excuteRegister(this, phone, pwd, code, new CallBackClass()
		{
			@Override
			public <T> T callBack(T t)
			{
				RegisterInfo info = (RegisterInfo) t;
				if (info.getCode() == 1)
				{
					UserManager.setAid(info.getAid());
					UserManager.setAlreadyLogin(true);
					EventBus.getDefault().post(new LoginEvent("login_success"));
					finish();
				}
				ToastUtils.showShort(info.getMsg());
				return null;
			}
		}, RegisterInfo.class);
		
	}
	
	/**
	 * Countdown state shared by sendCode, initTime and onDestroy: timeCount is the number of
	 * seconds shown on the send link, and timer, task and handler are rebuilt by initTime for each
	 * countdown.
	 */
	private int timeCount = 60;
	private TimerTask task;
	private Timer timer;
	private Handler handler;
	
	private void sendCode()
	{
		String phone = registerPhoneEt.getText().toString();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtils.showShort("请输入手机号");
			return;
		}
		
		// Only a reply with code 1 starts the countdown, so after a failed send the link stays
		// enabled for another try.
		RequestTools.excuteGetCode(this, phone, "1", new CallBackClass()
		{
			@Override
			public <T> T callBack(T t)
			{
				Response response = (Response) t;
				if (response.getCode()==1)
				{
					// A countdown still running from an earlier send stops and starts over.
					if (timer != null)
					{
						timer.cancel();
						handler.removeCallbacksAndMessages(null);
						timeCount = 60;
					}
					// Timer and task are built fresh each time because a cancelled java.util.Timer
					// cannot schedule again.
					initTime();
					// Fires at once and then every 1000 ms; each run only posts a message, leaving
					// all view changes to the handler.
					timer.schedule(task, 0, 1000);
				}
				ToastUtils.showShort(response.getMsg());
				return null;
			}
		}, Response.class);
	}
	
	private void initTime()
	{
		// The no-argument Handler binds to the looper of the thread that runs initTime, while
		// TimerTask.run executes on the Timer's own thread, so ticks must pass through this
		// handler to touch views.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Trace from 60: ticks show 60s, 59s, and so on down to 1s, decrementing each
				// time; the 61st tick sees 0, restores the link color and resend text, re-enables
				// the link and stops the timer.
				if (timeCount >= 1)
				{
					sendCodeTv.setTextColor(Color.parseColor("#999999"));
					sendCodeTv.setText(timeCount + "s");
					sendCodeTv.setEnabled(false);
					timeCount--;
				}
				else
				{
					sendCodeTv.setTextColor(Color.parseColor("#f6543f"));
					// Reset here so that the next countdown starts from 60 again.
					timeCount = 60;
					sendCodeTv.setText("重新发送");
					sendCodeTv.setEnabled(true);
					task.cancel();
					timer.cancel();
				}
			}
		};
		task = new TimerTask()
		{
			@Override
			public void run()
			{
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		timer = new Timer();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The countdown holds this screen until it ends, so it stops with it.
		if (timer != null)
		{
			timer.cancel();
			handler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Single dispatcher, keyed by view id, for each view that registered this activity as its
	 * listener.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.login_loginll:
				loginTextTv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
				registerTextTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
				loginDividerView.setVisibility(View.VISIBLE);
				registerDividerView.setVisibility(View.INVISIBLE);
				loginLL.setVisibility(View.VISIBLE);
				registerLL.setVisibility(View.GONE);
				ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
				// Card heights of 299 dp for sign-in and 354 dp for sign-up, converted to pixels
				// by AppUtils, fit the card to whichever panel is visible.
				layoutParams.height = AppUtils.dipToPixel(299);
				cardView.setLayoutParams(layoutParams);
				break;
			case R.id.login_registerll:
				loginTextTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
				registerTextTv.setTextColor(Color.rgb(0x33, 0x33, 0x33));
				loginDividerView.setVisibility(View.INVISIBLE);
				registerDividerView.setVisibility(View.VISIBLE);
				loginLL.setVisibility(View.GONE);
				registerLL.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams1 = cardView.getLayoutParams();
				layoutParams1.height = AppUtils.dipToPixel(354);
				cardView.setLayoutParams(layoutParams1);
				break;
			case R.id.login_login_btn:
				loginMethod();
				break;
			case R.id.login_login_forget_tv:
				// Opens ForgetActivity and leaves this screen on the back stack.
				startActivity(new Intent(this, ForgetActivity.class));
				break;
			case R.id.login_register_btn:
				registerMethod();
				break;
			case R.id.login_register_sendcode_tv:
				sendCode();
				break;
		}
	}
}
