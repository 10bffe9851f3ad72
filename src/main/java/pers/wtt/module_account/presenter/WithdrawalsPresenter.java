/*
 * Drives a withdrawal screen: it fetches the balance, validates an entered amount, checks a
 * password and submits the withdrawal. getAccountFee caches the first record's balance as text in
 * fee, and the amount checks compare against it, so checkWithdrawalsOrder rejects every amount
 * until that fetch has succeeded. checkWithdrawalsOrder validates the view's amount and asks the
 * view to show a dialog; checkWithdrawalsPwd verifies a password and, when the server returns ret
 * "0", calls subWithdrawals, which re-validates and sends the order, closing the screen on
 * success. getAuthInfo separately shows the first authentication record. Amounts stay as strings
 * and are parsed with Double.valueOf at each check.
 */
package pers.wtt.module_account.presenter;

import android.text.TextUtils;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.AccountFee;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.bean.Result;
import pers.wtt.module_account.bean.Withdrawals;
import pers.wtt.module_account.model.IWithdrawalsModel;
import pers.wtt.module_account.model.impl.WithdrawalsModelImpl;
import pers.wtt.module_account.ui.interfaces.IWithdrawalsView;

public class WithdrawalsPresenter {
    private IWithdrawalsView iWithdrawalsView;
    private IWithdrawalsModel iWithdrawalsModel;
    /**
     * Null until getAccountFee succeeds; getAllWithdrawals and both amount checks read it.
     */
    private String fee;//余额
    private final String min = "0.6";//允许提现最小额度
    /**
     * Empty, so the upper-bound check in checkWithdrawalsOrder is skipped.
     */
    private final String max = "";//允许提现最大额度

    public WithdrawalsPresenter( IWithdrawalsView iWithdrawalsView) {
        this.iWithdrawalsView = iWithdrawalsView;
        iWithdrawalsModel = new WithdrawalsModelImpl();
    }

    /** 获取余额 */
    public void getAccountFee(){
        User user = iWithdrawalsView.getUser_2();
        if (user == null)
            return;

        iWithdrawalsModel.getAccountFee(user.getUserId(), new BaseCallback<List<AccountFee>>() {
            @Override
            public void onSuccess(List<AccountFee> accountFees) {
                // Only the first record's balance is used; a null or empty list leaves the cached
                // balance unchanged.
                if (accountFees != null && accountFees.size()>0){
                    fee = String.valueOf(accountFees.get(0).getBalance());
                    iWithdrawalsView.setValidtFee(fee);
                }
            }

            @Override
            public void onFailure(String resStr) {
                iWithdrawalsView.showToast(resStr);
            }

            @Override
            public void onError(String errorStr) {
                iWithdrawalsView.showToast(errorStr);
            }

            @Override
            public void onComplete() {

            }

            // The request is keyed by user id rather than a token, and an invalid token is ignored
            // here.
            @Override
            public void tokenInvalid() {

            }
        });
    }

    /** 全部提现 */
    public void getAllWithdrawals(){
        // Copies the cached balance into the amount field, so it passes null if the balance has
        // not loaded.
        iWithdrawalsView.setFee(fee);
    }

