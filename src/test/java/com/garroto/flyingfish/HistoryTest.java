/*
 * Drives the history screens through the UI. openHistory goes from the main screen's history icon
 * to the list; shown and page read the pager's current page; drag sends finger gestures that page
 * and refresh; openDetail opens an order's detail from its row. The tests cover paging, the
 * refused tab, search by name and the re-delivery button in its three states.
 */
package com.garroto.flyingfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.flyingfish.history_new.FFHistoryOrderDetailActivity;
import com.garroto.flyingfish.history_new.FFHistoryOrderListActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The history list, its detail and re-delivery; a tall screen so every row is laid out. */
@Config(qualifiers = "w360dp-h5000dp")
public class HistoryTest extends AppHarness {

    /** Opens the history list from the order tab's history icon. */
    static FFHistoryOrderListActivity openHistory() throws Exception {
        FFMainActivity main = mainScreen();
        // The icon can be present before its listener is set, so both are awaited before clicking.
        waitUntil("order tab", () -> main.findViewById(R.id.history) != null && main.findViewById(R.id.history).hasOnClickListeners());
        main.findViewById(R.id.history).performClick();
        FFHistoryOrderListActivity history = next(FFHistoryOrderListActivity.class);
        // Row 6000900301 is on the first page.
        waitUntil("first page", () -> page(history).contains("6000900301"));
        return history;
    }

    /** The list page the pager shows. */
    static View shown(FFHistoryOrderListActivity history) {
        ViewPager pager = (ViewPager) history.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages lie side by side one width apart, so the current page's left edge is
            // currentItem times the pager's width; item 1 on a 720 px pager starts at 720.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // With no child at that offset the whole pager is returned, and its texts then cover every
        // laid-out page.
        return pager;
    }

    static List<String> page(FFHistoryOrderListActivity history) {
        return texts(shown(history));
    }

    /** Drags a finger over the shown list from one height to another and lifts it. */
    static void drag(FFHistoryOrderListActivity history, float from, float to) {
        // The gesture goes to the shown page's background view.
        drag(shown(history).findViewById(R.id.background), from, to);
    }

    static void drag(View list, float from, float to) {
        // Event times start at the current uptime.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves 16 ms apart split the distance evenly: from 3000 to 500 each step is
            // 125 px, so the first move lands at 2875 and the last at 500.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 20, 0));
        }
        // The lift comes 400 ms after the touch.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, to, 0));
    }

    @Test
    public void historyPagesByTabWithPullUpPullDownAndSearch() throws Exception {
        FFHistoryOrderListActivity history = openHistory();
        // Before any paging, a row of the second page is absent.
        assertFalse(page(history).contains("6000900201"));

        // Dragging upward pulls up to load the next page, which adds to the rows already shown.
        drag(history, 3000, 500);
        waitUntil("second page", () -> page(history).contains("6000900201") && page(history).contains("6000900302"));
        // Dragging downward refreshes, leaving only the first page.
        drag(history, 500, 3000);
        waitUntil("page 0 again", () -> !page(history).contains("6000900201") && page(history).contains("6000900301"));

        history.findViewById(R.id.activity_history_header_reject_orders).performClick();
        // The refused tab shows its own rows instead of the delivered ones.
        waitUntil("refused tab", () -> page(history).contains("6000900402") && !page(history).contains("6000900301"));
        drag(history, 3000, 500);
        // A further pull past the last refused page shows the no-more message.
        waitUntil("no more", () -> page(history).contains("没有更多了..."));

        history.findViewById(R.id.gosearch).performClick();
        ((EditText) history.findViewById(R.id.search)).setText("何女士");
        waitUntil("filtered", () -> page(history).contains("6000900402") && !page(history).contains("6000900103"));
    }

    /** Opens the detail of a history row. */
    static FFHistoryOrderDetailActivity openDetail(FFHistoryOrderListActivity history, String orderId) throws Exception {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText collects views whose text contains the order id.
        shown(history).findViewsWithText(found, orderId, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // Walks up from the matched text to the row that holds the order_response view.
        while (row.findViewById(R.id.order_response) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.order_response).performClick();
        FFHistoryOrderDetailActivity detail = next(FFHistoryOrderDetailActivity.class);
        // The detail is ready once its order-number line shows this id.
        waitUntil("detail", () -> texts(detail.getWindow().getDecorView()).contains("订单编号: " + orderId));
        return detail;
    }

    @Test
    public void anOrderTheCustomerCouldNotBeReachedForIsDeliveredAgain() throws Exception {
        FFHistoryOrderDetailActivity detail = openDetail(openHistory(), "6000900301");
        TextView again = (TextView) detail.findViewById(R.id.delivery_again);
        // An order whose customer could not be reached shows an enabled re-delivery button.
        assertTrue(again.isShown() && again.isEnabled());

        again.performClick();
        // The button hides once the re-delivery succeeds.
        waitUntil("re-delivered", () -> !again.isShown());
        assertEquals("重新妥投成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedOrderOffersNoRedelivery() throws Exception {
        FFHistoryOrderDetailActivity detail = openDetail(openHistory(), "6000900101");
        assertFalse(detail.findViewById(R.id.delivery_again).isShown());
        // two kinds of goods, 1 and 2 pieces
        assertTrue(texts(detail.getWindow().getDecorView()).contains("商品种数: 2"));
    }

    @Test
    public void anOrderThatArrivedOverADayAgoCannotBeDeliveredAgain() throws Exception {
        FFHistoryOrderDetailActivity detail = openDetail(openHistory(), "6000900302");
        View again = detail.findViewById(R.id.delivery_again);
        // Past a day the button still shows but is disabled.
        assertTrue(again.isShown() && !again.isEnabled());
    }
}
