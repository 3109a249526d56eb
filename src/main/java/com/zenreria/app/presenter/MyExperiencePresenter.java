/*
 * Fetches the system level settings and hands the first entry to the view through getLevelSuccess.
 * systemLevelSetting sends the request without a token. The SYSTEM_LEVEL_SETTING reply is cast to
 * LevelModel and delivered. Server and transport failures both end silently.
 */
package com.zenreria.app.presenter;

import android.content.Context;

import com.hemaapp.hm_FrameWork.net.BaseNetTask;
import com.hemaapp.hm_FrameWork.presenter.BaseView;
import com.hemaapp.hm_FrameWork.result.ArrayParse;
import com.hemaapp.hm_FrameWork.result.BaseResult;
import com.zenreria.app.MyHttpInformation;
import com.zenreria.app.MyPresenter;
import com.zenreria.app.model.LevelModel;

public class MyExperiencePresenter extends MyPresenter {
    private MyExperienceInterface myExperienceInterface;

    public MyExperiencePresenter(Context context, BaseView baseView,MyExperienceInterface myExperienceInterface) {
        super(context, baseView);
        this.myExperienceInterface = myExperienceInterface;
    }

    @Override
    public void callBeforeDataBack(BaseNetTask task) {

    }

    @Override
    public void callAfterDataBack(BaseNetTask task) {

    }

    @Override
    protected void callBackForServerSuccess(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
        ArrayParse result;
        switch (what) {
            case SYSTEM_LEVEL_SETTING:
                result = (ArrayParse)baseResult;
                // Only the first element is used and it is cast to LevelModel, so the reply must
                // contain at least one element of that type.
                myExperienceInterface.getLevelSuccess((LevelModel) result.getObjects().get(0));
                break;
        }
    }

    /**
     * There is no callback and no dialog here, so on failure the view keeps whatever it showed
     * before.
     */
    @Override
    protected void callBackForServerFailed(BaseNetTask task, BaseResult baseResult, MyHttpInformation what) {
    }

    @Override
    public void callBackForGetDataFailed(BaseNetTask task, int failedType) {

    }

    /**
     * No token is passed, so this works whether or not a user is logged in.
     */
    public void systemLevelSetting(){
        getNetWorker().systemLevelSetting();
    }

    public interface MyExperienceInterface{
        public void getLevelSuccess(LevelModel levelModel);
    }
}
