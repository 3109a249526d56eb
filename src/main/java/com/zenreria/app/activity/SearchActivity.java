/*
 * Search entry screen. It shows hot words taken from the system init info and the saved search
 * history, each as a tag flow. A tag tap and the keyboard's search action both go through
 * clickItem. clickItem stores the word in history, opens SearchResultActivity with it under the
 * "key" extra, and finishes this screen. onResume reloads the history each time the screen comes
 * back to the foreground.
 */
package com.zenreria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenreria.app.MyActivity;
import com.zenreria.app.MyApplication;
import com.zenreria.app.MyUtil;
import com.zenreria.app.adapter.TagHotAdapter;
import com.zenreria.miooo.R;
import com.luna.viewframework.FlowLayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchActivity extends MyActivity implements TagHotAdapter.OnClickItemListener {

    private EditText editSearch;
    private TextView txtCancel;
    private TextView txtClear;
    private TagFlowLayout tagFlowLayoutHot;
    private TagFlowLayout tagFlowLayoutHistory;
    private TagHotAdapter hotAdapter;
    private TagHotAdapter historyAdapter;
    private final String HISTORY_KEY = "SearchHistory";
    /**
     * historyAdapter is built over this very list instance, so the list is only changed in place
     * (clear and addAll) and then the adapter is notified.
     */
    private ArrayList<String> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        editSearch = findViewById(R.id.editSearch);
        txtCancel = findViewById(R.id.txtCancel);
        txtClear = findViewById(R.id.txtClear);
        tagFlowLayoutHot = findViewById(R.id.tagFlowLayoutHot);
        tagFlowLayoutHistory = findViewById(R.id.tagFlowLayoutHistory);

        String[] systemHot = MyApplication.getInstance().getSysInitInfo().getCommonSetting().getPromotionHotWord();

        // The two adapters differ only in the boolean flag, true for hot words and false for
        // history.
        hotAdapter = new TagHotAdapter(Arrays.asList(systemHot), true);
        tagFlowLayoutHot.setAdapter(hotAdapter);

        historyAdapter = new TagHotAdapter(historyList, false);
        tagFlowLayoutHistory.setAdapter(historyAdapter);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hotAdapter.setOnClickItemListener(this);
        historyAdapter.setOnClickItemListener(this);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    String key = editSearch.getEditableText().toString();
                    // Input that is blank or only whitespace is ignored, but the untrimmed text is
                    // what gets searched and stored.
                    if (!isNull(key.trim())) {
                        clickItem(key);
                    }
                }
                // The keyboard is hidden for every editor action. Returning false leaves the
                // editor's default handling in place.
                hideSoftInput();
                return false;
            }
        });

        txtClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears both the stored history and the in-memory list, so the cleared state
                // stays after onResume reloads it.
                MyUtil.clearHistory(mContext);
                historyList.clear();
                historyAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 更新历史
        historyList.clear();
        historyList.addAll(MyUtil.getHistoryWords(mContext));
        historyAdapter.notifyDataChanged();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void clickItem(String keyword) {
        MyUtil.addHistoryWords(mContext, keyword);
        historyAdapter.notifyDataChanged();

        // 跳入搜索结果列表
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("key", keyword);
        startActivity(intent);
        // Finishing here means pressing back on the results screen skips past this screen.
        finish();
    }
}
