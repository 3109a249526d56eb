/*
 * Edits the user's profile: nickname, sex, region and avatar. It is prefilled from the
 * application's user model. The chosen province, city and district are kept as view tags on
 * txtDistrict, and a newly picked avatar's local path is kept as a tag on imageHead, so
 * clickConfirm reads every value back from the views. clickConfirm validates the values and hands
 * them to SaveClientPresenter. The presenter reports back through userSaveSuccess, which
 * broadcasts a refresh event, or through imageUploadFailed.
 */
package com.zenreria.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreria.app.MyApplication;
import com.zenreria.app.dialog.AreaDialog;
import com.zenreria.app.eventbus.EventBusConfig;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.UserGetModel;
import com.zenreria.app.presenter.SaveClientPresenter;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

public class SaveClientActivity extends SelectImageEditActivity<SaveClientPresenter> implements View.OnClickListener,
        SaveClientPresenter.SaveClientInterface {

    private AreaDialog areaDialog;
    private EditText editNickname;
    private ImageView imageClose;
    private ImageView imageHead;
    private TextView txtRight;
    private TextView txtSex;
    private TextView txtDistrict;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_save_client);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getImage(String imagePath) {
        // The stored path is what clickConfirm sends as imagePath. If no image was picked, this
        // tag is never set and clickConfirm sends null.
        imageHead.setTag(R.id.TAG_IMG_PATH, imagePath);
        imageWorker.loadImageCircleBitmapFromPath(imagePath, imageHead);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        imageHead = findViewById(R.id.imageHead);
        txtRight = findViewById(R.id.txtRight);
        txtSex = findViewById(R.id.txtSex);
        txtDistrict = findViewById(R.id.txtDistrict);
        // Empty-string defaults mean the String casts in clickConfirm always find a value, even
        // when no user model exists.
        txtDistrict.setTag(R.id.TAG_CITY,"");
        txtDistrict.setTag(R.id.TAG_DISTRICT,"");
        txtDistrict.setTag(R.id.TAG_PROVINCE,"");
        editNickname = findViewById(R.id.editNickname);
        btnConfirm = findViewById(R.id.btnConfirm);

        UserGetModel model = MyApplication.getInstance().getUserGetModel();

        if (model != null) {
            editNickname.setText(model.getNickname());
            txtSex.setText(model.getSex());
            // The shown text is only the three names joined together. The separate parts saved for
            // submission live in the tags set just below.
            txtDistrict.setText(model.getProvince() + model.getCity() + model.getDistrict());
            imageWorker.loadImageCircleBitmapFromUrl(model.getAvatar(),R.mipmap.icon_rice_smile,imageHead);


            txtDistrict.setTag(R.id.TAG_CITY, model.getCity());
            txtDistrict.setTag(R.id.TAG_DISTRICT, model.getDistrict());
            txtDistrict.setTag(R.id.TAG_PROVINCE, model.getProvince());
        }
        // The right-hand text view appears only when the caller passes isRegister=true. INVISIBLE
        // still keeps its space in the layout.
        txtRight.setVisibility( (mIntent.getBooleanExtra("isRegister",false)) ? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(this);
        txtSex.setOnClickListener(this);
        txtDistrict.setOnClickListener(this);
        imageHead.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        txtRight.setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SaveClientPresenter(this, this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Falls through on purpose, so skipping behaves exactly like closing: the activity
            // finishes without saving.
            case R.id.txtRight://跳过
            case R.id.imageClose:
                finish();
                break;
            case R.id.imageHead:
                // Asks for a 640 by 640 image. The picked path arrives through getImage, which
                // tags and shows it.
                showSelectDialog(640, 640);
                break;
            case R.id.btnConfirm:
                clickConfirm();
                break;
            case R.id.txtDistrict:
                showAreaDialog();
                break;
            case R.id.txtSex:
                // The index i passed to the dialog callback selects from this same array, so the
                // stored sex is one of these two strings.
                final String[] items = {"男", "女"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("请选择性别");
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        txtSex.setText(items[i]);
                    }
                });
                builder.create().show();
                break;
        }
    }

    private void showAreaDialog() {
        // The dialog and its listener are created once and then reused, so reopening it keeps the
        // last selection.
        if (areaDialog == null) {
            areaDialog = new AreaDialog(SaveClientActivity.this);
            areaDialog.setButtonListener(new AreaDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(AreaDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(AreaDialog dialog) {
                    dialog.cancel();
                    // The display text and all three tags are updated together, so what is shown
                    // matches what clickConfirm submits.
                    txtDistrict.setText(dialog.getArea());

                    txtDistrict.setTag(R.id.TAG_PROVINCE, dialog.getProvinceName());
                    txtDistrict.setTag(R.id.TAG_CITY, dialog.getCityName());
                    txtDistrict.setTag(R.id.TAG_DISTRICT, dialog.getDistrictName());
                }
            });

        }
        areaDialog.show();
    }

    @Override
    public void userSaveSuccess() {
        showSuccess("保存成功");
        // The 1900 ms delay lets the success message show before REFRESH_USER_INFO is posted to
        // the default EventBus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusModel(EventBusConfig.REFRESH_USER_INFO));
            }
        }, 1900);
    }

    @Override
    public void imageUploadFailed(String errorMsg) {
        showTextDialog(errorMsg);
    }

    private void clickConfirm() {
        String nickname = editNickname.getEditableText().toString().trim();
        String sex = txtSex.getText().toString();
        String province = (String) txtDistrict.getTag(R.id.TAG_PROVINCE);
        String city = (String) txtDistrict.getTag(R.id.TAG_CITY);
        String district = (String) txtDistrict.getTag(R.id.TAG_DISTRICT);
        String imagePath = (String) imageHead.getTag(R.id.TAG_IMG_PATH);

        if (isNull(nickname)) {
            showTextDialog("请输入昵称");
            return;
        }

        if (isNull(sex)) {
            showTextDialog("请选择性别");
            return;
        }

        // Only province and city are required. District may still be an empty string when it is
        // submitted.
        if (isNull(city) || isNull(province)) {
            showTextDialog("请选择地区");
            return;
        }
        UserGetModel user = MyApplication.getInstance().getUserGetModel();
        // If the cached user is gone, the screen closes instead of saving.
        if (user == null) {
            finish();
            return;
        }

        // The current avatar URL and the new local path, possibly null, are both passed, so the
        // presenter gets the old avatar along with any new image.
        mPresenter.userSave(user.getAvatar(), nickname, sex, province, city, district,imagePath);
    }
}
