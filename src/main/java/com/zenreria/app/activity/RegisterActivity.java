/*
 * The first step of sign-up: it collects a phone number, an SMS code and an optional invite code,
 * then hands them to SetPwdActivity. Tapping send asks RegisterPresenter for a code.
 * codeSendSuccess stores the returned codeId and starts a countdown on the send text. The confirm
 * tap needs that codeId, a typed code and the ticked agreement. The screen also listens on
 * EventBus and finishes on LOGIN_SUCCESS, so it leaves the stack once a later step logs the user
 * in.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.util.MyCountDownTimer;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.presenter.RegisterPresenter;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends MyActivity<RegisterPresenter> implements View.OnClickListener,RegisterPresenter.RegisterInterface{
	private ImageView imageClose;
	private TextView txtSend,txtAgree,txtProtocol,txtTitle;
	private EditText editPhone,editCode,editInviteCode;
	private Button btnConfirm;
	/**
	 * Null until a code has been sent. clickConfirm treats its absence as "no code sent yet".
	 */
	private String codeId;
	private MyCountDownTimer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
		// Registration is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// The timer exists only after a successful code send, hence the null check.
		if (timer != null)
			timer.cancel();
	}
	public void onEventMainThread(EventBusModel event){
		switch (event.getType()){
			case LOGIN_SUCCESS:
				finish();
				break;
		}
	}
	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("注册米窝窝");
		txtSend = findViewById(R.id.txtSend);
		txtAgree = findViewById(R.id.txtAgree);
		txtProtocol = findViewById(R.id.txtProtocol);
		editPhone = findViewById(R.id.editPhone);
		editCode = findViewById(R.id.editCode);
		editInviteCode = findViewById(R.id.editInviteCode);
		btnConfirm = findViewById(R.id.btnConfirm);
	}

	protected void setListener() {
		imageClose.setOnClickListener(this);
		txtSend.setOnClickListener(this);
		txtAgree.setOnClickListener(this);
		txtProtocol.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new RegisterPresenter(this, this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.imageClose:
				finish();
				break;
			case R.id.txtAgree:
				// The agreement tick is kept as the view's selected state and read back by
				// clickConfirm.
				txtAgree.setSelected(!txtAgree.isSelected());
				break;
			case R.id.txtProtocol:
				Intent intent = new Intent(mContext,WebViewActivity.class);
				intent.putExtra("title","注册协议");
				intent.putExtra("url", MyApplication.getInstance().getSysInitInfo().getWapBaseUrl()+"richText?id="+MyApplication.getInstance().getSysInitInfo().getProtocolSetting().getRegisterProtocol()+"&title=注册协议");
				startActivity(intent);
				break;
			case R.id.txtSend:
				mPresenter.sendCode(editPhone.getEditableText().toString());
				break;
			case R.id.btnConfirm:
				clickConfirm();
				break;
		}
	}



	@Override
	public void codeSendSuccess(String codeId) {
		// The countdown runs 61 seconds in 1-second ticks, and the same TextView is passed for all
		// three view arguments.
		timer = new MyCountDownTimer(61*1000, 1000,txtSend, txtSend, txtSend, null);
		timer.start();
		this.codeId = codeId;
	}


	private void clickConfirm() {
		// Checks run in order: codeId, then code, then agreement. The first failure shows its
		// dialog and stops.
		if (isNull(codeId)){
			showTextDialog("请发送验证码");
			return;
		}
		String code = editCode.getEditableText().toString();
		if (isNull(code)){
			showTextDialog("请输入验证码");
			return;
		}
		if (!txtAgree.isSelected()){
			showTextDialog("请阅读并同意注册协议");
			return;
		}
		// The phone number is passed as "username". The invite code is passed even when it is
		// empty.
		Intent intent = new Intent(mContext,SetPwdActivity.class);
		intent.putExtra("username",editPhone.getEditableText().toString());
		intent.putExtra("code",code);
		intent.putExtra("codeId",codeId);
		intent.putExtra("inviteCode",editInviteCode.getEditableText().toString());
		startActivity(intent);
	}


	protected void getExras() {
		
	}
}
