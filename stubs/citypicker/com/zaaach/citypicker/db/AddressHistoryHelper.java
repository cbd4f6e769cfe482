// Stand-in for the city-picker fork's address-history store (obfuscated in the app as
// com.zaaach.citypicker.c.a), which no registry serves: keeps the picked places, newest first,
// in the app's preferences.
package com.zaaach.citypicker.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaaach.citypicker.model.HistoryTargetBean;

import java.util.ArrayList;
import java.util.List;

public class AddressHistoryHelper {
    private static final String PREFS = "citypicker_address_history";
    private static final String KEY = "addresses";
    private static final int MAX = 20;

    private final SharedPreferences prefs;

    public AddressHistoryHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<HistoryTargetBean> getAllAddress() {
        String json = prefs.getString(KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<HistoryTargetBean> list = new Gson().fromJson(json, new TypeToken<List<HistoryTargetBean>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Puts the place first; an earlier entry with the same name and coordinates is dropped. */
    public void addAddressData(HistoryTargetBean bean) {
        List<HistoryTargetBean> list = getAllAddress();
        for (int i = list.size() - 1; i >= 0; i--) {
            HistoryTargetBean old = list.get(i);
            if (TextUtils.equals(old.getName(), bean.getName()) && TextUtils.equals(old.getLat(), bean.getLat())
                    && TextUtils.equals(old.getLgt(), bean.getLgt())) {
                list.remove(i);
            }
        }
        list.add(0, bean);
        while (list.size() > MAX) {
            list.remove(list.size() - 1);
        }
        prefs.edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}
