package com.bd.beidoustar;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bd.beidoustar.model.Response;
import com.bd.beidoustar.request.CallBackClass;
import com.bd.beidoustar.request.RequestTools;
import com.bd.beidoustar.toolbar.ToolBarActivity;
import com.bd.beidoustar.tools.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Password recovery: phone, SMS code (type "2", with the same 60-second resend countdown as
 * registration) and the new password.
 */
public class ForgetActivity extends ToolBarActivity implements View.OnClickListener
{
	private EditText phoneEt, codeEt, pwdEt;
	private TextView sendCodeTv;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_layout);
		setTitleText("找回密码");
		phoneEt = findViewById(R.id.forget_phone_et);
		codeEt = findViewById(R.id.forget_code_et);
		pwdEt = findViewById(R.id.forget_pwd_et);
		sendCodeTv = findViewById(R.id.forget_sendcode_tv);
		Button commitBtn = findViewById(R.id.forget_btn);
		sendCodeTv.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}
	
	private void forgetMethod()
	{
		String phone = phoneEt.getText().toString();
		String code = codeEt.getText().toString();
		String pwd = pwdEt.getText().toString();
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
		RequestTools.excuteForgetPwd(this, phone, pwd, code, new CallBackClass()
		{
			@Override
			public <T> T callBack(T t)
			{
				Response response = (Response) t;
				if (response.getCode() == 1)
				{
					finish();
				}
				ToastUtils.showShort(response.getMsg());
				return null;
			}
		}, Response.class);
	}
	
	private int timeCount = 60;
	private TimerTask task;
	private Timer timer;
	private Handler handler;
	
	private void sendCode()
	{
		String phone = phoneEt.getText().toString();
		if (TextUtils.isEmpty(phone))
		{
			ToastUtils.showShort("请输入手机号");
			return;
		}
		
		RequestTools.excuteGetCode(this, phone, "2", new CallBackClass()
		{
			@Override
			public <T> T callBack(T t)
			{
				Response response = (Response) t;
				if (response.getCode() == 1)
				{
					initTime();
					timer.schedule(task, 0, 1000);
				}
				ToastUtils.showShort(response.getMsg());
				return null;
			}
		}, Response.class);
	}
	
	/**
	 * Same countdown as LoginActivity: the Timer thread only posts, the Handler updates the view.
	 */
	private void initTime()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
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
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.forget_sendcode_tv:
				sendCode();
				break;
			case R.id.forget_btn:
				forgetMethod();
				break;
		}
	}
}
