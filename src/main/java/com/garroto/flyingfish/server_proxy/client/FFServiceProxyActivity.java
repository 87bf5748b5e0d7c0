/*
 * Shows a list driven by a remote timer service reached through a bound proxy service. done() sets
 * up the list and its adapter, then binds through ServiceProxyClient. When the binding completes,
 * the listener asks the proxy for the time-tick service, registers a tick callback, builds the
 * list models and starts the timer. Each tick is moved to the UI thread and broadcast through
 * mObservable to the show model. The service and mObservable fields are shared by the bind
 * callback, initModel and onDestroy, which stops the timer and unbinds.
 */
package com.garroto.flyingfish.server_proxy.client;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivityForMy;
import com.garroto.flyingfish.common.newpulltorefresh.BackgroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.FooterView;
import com.garroto.flyingfish.common.newpulltorefresh.ForegroundShowView;
import com.garroto.flyingfish.common.newpulltorefresh.HeaderView;
import com.garroto.flyingfish.common.recyclerview.widget.LinearLayoutManager;
import com.garroto.flyingfish.common.recyclerview.widget.RecyclerView;
import com.garroto.flyingfish.common.sticky.decoration.FlexibleDividerDecoration;
import com.garroto.flyingfish.common.sticky.decoration.HorizontalDividerItemDecoration;
import com.garroto.flyingfish.common.v4.content.ContextCompat;
import com.garroto.flyingfish.server_proxy.client.adapter.ServiceProxyAdapter;
import com.garroto.flyingfish.server_proxy.client.model.IRenderer;
import com.garroto.flyingfish.server_proxy.client.model.TimeTickOperationModel;
import com.garroto.flyingfish.server_proxy.client.model.TimeTickShowModel;
import com.garroto.flyingfish.server_proxy.service.ServiceProxyInterface;
import com.garroto.flyingfish.server_proxy.service.factory.Factory;
import com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickCallback;
import com.garroto.flyingfish.server_proxy.service.factory.timer.TimeTickInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 通过ServiceProxy在独立进程中实现的定时器
 */
public class FFServiceProxyActivity extends FFBaseActivityForMy implements View.OnClickListener {

    private final ViewHolder holder = new ViewHolder();

