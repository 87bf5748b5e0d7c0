/*
 * Lets the user pick one remark from a list of strings and returns it inside the same
 * PopupWindowData that was passed in. init turns each content string into a PopupInfo, preselects
 * the first one, records its name as mRemark, and then anchors the window full-width at the
 * bottom. The adapter built in getBodyContent reports taps through its update listener, which
 * stores the tapped remark and leaves only the tapped item selected. onResume hands mData to that
 * adapter. The header's confirm button writes mRemark into the data for the handled targets and
 * sets RESULT_OK, while cancel and back just close.
 */
package com.garroto.flyingfish.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.order.adapter.PopupWindowAdapter;
import com.garroto.flyingfish.order.model.popup.IPopupRender;
import com.garroto.flyingfish.order.model.popup.PopupInfo;
import com.garroto.flyingfish.order.model.popup.PopupWindowData;
import com.garroto.flyingfish.order.viewholder.popup.IPopupRenderable;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：备注选择弹窗
 */

public class PopupWindow extends FFBaseActivity {

    /**
     * Holds the list and the header buttons, which are filled in while the header and body views
     * are created.
     */
    private final           ViewHolder                viewHolder = new ViewHolder();
    /**
     * The same Intent extra key is used for the incoming data and for the returned result.
     */
    public static final     String                    POP_UP_WINDOW_DATA = "pop_up_window_data";
    private                 PopupWindowData           mPopupWindowData;
    /**
     * The same list object is given to the adapter in onResume, so selection flags changed here
     * are what the list draws.
     */
    private final           List<IPopupRender>        mData = new ArrayList<>();
    private                 PopupWindowAdapter mPopupWindowAdapter;
    /**
     * Holds the name of the currently selected item, or stays null when the content array is null
     * or empty.
     */
    private                 String                    mRemark;

    @Override
    protected void init() {
        Intent i = getIntent();
        if (null != i) {
            mPopupWindowData = (PopupWindowData) i.getSerializableExtra(POP_UP_WINDOW_DATA);
            if (null != mPopupWindowData) {
                String[] contents = mPopupWindowData.getContent();
                // A null content array counts as empty, which leaves mData empty and mRemark null.
                int      len      = null == contents ? 0 : contents.length;
                for (int idx = 0; idx < len; ++ idx) {
                    PopupInfo info = new PopupInfo();
                    info.setName(contents[idx]);
                    // The first entry starts selected and its name becomes mRemark, so confirming
                    // without a tap returns it; with content {"A","B"} the remark is "A".
                    if (0 == idx) {
                        mRemark = info.getName();
                    }
                    info.onSelected(0 == idx);
                    mData.add(info);
                }
            }
        }

        WindowManager.LayoutParams wmlp = getWindow().getAttributes();

        // When the window has no attributes yet, a new set with the same width and height is
        // built.
        if (null == wmlp) {
            wmlp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        getWindow().setAttributes(wmlp);
        // Together with full width and content height, bottom gravity shows the activity as a
        // bottom sheet.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void showOrHideContent() {
        // Only the footer is hidden, because the header holds the cancel and confirm buttons.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout container) {
        View v = layoutInflater.inflate(R.layout.pop_up_window_header, container, false);
        viewHolder.setCancel((TextView) v.findViewById(R.id.cancel));
        viewHolder.setConfirm((TextView) v.findViewById(R.id.confirm));
        viewHolder.getCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewHolder.getConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no input data nothing is returned, and the window still closes below.
                if (null != mPopupWindowData) {
                    // Targets other than the three handled ones fall to default and set no result,
                    // so the caller gets the standard cancelled result.
                    switch (mPopupWindowData.getTarget()) {
                        default:
                            break;
                        case REFUSH_SUB_ORDER: {
                            Intent i = new Intent();
                            // The remark is written onto the object that came in, so the caller
                            // gets its own data back with the chosen remark filled in.
                            mPopupWindowData.setRemark(mRemark);
                            i.putExtra(POP_UP_WINDOW_DATA, mPopupWindowData);
                            setResult(RESULT_OK, i);
                        }
                        break;
                        case SIGN_ORDER:
                        case FAIL_ORDER: {
                            Intent i = new Intent();
                            mPopupWindowData.setRemark(mRemark);
                            i.putExtra(POP_UP_WINDOW_DATA, mPopupWindowData);
                            setResult(RESULT_OK, i);
                        }
                        break;
                    }
                }
                // Runs on every path, including those where no result was set.
                finish();
            }
        });
        return v;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing uses these slide animations.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater layoutInflater, FrameLayout container) {
        View v = layoutInflater.inflate(R.layout.pop_up_window_body, container, false);
        viewHolder.setRv((RecyclerView) v.findViewById(R.id.rv_refusal_reason));

        viewHolder.getRv().setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Besides the listener, the adapter receives the RecyclerView and its LinearLayoutManager,
        // which is cast back from the one set on the line above.
        mPopupWindowAdapter = new PopupWindowAdapter(this, getLayoutInflater(), viewHolder.getRv(), (LinearLayoutManager) viewHolder.getRv().getLayoutManager(), new IPopupRenderable.OnUpdateListener() {
            @Override
            public void onUpdate(IPopupRender target, String remark) {
                mRemark = remark;
                for (IPopupRender iPopupRender : mData) {
                    // Comparing by reference leaves exactly one item selected: tapping the second
                    // of three items sets false, true, false.
                    iPopupRender.onSelected(target == iPopupRender);
                }
                // The whole list is redrawn so the row that was selected before also shows its
                // cleared state.
                mPopupWindowAdapter.notifyDataSetChanged();
            }
        });
        viewHolder.getRv().setAdapter(mPopupWindowAdapter);
        viewHolder.getRv().addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .drawable(R.drawable.pop_up_window_item_divider)
                .build());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on getBodyContent having created the adapter already, because that field is not
        // set anywhere else.
        mPopupWindowAdapter.mData = mData;
        mPopupWindowAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the window without setting a result and returns false, so the base handler
        // does not see the key.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static final class ViewHolder {

        RecyclerView rv;
        TextView     cancel;
        TextView     confirm;

        private RecyclerView getRv() {
            return rv;
        }

        private void setRv(RecyclerView rv) {
            this.rv = rv;
        }

        private TextView getCancel() {
            return cancel;
        }

        private void setCancel(TextView cancel) {
            this.cancel = cancel;
        }

        private TextView getConfirm() {
            return confirm;
        }

        private void setConfirm(TextView confirm) {
            this.confirm = confirm;
        }
    }
}
