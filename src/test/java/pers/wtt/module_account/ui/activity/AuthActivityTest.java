/*
 * Walks a newly registered user through real-name verification: a form saved as a draft, reopened
 * with the draft filled in, a wrong SMS code refused, the right one accepted, and the verified
 * form shown masked and locked. Each step opens a fresh AuthActivity through Accounts, so what it
 * shows comes from what the earlier screen saved rather than from that screen's views. text and
 * type read and set an EditText found by id.
 */
package pers.wtt.module_account.ui.activity;

import android.widget.EditText;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.bean.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import pers.wtt.module_account.Accounts;
import pers.wtt.module_account.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    private static String text(AuthActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(AuthActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void verifiesNameAndCardWithTheSmsCodeAfterADraft() throws Exception {
        User user = Accounts.newUser();
        AuthActivity form = Accounts.open(AuthActivity.class, user);
        // Goes on once the empty form's prompt to fill in the verification details appears as a
        // toast.
        TestServers.await(() -> "请填写实名认证信息".equals(ShadowToast.getTextOfLatestToast()));
        type(form, R.id.et_name, "张小明");
        type(form, R.id.et_card_number, "110101199505056789");
        type(form, R.id.et_phone, user.getLinkPhone());
        type(form, R.id.et_bank_number, "6222020200123456789");
        type(form, R.id.et_city, "杭州");
        // Save must store the draft without any SMS code, shown by the saved toast.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        AuthActivity draft = Accounts.open(AuthActivity.class, user);
        // Goes on once the name and city from the draft reappear in the reopened form.
        TestServers.await(() -> "张小明".equals(text(draft, R.id.et_name)) && "杭州".equals(text(draft, R.id.et_city)));
        draft.findViewById(R.id.tv_auth_code).performClick();
        TestServers.await(() -> "验证码已下发至您的手机".equals(ShadowToast.getTextOfLatestToast()));
        String code = TestServers.server().smsCode(user.getLinkPhone());
        // The wrong code is whichever of 000000 and 111111 differs from the code the server sent,
        // so it is wrong whatever code was generated.
        type(draft, R.id.et_smscode, code.equals("000000") ? "111111" : "000000");
        draft.findViewById(R.id.btn_submit).performClick();
        TestServers.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the form open for another try.
        assertFalse(draft.isFinishing());

        type(draft, R.id.et_smscode, code);
        draft.findViewById(R.id.btn_submit).performClick();
        // Goes on once the form finishes itself after the server accepts the code.
        TestServers.await(draft::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());

        AuthActivity done = Accounts.open(AuthActivity.class, user);
        // The verified form disables the name field; after that the name keeps its first and last
        // character, the ID card number its first 6 and last 4 of 18 digits, and the bank card
        // number its first 4 and last 3 with asterisks between.
        TestServers.await(() -> !done.findViewById(R.id.et_name).isEnabled());
        assertEquals("张*明", text(done, R.id.et_name));
        assertEquals("110101********6789", text(done, R.id.et_card_number));
        assertEquals("6222***********789", text(done, R.id.et_bank_number));
        assertEquals("杭州", text(done, R.id.et_city));
    }
}
