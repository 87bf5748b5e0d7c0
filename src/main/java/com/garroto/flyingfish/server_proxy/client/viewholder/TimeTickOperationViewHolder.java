/*
 * Holds the interval field and the three buttons of the timer control row. They are looked up once
 * from the inflated layout, and rendering is forwarded to the model's operation overload.
 */
package com.garroto.flyingfish.server_proxy.client.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.server_proxy.client.model.IRenderer;

public class TimeTickOperationViewHolder extends BaseViewHolder {

  private static final long serialVersionUID = 5661263650456950493L;

  private EditText interval;
  private TextView input, resume, pause;

  public TimeTickOperationViewHolder(View itemView) {
    super(itemView);
    // The casts assume these layout ids refer to an EditText and to TextViews.
    interval = (EditText) itemView.findViewById(R.id.interval);
    input = (TextView) itemView.findViewById(R.id.input);
    resume = (TextView) itemView.findViewById(R.id.resume);
    pause = (TextView) itemView.findViewById(R.id.pause);
  }

  public EditText getInterval() {
    return interval;
  }

  public TextView getInput() {
    return input;
  }

  public TextView getResume() {
    return resume;
  }

  public TextView getPause() {
    return pause;
  }

  @Override
  public void render(IRenderer renderer) {
    // The static type of this picks the TimeTickOperationViewHolder overload of onRender.
    renderer.onRender(this);
  }
}
