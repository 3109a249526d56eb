/*
 * Form to add a new delivery address or edit the one passed in the "model" extra. The province,
 * city and district picked in AreaDialog are stored as tags on txtDistrict, and clickConfirm reads
 * them from there together with the text fields. clickConfirm then calls userAddressAdd or
 * userAddressEdit on the presenter. Either success returns RESULT_OK and closes the screen.
 */
package com.zenreria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.dialog.AreaDialog;
import com.zenreria.app.model.AddressListModel;
import com.zenreria.app.presenter.CheckOrderPresenter;
import com.zenreria.miooo.R;

public class AddressAddActivity extends MyActivity<CheckOrderPresenter> implements View.OnClickListener, CheckOrderPresenter.AddressControlInterface {
	private ImageView imageClose;
	private TextView txtTitle;
	private TextView txtDistrict;
	private TextView txtSetDefault;
	private Button btnConfirm;
	private EditText editName;
	private EditText editPhone;
	private EditText editAddress;

	private AreaDialog areaDialog;

	private AddressListModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_address_add);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		imageClose = findViewById(R.id.imageClose);
		txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setText("编辑地址");

		txtDistrict = findViewById(R.id.txtDistrict);
		txtSetDefault = findViewById(R.id.txtSetDefault);
		editName = findViewById(R.id.editName);
		editPhone = findViewById(R.id.editPhone);
		editAddress = findViewById(R.id.editAddress);

		// Empty-string tags make the String casts in clickConfirm read "" instead of a missing tag
		// when no area has been picked. The isNull(city) check then rejects the form.
		txtDistrict.setTag(R.id.TAG_CITY, "");
		txtDistrict.setTag(R.id.TAG_DISTRICT, "");
		txtDistrict.setTag(R.id.TAG_PROVINCE, "");

		btnConfirm = findViewById(R.id.btnConfirm);

		// Prefill only works if getExras has already set model, so getExras has to run before
		// findView.
		if (model != null) {
			editName.setText(model.getLinkman());
			editPhone.setText(model.getPhone());
			editAddress.setText(model.getAddress());
			txtDistrict.setTag(R.id.TAG_CITY, model.getCity());
			txtDistrict.setTag(R.id.TAG_DISTRICT, model.getDistrict());
			txtDistrict.setTag(R.id.TAG_PROVINCE, model.getProvince());
			// The shown area is the three names joined with no separator, the same text layout
			// AreaDialog.getArea supplies after a new pick.
			txtDistrict.setText(model.getProvince() + model.getCity() + model.getDistrict());
		}
	}


	@Override
	protected void getExras() {
		model = (AddressListModel) mIntent.getSerializableExtra("model");
	}

	@Override
	protected void setListener() {
		imageClose.setOnClickListener(this);
		txtDistrict.setOnClickListener(this);
		txtSetDefault.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initPresenter() {
		mPresenter = new CheckOrderPresenter(this, this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageClose:
				finish();
				break;
			case R.id.txtDistrict:
				showAreaDialog();
				break;
			case R.id.txtSetDefault:
				// The selected state of this view is the only record of the default flag.
				// clickConfirm turns it into 1 or 0.
				txtSetDefault.setSelected(!txtSetDefault.isSelected());
				break;
			case R.id.btnConfirm:
				clickConfirm();
				break;
		}
	}

	@Override
	public void editSuccess() {
		// Both outcomes return RESULT_OK so the calling list can tell that it should reload.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void addSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	private void showAreaDialog() {
		// The dialog is built once and reused, so a later open starts from the dialog's previous
		// state.
		if (areaDialog == null) {
			areaDialog = new AreaDialog(this);
			areaDialog.setButtonListener(new AreaDialog.OnButtonListener() {
				@Override
				public void onLeftButtonClick(AreaDialog dialog) {
					dialog.cancel();
				}

				@Override
				public void onRightButtonClick(AreaDialog dialog) {
					// The confirm button copies the picked names into the same tags that findView
					// prefilled, replacing any old values.
					dialog.cancel();
					txtDistrict.setText(dialog.getArea());
					txtDistrict.setTag(R.id.TAG_PROVINCE, dialog.getProvinceName());
					txtDistrict.setTag(R.id.TAG_CITY, dialog.getCityName());
					txtDistrict.setTag(R.id.TAG_DISTRICT, dialog.getDistrictName());
				}
			});
		}
		areaDialog.show();
	}

	private void clickConfirm() {
		String name = editName.getEditableText().toString();
		String phone = editPhone.getEditableText().toString();
		String province = (String) txtDistrict.getTag(R.id.TAG_PROVINCE);
		String city = (String) txtDistrict.getTag(R.id.TAG_CITY);
		String district = (String) txtDistrict.getTag(R.id.TAG_DISTRICT);
		String address = editAddress.getText().toString();
		int setDefault = txtSetDefault.isSelected() ? 1 : 0;
		// Checks run in this order: name, phone, city, address, then phone format. Only the first
		// failure is shown before returning, so an empty address with a bad phone reports the
		// address.
		if (isNull(name)) {
			showTextDialog("请输入收货人");
			return;
		}
		if (isNull(phone)) {
			showTextDialog("请输入联系电话");
			return;
		}
		if (isNull(city)) {
			showTextDialog("请输入收货地址");
			return;
		}
		if (isNull(address)) {
			showTextDialog("请输入详细地址");
			return;
		}
		if (!PoplarUtil.checkPhoneNumber(phone)) {
			showTextDialog("联系电话格式不正确");
			return;
		}
		// With no model this is a new address. Otherwise the existing id is sent so that record is
		// edited.
		if (model == null) {
			mPresenter.userAddressAdd(name, phone, province, city, district, address, setDefault);
		} else {
			mPresenter.userAddressEdit(String.valueOf(model.getId()), name, phone, province, city, district, address, setDefault);
		}
	}

}
