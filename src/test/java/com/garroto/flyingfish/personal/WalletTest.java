/*
 * Covers the wallet screens of courier 10003: the balance figures, monthly cash records and one
 * withdrawal's details, the withdraw page's amount input and its refusals, paging of cash records
 * for 10001 and the empty page for 10007. wallet() and withdrawPage() reach each screen through
 * the personal page so the signed-in courier's data is loaded, and the figures, 215.50
 * withdrawable and 415.50 in total, come from the harness's server. Several tests change the token
 * or Alipay account on DeliveryManInfo before acting, then check that the error dialog's button
 * signs the courier out.
 */
package com.garroto.flyingfish.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garroto.flyingfish.FFMainActivity;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.wallet.MyWalletActivity;
import com.garroto.flyingfish.wallet.cashdetail.FFCashDetailActivity;
import com.garroto.flyingfish.wallet.cashspecific.FFCashSpecificActivity;
import com.garroto.flyingfish.wallet.cashsuccess.FFCashSuccessActivity;
import com.garroto.flyingfish.wallet.withdraw.FFCashWithDrawActivity;
import com.taobao.login4android.Login;

import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

/** Wallet, cash details, one withdrawal's details and withdrawing, for temporary courier 10003. */
public class WalletTest extends PersonalPages {

    /**
     * Waits for the balance text so the wallet's load has returned before any test reads or taps
     * it.
     */
    private static MyWalletActivity wallet() throws Exception {
        FFMainActivity main = personalPage("10003");
        tap(main, "我的钱包");
        final MyWalletActivity wallet = next(MyWalletActivity.class);
        waitUntil("wallet", () -> shown(wallet).contains("215.50"));
        return wallet;
    }

    private static FFCashWithDrawActivity withdrawPage() throws Exception {
        MyWalletActivity wallet = wallet();
        tap(wallet, "提现");
        return next(FFCashWithDrawActivity.class);
    }

    @Test
    public void theWalletShowsTheAmountsAndItsWithdrawButtonIsEnabled() throws Exception {
        MyWalletActivity wallet = wallet();
        List<String> shown = shown(wallet);
        // Each value is read as the text right after its label; a missing label gives indexOf -1
        // and so reads the first text, which fails the assert.
        assertEquals(shown.toString(), "215.50", shown.get(shown.indexOf("账户余额") + 1));
        assertEquals("215.50", shown.get(shown.indexOf("可提现金额") + 1));
        assertEquals("0.00", shown.get(shown.indexOf("今日收入") + 1));
        assertEquals("415.50", shown.get(shown.indexOf("累计收入") + 1));
        assertTrue(wallet.findViewById(R.id.withdraw).isEnabled());
    }

    @Test
    public void cashDetailsListTheRecordsUnderTheirMonthAndAWithdrawalOpensItsDetails() throws Exception {
        MyWalletActivity wallet = wallet();
        tap(wallet, "现金明细");
        final FFCashDetailActivity details = next(FFCashDetailActivity.class);
        waitUntil("records", () -> shown(details).contains("没有更多了..."));
        List<String> shown = shown(details);
        // The expected header is yesterday's year and month, so on the first day of a month it is
        // the previous month's.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        assertTrue(shown.toString(), shown.contains(yesterday.getYear() + "年" + yesterday.getMonthValue() + "月"));
        assertTrue(shown.containsAll(java.util.Arrays.asList("+120.00", "+90.00", "-200.00", "+85.50", "提现到支付宝")));

        // Tapping the amount text clicks its clickable row, which opens that withdrawal's details.
        tap(details, "-200.00");
        final FFCashSpecificActivity one = next(FFCashSpecificActivity.class);
        waitUntil("the withdrawal", () -> shown(one).contains("TX3001"));
        shown = shown(one);
        // Each label is a separate text ending in a colon and a space, so it is matched whole.
        for (String key : new String[] {"流水号: ", "类型: ", "收支: ", "转入账户: ", "提现时间: ", "状态: "}) {
            assertTrue(shown.toString(), shown.contains(key));
        }
        assertTrue(shown.containsAll(java.util.Arrays.asList("APP提现", "200.00元", "13800000003")));
    }

    @Test
    public void withdrawingEverythingShowsTheResultAndEmptiesTheWithdrawableAmount() throws Exception {
        final MyWalletActivity wallet = wallet();
        tap(wallet, "提现");
        FFCashWithDrawActivity page = next(FFCashWithDrawActivity.class);
        // 全部提现 fills in the whole withdrawable amount, 215.50, which the success screen then
        // shows.
        tap(page, "全部提现");
        tap(page, "确认提现");
        final FFCashSuccessActivity success = next(FFCashSuccessActivity.class);
        List<String> shown = shown(success);
        assertTrue(shown.toString(), shown.contains("提交成功") && shown.contains("215.50元") && shown.contains("13800000003"));
        assertTrue(page.isFinishing());
        tap(success, "完成");
        assertTrue(success.isFinishing());
        // Resuming the wallet by hand makes it reload; after the full withdrawal the withdrawable
        // amount must read 0.00.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wallet);
        waitUntil("wallet reloaded", () -> "0.00".equals(shown(wallet).get(shown(wallet).indexOf("可提现金额") + 1)));
    }

