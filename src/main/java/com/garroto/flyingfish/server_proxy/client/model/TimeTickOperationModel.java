/*
 * Binds the timer control row to a TimeTickInterface service. Each edit of the interval field is
 * parsed and kept in this model, and three buttons push that stored interval, resume ticking or
 * pause it. The service sees a new interval only when the change button is pressed, not while the
 * user types.
 */
package com.garroto.flyingfish.server_proxy.client.model;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.server_proxy.client.adapter.ServiceProxyAdapter;
import com.garroto.flyingfish.server_proxy.client.viewholder.TimeTickOperationViewHolder;
import com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickInterface;
import com.garroto.flyingfish.utils.Utils;

public final class TimeTickOperationModel extends BaseModel {

  private static final long serialVersionUID = 1919211204636536544L;

  private TimeTickInterface service;
  /**
   * Stays 0 until the interval field is first edited.
   */
  private long interval;

  private Activity activity;

  public TimeTickOperationModel(int id, ServiceProxyAdapter adapter, TimeTickInterface service,
      Activity activity) {
    super(id, adapter);
    this.service = service;
    this.activity = activity;
  }

  @Override
  public final void onRender(TimeTickOperationViewHolder vh) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.onRender(vh);

    vh.getInterval().addTextChangedListener(new TextWatcher() {
      @Override
      public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public final void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public final void afterTextChanged(Editable s) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // String.valueOf turns the Editable into plain text before parsing; what comes back for
        // non-numeric text is decided by Utils.parseLongSecure.
        interval = Utils.parseLongSecure(String.valueOf(s));
      }
    });

    // Button labels are set in code here, on every render, not taken from the layout.
    vh.getInput().setText("更改");
    vh.getInput().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        try {
          // Sends the value parsed at the last edit, not a fresh read of the field.
          service.setInterval(interval);
        } catch (Exception e) {
        }
      }
    });

    vh.getResume().setText("开始TICK");
    vh.getResume().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        try {
          service.resume();
        } catch (Exception e) {
        }
      }
    });

    vh.getPause().setText("结束TICK");
    vh.getPause().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        try {
          service.pause();
        } catch (Exception e) {
        }
      }
    });
  }

  @Override
  public final int getType() {
    // Must match case 1 in BaseViewHolder.getViewHolder, which inflates the operation layout for
    // this model.
    return 1;
  }
}
