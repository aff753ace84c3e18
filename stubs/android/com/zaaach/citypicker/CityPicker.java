// Stand-in for CityPicker (com.zaaach.citypicker): show() opens a simple dialog listing the located city and the
// hot cities; a pick calls OnPickListener.onPick with the row position and the city.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    private final FragmentActivity mActivity;
    private boolean mEnableAnimation;
    private int mAnimationStyle;
    private LocatedCity mLocatedCity;
    private List<HotCity> mHotCities;
    private OnPickListener mOnPickListener;

    private CityPicker(FragmentActivity activity) {
        mActivity = activity;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        mEnableAnimation = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        mAnimationStyle = style;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity location) {
        mLocatedCity = location;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> data) {
        mHotCities = data;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        mOnPickListener = listener;
        return this;
    }

    /**
     * This stub never calls onLocate and has no full city list or search, unlike CityPicker, whose
     * picker shows them and asks for a location through onLocate.
     */
    public void show() {
        final List<City> cities = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (mLocatedCity != null) {
            cities.add(mLocatedCity);
            String name = mLocatedCity.getName();
            labels.add("当前定位：" + (name == null || name.isEmpty() ? "定位失败" : name));
        }
        if (mHotCities != null) {
            for (HotCity city : mHotCities) {
                cities.add(city);
                labels.add(city.getName());
            }
        }
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle("选择城市")
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (mOnPickListener != null) {
                            mOnPickListener.onPick(which, cities.get(which));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (mOnPickListener != null) {
                            mOnPickListener.onCancel();
                        }
                    }
                })
                .create();
        if (mEnableAnimation && mAnimationStyle != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(mAnimationStyle);
        }
        dialog.show();
    }
}
