/*
 * Tests the store picker in the two modes chosen by the purpose_store_target extra: 0 updates the
 * courier's intended store on the server, and 1 only hands the chosen store back to the caller.
 * chooseAndConfirm clicks a row and then the confirm button of the dialog that follows, so the
 * dialog must already be showing when the row's click returns.
 */
package com.garroto.flyingfish.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.WorkHarness;
import com.garroto.flyingfish.mtop.model.purposestore.PurposeStore;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@Config(qualifiers = "h1600dp")
public class PurposeStoreTest extends WorkHarness {

    private static FFPurposeStoreActivity openStores(Intent intent) throws Exception {
        final FFPurposeStoreActivity store = launch(FFPurposeStoreActivity.class, intent);
        // Ready once the list shows 飞鱼鲜生(滨江店).
        waitUntil("stores", () -> texts(store.getWindow().getDecorView()).contains("飞鱼鲜生(滨江店)"));
        return store;
    }

    private static void chooseAndConfirm(FFPurposeStoreActivity store, String name) {
        row(store, name).findViewById(R.id.clickable).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.get_order).performClick();
    }

    @Test
    public void aFailedUpdatePutsTheCheckBackOnTheCurrentStore() throws Exception {
        signIn("10003");
        FFPurposeStoreActivity store = openStores(new Intent().putExtra("purpose_store_target", 0));
        assertTrue(texts(store.getWindow().getDecorView()).contains("意向门店"));
        // Pointing mtop.url at a local port makes the update request fail; finally restores the
        // old url so later tests reach the server again.
        String url = System.getProperty("mtop.url");
        System.setProperty("mtop.url", "http://127.0.0.1:9/");
        try {
            chooseAndConfirm(store, "飞鱼鲜生(滨江店)");
            // After the failure the check moves back to the current store and the picker stays
            // open.
            waitUntil("reverted", () -> row(store, "飞鱼鲜生(西溪店)").findViewById(R.id.check).isSelected());
        } finally {
            System.setProperty("mtop.url", url);
        }
        assertFalse(row(store, "飞鱼鲜生(滨江店)").findViewById(R.id.check).isSelected());
        assertFalse(store.isFinishing());
    }

    @Test
    public void theSelectOnlyTargetHandsTheChosenStoreBack() throws Exception {
        signIn("10003");
        // Only the code is set; the row whose code is 1001 is shown checked when the picker opens.
        PurposeStore current = new PurposeStore();
        current.setCode("1001");
        FFPurposeStoreActivity store = openStores(new Intent().putExtra("purpose_store_target", 1)
                .putExtra("key_purpose_store", current));
        assertTrue(row(store, "飞鱼鲜生(西溪店)").findViewById(R.id.check).isSelected());

        chooseAndConfirm(store, "飞鱼外卖(武林店)");
        assertTrue(store.isFinishing());
        // The chosen row's store, code 1003, comes back in the result intent under the same key.
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals("1003", ((PurposeStore) shadowOf(store).getResultIntent().getSerializableExtra("key_purpose_store")).getCode());
    }
}
