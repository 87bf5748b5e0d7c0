/*
 * Rendering contract for the personal page rows: one onRender overload per holder type, plus a
 * numeric type code. The caller picks the overload by the holder's static type, so each model does
 * its work only in the overload for its own holder, and the others fall back to no-ops. The type
 * code lets a caller pick the holder kind to create; the models here each return a distinct value.
 */
package com.garroto.flyingfish.personal.model.main;

import com.garroto.flyingfish.personal.viewholder.main.AccountViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.AvatarViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.HistoryOrderViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.HistoryViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.NoWorkViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.PurposeStoreViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.QueueViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.SettingViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WalletViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WorkBodyViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WorkHeaderViewHolder;
import com.garroto.flyingfish.personal.viewholder.main.WorkItemViewHolder;

public interface IRenderer {
    /**
     * The id is the row position, which implementations pass back through their click callbacks.
     */
    void onRender(AvatarViewHolder holder, int id);
    void onRender(HistoryViewHolder holder, int id);
    void onRender(QueueViewHolder holder, int id);
    void onRender(WorkHeaderViewHolder holder, int id);
    void onRender(WorkBodyViewHolder holder, int id);
    void onRender(WorkItemViewHolder holder, int id);
    void onRender(NoWorkViewHolder holder, int id);
    void onRender(WalletViewHolder holder, int id);
    void onRender(PurposeStoreViewHolder holder, int id);
    void onRender(HistoryOrderViewHolder holder, int id);
    void onRender(AccountViewHolder holder, int id);
    void onRender(SettingViewHolder holder, int id);

    /**
     * Returns the row's view type code, which a caller can use to decide which holder to create
     * for this model.
     */
    int getType();
}