    /**验证密码*/
    public void checkWithdrawalsPwd(String pwd){
        User user = iWithdrawalsView.getUser_2();
        if (user == null)
            return;

        // The token is read before the password is checked for emptiness.
        String token = user.getOauth2AccessToken().getAccess_token();

        if (TextUtils.isEmpty(pwd)){
            iWithdrawalsView.showToast("请输入密码");
            return;
        }

        iWithdrawalsModel.checkWithdrawalsPwd(token, pwd, new BaseCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (result != null){
                    String ret = result.getRet();
                    String msg = result.getMsg();

                    // Only ret "0" submits the order; the server message is shown in either case.
                    if (!TextUtils.isEmpty(ret) && ret.equals("0")){
                        subWithdrawals();
                    }
                    iWithdrawalsView.showToast(msg);
                }
            }

            @Override
            public void onFailure(String resStr) {
                iWithdrawalsView.showToast(resStr);
            }

            @Override
            public void onError(String errorStr) {
                iWithdrawalsView.showToast(errorStr);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                iWithdrawalsView.requestToken();
            }
        });
    }

    /** 确认无误提交order */
    public void checkWithdrawalsOrder(){
        String fee = iWithdrawalsView.getWithdrawalsFee();

        // Example: "0" or "-1" is rejected here; non-numeric text such as "abc" makes
        // Double.valueOf throw NumberFormatException instead of showing a toast.
        if (TextUtils.isEmpty(fee) || Double.valueOf(fee)<=0){
            iWithdrawalsView.showToast("请输入提现金额");
            return;
        }

        // An empty cached balance rejects any amount; example: balance "5.0" and entry "6" is
        // rejected.
        if (TextUtils.isEmpty(this.fee) || Double.valueOf(fee)>Double.valueOf(this.fee)){
            iWithdrawalsView.showToast("提现金额不能大于余额");
            return;
        }

        // min is non-empty, so only the first branch applies; example: "0.5" is rejected and "0.6"
        // passes.
        if ((!TextUtils.isEmpty(min) && Double.valueOf(fee)<Double.valueOf(min)) ||
                (TextUtils.isEmpty(min) && Double.valueOf(fee)<Double.valueOf(0.6))){
            iWithdrawalsView.showToast("提现金额不能低于0.6元");
            return;
        }

        if (!TextUtils.isEmpty(max) && Double.valueOf(fee)>Double.valueOf(max)){
            iWithdrawalsView.showToast("提现金额不能高于"+max+"元");
            return;
        }

        // Every check passed; no request is sent here.
        iWithdrawalsView.showDialog();
    }

    /**提交订单*/
    public void subWithdrawals(){
        User user = iWithdrawalsView.getUser_2();
        if (user == null)
            return;

        String token = user.getOauth2AccessToken().getAccess_token();
        // Re-reads the amount field at submit time instead of reusing the value checked earlier.
        String fee = iWithdrawalsView.getWithdrawalsFee();

        if (TextUtils.isEmpty(fee) || Double.valueOf(fee)<=0){
            iWithdrawalsView.showToast("请输入提现金额");
            return;
        }

        // Repeats the balance and minimum checks from checkWithdrawalsOrder, but not its
        // empty-balance test or maximum check.
        if (Double.valueOf(fee)>Double.valueOf(this.fee)){
            iWithdrawalsView.showToast("提现金额不能大于余额");
            return;
        }

        if ((!TextUtils.isEmpty(min) && Double.valueOf(fee)<Double.valueOf(min)) ||
                (TextUtils.isEmpty(min) && Double.valueOf(fee)<Double.valueOf(0.6))){
            iWithdrawalsView.showToast("提现金额不能低于0.6元");
            return;
        }

        // Only the amount string is set on the order.
        Withdrawals withdrawals = new Withdrawals();
        withdrawals.setFee(fee);

        iWithdrawalsModel.subWithdrawals(token, withdrawals, new BaseCallback<Result>() {
            @Override
            public void onSuccess(Result result) {
                if (result != null){
                    String ret = result.getRet();
                    String msg = result.getMsg();

                    // The dialog is closed and the screen finished only on ret "0"; the server
                    // message is shown either way.
                    if (!TextUtils.isEmpty(ret) && ret.equals("0")){
                        iWithdrawalsView.closeDialog();
                        iWithdrawalsView.finishActivity();
                    }
                    iWithdrawalsView.showToast(msg);
                }
            }

            @Override
            public void onFailure(String resStr) {
                iWithdrawalsView.showToast(resStr);
            }

            @Override
            public void onError(String errorStr) {
                iWithdrawalsView.showToast(errorStr);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                iWithdrawalsView.requestToken();
            }
        });
    }

    /**
     * Fetches authentication records by user id and shows the first; a null or empty list shows
     * nothing, and an invalid token is ignored.
     */
    public void getAuthInfo(){
        User user = iWithdrawalsView.getUser_2();
        if (user == null)
            return;

        String accountId = user.getUserId();

        iWithdrawalsModel.getAuthInfo(accountId, new BaseCallback<List<AuthInfo>>() {
            @Override
            public void onSuccess(List<AuthInfo> authInfoList) {
                if (authInfoList != null && authInfoList.size()>0){
                    iWithdrawalsView.showAuthInfo(authInfoList.get(0));
                }
            }

            @Override
            public void onFailure(String resStr) {
                iWithdrawalsView.showToast(resStr);
            }

            @Override
            public void onError(String errorStr) {
                iWithdrawalsView.showToast(errorStr);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }
}
