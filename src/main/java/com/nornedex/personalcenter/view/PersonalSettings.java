/*
 * Runs the account settings screen, where the user links or unlinks QQ and WeChat, opens the
 * password and about screens, and signs out. The presenter does the server work and reports back
 * through the view callbacks further down (bindState, UnBindQQ, UnBindWX, loginOutState,
 * updateversionState). For QQ, a Tencent login is followed by a QQ user-info request, and the
 * result is packed into a BindEntity for the presenter. For WeChat, only a SendAuth request is
 * sent here. The authorization code comes back later through the RxBus "hide" subscription, which
 * exchanges it for a token, fetches the user info, then binds or unbinds according to unBindWX.
 */
package com.nornedex.personalcenter.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.nornedex.dialog.UpdateVersionDialog;
import com.nornedex.entity.BindEntity;
import com.nornedex.jfduser.MainModelImpl;
import com.nornedex.personalcenter.Contract.PersonalSettingsContract;
import com.nornedex.personalcenter.presenter.PersonalSettingsPresenterImpl;
import com.nornedex.resource.ButtomSubmit;
import com.nornedex.resource.ItemBar;
import com.nornedex.utils.OkHttpUtils;
import com.nornedex.utils.SharedUtils;
import com.githang.statusbar.StatusBarCompat;
import com.github.mzule.activityrouter.router.Routers;
import com.qualalia.personalcenter.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yatoooon.screenadaptation.ScreenAdapterTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PersonalSettings extends AppCompatActivity implements PersonalSettingsContract.PersonalSettingsView {
	private Switch s_wx, s_qq;
	private Button loginOut;
	private ButtomSubmit loginout;
	private ItemBar editpasswdBar, aboutBar;
	private PersonalSettingsContract.PersonalSettingsPresenter presenter;
	private List<Map<String, String>> list = new ArrayList<>();
	private boolean isShow = false;
	/**
	 * Reused for every tap on the about bar; only its target class is set.
	 */
	private Intent intent = new Intent();
	private RelativeLayout rl_about_jfduser;
	private Tencent mTencent;
	/**
	 * Kept as a field because onActivityResult forwards the Tencent SDK result to whichever
	 * listener the latest bind or unbind flow created.
	 */
	private IUiListener mIUiListener;
	private RelativeLayout rl_new_hint;//新版本提示红点，隐藏显示
	private UpdateVersionDialog updateVersionDialog;
	private BindEntity bindEntity;
	/**
	 * Set just before each WeChat authorization request. The later RxBus callback reads it to
	 * choose between unbinding and binding, and to decide which state the switch goes back to on
	 * failure.
	 */
	private boolean unBindWX = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_settings);
		ScreenAdapterTools.getInstance().loadView(getWindow().getDecorView());
		StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFFFFF"));
		initFindView();
		// Created before getUpdateVersion and bindStatusQuery, which both call into the presenter
		// straight away.
		presenter = new PersonalSettingsPresenterImpl(this, this);
		getUpdateVersion();
		bindStatusQuery();
		s_qq.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// isPressed limits the flows to real touches. The setChecked calls made by
				// bindState and the failure handlers also fire this listener, but they fall
				// through both branches, so they start no login.
				if (buttonView.isPressed() && isChecked) {
					mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

					mIUiListener = new IUiListener() {
						@Override
						public void onComplete(final Object o) {
							// The login result is parsed as JSON, and its openid and access_token
							// are used for the QQ user-info query.
							JSONObject jsonObject = JSON.parseObject(o.toString());
							Log.d("--qq", jsonObject.getString("openid"));
							final String access_token = jsonObject.getString("access_token");
							final String openid = jsonObject.getString("openid");
							String oauth_consumer_key = "YOUR_QQ_APP_ID";
							Map<String, String> map = new HashMap<>();
							map.put("access_token", access_token);
							map.put("oauth_consumer_key", oauth_consumer_key);
							map.put("openid", openid);
							OkHttpUtils.getInstance(PersonalSettings.this).OkResult("https://graph.qq.com/user/get_user_info", map, new OkHttpUtils.Callbacks() {
								@Override
								public void onFailure(Call call, IOException e) {
									// The user had switched it on, so a failed request turns the
									// switch back off.
									s_qq.setChecked(false);
									showToast("绑定失败");
								}

								@Override
								public void onResponse(Call call, String response) {
									JSONObject jsonObject1 = JSON.parseObject(response);
									String headimg = jsonObject1.getString("figureurl_1");
									bindEntity = new BindEntity();
									bindEntity.setType("qq");
									bindEntity.setId(openid);
									bindEntity.setToken(access_token);
									bindEntity.setIconUrl(headimg);
									// The switch stays on here; what the presenter reports back
									// through the view callbacks decides the final state.
									presenter.BindQQWX(PersonalSettings.this, bindEntity);
								}
							});

						}

						@Override
						public void onError(UiError uiError) {
							s_qq.setChecked(false);
							showToast("QQ登录失败");
						}

						@Override
						public void onCancel() {
							// A cancelled login just reverts the switch, with no message.
							s_qq.setChecked(false);
						}
					};
					mTencent.login(PersonalSettings.this, "all", mIUiListener);
				} else if (buttonView.isPressed() && !isChecked) {
					unbindQQ();
				}
			}
		});
		s_wx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (buttonView.isPressed() && isChecked) {
					IWXAPI api = WXAPIFactory.createWXAPI(PersonalSettings.this, "YOUR_WX_APP_ID", true);
					api.registerApp("YOUR_WX_APP_ID");
					// Without the client no request is sent, and the switch is turned back off.
					if (!api.isWXAppInstalled()) {
						showToast("您还未安装微信客户端");
						s_wx.setChecked(false);
						return;
					}
					// Cleared so that the code returned from this request leads to a bind rather
					// than an unbind.
					unBindWX = false;
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "none";
					api.sendReq(req);

				} else if (buttonView.isPressed() && !isChecked) {
					unbindWeiXin();
				}
			}
		});
		// The same tag carries two payloads: the literal "hide" only hides the new-version dot,
		// and any other string is treated as a WeChat authorization code.
		RxBus.getDefault().subscribe(this, "hide", new RxBus.Callback<String>() {
			@Override
			public void onEvent(String str) {
				if (str.equals("hide")) {
					rl_new_hint.setVisibility(View.GONE);
				} else {
					//str是通过rxbus传递过来的微信授权code
					//先获取accesstoken以及openid，再获取微信信息。
					Map<String, String> tokenmap = new HashMap<>();
					tokenmap.put("appid", "YOUR_WX_APP_ID");
					tokenmap.put("secret", "YOUR_WX_APP_SECRET");
					tokenmap.put("code", str);
					tokenmap.put("grant_type", "authorization_code");
					//获得的accesstoken和openid
					OkHttpUtils.getInstance(PersonalSettings.this).OkResult("https://api.weixin.qq.com/sns/oauth2/access_token", tokenmap, new OkHttpUtils.Callbacks() {
						@Override
						public void onFailure(Call call, IOException e) {
							// Restores the state from before the tap. On a bind attempt unBindWX
							// is false, so the switch goes back off; on an unbind attempt it is
							// true, so the switch goes back on.
							s_wx.setChecked(unBindWX);
							showToast("微信授权失败");
						}

						@Override
						public void onResponse(Call call, String response) {
							JSONObject jsonObject = JSON.parseObject(response);
							final String access_token = jsonObject.getString("access_token");
							final String openid = jsonObject.getString("openid");
							//得到的accesstoken和openID用于拉去微信用户信息
							Map<String, String> infomap = new HashMap<>();
							infomap.put("access_token", access_token);
							infomap.put("openid", openid);
							OkHttpUtils.getInstance(PersonalSettings.this).OkResult("https://api.weixin.qq.com/sns/userinfo", infomap, new OkHttpUtils.Callbacks() {
								@Override
								public void onFailure(Call call, IOException e) {
									s_wx.setChecked(unBindWX);
									showToast("微信授权失败");
								}

								@Override
								public void onResponse(Call call, String response) {
									//绑定或解绑微信
									Log.d("--", response);
									JSONObject jsonObject = JSON.parseObject(response);
									String name = jsonObject.getString("nickname");
									String head = jsonObject.getString("headimgurl");
									bindEntity = new BindEntity();
									bindEntity.setType("weixin");
									bindEntity.setId(openid);
									bindEntity.setToken(access_token);
									bindEntity.setName(name);
									bindEntity.setIconUrl(head);
									// The same token and user-info lookup serves both directions;
									// only this flag picks the presenter call.
									if (unBindWX) {
										presenter.UnBindWX(PersonalSettings.this, bindEntity);
									} else {
										presenter.BindQQWX(PersonalSettings.this, bindEntity);
									}
								}
							});
						}
					});
				}
			}
		});
	}

	private void getUpdateVersion() {
		//判断是否有最新的版本
		presenter.updateVersion(PersonalSettings.this);
	}


	/**
	 * Runs the same WeChat authorization as binding, but sets unBindWX to true so the RxBus
	 * callback calls UnBindWX with the fetched identity.
	 */
	private void unbindWeiXin() {
		//解除绑定微信
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		if (!api.isWXAppInstalled()) {
			showToast("您还未安装微信客户端");
			// The user had switched it off, so with no client the switch is set back on.
			s_wx.setChecked(true);
			return;
		}
		// Must be set before sendReq, because the RxBus callback reads it once the code comes
		// back.
		unBindWX = true;
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "none";
		api.sendReq(req);
	}

	/**
	 * Repeats the QQ login and user-info lookup used for binding, but ends in presenter.UnBindQQ,
	 * and every failure path sets the switch back to checked.
	 */
	private void unbindQQ() {
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		mIUiListener = new IUiListener() {
			@Override
			public void onComplete(final Object o) {
				JSONObject jsonObject = JSON.parseObject(o.toString());
				Log.d("--qq", jsonObject.getString("openid"));
				final String access_token = jsonObject.getString("access_token");
				final String openid = jsonObject.getString("openid");
				String oauth_consumer_key = "YOUR_QQ_APP_ID";
				Map<String, String> map = new HashMap<>();
				map.put("access_token", access_token);
				map.put("oauth_consumer_key", oauth_consumer_key);
				map.put("openid", openid);
				OkHttpUtils.getInstance(PersonalSettings.this).OkResult("https://graph.qq.com/user/get_user_info", map, new OkHttpUtils.Callbacks() {
					@Override
					public void onFailure(Call call, IOException e) {
						s_qq.setChecked(true);
						showToast("解绑失败");
					}

					@Override
					public void onResponse(Call call, String response) {
						JSONObject jsonObject1 = JSON.parseObject(response);
						String headimg = jsonObject1.getString("figureurl_1");
						bindEntity = new BindEntity();
						bindEntity.setType("qq");
						bindEntity.setId(openid);
						bindEntity.setToken(access_token);
						bindEntity.setIconUrl(headimg);
						presenter.UnBindQQ(PersonalSettings.this, bindEntity);
					}
				});

			}

			@Override
			public void onError(UiError uiError) {
				s_qq.setChecked(true);
				showToast("QQ登录失败");
			}

			@Override
			public void onCancel() {
				s_qq.setChecked(true);
			}
		};
		mTencent.login(PersonalSettings.this, "all", mIUiListener);
	}

	private void bindStatusQuery() {
		presenter.BindStateQuery(PersonalSettings.this);
	}


	/**
	 * Looks up the views and wires the password, about and sign-out actions. It runs before the
	 * presenter exists, which is fine because the listeners only reach the presenter when clicked.
	 */
	private void initFindView() {
		rl_new_hint = (RelativeLayout) findViewById(R.id.rl_new_hint);
		s_wx = (Switch) findViewById(R.id.wx_switch);
		s_qq = (Switch) findViewById(R.id.qq_switch);
		loginout = (ButtomSubmit) findViewById(R.id.outbar);
		editpasswdBar = (ItemBar) findViewById(R.id.editpasswdbar);
		aboutBar = (ItemBar) findViewById(R.id.aboutbar);
		editpasswdBar.setItem(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Routers.open(PersonalSettings.this, "nornedex://phonecode");
			}
		});
		aboutBar.setItem(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(PersonalSettings.this, AboutJFDUser.class);
				startActivity(intent);
			}
		});
		loginout.setSubmitText("退出");
		loginout.getButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.LoginOut(PersonalSettings.this);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands every activity result to the Tencent SDK together with the current listener, so
		// the pending QQ login can deliver onComplete, onError or onCancel.
		Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
		//QQ登录的请求码
		if (requestCode == 10100) {
			Tencent.handleResultData(data, mIUiListener);
		}
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(PersonalSettings.this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void navigation(Class clazz) {

	}

	/**
	 * On success it opens the login route, posts "finish" under the "update" tag, finishes this
	 * screen, and stores isLogin=false in the "jfduser" preferences. commit writes synchronously.
	 */
	@Override
	public void loginOutState(boolean isOutLogin) {
		if (isOutLogin) {
			Routers.open(this, "nornedex://login");
			RxBus.getDefault().post("finish","update");
			this.finish();
			//本地保存一个值为false->isLogin.
			SharedPreferences sharedPreferences = getSharedPreferences("jfduser", MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("isLogin", false);
			editor.commit();

		}
	}

	@Override
	public void umwxState(boolean isUM) {

	}

	@Override
	public void umqqState(boolean isUM) {

	}

	/**
	 * Only the last entry of list is examined, and the id is stored under the key for that type.
	 * For example, list ["qq","weixin"] with id "abc" checks the WeChat switch and saves "abc" as
	 * "weixinid". The work is posted with runOnUiThread because it touches views.
	 */
	@Override
	public void bindState(boolean isBind, final List<String> list, final String id) {
		if (isBind) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// list holds every type reported so far; id belongs to the last one
					if (list.get(list.size() - 1).equals("weixin")) {
						s_wx.setChecked(true);
						SharedUtils.setBindId(PersonalSettings.this, "jfduser", "weixinid", id);
					} else if (list.get(list.size() - 1).equals("qq")) {
						s_qq.setChecked(true);
						SharedUtils.setBindId(PersonalSettings.this, "jfduser", "qqid", id);

					}
				}
			});
		}
	}

	/**
	 * The installed versionName is cut from its first character that is neither a digit nor a dot,
	 * so "2.1.0-beta" becomes "2.1.0". The red dot shows only when compareVersions ranks the
	 * server version higher.
	 */
	@Override
	public void updateversionState(boolean isUpdate, String versionNew) {
		if (isUpdate) {
			try {
				//获取PackageManager的实例
				PackageManager packageManager = getPackageManager();
				//getPackageName()是你当前类的包名，0代表是获取版本信息
				PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
				String versionName = packInfo.versionName;
				versionName = versionName.replaceAll("[^0-9.].*$", "");
				if (MainModelImpl.compareVersions(versionNew, versionName) > 0) {
					rl_new_hint.setVisibility(View.VISIBLE);
				} else {
					rl_new_hint.setVisibility(View.GONE);

				}
			} catch (PackageManager.NameNotFoundException | NumberFormatException e) {
				// A missing package or an unparsable version leaves the dot's visibility
				// unchanged.
				e.printStackTrace();
			}

		}
	}

	@Override
	public void bindQWState(boolean isBind) {

	}

	/**
	 * The switch is set to the opposite of the result: a successful unbind (true) leaves it off,
	 * and a failure puts it back on.
	 */
	@Override
	public void UnBindQQ(boolean isBind) {
		s_qq.setChecked(!isBind);
	}

	@Override
	public void UnBindWX(boolean isBind) {
		s_wx.setChecked(!isBind);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the RxBus subscription from onCreate so later WeChat codes or "hide" events do not
		// reach a destroyed activity.
		RxBus.getDefault().unregister(this);
	}
}