    /**
     * The listener is called from the client's ServiceConnection once binding succeeds, so it runs
     * after done() has created mAdapter. It reaches the outer activity's fields, which is why
     * service and mObservable can be declared below it.
     */
    private ServiceProxyClient client = ServiceProxyClient.getInstance(new ServiceProxyClient.ServiceBindedListener() {
        @Override
        public void onServiceBinded(ServiceProxyInterface serviceProxy) {
            try {
                // The proxy returns a binder for the service built by the time-tick factory, which
                // is wrapped here as a TimeTickInterface.
                service = TimeTickInterface.Stub.asInterface(serviceProxy.startUpService(
                    Factory.TIME_TICK_FACTORY.getId(), 0));
                // The callback is registered and initModel runs before start(), so the show model
                // is already observing when the first tick arrives.
                service.registerCallback(new TimeTickCallback.Stub() {
                    @Override
                    public void onStart() throws RemoteException {

                    }

                    @Override
                    public void onTimeTick(final long time) throws RemoteException {
                        // Binder callbacks run on a binder thread, not the main thread, so the
                        // tick is posted to the UI thread before observers touch the adapter's
                        // views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mObservable.notifyObservers(time);
                            }
                        });
                    }

                    @Override
                    public void onStop() throws RemoteException {

                    }
                });
                initModel();
                service.start();
            } catch (Exception e) {
                //
            }
        }
    });

    /**
     * Stays null until the bind callback sets it. onDestroy calls stop() inside a try, so a
     * failure there, including a null here, stops at that catch.
     */
    private TimeTickInterface service;

    /**
     * The tick value reaches each observer as its argument, boxed as a Long.
     */
    private Observable mObservable = new Observable() {
        // 每次通知前标记为已变化，保证观察者都能收到
        @Override
        public void notifyObservers(Object arg) {
            setChanged();
            super.notifyObservers(arg);
        }
    };

    private ServiceProxyAdapter mAdapter;

    @Override
    protected View getHeaderContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout container) {
        View content = inflater.inflate(R.layout.activity_service_proxy_header, container, false);
        // The holder must be filled before initHeaderContent runs, because that method reads these
        // views back from it.
        holder.setBack(content.findViewById(R.id.back));
        holder.setPageTitle((TextView) content.findViewById(R.id.widget_simple_top_bar_title));
        holder.setFinish((TextView) content.findViewById(R.id.widget_simple_top_bar_finish));
        holder.setTopLine(content.findViewById(R.id.widget_simple_top_bar_line));
        initHeaderContent();
        return content;
    }

    /**
     * 设置头布局内容属性
     */
    private void initHeaderContent() {
        holder.getBack().setVisibility(View.VISIBLE);
        // Back is the only view wired to onClick, which finishes the activity.
        holder.getBack().setOnClickListener(this);
        holder.getPageTitle().setText(getResources().getString(R.string.service_proxy_title));
        // The finish button and the top line are hidden, leaving only the back button and the
        // title.
        holder.getFinish().setVisibility(View.GONE);
        holder.getTopLine().setVisibility(View.GONE);
    }

    @Override
    protected View getBodyContent(Bundle savedInstanceState, LayoutInflater inflater, FrameLayout container) {
        View content = inflater.inflate(R.layout.activity_service_proxy_body, container, false);
        holder.setHeader((HeaderView) content.findViewById(R.id.header));
        holder.setFooter((FooterView) content.findViewById(R.id.footer));
        holder.setBackground((BackgroundShowView) content.findViewById(R.id.background));
        holder.setForeground((ForegroundShowView) content.findViewById(R.id.foreground));
        return content;
    }

    @Override
    protected void showOrHideContent() {
        // Hides the view returned by the base class's getFooter(), not the footer kept in the
        // holder.
        getFooter().setVisibility(View.GONE);
    }

    @Override
    protected void done() {

        // The foreground view is the list, laid out as a single vertical column in normal order.
        holder.getForeground().setLayoutManager(new LinearLayoutManager(getApplicationContext(),
            LinearLayoutManager.VERTICAL, false));

        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(this);
        // Returning false for every position draws a divider under every item, and each divider
        // uses the same thin divider drawable.
        builder.mVisibilityProvider = new FlexibleDividerDecoration.VisibilityProvider() {
            @Override
            public boolean shouldHideDivider(final int position, final RecyclerView parent) {
                return false;
            }
        };
        builder.mDrawableProvider = new FlexibleDividerDecoration.DrawableProvider() {
            @Override
            public Drawable drawableProvider(final int position, final RecyclerView parent) {
                return ContextCompat.getDrawable(FFServiceProxyActivity.this, R.drawable.service_proxy_divider_thin);
            }
        };
        holder.getForeground().addItemDecoration(builder.build());

        // The adapter must exist before bind below, since the bind callback's initModel passes
        // mAdapter to both models.
        mAdapter = new ServiceProxyAdapter(getApplicationContext());

        holder.getForeground().setAdapter(mAdapter);

        try {
            // Binding is asynchronous, so models and ticks appear only once onServiceConnected
            // reaches the listener.
            client.bind(getApplicationContext());
        } catch (Exception e) {
            //
        }
    }

    /**
     * 初始化演示Model资源
     */
    private void initModel() {
        // If the bind callback runs again, clearing first leaves only the new show model
        // observing, not one from an earlier binding.
        mObservable.deleteObservers();
        List<IRenderer> models = new ArrayList<IRenderer>();
        TimeTickShowModel showModel = new TimeTickShowModel(0, mAdapter, this);
        // Only the show model receives ticks; the operation model gets the service reference
        // instead.
        mObservable.addObserver(showModel);
        models.add(showModel);
        models.add(new TimeTickOperationModel(1, mAdapter, service, this));
        // Passing true makes the adapter call notifyDataSetChanged so the two rows are drawn.
        mAdapter.setData(models, true);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Observers are removed first, so tick runnables still queued on the UI thread then notify
        // no one.
        mObservable.deleteObservers();
        try {
            // The timer is stopped while the binder is still bound, before unBind releases the
            // connection.
            service.stop();
        } catch (Exception e) {
            //
        }
        try {
            client.unBind(getApplicationContext());
        } catch (Exception e) {
            //
        }
        super.onDestroy();
    }

    /**
     * Keeps the views found in the inflated header and body layouts so later methods can reach
     * them without looking them up again.
     */
    private static final class ViewHolder {
        private View back;
        private TextView pageTitle;
        private TextView finish;
        private View topLine;
        private HeaderView header;
        private FooterView footer;
        private BackgroundShowView background;
        private ForegroundShowView foreground;

        private View getBack() {
            return back;
        }

        private void setBack(View back) {
            this.back = back;
        }

        private TextView getPageTitle() {
            return pageTitle;
        }

        private void setPageTitle(TextView pageTitle) {
            this.pageTitle = pageTitle;
        }

        private TextView getFinish() {
            return finish;
        }

        private void setFinish(TextView finish) {
            this.finish = finish;
        }

        private View getTopLine() {
            return topLine;
        }

        private void setTopLine(View topLine) {
            this.topLine = topLine;
        }

        private HeaderView getHeader() {
            return header;
        }

        private void setHeader(HeaderView header) {
            this.header = header;
        }

        private FooterView getFooter() {
            return footer;
        }

        private void setFooter(FooterView footer) {
            this.footer = footer;
        }

        private BackgroundShowView getBackground() {
            return background;
        }

        private void setBackground(BackgroundShowView background) {
            this.background = background;
        }

        private ForegroundShowView getForeground() {
            return foreground;
        }

        private void setForeground(ForegroundShowView foreground) {
            this.foreground = foreground;
        }
    }
}