    @Test
    public void theAmountTakesTwoDecimalsNoLeadingZeroAndAtMostTheWithdrawableAmount() throws Exception {
        FFCashWithDrawActivity page = withdrawPage();
        EditText amount = (EditText) page.findViewById(R.id.amount);
        // type inserts the keys one by one, so the input filter sees every keystroke as it would
        // in real typing, rather than one setText.
        type(amount, "05.129");
        // the 5 after a leading 0 and the third decimal are refused
        assertEquals("0.12", amount.getText().toString());
        amount.setText("");
        // A lone point is turned into 0. with a zero in front.
        type(amount, ".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("");
        // 300 is more than the 215.50 withdrawable, so confirming only shows a toast and started()
        // finds no screen opened.
        type(amount, "300");
        tap(page, "确认提现");
        assertEquals(page.getString(R.string.cash_withdraw_over_max_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(null, started());
    }

    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            // Inserts at the cursor, or at the end when there is no selection (end -1), so each
            // key lands after the last one.
            field.getText().insert(field.getSelectionEnd() < 0 ? field.length() : field.getSelectionEnd(), String.valueOf(key));
        }
    }

    @Test
    public void anotherDevicesWithdrawalShowsTheServersMessageAndABadTokenSignsOut() throws Exception {
        FFCashWithDrawActivity page = withdrawPage();
        DeliveryManInfo.DeliveryMan man = DeliveryManInfo.getInstance().mDeliveryMan;
        // A 100 withdrawal made straight on the server, as from another device, leaves less than
        // the page still shows, so withdrawing the full shown amount is refused.
        call("mtop.wdk.tms.appsalaryservice.withdraw/1.0", "alipayAccount", "13800000003", "amount", "100");
        tap(page, "全部提现");
        tap(page, "确认提现");
        // dialog() is called twice, once for the message and once for the check, and both calls
        // wait for a showing dialog.
        assertTrue(dialog().toString(), dialog().contains("提现金额超过可提现余额"));
        ShadowDialog.getLatestDialog().dismiss();

        // With a spoiled token the same confirm gets a token error, and that dialog's button signs
        // the courier out.
        man.setToken("expired");
        tap(page, "确认提现");
        assertTrue(dialog().toString(), dialog().contains("错误的Token"));
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(Login.checkSessionValid());
    }

    @Test
    public void anAlteredAlipayAccountIsToldAndSignsOut() throws Exception {
        MyWalletActivity wallet = wallet();
        // An Alipay account different from the courier's 13800000003 makes confirm show the
        // altered-account hint, whose button signs out.
        DeliveryManInfo.getInstance().mDeliveryMan.setAlipayAccount("old@example.com");
        tap(wallet, "提现");
        FFCashWithDrawActivity page = next(FFCashWithDrawActivity.class);
        tap(page, "全部提现");
        tap(page, "确认提现");
        assertTrue(dialog().toString(), dialog().contains(page.getString(R.string.cash_withdraw_alipay_account_altered_hint)));
        tap(ShadowDialog.getLatestDialog(), "知道了");
        assertFalse(Login.checkSessionValid());
    }

    @Test
    public void pullingUpLoadsTheNextPageIntoTheMonthSections() throws Exception {
        personalPage("10001");
        // the wallet's "现金明细" starts it so; a full-time courier's personal page has no wallet row
        final FFCashDetailActivity details = launch(FFCashDetailActivity.class, new Intent());
        waitUntil("first page", () -> shown(details).contains("+35.00"));
        final RecyclerView list = (RecyclerView) details.findViewById(R.id.foreground);
        // 20 records with one month header and one extra row make 22 items, so all 20 records fall
        // in one month.
        assertEquals(20 + 2, list.getAdapter().getItemCount());
        // Drags at most four times and stops as soon as the count changes, since a single drag may
        // not start the load.
        for (int pull = 0; pull < 4 && list.getAdapter().getItemCount() == 22; pull++) {
            drag(details.findViewById(R.id.background));
        }
        waitUntil("second page", () -> list.getAdapter().getItemCount() > 22);
        // 35 rows under three month headers (the 20th and 21st rows share November), then "no more"
        assertEquals(35 + 3 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void noRecordsShowTheEmptyPage() throws Exception {
        // 10007 has no cash records, so the list shows its empty page.
        personalPage("10007");
        final FFCashDetailActivity details = launch(FFCashDetailActivity.class, new Intent());
        waitUntil("empty page", () -> shown(details).contains("暂无收支明细"));
    }

    /** A finger drawn up the list, past its end. */
    private static void drag(View view) {
        // Presses at y 1400, moves up in 10-pixel steps 16 ms apart while running the main looper,
        // and lifts at y 100; the final one-second idle lets the load-more request and its
        // animation run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1400, 0));
        for (int y = 1390; y >= 100; y -= 10) {
            t += 16;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void withoutAnAlipayAccountTheWithdrawPageSaysSoAndCloses() throws Exception {
        MyWalletActivity wallet = wallet();
        // An empty Alipay account makes the withdraw page show its hint dialog when it opens; the
        // dialog's button finishes the page.
        DeliveryManInfo.getInstance().mDeliveryMan.setAlipayAccount("");
        tap(wallet, "提现");
        FFCashWithDrawActivity page = next(FFCashWithDrawActivity.class);
        assertTrue(dialog().toString(), dialog().contains(page.getString(R.string.cash_withdraw_no_alipay_account_hint)));
        tap(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(page.isFinishing());
    }

}
