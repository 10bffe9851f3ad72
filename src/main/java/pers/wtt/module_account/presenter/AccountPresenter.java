/*
 * Presenter for the account screen. It takes the current user from IAccountView, fetches the
 * balance and withdrawal eligibility through its IAccountModel, and queries user type and
 * media-user status directly with Retrofit, pushing each result back to the view. Each public
 * method returns without feedback when the view has no user. The direct Retrofit calls run on the
 * io scheduler and deliver on the main thread; a 401 there makes the view request a new token.
 * Outcomes whose callback bodies are empty are dropped without any notice to the view.
 */
package pers.wtt.module_account.presenter;

import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.MediaUser;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import pers.wtt.module_account.api.AccountApi;
import pers.wtt.module_account.bean.AccountFee;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.callback.AccountCallBack;
import pers.wtt.module_account.model.IAccountModel;
import pers.wtt.module_account.model.impl.AccountModelImpl;
import pers.wtt.module_account.ui.interfaces.IAccountView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountPresenter {
    /**
     * The screen that both supplies the user and receives every result. It is held for the
     * presenter's lifetime.
     */
    private IAccountView iAccountView;
    private IAccountModel iAccountModel;

    public AccountPresenter(IAccountView iAccountView) {
        this.iAccountView = iAccountView;
        // The presenter creates and owns its model, so no other component shares it.
        iAccountModel = new AccountModelImpl();
    }

    public void getAccountFee() {
        User user = iAccountView.getUser_2();
        if (user == null) return;
        String userId = user.getUserId();
        iAccountModel.getAccountFee(userId, new AccountCallBack() {
            @Override
            public void onSuccess(List<AccountFee> feeInfos) {
                // Only the first entry's balance is displayed. A null or empty list leaves the
                // view unchanged.
                if (null != feeInfos && feeInfos.size() > 0) {
                    AccountFee feeInfo = feeInfos.get(0);
                    iAccountView.setAccountFee(feeInfo.getBalance());
                }
            }

            @Override
            public void onFailure(String msg) {
                iAccountView.showToast(msg);
            }

            @Override
            public void onError(String msg) {
                iAccountView.showToast(msg);
            }

            @Override
            public void onComplete() {

            }

            // Token expiry is ignored for the fee request, whereas getUserType and getIsMediaUser
            // ask the view for a new token.
            @Override
            public void tokenInvalid() {

            }
        });
    }


    public void checkIsWithd() {
        User user = iAccountView.getUser_2();
        if (user == null) return;
        String userId = user.getUserId();
        iAccountModel.checkIsWithd(userId, new BaseCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                // A null result ends the handling with nothing shown.
                if (result == null) return;
                // The server's ret string picks the next step: "0" opens withdrawal and "2" and
                // "3" route to setup screens, while the other known codes only show a toast. A
                // code outside "0" to "6" does nothing.
                if ("0".equals(result.getRet())) {
                    iAccountView.toWithdrawals();
                } else if ("1".equals(result.getRet())) {
                    //账号被冻结，无法提现
                    iAccountView.showToast("账号被冻结，无法提现");
                } else if ("2".equals(result.getRet())) {
                    //未提交提现密码
                    iAccountView.toSettings();
                } else if ("3".equals(result.getRet())) {
                    //未认证
                    iAccountView.toAuth();
                } else if ("4".equals(result.getRet())) {
                    //未绑定储蓄卡
                    iAccountView.showToast("未绑定借记卡");
                } else if ("5".equals(result.getRet())) {
                    //每日提现一次
                    iAccountView.showToast("每日提现一次");
                } else if ("6".equals(result.getRet())) {
                    //审核中
                    iAccountView.showToast("上笔提现审核中");
                }
            }

            // Server refusals, network errors and token expiry from the eligibility check all pass
            // without any message to the user.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    public void getUserType() {
        User user = iAccountView.getUser_2();
        if (user == null) return;
        // The OAuth2 access token is wrapped by DataUtil.buiderToken before it is sent, the same
        // as in the model's token-based calls.
        String token = user.getOauth2AccessToken().getAccess_token();
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getUserType(DataUtil.buiderToken(token))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        if (throwable.getCode() == 401) {
                            // A 401 here asks the view for a new token instead of showing an
                            // error.
                            iAccountView.requestToken();
                        } else {
                            iAccountView.showToast(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        if (entity.getCode() == 0) {
                            String data = entity.getData();
                            // The data string is parsed as a decimal integer, so "2" becomes 2. A
                            // non-numeric string makes Integer.valueOf throw inside onNext.
                            iAccountView.setUserType(Integer.valueOf(data));
                        } else {
                            // A nonzero wrapper code shows the server message as a toast.
                            iAccountView.showToast(entity.getMsg());
                        }
                    }
                });
    }

    public void getIsMediaUser() {
        User user = iAccountView.getUser_2();
        if (user == null) return;
        String userId = user.getUserId();
        RetrofitManager.getInstance().createReq(AccountApi.class)
                .getIsMediaUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WrapperRspEntity<MediaUser>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
                        if (throwable.getCode() == 401) {
                            iAccountView.requestToken();
                        } else {
                            iAccountView.showToast(throwable.message);
                        }
                        LogUtil.d("errorMsg=" + throwable.message);
                    }

                    @Override
                    public void onNext(WrapperRspEntity<MediaUser> entity) {
                        LogUtil.i(GsonUtil.toJson(entity));
                        // A nonzero code is ignored here, so the view's media-user flag stays as
                        // it was.
                        if (entity.getCode() == 0) {
                            MediaUser data = entity.getData();
                            // Media status depends only on whether a MediaUser object is present.
                            // Any non-null payload counts as a media user, whatever its fields.
                            if (data == null) {
                                iAccountView.setIsMediaUser(false);
                            } else {
                                //媒体用户
                                iAccountView.setIsMediaUser(true);
                            }
                        }
                    }
                });
    }
}
