/*
 * Shows member levels and a grid of privileges for the user's grade, built from data already held
 * by MyApplication instead of loaded through a presenter. When checkLoginStatus returns true,
 * findView fills seven level labels and seven experience counts from the system grade items, marks
 * the levels below the current grade and sets the progress bar. The grid is set up whether or not
 * the user is signed in. For each privilege, GridAdapter decides whether the user's grade unlocks
 * it and shows the selected icon and a white background when it does.
 */
package com.zenreria.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.zenreria.app.MyActivity;
import com.zenreria.app.MyAdapter;
import com.zenreria.app.MyApplication;
import com.zenreria.app.model.GradeItemsModel;
import com.zenreria.app.model.GradePrivilegeItemsModel;
import com.zenreria.app.view.BarPercentView;
import com.zenreria.miooo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专属权益页面
 */

public class MiRightActivity extends MyActivity {
    private ImageView imageClose;
    /**
     * Seven label views, matched by index to counts and to the grade items list.
     */
    private TextView txtLevel0, txtLevel1, txtLevel2, txtLevel3, txtLevel4, txtLevel5, txtLevel6;
    private ArrayList<TextView> levels = new ArrayList<>();
    private TextView txtCount0, txtCount1, txtCount2, txtCount3, txtCount4, txtCount5, txtCount6;
    private ArrayList<TextView> counts = new ArrayList<>();
    private GridView gridView;
    private BarPercentView barPercentView;
    private GridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mi_right);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        imageClose = findViewById(R.id.imageClose);
        txtLevel0 = findViewById(R.id.txtLevel0);
        txtLevel1 = findViewById(R.id.txtLevel1);
        txtLevel2 = findViewById(R.id.txtLevel2);
        txtLevel3 = findViewById(R.id.txtLevel3);
        txtLevel4 = findViewById(R.id.txtLevel4);
        txtLevel5 = findViewById(R.id.txtLevel5);
        txtLevel6 = findViewById(R.id.txtLevel6);
        txtCount0 = findViewById(R.id.txtCount0);
        txtCount1 = findViewById(R.id.txtCount1);
        txtCount2 = findViewById(R.id.txtCount2);
        txtCount3 = findViewById(R.id.txtCount3);
        txtCount4 = findViewById(R.id.txtCount4);
        txtCount5 = findViewById(R.id.txtCount5);
        txtCount6 = findViewById(R.id.txtCount6);
        levels.clear();
        levels.add(txtLevel0);
        levels.add(txtLevel1);
        levels.add(txtLevel2);
        levels.add(txtLevel3);
        levels.add(txtLevel4);
        levels.add(txtLevel5);
        levels.add(txtLevel6);
        counts.add(txtCount0);
        counts.add(txtCount1);
        counts.add(txtCount2);
        counts.add(txtCount3);
        counts.add(txtCount4);
        counts.add(txtCount5);
        counts.add(txtCount6);

        // The grade items come from the app-wide init info, and their order decides which label
        // shows which level.
        List<GradeItemsModel> items = MyApplication.getInstance().getSysInitInfo().getGradeItems();
        if (checkLoginStatus()){
            int current = MyApplication.getInstance()
                    .getUserGetModel().getGrade();
            // Bounded by both sizes: grade items beyond the seventh are ignored, and fewer items
            // leave the remaining labels untouched.
            for (int i = 0; i < items.size() && i < levels.size(); i++) {
                levels.get(i).setText(items.get(i).getName());
                counts.get(i).setText(String.valueOf(items.get(i).getExperience()));
                // Levels whose index is below the user's grade are selected; with grade 3, indices
                // 0, 1 and 2 are selected and 3 to 6 are not.
                if (i < current){
                    levels.get(i).setSelected(true);
                    counts.get(i).setSelected(true);
                }else{
                    levels.get(i).setSelected(false);
                    counts.get(i).setSelected(false);
                }
            }
            barPercentView = findViewById(R.id.barPercentView);
            // Read into a float so the division after it is not integer division; grade 3 gives 3
            // / 7 * 100, about 42.9 percent.
            float grade = MyApplication.getInstance()
                    .getUserGetModel().getGrade();
            barPercentView.setPercentage(grade/7f * 100);
        }
        gridView = findViewById(R.id.gridView);
        adapter = new GridAdapter(mContext);

        gridView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void initPresenter() {

    }

    private class GridAdapter extends MyAdapter {
        /**
         * width is a quarter of the screen width and becomes each cell's height. grade stays 0
         * when MyApplication holds no user model.
         */
        int width = 0, grade = 0;
        /**
         * Read when the adapter is constructed; getCount and getView index into it directly by
         * position.
         */
        List<GradePrivilegeItemsModel> list = MyApplication.getInstance().getSysInitInfo().getGradePrivilegeItems();

        public GridAdapter(Context context) {
            super(context);
            width = PoplarUtil.getScreenWidth(context) / 4;
            if (MyApplication.getInstance().getUserGetModel()!=null){
                grade = MyApplication.getInstance().getUserGetModel().getGrade();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(mContext).inflate(R.layout.griditem_mi_right, null, false);
            LinearLayout layout = view.findViewById(R.id.layoutFather);
            // Fixes the cell height to a quarter of the screen width.
            layout.getLayoutParams().height = width;
            ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);
            GradePrivilegeItemsModel model = list.get(position);
            textView.setText(model.getName());
            // A privilege counts as unlocked when its operator is "=" and its grade equals the
            // user's, or when its operator is ">" and the user's grade is at least its grade.
            // Example: for a user at grade 3, a ">" item at grade 2 is unlocked, but an "=" item
            // at grade 2 is not.
            if (
                    (model.getGradeOperate().equals("=") && model.getGrade()
                    == grade) ||
                    (model.getGradeOperate().equals(">") && model.getGrade()
                    <=grade)
                    ){
                Glide.with(mContext.getApplicationContext()).load(model.getSelectedIcon()).into(imageView);
                layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }else{
                Glide.with(mContext.getApplicationContext()).load(model.getIcon()).into(imageView);
                layout.setBackgroundColor(mContext.getResources().getColor(R.color.background));
            }
            return view;
        }
    }
}
