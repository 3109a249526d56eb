/*
 * Static helpers whose only shared state is in preferences and MyApplication. They read asset
 * files into strings, get the device ID after a permission check, copy text to the clipboard, save
 * a bitmap as a PNG, keep a search history, open links through the AlibcTrade SDK, test a string
 * against a URL pattern and insert a phone contact. The search history is a JSON array stored
 * under HISTORY_KEY with SPUtils. addHistoryWords rewrites it through getHistoryWords so that the
 * newest word comes first without duplicates, and clearHistory empties it.
 */
package com.zenreria.app;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.google.gson.Gson;
import com.zenreria.app.utils.DemoTradeCallback;
import com.zenreria.app.utils.SPUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class MyUtil {

    /**
     * Joins the asset's lines with no separator, because readLine drops line breaks; lines a and b
     * become ab. An IOException leaves whatever was already read, which may be an empty string.
     */
    public static String getAssetsJson(String name, Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(name)));
            String line;
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Returns an empty string when READ_PHONE_STATE is not granted, after requesting it with the
     * caller's request code. It also returns an empty string when the device ID is null or a call
     * throws, so call it again after the grant.
     */
    public final static String getIMEI(Activity context, int REQUEST_CODE_TELEPHONE) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限时先申请，本次返回空串
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_TELEPHONE);
                return imei;
            }
            imei = telephonyManager.getDeviceId();
            if (imei == null) {
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * The system clipboard is set only when the service is found, but MyApplication stores the
     * copied text in every case.
     */
    public final static void ClipboardContent(Context context, String content) {
        android.content.ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个简单的文本数据
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 把数据集设置（复制）到剪贴板
        if (cm != null)
            cm.setPrimaryClip(mClipData);
        MyApplication.getInstance().setCopyString(content);
    }

    /**
     * Writes into a fixed directory under a random name: a UUID with its dashes removed, 32 hex
     * characters plus .png. The File is returned even if writing threw.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File path = new File("/sdcard/miooo");
        if (!path.exists()) {
            // mkdir creates only this last directory, not any missing parents.
            path.mkdir();
        }
        String picPath = UUID.randomUUID().toString()
                .replace("-", "");
        File picFile = new File("/sdcard/miooo", picPath + ".png");
        try {
            FileOutputStream out = new FileOutputStream(picFile);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return picFile;
    }

    private static final String HISTORY_KEY = "HISTORY_KEY";

    /**
     * Returns an empty list when nothing is stored or the stored text is not a JSON array, which
     * includes the empty string that clearHistory writes.
     */
    public static ArrayList<String> getHistoryWords(Context context) {
        String historyStr = SPUtils.getString(context, HISTORY_KEY, "");
        ArrayList<String> words = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(historyStr);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                words.add(array.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    /**
     * Moves an existing entry to the front instead of duplicating it. With [b, a, c], adding a
     * removes index 1 and then inserts at the front, giving [a, b, c]. Only the first match is
     * removed, and the list has no size limit.
     */
    public static void addHistoryWords(Context context, String word) {
        ArrayList<String> historyWords = getHistoryWords(context);
        for (int i = 0; i < historyWords.size(); i++) {
            if (historyWords.get(i).equals(word)) {
                historyWords.remove(i);
                break;
            }
        }
        historyWords.add(0, word);
        // Gson writes the list as a JSON array of strings, the same format that getHistoryWords
        // parses.
        SPUtils.putString(context, HISTORY_KEY, new Gson().toJson(historyWords));
    }

    public static void clearHistory(Context context) {
        SPUtils.putString(context, HISTORY_KEY, "");
    }

    // 打开页面
    public static void showUrl(Activity context, String url) {
        // An empty URL shows a toast and returns. Otherwise the link opens natively through
        // AlibcTrade, with AlibcNativeFailModeJumpDOWNLOAD as the failure mode.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");// 自定义参数部分，可任意增删改

        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Native);
        alibcShowParams.setBackUrl("alisdk://");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpDOWNLOAD);

        // taokeParams中无需要注意的参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        alibcTaokeParams.setAdzoneid("YOUR_ADZONE_ID");

        AlibcTrade.openByUrl(context, "trade", url, null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams,
                alibcTaokeParams, exParams, new DemoTradeCallback());
    }

    /**
     * Same flow as showUrl, but with different show parameters: OpenType.Auto, an empty back URL,
     * AlibcNativeFailModeJumpH5, and no adzone ID.
     */
    public static void showUrlH5(Activity context, String url) {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, "URL为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> exParams = new HashMap<>();
        exParams.put("isv_code", "appisvcode");
        exParams.put("alibaba", "阿里巴巴");// 自定义参数部分，可任意增删改

        /**
         * 配置先使用手淘打开,没有安装手淘或失败情况下，转用H5方式打开
         * clientType设置为esclient或者H5时不用判断App是否安装
         */
        AlibcShowParams alibcShowParams = new AlibcShowParams(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        alibcShowParams.setBackUrl("");
        alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeJumpH5);

        // taokeParams中无需要注意的参数
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid("YOUR_TAOKE_PID");
        AlibcTrade.openByUrl(context, "trade", url, null,
                new WebViewClient(), new WebChromeClient(), alibcShowParams,
                alibcTaokeParams, exParams, new DemoTradeCallback());
    }

    // 匹配网络连接
    public static void getUrl(String info) {
        String pattern = "^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+";
        // 创建 Pattern 对象
        Pattern p = Pattern.compile(pattern);
        // 创建 Matcher 对象
        Matcher m = p.matcher(info);
        boolean result = m.matches();
        System.out.println(result);
    }

    public static String readAssetsContent(Context context, String file) {
        InputStream is = null;
        try {
            is = context.getAssets().open(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset could not be opened, is stays null and the result is an empty string.
        return convertStreamToString(is);
    }

    public static String convertStreamToString(InputStream is) {
        if (is == null) {
            return "";
        }

        // Copies the stream in 4096-byte chunks, closes it after reading, and decodes the bytes
        // with the platform default charset through ByteArrayOutputStream.toString.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int lenght;

        try {
            while ((lenght = is.read(buffer)) != -1) {
                out.write(buffer, 0, lenght);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toString();
    }

    /**
     * Inserts an empty raw contact first because its ID links the name row and one mobile-typed
     * phone row per number. An empty phones array leaves a contact with only a name.
     */
    public static void addContact(Context context, String name, String[] phones) {
        ContentValues values = new ContentValues();
        // 首先向raw_contacts表中插入一条空记录
        Uri rawContactUri = context.getContentResolver().insert(
                ContactsContract.RawContacts.CONTENT_URI, values);
        // 获取新建记录的id
        long contactId = ContentUris.parseId(rawContactUri);
        // The same ContentValues object is reused, so it is cleared before each row to keep only
        // that row's columns.
        values.clear();
        //添加姓名信息，向data表中插入一条记录
        values.put(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, contactId);
        values.put(ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
        // 向联系人URI添加联系人姓名
        context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
        values.clear();
        //添加电话
        for (String phone : phones) {
            // 向联系人电话号码URI添加电话号码
            values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE,
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone);
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            context.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();
        }
    }
}
