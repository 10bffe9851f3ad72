/*
 * Shows the account balance screen and routes the user to the detail, recharge, withdrawal and
 * rules screens. AccountPresenter fills in the balance, user type and media-user flag through the
 * IAccountView callbacks, and it is asked for all three on every resume. The type and flag are
 * kept in fields so the detail route can forward them. A withdrawal is started through the
 * presenter and continues only through the toAuth, toSettings or toWithdrawals callbacks. The User
 * arrives as the "user" parcelable extra and is passed on to each routed screen that takes it.
 */
package pers.wtt.module_account.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.R;
import pers.wtt.module_account.presenter.AccountPresenter;
import pers.wtt.module_account.ui.interfaces.IAccountView;

@Route(path = "/account/persion")
public class AccountActivity extends BaseActivity implements View.OnClickListener,IAccountView{

    ImageView iv_back;
    TextView tv_title;

    TextView tv_btn_name;
    TextView tv_rules;

    TextView tv_money;

    Button btn_recharge;
    Button btn_withdrawals;

    AccountPresenter accountPresenter;

    User user;

    /**
     * These hold their defaults until setUserType and setIsMediaUser run, so a tap on the detail
     * link before those answers forwards 0 and false.
     */
    int type = 0;
    boolean is_media_user = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // bindData creates the presenter before anything can use it. bindView must follow
        // setContentView, and bindListener must follow bindView because it attaches to the views
        // found there.
        bindData();
        bindView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate on first show and again on each return to this screen, so the
        // balance and flags are reloaded after a recharge or withdrawal elsewhere.
        accountPresenter.getAccountFee();
        accountPresenter.getUserType();
        accountPresenter.getIsMediaUser();
    }

    private void bindData(){
        accountPresenter = new AccountPresenter(this);
        user = getIntent().getParcelableExtra("user");
        LogUtil.e("user :" + user.getUserId() + " " + user.getNickName());
    }

    private void bindListener() {
        iv_back.setOnClickListener(this);
        tv_btn_name.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        btn_withdrawals.setOnClickListener(this);
        tv_rules.setOnClickListener(this);
    }

    private void bindView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("账户余额");

        tv_btn_name = (TextView) findViewById(R.id.tv_btn_name);
        tv_btn_name.setText("明细");
        tv_btn_name.setVisibility(View.VISIBLE);

        tv_rules = (TextView) findViewById(R.id.tv_rules);

        tv_money = (TextView) findViewById(R.id.tv_money);

        btn_recharge = (Button) findViewById(R.id.btn_recharge);
        btn_withdrawals = (Button) findViewById(R.id.btn_withdrawals);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.tv_btn_name) {
            // The type and media flag forwarded here are whatever the presenter last reported.
            ARouter.getInstance().build("/account/transaction").withParcelable("user",user)
                    .withInt("type",type).withBoolean("is_media_user",is_media_user).navigation();

        } else if (id == R.id.btn_recharge) {

            ARouter.getInstance().build("/account/recharge").withParcelable("user",user).navigation();

        } else if (id == R.id.btn_withdrawals) {

            // Nothing is opened here; the next screen depends on which of toAuth, toSettings or
            // toWithdrawals is called back.
            accountPresenter.checkIsWithd();

        } else if (id == R.id.tv_rules) {

            Intent intent = new Intent();
            intent.setClass(this, RuleActivity.class);
            this.startActivity(intent);

        }
    }

    @Override
    public void setAccountFee(double totalFee) {
        // String.valueOf on a double prints 12.5 as "12.5" and 12 as "12.0".
        tv_money.setText(String.valueOf(totalFee));
    }

    @Override
    public void showToast(String msg) {
        // Null messages and messages containing the marker text are dropped; all others show for
        // 1000 ms.
        if(msg != null && msg.indexOf("未知") == -1){
            CustomToast.showToast(this,msg,1000);
        }
    }

    @Override
    public User getUser_2() {
        return user;
    }

    @Override
    public void toAuth() {
        ARouter.getInstance().build("/account/auth").withParcelable("user",user).navigation();
        CustomToast.showToast(this,"请进行实名认证");
    }

    @Override
    public void toSettings() {
        ARouter.getInstance().build("/person/settings").navigation();
        CustomToast.showToast(this,"请设置支付密码");
    }

    @Override
    public void toWithdrawals(){
        ARouter.getInstance().build("/account/withdrawals").withParcelable("user",user).navigation();
    }

    @Override
    public void requestToken() {
        // The stored expiry is cleared and the refresh flag reset before the base class is asked
        // to refresh.
        mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
        mSharedPreferences.setBoolean("TOKEN_REFRESH",false);
        super.refreshToken();
    }

    @Override
    public void setUserType(int type) {
        this.type = type;
    }

    @Override
    public void setIsMediaUser(boolean is_media_user) {
        this.is_media_user = is_media_user;
    }
}
