/*
 * Contract for the second industry level: submitting an industry string or editing with a list of
 * TwoGradeEntity. Model calls take the presenter's arguments plus an ICallBack. The callback's
 * submitState, state and showToast carry the same arguments as the view's submitState, getData and
 * showtToast.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.TwoGradeEntity;

import java.util.ArrayList;
import java.util.List;

public class IndustryGradeTwoContract {

    public interface ICallBack {


        void submitState(boolean tag);

        void state(boolean tag, List<String> grade);

        void showToast(String toast);
    }

    public interface IndustryGradeTwoPresenter {
        void submitIndustry(Context context, String industry);

        void editIndustry(Context context, ArrayList<TwoGradeEntity> list);
    }

    public interface IndustryGradeTwoView {
        void submitState(boolean tag);

        void getData(boolean tag, List<String> grade);

        void showtToast(String toast);
    }

    public interface IndustryGradeTwoModel {
        void submitIndustry(Context context, String industry, ICallBack iCallBack);

        void editIndustry(Context context, ArrayList<TwoGradeEntity> list, ICallBack iCallBack);
    }
}
