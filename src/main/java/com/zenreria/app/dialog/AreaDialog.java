/*
 * Shows a full-width dialog at the bottom of the screen with three chained pickers for province,
 * city and district, filled from a JSON tree in assets. Changing a higher picker refills every
 * picker below it from the chosen node's children and resets each lower selection to index 0.
 * Confirm only reaches the listener, while cancel closes the dialog itself when no listener is
 * set. Callers read the chosen names through the getters, typically inside the listener.
 */
package com.zenreria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.hemaapp.hm_FrameWork.PoplarUtil;
import com.hemaapp.hm_FrameWork.exception.DataParseException;
import com.zenreria.app.MyUtil;
import com.zenreria.app.model.City;
import com.zenreria.app.model.CityChildren;
import com.zenreria.miooo.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * 省市区选择，地区树取自 assets/city.json。
 */
public class AreaDialog {

    private Dialog mDialog;
    private NumberPicker pickerProvince, pickerCity, pickerDistrict;
    private ArrayList<CityChildren> provinces = new ArrayList<CityChildren>();
    private OnButtonListener buttonListener;

    public AreaDialog(Context context) {
        mDialog = new Dialog(context, R.style.custom_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_area, null);
        pickerProvince = view.findViewById(R.id.pickerProvince);
        pickerCity = view.findViewById(R.id.pickerCity);
        pickerDistrict = view.findViewById(R.id.pickerDistrict);
        // If parsing fails, the exception is printed and provinces keeps its empty initial list,
        // so each picker shows a single blank entry.
        try {
            provinces = new City(new JSONArray(MyUtil.getAssetsJson("city.json", context))).getChildren();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DataParseException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null)
                    buttonListener.onLeftButtonClick(AreaDialog.this);
                else
                    cancel();
            }
        });
        view.findViewById(R.id.txtConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null)
                    buttonListener.onRightButtonClick(AreaDialog.this);
            }
        });
        // 上一级变化时刷新下一级
        pickerProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(pickerCity, children(provinces, newVal));
                // The district picker is refilled from the first city of the new province,
                // matching the city picker, which fill has just reset to 0.
                fill(pickerDistrict, children(children(provinces, newVal), 0));
            }
        });
        pickerCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(pickerDistrict, children(children(provinces, pickerProvince.getValue()), newVal));
            }
        });
        fill(pickerProvince, provinces);
        fill(pickerCity, children(provinces, 0));
        fill(pickerDistrict, children(children(provinces, 0), 0));

        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = PoplarUtil.getScreenWidth(context);
        mDialog.onWindowAttributesChanged(params);
    }

    /**
     * Returns an empty list when index is out of range, which happens when the parent level was
     * itself empty and its picker holds only the blank entry at 0.
     */
    private static ArrayList<CityChildren> children(ArrayList<CityChildren> list, int index) {
        return index < list.size() ? list.get(index).getChildren() : new ArrayList<CityChildren>();
    }

    private static void fill(NumberPicker picker, ArrayList<CityChildren> list) {
        // At least one slot is kept so the picker always has a 0..0 range to show. For an empty
        // list, names is a single empty string; otherwise the first name overwrites slot 0.
        String[] names = new String[Math.max(list.size(), 1)];
        names[0] = "";
        for (int i = 0; i < list.size(); i++)
            names[i] = list.get(i).getName();
        // NumberPicker requires the displayed values to cover min..max, so the old names are
        // cleared before the range changes and the new ones are set after. Going from 5 names to
        // 30 with the old array still attached would leave indexes 5 to 29 without labels.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
    }

    private String name(NumberPicker picker) {
        // Returns the label at the current index, which is the empty string when that level had no
        // entries.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    public String getProvinceName() {
        return name(pickerProvince);
    }

    public String getCityName() {
        return name(pickerCity);
    }

    public String getDistrictName() {
        return name(pickerDistrict);
    }

    public String getArea() {
        // Joins the names with no separator; for example, A, B and an empty district give "AB".
        return getProvinceName() + getCityName() + getDistrictName();
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public interface OnButtonListener {
        void onLeftButtonClick(AreaDialog dialog);

        void onRightButtonClick(AreaDialog dialog);
    }
}
