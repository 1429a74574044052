/*
 * Resets a password in two requests. The send-code link asks the server to text a code to the
 * entered phone, and the commit button sends phone, new password and code together. Both handlers
 * read the fields afresh at click time and stop with a short toast at the first empty field, so no
 * request goes out with a blank value. On success code 1 the page closes, and the server's message
 * is toasted either way.
 */
package com.bd.beidoustar;

import android.os.Bundle;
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

/**
 * Password recovery: phone, SMS code (type "2") and the new password.
 */
public class ForgetActivity extends ToolBarActivity implements View.OnClickListener
{
	private EditText phoneEt, codeEt, pwdEt;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_layout);
		setTitleText("找回密码");
		phoneEt = findViewById(R.id.forget_phone_et);
		codeEt = findViewById(R.id.forget_code_et);
		pwdEt = findViewById(R.id.forget_pwd_et);
		TextView sendCodeTv = findViewById(R.id.forget_sendcode_tv);
		Button commitBtn = findViewById(R.id.forget_btn);
		sendCodeTv.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
	}
	
	/**
	 * Checks phone, then code, then password, so only the first missing field is reported.
	 */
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
		// The arguments go as phone, password, code, which differs from the order the fields are
		// read; keep this order when editing the call.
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
				// Runs on success too, right after finish, so the server's message is shown
				// whether or not the reset worked.
				ToastUtils.showShort(response.getMsg());
				return null;
			}
		}, Response.class);
	}
	
	/**
	 * Only the phone is required here. The reply message is toasted without checking its code, so
	 * acceptance and refusal are both reported the same way.
	 */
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
				ToastUtils.showShort(((Response) t).getMsg());
				return null;
			}
		}, Response.class);
	}
	
	@Override
	public void onClick(View view)
	{
		// Clicks from any other view fall through without action.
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
