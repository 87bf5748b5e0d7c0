/*
 * Click handler for a dialog with three mission-type choices: all, waimai and shengxian. The
 * constructor registers this object on all three views and highlights the current choice. Each
 * click moves the highlight to the clicked view, stores its id and then notifies the callback.
 */
package com.garroto.flyingfish.scan.adpter;

import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;

public final class TypeDialogAdapter implements View.OnClickListener {

    private View typeDialog;

    private SortDialogAdapter.DialogCallBack dialogCallBack;

    /**
     * Holds a view id rather than a category code, and starts at all_mission, so that view is the
     * one highlighted first.
     */
    private int type = R.id.all_mission;

    /**
     * With a null view nothing is registered, so no clicks can reach onClick.
     */
    private TypeDialogAdapter(View typeDialog) {
        if (typeDialog != null) {
            this.typeDialog = typeDialog;
            typeDialog.findViewById(R.id.all_mission).setOnClickListener(this);
            typeDialog.findViewById(R.id.waimai_mission).setOnClickListener(this);
            typeDialog.findViewById(R.id.shengxian_mission).setOnClickListener(this);
            typeDialog.findViewById(type).setSelected(true);
        }
    }

    private void setDialogCallBack(SortDialogAdapter.DialogCallBack dialogCallBack) {
        this.dialogCallBack = dialogCallBack;
    }

    private void setSortType(int id) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Ids outside the three choices are ignored, which leaves the highlight and the stored
        // type unchanged.
        if (id == R.id.all_mission || id == R.id.waimai_mission || id == R.id.shengxian_mission) {
            // The old view is cleared before the new one is set, so exactly one choice stays
            // highlighted; choosing the current view again ends up still selected.
            typeDialog.findViewById(type).setSelected(false);
            typeDialog.findViewById(id).setSelected(true);
            type = id;
        }
    }

    private int getType() {
        return type;
    }

    @Override
    public final void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        int id = v.getId();
        if (id == R.id.all_mission || id == R.id.waimai_mission || id == R.id.shengxian_mission) {
            typeDialog.findViewById(type).setSelected(false);
            typeDialog.findViewById(id).setSelected(true);
            type = id;
        }
        // Fires on every click, including ids outside the three choices, and always passes 0, so
        // the chosen id is not sent through this call.
        if (dialogCallBack != null) {
            dialogCallBack.onDialogResult(0);
        }
    }
}
