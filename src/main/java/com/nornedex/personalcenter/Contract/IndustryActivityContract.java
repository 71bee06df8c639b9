/*
 * Contract for choosing an industry: loading a list of IndustryEntity items and updating the
 * chosen one. Model calls add an ICallBack to the presenter's arguments. The callback's results
 * correspond to the view methods, with state matching getData and updateIndustyState matching
 * updateIndustryState.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.IndustryEntity;

import java.util.List;

public class IndustryActivityContract {

    /**
     * 回调方法
     *
     * @param tag      执行状态
     * @param industry 行业实体类
     * @param toast    提示
     * @param tag      界面跳转
     */
    public interface ICallBack {
        void state(boolean tag, List<IndustryEntity> industry);

        void showToast(String toast);

        void updateIndustyState(boolean tag);

        /**
         * Navigation carries the target class together with the selected entity, on both the
         * callback and the view.
         */
        void navigation(Class tag,IndustryEntity industry);

    }

    /**
     * 触发事件
     **/
    public interface IndustryActivityPresenter {
        void getData(Context context);

        void updateIndustry(Context context, IndustryEntity industry);
    }

    /**
     * 反馈界面
     **/
    public interface IndustryActivityView {
        void getData(boolean tag, List<IndustryEntity> grade);

        void updateIndustryState(boolean tag);

        void showToast(String toast);

        void navigation(Class tag,IndustryEntity industry);
    }

    public interface IndustryActivityModel {
        void getData(Context context, ICallBack iCallBack);

        void updateIndustry(Context context, IndustryEntity industry, ICallBack iCallBack);
    }

}
