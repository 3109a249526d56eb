/*
 * Lists the user's addresses and lets the user set the default, delete, edit or add an address, or
 * pick one and return it. Every list change goes through the presenter, and the list is fetched
 * again afterwards. This happens on pull-to-refresh, and when add or edit comes back from
 * AddressAddActivity with RESULT_OK. The callbacks the presenter's shared interface needs for
 * users and goods exchange are empty here.
 */
package com.zenreria.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.adapter.AddressControlAdapter;
import com.zenreria.app.model.AddressListModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.CheckOrderPresenter;
import com.zenreria.miooo.R;
import com.luna.viewframework.MyRefreshLoadmoreLayout;
import com.luna.viewframework.RefreshLoadmoreLayout;

import java.util.ArrayList;

public class AddressControlActivity extends MyActivity<CheckOrderPresenter> implements CheckOrderPresenter.CheckOrderInterface, View.OnClickListener {
	private ImageView imageClose;
	private TextView txtTitle;
	private ListView listView;
	private TextView txtAddAddress;
	private MyRefreshLoadmoreLayout refreshLoadmoreLayout;
	/**
	 * One request code is used for both add and edit because both results are handled the same
	 * way, by reloading the list.
	 */
	private final int EDIT_ADDRESS = 101;

	private ArrayList<AddressListModel> addressListModels = new ArrayList<>();

	private AddressControlAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address_control);
		super.onCreate(savedInstanceState);
		// This call needs mPresenter, so initPresenter must already have run during
		// super.onCreate.
		mPresenter.userAddressList();
	}

	@Override
	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("地址管理");
		txtAddAddress = findViewById(R.id.txtAddAddress);
		listView = findViewById(R.id.listView);
		refreshLoadmoreLayout = findViewById(R.id.refreshLoadmoreLayout);

		// The adapter is handed the field's list object, which getAddressListSuccess later refills
		// in place.
		adapter = new AddressControlAdapter(mContext, addressListModels);
		listView.setAdapter(adapter);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		imageClose.setOnClickListener(this);
		txtAddAddress.setOnClickListener(this);
		adapter.setAddressControlAdapterListener(new AddressControlAdapter.AddressControlAdapterListener() {
			@Override
			public void requestSetDefault(AddressListModel model) {
				mPresenter.userAddressDefault(String.valueOf(model.getId()));
			}

			@Override
			public void requestDelete(final AddressListModel model) {
				// The dialog can't be dismissed by tapping outside it, so only the two buttons
				// close it. Only "确定" sends the delete request.
				final AlertDialog dialog = new AlertDialog.Builder(mContext)
						.setMessage("确定要删除吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								mPresenter.userAddressDelete(String.valueOf(model.getId()));
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						}).setCancelable(false)
						.create();
				dialog.show();


			}

			@Override
			public void clickEdit(AddressListModel model) {
				Intent intent = new Intent(mContext, AddressAddActivity.class);
				intent.putExtra("model", model);
				startActivityForResult(intent, EDIT_ADDRESS);
			}

			@Override
			public void clickFather(AddressListModel model) {
				// Tapping a row ends this screen as a picker, returning the chosen address to the
				// caller in the "model" extra.
				Intent intent = new Intent();
				intent.putExtra("model", model);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

		refreshLoadmoreLayout.setOnStartListener(new RefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(RefreshLoadmoreLayout v) {
				mPresenter.userAddressList();
			}

			@Override
			public void onStartLoadmore(RefreshLoadmoreLayout v) {

			}
		});
		// The whole list arrives in one request, so load-more is turned off and only refresh is
		// used.
		refreshLoadmoreLayout.setLoadmoreable(false);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new CheckOrderPresenter(this, this, this);
	}

	@Override
	public void getAddressListSuccess(ArrayList<AddressListModel> models) {
		// The list is cleared and refilled instead of reassigned, so the adapter keeps the
		// instance it was given.
		addressListModels.clear();
		addressListModels.addAll(models);
		adapter.notifyDataSetChanged();
		refreshLoadmoreLayout.refreshSuccess();
	}

	@Override
	public void getUserSuccess(UserGetModel user) {

	}

	@Override
	public void goodsExchangeSuccess(String integralBalance) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageClose:
				finish();
				break;
			case R.id.txtAddAddress:
				Intent intent = new Intent(mContext, AddressAddActivity.class);
				startActivityForResult(intent, EDIT_ADDRESS);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add or edit returns no RESULT_OK, so the list is not reloaded.
		if (resultCode == RESULT_OK && requestCode == EDIT_ADDRESS) {
			mPresenter.userAddressList();
		}
	}
}
