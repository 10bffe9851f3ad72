/*
 * Withdrawal form screen that works with WithdrawalsPresenter in a view/presenter split. The
 * activity exposes the entered amount and user, and the presenter pushes back the balance, fee,
 * auth info, toasts and dialog commands. onCreate binds views, then listeners, then data, and the
 * presenter is created last. The submit path runs from the button to checkWithdrawalsOrder, then
 * to a password dialog whose input goes to checkWithdrawalsPwd. The requestToken and
 * tokenRefreshSuccess callbacks lead to subWithdrawals and finally finishActivity. Callbacks that
 * wrap their work in runOnUiThread can be called from a non-UI thread.
 */
package pers.wtt.module_account.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.view.CustomToast;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.AuthInfo;
import pers.wtt.module_account.presenter.WithdrawalsPresenter;
import pers.wtt.module_account.ui.interfaces.IWithdrawalsView;
import pers.wtt.module_account.ui.view.PasswordEditText;

@Route(path = "/account/withdrawals")
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener, IWithdrawalsView {

    private ImageView iv_back;
    private TextView tv_title;
    private Button btn_withdrawals;
    private EditText et_withdrawals_fee;
    private TextView tv_valid_fee;
    private TextView tv_all_withdrawals;
    private User user;
    /**
     * Created once in bindView and reused, since showDialog refills its window each time it is
     * shown.
     */
    private Dialog customizeDialog;
    private EditText et_city;
    private EditText et_bank_number;

    /**
     * Null until bindData runs, so every presenter call in this class relies on onCreate having
     * finished.
     */
    private WithdrawalsPresenter withdrawalsPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        bindView();
        bindListener();
        bindData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the available amount is fetched again. onResume
        // follows onCreate, so the presenter already exists here.
        withdrawalsPresenter.getAccountFee();
    }

    private void bindData() {
        user = getIntent().getParcelableExtra("user");
        withdrawalsPresenter = new WithdrawalsPresenter(this);
        // The reply arrives in showAuthInfo.
        withdrawalsPresenter.getAuthInfo();
    }

    private void bindListener() {
        // Limits the amount field to two decimal places. Returning null accepts the typed text
        // unchanged, while returning "" rejects it.
        et_withdrawals_fee.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A leading "." typed into an empty field becomes "0.", so the value never starts
                // with a bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // The substring from the point has length 3 when two decimals already exist:
                    // "12.5" plus "6" is accepted (".5" has length 2), but a further "7" after
                    // "12.56" is refused. Only dest is checked, not dstart, so insertions before
                    // the point are refused too once two decimals exist.
                    if (dest.toString().substring(index).length() == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        iv_back.setOnClickListener(this);
        tv_all_withdrawals.setOnClickListener(this);
        btn_withdrawals.setOnClickListener(this);
    }

    private void bindView() {
        customizeDialog = new Dialog(this, R.style.passwordDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("提现");
        et_withdrawals_fee = (EditText) findViewById(R.id.et_withdrawals_fee);
        tv_valid_fee = (TextView) findViewById(R.id.tv_valid_fee);
        tv_all_withdrawals = (TextView) findViewById(R.id.tv_all_withdrawals);
        btn_withdrawals = (Button) findViewById(R.id.btn_withdrawals);
        et_bank_number = (EditText) findViewById(R.id.et_bank_number);
        et_city = (EditText) findViewById(R.id.et_city);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_all_withdrawals) {
            // Asks the presenter for the full amount, which comes back through setFee.
            withdrawalsPresenter.getAllWithdrawals();
        } else if (id == R.id.btn_withdrawals) {
            // Starts the submit path; the presenter decides whether to open the password dialog
            // through showDialog.
            withdrawalsPresenter.checkWithdrawalsOrder();
        }
    }

    @Override
    public String getWithdrawalsFee() {
        // Returns the raw text, which may be empty or end in "."; interpreting it is left to the
        // presenter.
        return et_withdrawals_fee.getText().toString();
    }

    @Override
    public User getUser_2() {
        return user;
    }

    @Override
    public void setValidtFee(final String balance) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the balance as "可用金额<balance>元".
                tv_valid_fee.setText("可用金额" + balance + "元");
            }
        });
    }

    @Override
    public void setFee(final String fee) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_withdrawals_fee.setText(fee);
                // Moves the cursor to the end so further typing appends to the filled-in amount.
                et_withdrawals_fee.setSelection(et_withdrawals_fee.getText().length());
            }
        });
    }

    @Override
    public void showAuthInfo(AuthInfo authInfo) {
        if (authInfo != null) {
            if (!TextUtils.isEmpty(authInfo.getBankAccount())) {
                String bank_account = authInfo.getBankAccount();
                int length = bank_account.length();
                // Masks the account number, keeping the first 4 and last 3 characters. For a
                // 16-character account, characters 1–4 and 14–16 stay visible around eleven
                // asterisks. The account must have at least 4 characters or substring throws.
                String num1 = bank_account.substring(0, 4);
                String num2 = bank_account.substring(length - 3);
                String name = num1 + "***********" + num2;
                et_bank_number.setText(name);
                // Known bank details are shown read-only; empty values leave the field editable
                // for the user.
                et_bank_number.setEnabled(false);
            }
            if (!TextUtils.isEmpty(authInfo.getBankCity())) {
                et_city.setText(authInfo.getBankCity());
                et_city.setEnabled(false);
            }
        }
    }

    @Override
    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.showToast(WithdrawalsActivity.this, msg, 1000);
            }
        });
    }

    @Override
    public void showDialog() {
        final Window window = customizeDialog.getWindow();
        // Inflates the password layout into the dialog's window on each call, so the listener
        // below is attached to a fresh PasswordEditText every time.
        window.setContentView(R.layout.dialog_withdrawals_password);
        PasswordEditText pet_withdrawals_password = (PasswordEditText) window.findViewById(R.id.pet_withdrawals_password);
        pet_withdrawals_password.setOnInputFinishListener(new PasswordEditText.OnInputFinishListener() {
            @Override
            public void onInputFinish(String password) {
                // Fires once the password entry is complete and hands the whole password to the
                // presenter for checking.
                withdrawalsPresenter.checkWithdrawalsPwd(password);
            }
        });
        customizeDialog.show();
    }

    @Override
    public void closeDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                customizeDialog.dismiss();
            }
        });
    }

    @Override
    public void requestToken() {
        // Clears the stored expiry and resets the refresh flag before asking the base activity to
        // refresh the token.
        mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
        mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
        super.refreshToken();
    }

    @Override
    public void tokenRefreshSuccess() {
        // After a successful refresh, the withdrawal is submitted.
        withdrawalsPresenter.subWithdrawals();
    }

    @Override
    public void finishActivity() {
        // Opens the result screen with a fixed message and closes this form so Back does not
        // return to it.
        startActivity(new Intent(this, DrawsuccessActivity.class).putExtra("msg", "提现申请已提交"));
        finish();
    }
}
