/*
 * Loads the industry list and saves a chosen industry. getData fetches top-level industries with
 * their children and turns each one into an IndustryEntity. updateIndustry either hands an
 * industry with more than one child to the second-level screen, or saves its top-level name as
 * occupation through /info/edit, the same endpoint the nickname change uses.
 */
package com.nornedex.personalcenter.Model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nornedex.entity.IndustryEntity;
import com.nornedex.entity.TwoGradeEntity;
import com.nornedex.personalcenter.Contract.IndustryActivityContract;
import com.nornedex.personalcenter.view.IndustryGradeTwo;
import com.nornedex.utils.IpUtils;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 行业选择：/config/industry 取一级行业及其二级列表；只有一个二级行业的直接保存为 occupation，
 * 其余进入二级行业界面。
 */
public class IndustryActivityModelImpl implements IndustryActivityContract.IndustryActivityModel {

    @Override
    public void getData(Context context, final IndustryActivityContract.ICallBack callBack) {
        Map<String, String> map = new HashMap<>();
        // No token is added for this lookup, unlike the edit request below.
        map.put("data", "");
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/config/industry", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.state(false, null);
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // Any nonzero code stops here with a false state and the server's desc as a toast.
                if (object.getIntValue("code") != 0) {
                    callBack.state(false, null);
                    callBack.showToast(object.getString("desc"));
                    return;
                }
                List<IndustryEntity> list = new ArrayList<>();
                JSONArray array = object.getJSONArray("data");
                // Each element must have name and children. children is read back as a JSON string
                // and parsed a second time by Gson.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject one = array.getJSONObject(i);
                    IndustryEntity entity = new IndustryEntity();
                    entity.setOne_grade(one.getString("name"));
                    // 与旧版相同按原始类型解析：元素是含 "name" 的 Map，二级界面的 editIndustry 按 "name" 取名
                    ArrayList<TwoGradeEntity> two = (ArrayList<TwoGradeEntity>) new Gson().fromJson(one.getString("children"),
                            new TypeToken<ArrayList<TwoGradeEntity>>() {
                            }.getRawType());
                    entity.setChildren(two);
                    list.add(entity);
                }
                callBack.state(true, list);
            }
        });
    }

    @Override
    public void updateIndustry(Context context, IndustryEntity industry, final IndustryActivityContract.ICallBack callBack) {
        // Only more than one child leads to the second screen. Zero, one or missing children all
        // fall through and save the top-level name, so a single child's own name is not what gets
        // stored.
        if (industry.getChildren() != null && industry.getChildren().size() > 1) {
            // The callback receives the target class and the entity. No request is made in this
            // branch.
            callBack.navigation(IndustryGradeTwo.class, industry);
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("occupation", industry.getOne_grade());
        Map<String, String> map = new HashMap<>();
        map.put("desc", SharedUtils.getToken(context, "jfduser", "token"));
        map.put("data", new Gson().toJson(data));
        OkHttpUtils.getInstance(context).OkResult(IpUtils.getUrl() + "/info/edit", map, new OkHttpUtils.Callbacks() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.updateIndustyState(false);
                callBack.showToast("网络连接错误，请稍后再试");
            }

            @Override
            public void onResponse(Call call, String response) {
                JSONObject object = JSON.parseObject(response);
                // The update succeeds only on code 0, and the server's desc is shown whatever the
                // outcome.
                callBack.updateIndustyState(object.getIntValue("code") == 0);
                callBack.showToast(object.getString("desc"));
            }
        });
    }
}
