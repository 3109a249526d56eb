/*
 * Redeems a phone top-up card by number and password and shows a paged history of top-up records
 * below the form. The page field drives paging. It is reset to 0 for a first load, a refresh or a
 * successful recharge, and it is advanced after each successful page. A page-0 result replaces the
 * shown rows, and later pages are added below them. Each record is inflated as a row straight into
 * layoutContent rather than through an adapter.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.model.PhoneRecordListModel;
import com.zenreria.app.presenter.CallAddFeePresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CallAddFeeActivity extends MyActivity<CallAddFeePresenter> implements View.OnClickListener, CallAddFeePresenter.CallAddFeeInterface {
	private EditText editNumber;
	private EditText editPassword;
	private Button btnConfirm;

	private ImageView imageClose;
	private TextView txtTitle;

	private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
	private LinearLayout layoutContent;

	private ArrayList<PhoneRecordListModel> models = new ArrayList<>();

	/**
	 * Index of the next page to request. It only increases in getRecordListSuccess.
	 */
	private int page = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_call_add_fee);
		super.onCreate(savedInstanceState);
		page = 0;
		mPresenter.phoneRecordList(page);
	}

	@Override
	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		layoutContent = findViewById(R.id.layoutContent);

		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("充值卡快速充值");

		editNumber = findViewById(R.id.editNumber);
		editPassword = findViewById(R.id.editPassword);
		btnConfirm = findViewById(R.id.btnConfirm);

		refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		imageClose.setOnClickListener(CallAddFeeActivity.this);
		btnConfirm.setOnClickListener(CallAddFeeActivity.this);

		refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(RefreshLoadmoreLayout v) {
				page = 0;
				mPresenter.phoneRecordList(page);
			}

			@Override
			public void onStartLoadmore(RefreshLoadmoreLayout v) {
				// Load-more asks for the current page value, which the last success has already
				// moved past the rows on screen.
				mPresenter.phoneRecordList(page);
			}
		});

	}

	@Override
	protected void initPresenter() {
		mPresenter = new CallAddFeePresenter(this, this, this);
	}

	@Override
	public void phoneSystemRechargeSuccess() {
		showTextDialog("充值成功");
		page = 0;
		mPresenter.phoneRecordList(page);
	}

	@Override
	public void getRecordListSuccess(ArrayList<PhoneRecordListModel> recordList) {
		// A result for page 0 replaces both the stored models and the inflated rows, so a refresh
		// does not duplicate entries.
		if (page == 0) {
			models.clear();
			layoutContent.removeAllViews();
		}
		for (int i = 0; i < recordList.size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_rice_house, layoutContent, false);
			ViewHolder viewHolder = new ViewHolder(view);
			PhoneRecordListModel model = recordList.get(i);
			viewHolder.txtTitle.setText(model.getContent());
			viewHolder.txtDate.setText(model.getCreateTime());
			// Amounts always show two decimals: 12.5 becomes "+12.50" in orange, while -3 becomes
			// "-3.00" and 0 becomes "0.00", both in blue.
			DecimalFormat df = new DecimalFormat("0.00");
			if (model.getAmount() > 0) {
				viewHolder.txtRice.setTextColor(mContext.getResources().getColor(R.color.orange_text));
				viewHolder.txtRice.setText("+" + df.format(model.getAmount()));
			} else {
				viewHolder.txtRice.setTextColor(mContext.getResources().getColor(R.color.text_blue));
				viewHolder.txtRice.setText(df.format(model.getAmount()));
			}
			layoutContent.addView(view);
		}
		models.addAll(recordList);
		refreshLoadmoreLayout.refreshSuccess();
		// Both refresh and load-more are ended because this callback does not know which one
		// started the request.
		refreshLoadmoreLayout.loadmoreSuccess();
		// A page of 20 or more records means more may follow. A shorter page, e.g. 19, turns
		// load-more off.
		refreshLoadmoreLayout.setLoadmoreable(recordList.size() >= 20);
		// page moves forward only on success, so after a failure the same page is requested again.
		page++;
	}

	@Override
	public void getRecordListFailed() {
		// page is not changed here, so a retry asks for the same page.
		refreshLoadmoreLayout.loadmoreFailed();
		refreshLoadmoreLayout.refreshFailed();
	}

	/**
	 * Holds the views of one inflated record row, looked up once per row in getRecordListSuccess.
	 */
	public static class ViewHolder {
		TextView txtTitle, txtDate, txtRice;
		View layoutFather;

		public ViewHolder(View view) {
			txtTitle = view.findViewById(R.id.txtTitle);
			txtDate = view.findViewById(R.id.txtDate);
			txtRice = view.findViewById(R.id.txtRice);
			layoutFather = view.findViewById(R.id.layoutFather);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageClose:
				finish();
				break;
			case R.id.btnConfirm:
				String TScardNo = editNumber.getEditableText().toString();
				String TScardPswd = editPassword.getEditableText().toString();
				// Both card fields must be filled before the recharge request is sent. The first
				// empty one is reported and the click stops there.
				if (isNull(TScardNo)) {
					showTextDialog("请输入充值卡背面卡号");
					return;
				}
				if (isNull(TScardPswd)) {
					showTextDialog("请输入充值卡背面密码");
					return;
				}
				mPresenter.phoneSystemRecharge(TScardNo, TScardPswd);
				break;
		}
	}
}
