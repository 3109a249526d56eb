/*
 * Shows a confirmation screen after a call, filling the phone number and name from the launching
 * intent's "phone" and "name" extras. Below them it shows the first call-phone banner from the
 * app's cached startup info, with a height of three quarters of the screen width. A tap on the
 * banner navigates to a destination chosen by the banner's skip type. The confirm button only
 * closes the screen.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.model.IndexBannerModel;
import com.zenreria.miooo.R;

import java.util.List;

public class CallSuccessActivity extends MyActivity {

    private TextView txtPhone, txtName, btnConfirm;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, so any view lookup made while it runs finds
        // these views.
        setContentView(R.layout.activity_call_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageView = findViewById(R.id.imageView);
        txtPhone = findViewById(R.id.txtPhone);
        txtName = findViewById(R.id.txtName);
        btnConfirm = findViewById(R.id.btnConfirm);

        // Extras are read here because getExras is left empty. A missing extra gives null, which
        // leaves the label empty.
        txtPhone.setText(mIntent.getStringExtra("phone"));
        txtName.setText(mIntent.getStringExtra("name"));

        // The width is multiplied by three and then divided by four in integer arithmetic. A
        // 1080-pixel-wide screen gives 810, and a 1081-pixel one also gives 810.
        imageView.getLayoutParams().height = PoplarUtil.getScreenWidth(mContext) * 3 / 4;
        final List<IndexBannerModel> list = MyApplication.getInstance().getSysInitInfo().getCallPhoneBannerItems();
        // Only the first banner is used. With an empty list the image stays blank and gets no
        // click listener.
        if (list.size() > 0) {
            imageWorker.loadImageBitmapFromPath(list.get(0).getCover(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IndexBannerModel indexBannerModel = list.get(0);
                    // Skip type 1 opens goods detail with skipId as "id". Types 2 and 4 open the
                    // web view at the wap base URL plus "richText?id=" and the rich id. Type 3
                    // opens a page that carries the user's token. Types 6 and 7 pass skipId to
                    // MyUtil's URL helpers, and type 13 plays skipId as a video. Any other value
                    // does nothing.
                    switch (indexBannerModel.getSkipType()) {
                        case 1:
                            Intent intent = new Intent(mContext,
                                    GoodsDetailActivity.class);
                            intent.putExtra("id", indexBannerModel.getSkipId());
                            mContext.startActivity(intent);
                            break;
                        case 2:
                            Intent intent2 = new Intent(mContext,
                                    WebViewActivityTaobao.class);
                            intent2.putExtra("url", MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "richText?id=" + indexBannerModel.getRichId());
                            intent2.putExtra("title", indexBannerModel.getName());
                            mContext.startActivity(intent2);
                            break;

                        case 3:
                            // Type 3 needs the user's token, so a guest is sent to login instead
                            // and must tap the banner again afterwards.
                            if (MyApplication.getInstance().getLoginUser() == null) {
                                mContext.startActivity(new Intent(mContext,
                                        LoginActivity.class));
                            } else {
                                Intent intent3 = new Intent(mContext,
                                        WebViewActivityTaobao.class);
                                // Here the rich id itself is the page address, with "&token=" and
                                // the token appended to it.
                                intent3.putExtra("url", indexBannerModel.getRichId() + "&token=" + MyApplication.getInstance().getLoginUser().getToken());
                                intent3.putExtra("title", indexBannerModel.getName());
                                mContext.startActivity(intent3);
                            }
                            break;

                        case 4:
                            Intent intent4 = new Intent(mContext,
                                    WebViewActivityTaobao.class);
                            intent4.putExtra("title", indexBannerModel.getName());
                            intent4.putExtra("url", MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "richText?id=" + list.get(0).getRichId());
                            mContext.startActivity(intent4);
                            break;
                        case 6:
                            MyUtil.showUrlH5(mContext, indexBannerModel.getSkipId());
                            break;
                        case 7:
                            MyUtil.showUrl(mContext, indexBannerModel.getSkipId());
                            break;
                        case 13:
                            Intent intent6 = new Intent(mContext,
                                    PlayVideoActivity.class);
                            intent6.putExtra("url", indexBannerModel.getSkipId());
                            mContext.startActivity(intent6);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only closes this screen and sends nothing.
                finish();
            }
        });
    }
}
