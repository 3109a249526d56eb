/*
 * Renders one invite poster page: a background image chosen by position from the system init info,
 * overlaid with a QR code for the user's invite link. Each page registers on the default EventBus
 * while it is alive. When an INVITE event carries this page's position, the card view is drawn
 * into a bitmap, saved to a file and passed to OnekeyShare for the Wechat platform. getInstance
 * must supply the position, the QR size and the margin before the view is built.
 */
package com.zenreria.app.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.zxing.WriterException;
import com.hemaapp.hm_FrameWork.util.ToastUtil;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyFragment;
import com.zenreria.app.MyUtil;
import com.zenreria.app.eventbus.EventBusModel;
import com.zenreria.app.model.ShareBgImageItemModel;
import com.zenreria.app.utils.QrCodeUtil;
import com.zenreria.miooo.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

public class InviteFragment extends MyFragment {

    private int position;
    private CardView cardview;
    private int qrCodeWidth;
    private int qrCodeMargin;

    public static InviteFragment getInstance(int position, int qrCodeWidth, int qrCodeMargin) {
        InviteFragment vc = new InviteFragment();
        vc.position = position;
        vc.qrCodeMargin = qrCodeMargin;
        vc.qrCodeWidth = qrCodeWidth;
        return vc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.item_cover);
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy, so a destroyed page stops
        // receiving events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every live page gets each event, and the position check lets only the page whose index
     * matches share. INVITE events must be built with EventBusModel's int constructor, because the
     * other constructors leave position at 0.
     */
    public void onEventMainThread(EventBusModel event){
        switch (event.getType()) {
            case INVITE:
                int position = event.getPosition();
                if(this.position==position){
                    share();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void findView() {
        cardview = (CardView) findViewById(R.id.cardview);

        ImageView image_cover = (ImageView) findViewById(R.id.image_cover);
        // position must be a valid index into the share background list from the system init info.
        ShareBgImageItemModel model = MyApplication.getInstance().getSysInitInfo().getShareBgImageItems().get(position);
        String imgUrl = model.getUrl();
        image_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageWorker.loadImageBitmapFromPath(imgUrl, image_cover);

        ImageView imageQrCode = (ImageView) findViewById(R.id.imageQrCode);
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) imageQrCode.getLayoutParams();
        // The QR view is square, qrCodeWidth on each side, and sits qrCodeMargin above the bottom
        // of its FrameLayout parent.
        imageParams.width=imageParams.height = qrCodeWidth;
        imageParams.bottomMargin= qrCodeMargin;
        imageQrCode.setLayoutParams(imageParams);

        try {
            // The encoded text is the wap base URL followed by invite?fid= and the current user's
            // id, rendered at qrCodeWidth pixels to match the view size set above; on
            // WriterException the view is left without an image.
            Bitmap b = QrCodeUtil.createQRCode(MyApplication.getInstance().getSysInitInfo().getWapBaseUrl() + "invite?fid=" + MyApplication.getInstance().getUserGetModel().getId(),qrCodeWidth);
            imageQrCode.setImageBitmap(b);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void initPresenter() {
    }

    public void share() {
        // The bitmap takes the card's current laid-out size, so share needs a measured card, and a
        // zero width or height makes createBitmap throw; ARGB_8888 uses 4 bytes per pixel, so a
        // 720 by 1280 card needs 3,686,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(cardview.getWidth(), cardview.getHeight(), Bitmap.Config.ARGB_8888);
        cardview.draw(new Canvas(bitmap));
        File f = MyUtil.saveBitmap(bitmap);
        showShare(Wechat.NAME, f.getAbsolutePath());
    }

    private void showShare(String platform, String imgPath) {
        final OnekeyShare oks = new OnekeyShare();
        // setImagePath是图片的本地路径
        oks.setImagePath(imgPath);
        //设置回调函数
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtil.showShortToast(activity, "分享取消");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShortToast(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShortToast(activity, "分享失败");
            }
        });

        // 启动分享GUI

        oks.setPlatform(platform);
        oks.show(activity);
    }
}
