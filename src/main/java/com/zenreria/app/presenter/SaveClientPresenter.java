/*
 * Saves the user's profile, first uploading a new avatar to Qiniu cloud storage when a local file
 * is given. userSave stores the name, sex and region fields, then either sends them straight away
 * with the existing image or starts uploadImage, which fetches an upload token. The UPLOAD_TOKEN
 * success runs uploadNiu, and a finished upload sends the profile with the image's cloud URL. A
 * USER_SAVE success then requests the user profile again, and its USER_GET success calls
 * userSaveSuccess.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.UploadTokenModel;
import com.zenreria.miooo.R;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

public class SaveClientPresenter extends MyPresenter {
    private SaveClientInterface saveClientInterface;
    /**
     * filePath, token and the profile fields below carry state between userSave, the token
     * callback and the upload handler, so one save has to finish before the next one starts.
     */
    String filePath;
    String token;
    String key;
    String nickname;
    String sex;
    String province;
    String city;
    String district;
    /**
     * Read from a system property with a built-in fallback, then prefixed to the upload key to
     * form the saved image URL.
     */
    private static final String IMG_DOMAIN = System.getProperty("zenreria.img.domain", "http://img1.example/");//图片云地址

    public SaveClientPresenter(Context mContext, BaseView baseView, SaveClientInterface saveClientInterface) {
        super(mContext, baseView);
        this.saveClientInterface = saveClientInterface;
    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        switch (information) {
            case UPLOAD_TOKEN:
                ArrayParse arrayParse = (ArrayParse) baseResult;
                UploadTokenModel tokenModel = (UploadTokenModel) arrayParse.getObjects().get(0);
                // The token is kept in a field because uploadNiu reads it from there instead of
                // taking it as an argument.
                token = tokenModel.getToken();
                uploadNiu();
                break;
            case USER_SAVE:
                getNetWorker().userGet(MyApplication.getInstance().getLoginUser().getToken());
                break;
            case USER_GET:
                saveClientInterface.userSaveSuccess();
                break;
        }
    }

    @Override
    protected void callBackForServerFailed(BaseNetTask netTask, BaseResult baseResult, MyHttpInformation information) {
        showTextDialog(baseResult.getMsg());
    }

    @Override
    public void callBeforeDataBack(BaseNetTask netTask) {
        showProgressDialog(R.string.loading);
    }

    @Override
    public void callAfterDataBack(BaseNetTask netTask) {
        cancelProgressDialog();
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask netTask, int errorCode) {

    }

    public interface SaveClientInterface {
        void imageUploadFailed(String msg);

        void userSaveSuccess();
    }

    public void uploadImage(String filePath) {
        this.filePath = filePath;
        getNetWorker().uploadToken();
    }

    private void uploadNiu() {
        showProgressDialog("头像上传中");
        // Files above the 1 MiB threshold are uploaded in 512 KiB chunks, so a 3 MiB file goes up
        // in six pieces, while smaller files go in one request.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(true)                // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .build();
        UploadManager uploadManager = new UploadManager(config);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String[] strs = filePath.split("\\.");
        // The key is built from a date folder, the word android, a UUID with its dashes removed
        // and the file's last dot-separated suffix; for example, a path ending in photo.png keeps
        // png.
        key = sdf.format(new Date()) + "/" + "android" + UUID.randomUUID().toString().replace("-", "") + "." + strs[strs.length - 1];
        log_i("图片路径：" + filePath);
        uploadManager.put(filePath, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Both branches close the upload dialog because this upload does not pass
                        // through the request hooks that would cancel it.
                        if (info.isOK()) {
                            cancelProgressDialog();
                            String result = IMG_DOMAIN + key;
                            log_i("上传图片URL：" + result);
                            // Sends the fields stored by userSave, so the upload path saves the
                            // same profile as the direct path, only with the new image URL.
                            getNetWorker().userSave(MyApplication.getInstance().getLoginUser().getToken(),
                                    result, nickname, sex, province, city, district);
                        } else {
                            cancelProgressDialog();
                            saveClientInterface.imageUploadFailed(response == null ? "上传失败" : response.toString());
                        }
                    }
                }, null);
    }

    public void userSave(String image, String nickname, String sex, String province, String city, String district, String filePath) {
        this.nickname = nickname;
        this.sex = sex;
        this.province = province;
        this.city = city;
        this.district = district;
        // A local file takes priority over an existing image. With neither one, a dialog asks for
        // an avatar and nothing is sent.
        if (isNull(filePath) && isNull(image)) {
            showTextDialog("请选择头像");
            return;
        }
        if (!isNull(filePath)) {
            uploadImage(filePath);
        } else {
            getNetWorker().userSave(MyApplication.getInstance().getLoginUser().getToken(),
                    image, nickname, sex, province, city, district);
        }
    }
}
