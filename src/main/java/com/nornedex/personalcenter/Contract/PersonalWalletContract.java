/*
 * Contract for the wallet screen's one query, queryRedPack. The model's queryRedPack adds an
 * ICallBack whose state returns a flag and RedPackEntity list, the same arguments the view's
 * getData takes, with showToast present on both.
 */
package com.nornedex.personalcenter.Contract;

import android.content.Context;

import com.nornedex.entity.RedPackEntity;

import java.util.List;

public class PersonalWalletContract {

    /**
     * 回调方法
     */
    public interface ICallBack {
        void state(boolean tag, List<RedPackEntity> redPacks);

        void showToast(String toast);
    }

    /**
     * 触发事件
     */

    public interface PersonalWalletPresenter {
        void queryRedPack(Context context);
    }

    /**
     * 展示界面
     */
    public interface PersonalWalletView {
        void getData(boolean tag, List<RedPackEntity> packs);

        void showToast(String toast);
    }


    /**
     * 业务逻辑
     */
    public interface PersonalWalletModel {
        void queryRedPack(Context context, ICallBack iCallBack);
    }
}
