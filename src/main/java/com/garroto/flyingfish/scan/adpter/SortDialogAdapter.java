/*
 * A click listener for a sort-options view with three mutually exclusive choices (default,
 * distance, time). The constructor registers this object on all three options and marks the
 * default one selected. A click moves the selected state to the clicked option, stores its view
 * id, and tells the callback that the sort dialog has finished.
 */
package com.garroto.flyingfish.scan.adpter;

import android.view.View;

import com.garroto.flyingfish.R;

/**
 * 排序的Dialog
 */
public final class SortDialogAdapter implements View.OnClickListener {

    /**
     * Codes passed to onDialogResult to say which dialog closed; only SORT_DIALOG is sent here.
     */
    public static final int TYPE_DIALOG = 0;
    public static final int SORT_DIALOG = 1;

    public interface DialogCallBack {
        void onDialogResult(int result);    //标志是哪个Dialog选择完毕
    }

    private View sortDialog;
    private DialogCallBack dialogCallBack;
    /**
     * Holds the selected option's view id, not an OrderListData sort constant.
     */
    private int sortType = R.id.sort_default;

    /**
     * The views are wired only when a dialog is given; with null, sortDialog stays unset.
     */
    private SortDialogAdapter(View dialog) {
        if (dialog != null) {
            sortDialog = dialog;
            sortDialog.findViewById(R.id.sort_default).setOnClickListener(this);
            sortDialog.findViewById(R.id.sort_distance).setOnClickListener(this);
            sortDialog.findViewById(R.id.sort_time).setOnClickListener(this);
            sortDialog.findViewById(sortType).setSelected(true);
        }
    }

    private void setDialogCallBack(DialogCallBack callBack) {
        dialogCallBack = callBack;
    }


    /**
     * Ids other than the three option ids are ignored, leaving the selection unchanged.
     */
    private void setSortType(int type) {
        if (type == R.id.sort_default || type == R.id.sort_distance || type == R.id.sort_time) {
            //清除之前选中项的selected状态
            sortDialog.findViewById(sortType).setSelected(false);
            sortDialog.findViewById(type).setSelected(true);
            sortType = type;
        }
    }

    private int getSortType() {
        return sortType;
    }


    /**
     * 切换选中项并通知回调
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.sort_default || viewId == R.id.sort_distance || viewId == R.id.sort_time) {
            //清除之前选中项的selected状态
            sortDialog.findViewById(sortType).setSelected(false);
            sortDialog.findViewById(viewId).setSelected(true);
            sortType = viewId;
        }
        // The callback fires on every click, including a click on the option already selected.
        if (dialogCallBack != null) {
            dialogCallBack.onDialogResult(SORT_DIALOG);
        }
    }
}
