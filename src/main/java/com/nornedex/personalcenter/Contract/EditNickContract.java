/*
 * Describes nickname editing as presenter, view, model and callback interfaces. The model's
 * editNick adds an ICallBack whose state returns the flag with the nickname, while the view's
 * editstate receives only the flag.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

public class EditNickContract {

    /**
     * 回调
     *
     * @param tag      执行状态
     * @param nickName 昵称
     */
    public interface ICallBack {
        void state(boolean tag, String nickName);
    }

    /**
     * 触发事件
     */
    public interface EditNickPresenter {
        void editNick(Context context, String nickName);
    }

    /**
     * 展示界面
     */
    public interface EditNickView {
        void editstate(boolean tag);

        void showToast(String toast);
    }

    /**
     * 业务逻辑
     */
    public interface EditNickModel{
        void editNick(Context context,String nickName,ICallBack iCallBack);
    }
}
