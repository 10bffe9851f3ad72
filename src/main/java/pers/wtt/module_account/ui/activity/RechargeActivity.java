/*
 * Runs the recharge screen: a three-column grid of products, a list of pay types, and an amount
 * field used when a product's total fee is zero. RechargePresenter loads both lists from onCreate
 * and fills them through setProductDatas and setPayTypeDatas. Confirming calls subOrder with no
 * arguments, and the view exposes the selection through getCheckProduct, getCheckPayType and
 * getOtherFee. Fees are held in hundredths and shown divided by 100.00, so 1999 is hinted as
 * 19.99.
 */
package pers.wtt.module_account.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

import pers.wtt.module_account.R;
import pers.wtt.module_account.bean.PayType;
import pers.wtt.module_account.bean.Product;
import pers.wtt.module_account.interfaces.RechargeItemClickListener;
import pers.wtt.module_account.presenter.RechargePresenter;
import pers.wtt.module_account.ui.adapter.PayTypeAdapter;
import pers.wtt.module_account.ui.adapter.ProductAdapter;
import pers.wtt.module_account.ui.interfaces.IRechargeView;

@Route(path = "/account/recharge")
public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargeItemClickListener,IRechargeView {

    ImageView iv_back;
    TextView tv_title;

    RecyclerView rv_product;
    ProductAdapter productAdapter;
    GridLayoutManager gridLayoutManager;

    LinearLayout ll_other_fee;
    EditText et_fee;

    RecyclerView rv_pay_type;
    PayTypeAdapter payTypeAdapter;
    LinearLayoutManager linearLayoutManager;

    Button btn_confirm;

    RechargePresenter rechargePresenter;
    User user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        rechargePresenter = new RechargePresenter(this);

        user = getIntent().getParcelableExtra("user");
        LogUtil.e("user :" + user.getUserId() + " " + user.getNickName());

        // Views and adapters must exist before bindData starts the presenter requests whose
        // callbacks fill those adapters.
        bindView();
        bindListener();
        bindData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 回退到充值界面，默认选择第一项充值项
        Product product = productAdapter.getItem(0);
        if(product == null || product.getTotal_fee() == 0){
            return;
        }
        productAdapter.setSelect(0);
        // A fee of 600 gives the hint "6.0". The text is cleared so the hint shows, and editing is
        // locked because a fixed product is selected.
        et_fee.setHint(String.valueOf(product.getTotal_fee()/100.00));
        et_fee.setText("");
        et_fee.setEnabled(false);
    }

    private void bindData() {
        rechargePresenter.getProductLst();
        rechargePresenter.getPayTypeLst();
    }

    private void bindListener() {
        iv_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    private void bindView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rv_product = (RecyclerView) findViewById(R.id.rv_product);
        productAdapter = new ProductAdapter(this, rv_product);
        productAdapter.setRechargeItemClickListener(this);
        gridLayoutManager = new GridLayoutManager(this, 3);
        rv_product.setLayoutManager(gridLayoutManager);
        rv_product.setAdapter(productAdapter);

        ll_other_fee = (LinearLayout) findViewById(R.id.ll_other_fee);
        et_fee = (EditText) findViewById(R.id.et_fee);

        rv_pay_type = (RecyclerView) findViewById(R.id.rv_pay_type);
        payTypeAdapter = new PayTypeAdapter(this, rv_pay_type);
        payTypeAdapter.setRechargeItemClickListener(this);
        linearLayoutManager = new LinearLayoutManager(this);//线性
        rv_pay_type.setLayoutManager(linearLayoutManager);
        rv_pay_type.setAdapter(payTypeAdapter);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.btn_confirm) {

            // The presenter gets no arguments; the chosen product, pay type and typed amount are
            // available to it through the getters below.
            rechargePresenter.subOrder();

        }
    }

    @Override
    public void payTypeItemClick(int position) {

    }

    @Override
    public void productItemClick(int position) {
        Product product = productAdapter.getItem(position);
        LogUtil.e("product click:  名称：" + product.getName() + " 价格：" + product.getTotal_fee());

        // A zero fee marks the free-entry item, so the field is unlocked and focused with the hint
        // "0.0". Fixed products show their price as the hint and lock the field.
        if (product.getTotal_fee() == 0) {
            et_fee.setEnabled(true);
            et_fee.setHint(String.valueOf(product.getTotal_fee() / 100.00));
            et_fee.requestFocus();
        } else {
            et_fee.setHint(String.valueOf(product.getTotal_fee() / 100.00));
            et_fee.setEnabled(false);
        }
    }

    @Override
    public Product getCheckProduct() {
        return productAdapter.getCheckedProduct();
    }

    @Override
    public PayType getCheckPayType() {
        return payTypeAdapter.getCheckedType();
    }

    @Override
    public String getOtherFee() {
        // Returns the raw typed text, which is empty when nothing was typed or when onRestart has
        // cleared the field.
        return et_fee.getText().toString();
    }

    @Override
    public void setProductDatas(final List<Product> productDatas) {
        // Posted to the UI thread so the adapter and field can be updated whichever thread
        // delivers the callback; the hint starts at the first product's price.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is updated before the empty check, so an empty or null list still
                // reaches it.
                productAdapter.setDatas(productDatas);

                if (productDatas == null || productDatas.isEmpty()) {
                    return;
                }
                Product product = productDatas.get(0);
                et_fee.setHint(String.valueOf(product.getTotal_fee() / 100.00));
            }
        });
    }

    @Override
    public void setPayTypeDatas(List<PayType> payTypes) {
        payTypeAdapter.setDatas(payTypes);
    }

    @Override
    public User getUser_2(){
        return  user;
    }

    @Override
    public void showToast(final String msg) {
        // Posted to the UI thread like setProductDatas; each toast lasts 1000 ms.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomToast.showToast(RechargeActivity.this,msg,1000);
            }
        });
    }
}
