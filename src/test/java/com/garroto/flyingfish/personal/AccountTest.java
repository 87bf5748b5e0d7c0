/*
 * Drives the account screens from courier 10003's personal page through the helpers in
 * PersonalPages. Each test opens account details, acts on its views or on a screen it leads to,
 * then checks toasts, the texts shown and which activity comes next. SMS codes are read back from
 * the harness's server by phone number, so a code request must succeed before the bind step. Toast
 * checks read only the latest toast, so each assertion must follow the tap that raised it.
 */
package com.garroto.flyingfish.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.account.BindPhoneOverActivity;
import com.garroto.flyingfish.account.FFAccountDetailActivity;
import com.garroto.flyingfish.account.PhoneBindVerifyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Account details, changing the phone number with an SMS code, and the Alipay identity check. */
public class AccountTest extends PersonalPages {

    /**
     * Opens account details from 10003's personal page and waits for the phone number to appear,
     * because the rows fill in only after the load returns; every test here starts from the screen
     * returned.
     */
    private static FFAccountDetailActivity account() throws Exception {
        tap(personalPage("10003"), "账户详情");
        final FFAccountDetailActivity account = next(FFAccountDetailActivity.class);
        waitUntil("account", () -> shown(account).contains("13800000003"));
        return account;
    }

    @Test
    public void accountDetailsShowEightRows() throws Exception {
        List<String> shown = shown(account());
        // containsAll ignores order and extra texts; the list in the failure message shows what
        // was on screen when it failed.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("头像", "姓名", "王强", "手机号", "身份证", "3301**********3456",
                "绑定支付宝", "支付宝认证", "已认证", "所属配送商", "飞鱼配送(杭州)有限公司", "意向门店", "飞鱼鲜生(西溪店)")));
    }

    @Test
    public void changingThePhoneNumberSendsACodeAndBindsWithIt() throws Exception {
        FFAccountDetailActivity account = account();
        account.findViewById(R.id.phone).performClick();
        final FFChangePhoneNumberActivity change = next(FFChangePhoneNumberActivity.class);
        EditText phone = (EditText) change.findViewById(R.id.phone_number);
        EditText code = (EditText) change.findViewById(R.id.check_code);

        // Ten digits, one short of a phone number, so the format check refuses it before any
        // request and the toast is already there without waiting.
        phone.setText("1390000000");
        tap(change, "获取验证码");
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        phone.setText("13900000099");
        tap(change, "获取验证码");
        // The send goes to the server, so its toast is awaited; the countdown text is checked
        // right after, while it is still running.
        waitUntil("code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(change).toString(), shown(change).contains("60秒后重发"));

        // Dropping the first character of the real code gives a wrong code for the same phone, so
        // the bind is refused with the wrong-code toast.
        code.setText(server.lastSmsCode("13900000099").substring(1));
        tap(change, "绑定");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The full code binds: the success screen follows and the change screen finishes.
        code.setText(server.lastSmsCode("13900000099"));
        tap(change, "绑定");
        next(FFBindingSuccessActivity.class);
        assertTrue(change.isFinishing());
        // the account page reloads when the change page returns
        org.robolectric.Shadows.shadowOf(account).receiveResult(new Intent(account, FFChangePhoneNumberActivity.class), 0, null);
        // receiveResult hands the account screen the result a real return would give; the wait
        // then needs the reloaded row to carry the new number.
        waitUntil("new phone shown", () -> shown(account).contains("13900000099"));
    }

    @Test
    public void aCodeForAPhoneOfAnotherAccountShowsTheServersMessage() throws Exception {
        FFAccountDetailActivity account = account();
        account.findViewById(R.id.phone).performClick();
        final FFChangePhoneNumberActivity change = next(FFChangePhoneNumberActivity.class);
        ((EditText) change.findViewById(R.id.phone_number)).setText("13800000001");
        tap(change, "获取验证码");
        // 13800000001 is another courier's number, yet the code is still sent, so the refusal
        // comes only at bind time and its text is the server's own.
        waitUntil("code sent", () -> server.lastSmsCode("13800000001") != null);
        ((EditText) change.findViewById(R.id.check_code)).setText(server.lastSmsCode("13800000001"));
        tap(change, "绑定");
        waitUntil("server's message", () -> "该手机号已被其他账号绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAlipayCheckOpensAlipayAndOnReturnShowsTheResult() throws Exception {
        FFAccountDetailActivity account = account();
        account.findViewById(R.id.verify).performClick();
        // Only the started intent's URI is checked; getNextStartedActivity also takes that intent
        // off the queue of started activities.
        assertEquals("alipays://platformapi/startapp", org.robolectric.Shadows.shadowOf(account).getNextStartedActivity().getDataString());
        // A new intent stands for the return from Alipay; the account screen then fetches the
        // result and toasts it.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(account, new Intent());
        waitUntil("result", () -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theOlderPhoneBindingPairBindsAndReturnsToTheAccount() throws Exception {
        personalPage("10003");
        // personalPage signs 10003 in first; the older bind screen is then launched directly with
        // an empty intent.
        final PhoneBindVerifyActivity verify = launch(PhoneBindVerifyActivity.class, new Intent());
        ((EditText) verify.findViewById(R.id.activity_phone_verify_phone_tel)).setText("13900000088");
        tap(verify, "获取验证码");
        waitUntil("code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) verify.findViewById(R.id.activity_phone_verify_phone_code)).setText(server.lastSmsCode("13900000088"));
        tap(verify, "绑定");
        // The success screen and its toast come first, then account details, with the success
        // screen finishing itself.
        BindPhoneOverActivity over = next(BindPhoneOverActivity.class);
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        final FFAccountDetailActivity account = next(FFAccountDetailActivity.class);
        assertTrue(over.isFinishing());
        waitUntil("new phone shown", () -> shown(account).contains("13900000088"));
    }
}
