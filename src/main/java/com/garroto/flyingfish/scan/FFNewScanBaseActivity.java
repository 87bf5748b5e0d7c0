/*
 * Runs the scan-to-accept flow for a scanned batch, order or cage code. Each step builds a map of
 * request parts keyed by interface class, passes it to request(), and reacts through an anonymous
 * response object. A batch goes through three steps: a package-info query, then a force-ship check
 * when the "force_ship" config allows it, then the ship-batch request. A single order or cage is
 * scanned first and accepted after the user confirms. Steps are chained through Runnables held by
 * dialogs or passed back as the response context, and the "b2c_batch_info" entry carries the first
 * batch step's result to the last.
 */
package com.garroto.flyingfish.scan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pnf.dex2jar0;
import com.garroto.flyingfish.R;
import com.garroto.flyingfish.base.activity.FFBaseActivity;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.common.customdialog.FFDialog;
import com.garroto.flyingfish.mtop.model.b2c.BatchInfo;
import com.garroto.flyingfish.mtop.model.b2c.ScanResult;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsB2cAcceptDeliveryOrderOrCageRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsB2cQueryPackageInfoForBatchRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsB2cScanDeliveryOrderOrCageRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsForceshipRequest;
import com.garroto.flyingfish.mtop.request.MtopWdklocShipBatchRequest;
import com.garroto.flyingfish.mtop.response.MtopShipBatchResponse;
import com.garroto.flyingfish.rush_hour.FFRushHourActivity;
import com.garroto.flyingfish.scan.utils.FFOrderCount;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.TimeManager;
import com.garroto.flyingfish.utils.Utils;
import com.garroto.flyingfish.utils.toast.ToastCustomViewID;
import com.garroto.flyingfish.work.FFMyWorkActivity;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * Abstract base for scan screens. It works through the "b2c_batch_info" entry read and written
 * with get and put, the mDialogs map, showDialog, showProgress and hideProgress, request and
 * getGlobalContext. Dialogs are reused by key: each showDialog call receives the dialog currently
 * stored under "common_dialog" or "b2c_dialog", and its result replaces that entry, so the map
 * tracks one dialog per key. Subclasses must supply onRequested and onCancel and may override
 * getB2CCancelContent and showForceShip.
 */
public abstract class FFNewScanBaseActivity
        extends FFBaseActivity {

    /**
     * Log tag that getTlogTag(String) returns for the order-scan and order-accept requests. The
     * three batch requests return their anonymous object's simple name instead.
     */
    private static final String TAG = "FFNewScanBaseActivity";

    /**
     * Clears the stored batch info so the screen starts with no batch from an earlier scan.
     * queryBatch treats a null entry the same way as a non-B2C batch.
     */
    @Override
    protected void init() {
        put("b2c_batch_info", null);
    }

    /**
     * Entry point for a scanned code. It first reports not-requested to the subclass. When
     * isNormal() is true it takes the batch path, which can lead on to tryBatch and queryBatch;
     * otherwise it takes the single order or cage path. The same string is used as a batch id on
     * the first path and as an order id on the second.
     */
    protected void preRequestBatch(final String batchId) {
        onRequested(false);
        if (isNormal()) {
            queryBatchForB2C(batchId);
        } else {
            b2cScanOrder(batchId);
        }
    }

    /**
     * First batch step. It asks the server for the batch's package info. From the returned
     * BatchInfo and the pending-order count it decides whether to finish, ask the user, or
     * continue toward tryBatch. When getGlobalContext() is null it returns without sending
     * anything, since that context is what the response handler is built with.
     */
    private void queryBatchForB2C(final String batchId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Context ct;
        if ((ct = getGlobalContext()) == null) {
            return;
        }

        final Map<Class<?>, Object> params = new ArrayMap<>();

        // Location hooks for this request: every boolean query returns false and every void
        // callback is empty. The other four requests in this class supply the same shape of hooks.
        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean location() {
                return false;
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public void onLocation() {
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable task) {
            }

            @Override
            public boolean getGeo(String geo, String... params) {
                return false;
            }

            @Override
            public boolean error(String... params) {
                return false;
            }

            @Override
            public boolean error(double lng, double lat, String... params) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lng, double lat, String... params) {
                return false;
            }
        });

        // The request type tag goes in the same map as the request, under IRequest.Type.class.
        // Each of the five request methods uses its own tag.
        params.put(IRequest.Type.class, IRequest.Type.SCAN_QUERY_B2C);

        final MtopWdkTmsB2cQueryPackageInfoForBatchRequest request =
                new MtopWdkTmsB2cQueryPackageInfoForBatchRequest();
        // The courier token is read from the DeliveryManInfo singleton each time a request is
        // built, so a token refreshed between scans is picked up.
        request.setToken(DeliveryManInfo.getInstance().getToken());
        request.setBatchId(batchId);
        params.put(IRequest.class, request);

        // Context for this request. getContext builds a new Runnable on every call, and that
        // Runnable continues with tryBatch for the captured batch id. onSuccess below runs its
        // context_ argument only when it is a Runnable.
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String default_) {
                // Ignores default_ and returns getClass().getSimpleName() for this anonymous
                // IParam object.
                return getClass().getSimpleName();
            }

            @Override
            public Object getContext() {
                return new Runnable() {
                    @Override
                    public void run() {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        tryBatch(batchId);
                    }
                };
            }
        });

        // Response handler built on the context checked at the top of the method. Its failure
        // callbacks cancel through the subclass and hide the progress view, either directly or
        // from a dialog callback.
        params.put(IResponse.class, new EmptyResponse(ct) {

            // A throttled response and an invalid token end the flow the same way: subclass
            // cancel, then progress hidden, with no dialog or message.
            @Override
            public void onFrequent(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            @Override
            public Request getRequest() {
                return request;
            }

            @Override
            public void onLocation() {
            }

            // Clears any batch info left by an earlier scan, so a stale B2C result cannot steer
            // queryBatch. Then marks the request in flight and shows the progress text.
            @Override
            public void onRequest(Map<Class<?>, Object> params) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                put("b2c_batch_info", null);
                onRequested(true);
                showProgress("正在提取信息");
            }

            // Returns false; onError below shows the server message in a dialog itself.
            @Override
            public boolean showToastWhenError() {
                return false;
            }

            // On a system error the flow is cancelled quietly: the request is marked finished, no
            // dialog or toast appears, and progress is hidden.
            @Override
            public void onSystemError(int reason, MtopResponse response, Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                onCancel();
                hideProgress();
            }

            // Shows the server's retMsg in the forced-layout dialog under "common_dialog". All
            // three of its callbacks only cancel, so whatever the user chooses, this attempt ends.
            @Override
            public void onError(int reason, MtopResponse response, Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);

                mDialogs.put("common_dialog",
                             showDialog(mDialogs.get("common_dialog"),
                                        response.getRetMsg(),
                                        R.layout.widget_dialog_forced,
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                onCancel();
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                onCancel();
                                            }
                                        },
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                onCancel();
                                            }
                                        },
                                        false,
                                        false)
                            );

                hideProgress();
            }

            // Parses the data object's "ret" string into BatchInfo and branches on it. A shipped
            // B2C batch is stored and the screen finishes. An unshipped B2C batch is stored and
            // continued at once when FFOrderCount is zero, or the user is asked first. A non-B2C
            // batch continues at once when the count is zero, or the user is asked first. Any
            // exception, such as a null data object, cancels.
            @Override
            public void onSuccess(int reason,
                                  MtopResponse response,
                                  BaseOutDo baseOutDo,
                                  Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);

                try {
                    // optString returns an empty string when "ret" is absent, so a missing key
                    // goes on to the JSON parser instead of throwing at this point.
                    BatchInfo info = com.alibaba.fastjson.JSON.parseObject(
                            response.getDataJsonObject().optString("ret"),
                            BatchInfo.class
                    );

                    if (info != null) {
                        if (info.isB2COrder()) {
                            // A shipped B2C batch needs no further request. Its info is stored and
                            // the screen closes, with no call to context_.
                            if (info.hasShipped()) {
                                put("b2c_batch_info", info);
                                finish();
                            } else {
                                // Pending deliveries make the user confirm first. The hint is
                                // filled with the batch id and package count. The first and third
                                // callbacks clear the stored info; the second stores the info and
                                // then runs context_ if it is a Runnable.
                                if (FFOrderCount.getInstance().getCount() != 0) {
                                    mDialogs.put("common_dialog",
                                                 showDialog(mDialogs.get("common_dialog"),
                                                            getString(R.string
                                                                              .fragment_b2c_scan_order_hint,
                                                                      info.getBatchId(),
                                                                      info.getPackageNum()),
                                                            R.layout.widget_dialog,
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    dex2jar0.b(
                                                                            dex2jar0.a() ? 1 : 0);
                                                                    put("b2c_batch_info",
                                                                        null);
                                                                }
                                                            },
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    dex2jar0.b(
                                                                            dex2jar0.a() ? 1 : 0);
                                                                    put("b2c_batch_info",
                                                                        info);
                                                                    if (context_ instanceof
                                                                            Runnable) {
                                                                        ((Runnable) context_).run();
                                                                    }
                                                                }
                                                            },
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    dex2jar0.b(
                                                                            dex2jar0.a() ? 1 : 0);
                                                                    put("b2c_batch_info",
                                                                        null);
                                                                }
                                                            },
                                                            false,
                                                            false)
                                                );

                                    // Relabels the buttons of the dialog just stored. The positive
                                    // text comes from getB2CCancelContent(), which subclasses may
                                    // override, and the negative text is the confirm-collection
                                    // label.
                                    FFDialog dialog = mDialogs.get("common_dialog");
                                    if (dialog != null) {
                                        dialog.setPositiveButtonText(getB2CCancelContent());
                                        dialog.setNegtiveButtonText("确定揽收");
                                    }
                                } else {
                                    // With no pending deliveries, the info is stored before
                                    // continuing, so the later ship step finds a B2C batch and
                                    // skips its tip dialog.
                                    put("b2c_batch_info", info);
                                    if (context_ instanceof Runnable) {
                                        ((Runnable) context_).run();
                                    }
                                }
                            }
                        } else {
                            // A non-B2C batch with pending deliveries: the first callback
                            // continues through context_, and the other two close the screen. The
                            // stored info stays null, as onRequest left it.
                            if (FFOrderCount.getInstance().getCount() != 0) {
                                mDialogs.put("common_dialog",
                                             showDialog(
                                                     mDialogs.get("common_dialog"),
                                                     "您有配送任务未完成，是否\n继续接单？",
                                                     R.layout.widget_dialog,
                                                     new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             if (context_ instanceof Runnable) {
                                                                 ((Runnable) context_).run();
                                                             }
                                                         }
                                                     },
                                                     new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             finish();
                                                         }
                                                     },
                                                     new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             finish();
                                                         }
                                                     },
                                                     false,
                                                     false)
                                            );
                            } else {
                                if (context_ instanceof Runnable) {
                                    ((Runnable) context_).run();
                                }
                            }
                        }
                    } else {
                        // A null BatchInfo cancels and shows a short toast instead of continuing.
                        onCancel();
                        Utils.showMsg(FFNewScanBaseActivity.this,
                                      "返回信息为空",
                                      Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Any parse, cast or null failure in the block above ends the attempt without
                    // a message. hideProgress below still runs, because the catch does not return.
                    onCancel();
                }

                hideProgress();
            }
        });

        // Hands the assembled map to request(). From here on, only the callbacks above move the
        // flow forward.
        request(params);
    }

    /**
     * Second batch step. When Utils.parseBooleanSecure reports the "force_ship" config as true, it
     * asks the server about force-shipping this batch and may route the continuation through
     * showForceShip. Otherwise it goes straight to queryBatch, with no request and no change to
     * the in-flight state. A null global context on the config-true branch returns without sending
     * anything.
     */
    private void tryBatch(final String batchId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (Utils.parseBooleanSecure(OrangeConfigUtil.getConfig("force_ship", "false"))) {
            Context context;
            if ((context = getGlobalContext()) == null) {
                return;
            }

            final Map<Class<?>, Object> params = new ArrayMap<>();

            // The same all-false, no-op location hooks as the package-info query.
            params.put(ILocation.class, new ILocation() {
                @Override
                public boolean location() {
                    return false;
                }

                @Override
                public boolean locationOnly() {
                    return false;
                }

                @Override
                public void onIgnore() {
                }

                @Override
                public void onLocation() {
                }

                @Override
                public boolean open() {
                    return false;
                }

                @Override
                public void onOpen(Runnable task) {
                }

                @Override
                public boolean getGeo(String geo, String... params) {
                    return false;
                }

                @Override
                public boolean error(String... params) {
                    return false;
                }

                @Override
                public boolean error(double lng, double lat, String... params) {
                    return false;
                }

                @Override
                public boolean lngAndLat(double lng, double lat, String... params) {
                    return false;
                }
            });

            // Tagged SCAN_TRY, which differs from the tags of the other four requests in this
            // class.
            params.put(IRequest.Type.class, IRequest.Type.SCAN_TRY);

            // The force-ship request carries the same token and batch id as the package-info query
            // did.
            final MtopWdkTmsForceshipRequest request = new MtopWdkTmsForceshipRequest();
            request.setToken(DeliveryManInfo.getInstance().getToken());
            request.setBatchId(batchId);
            params.put(IRequest.class, request);

            // The context Runnable continues with queryBatch, the final ship step, for the same
            // batch id.
            params.put(IContext.class, new IParam() {
                @Override
                public String getTlogTag() {
                    return null;
                }

                @Override
                public String getTlogTag(String default_) {
                    return getClass().getSimpleName();
                }

                @Override
                public Object getContext() {
                    return new Runnable() {
                        @Override
                        public void run() {
                            dex2jar0.b(dex2jar0.a() ? 1 : 0);
                            queryBatch(batchId);
                        }
                    };
                }
            });

            params.put(IResponse.class,
                       new EmptyResponse(context) {
                           // Throttling cancels and hides progress without a dialog, as in the
                           // other steps.
                           @Override
                           public void onFrequent(Map<Class<?>, Object> params) {
                               onCancel();
                               hideProgress();
                           }

                           @Override
                           public void onTokenInvalid(Map<Class<?>, Object> params) {
                               onCancel();
                               hideProgress();
                           }

                           // Marks the request in flight. Unlike the package-info query, it shows
                           // no progress text and does not clear the stored batch info, so a B2C
                           // result from the previous step is still there for queryBatch.
                           @Override
                           public void onRequest(Map<Class<?>, Object> params) {
                               dex2jar0.b(dex2jar0.a() ? 1 : 0);
                               onRequested(true);
                           }

                           @Override
                           public void onLocation() {
                           }

                           @Override
                           public boolean showToastWhenError() {
                               return false;
                           }

                           // A system error here cancels quietly and hides progress. No
                           // continuation runs, so queryBatch is skipped.
                           @Override
                           public void onSystemError(int reason,
                                                     MtopResponse response,
                                                     Object context_) {
                               dex2jar0.b(dex2jar0.a() ? 1 : 0);
                               onRequested(false);
                               onCancel();
                               hideProgress();
                           }

                           // Shows retMsg in the forced dialog, and every callback cancels. The
                           // last showDialog flag is true here, where the package-info query
                           // passed false.
                           @Override
                           public void onError(int reason,
                                               MtopResponse response,
                                               Object context_) {
                               dex2jar0.b(dex2jar0.a() ? 1 : 0);
                               onRequested(false);
                               mDialogs.put("common_dialog",
                                            showDialog(
                                                    mDialogs.get("common_dialog"),
                                                    response.getRetMsg(),
                                                    R.layout.widget_dialog_forced,
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onCancel();
                                                        }
                                                    },
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onCancel();
                                                        }
                                                    },
                                                    new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            onCancel();
                                                        }
                                                    },
                                                    false,
                                                    true)
                                           );
                               hideProgress();
                           }

                           // When the data object's boolean "ret" is true, the continuation goes
                           // through showForceShip. A false "ret", a missing one (optBoolean then
                           // gives false) or null data runs the continuation at once.
                           @Override
                           public void onSuccess(int reason,
                                                 MtopResponse response,
                                                 BaseOutDo baseOutDo,
                                                 Object context_) {
                               dex2jar0.b(dex2jar0.a() ? 1 : 0);
                               onRequested(false);
                               JSONObject data = response.getDataJsonObject();
                               if (data != null && data.optBoolean("ret")) {
                                   // The wrapper runs context_ only if it is a Runnable. This
                                   // leaves it to showForceShip to decide whether and when
                                   // queryBatch runs.
                                   showForceShip(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (context_ instanceof Runnable) {
                                               ((Runnable) context_).run();
                                           }
                                       }
                                   });
                               } else {
                                   if (context_ instanceof Runnable) {
                                       ((Runnable) context_).run();
                                   }
                               }
                               hideProgress();
                           }

                           @Override
                           public Request getRequest() {
                               return request;
                           }
                       }
            );

            // Sent only on the config-true branch. The else branch below calls queryBatch directly
            // with the same batch id.
            request(params);
        } else {
            queryBatch(batchId);
        }
    }

    /**
     * Subclass hook. It is called with false at the start of preRequestBatch and in every
     * onSystemError, onError and onSuccess below, and with true from every onRequest.
     */
    protected abstract void onRequested(boolean requested);

    /**
     * Scans one delivery order or cage by its id and shows the server's text for it. On
     * confirmation it hands off to b2cAcceptOrder. It returns without sending anything when
     * getGlobalContext() is null.
     */
    private void b2cScanOrder(final String _id) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (getGlobalContext() == null) {
            return;
        }

        final Map<Class<?>, Object> params = new ArrayMap<>();

        params.put(IRequest.Type.class, IRequest.Type.B2C_SCAN_ORDER);

        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable task) {
            }

            @Override
            public boolean getGeo(String geo, String... params) {
                return false;
            }

            @Override
            public boolean error(String... params) {
                return false;
            }

            @Override
            public boolean error(double lat, double lon, String... params) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lat, double lon, String... params) {
                return false;
            }
        });

        // The request carries the scanned string as the order id, plus the courier token.
        final MtopWdkTmsB2cScanDeliveryOrderOrCageRequest request =
                new MtopWdkTmsB2cScanDeliveryOrderOrCageRequest();
        request.setOrderId(_id);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        params.put(IRequest.class, request);

        // getContext returns the scanned id unchanged. The accept callback in onSuccess falls back
        // to it when the server's result has no order id.
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public Object getContext() {
                return _id;
            }

            @Override
            public String getTlogTag(String default_) {
                // Returns TAG whatever default is passed.
                return TAG;
            }
        });

        params.put(IResponse.class, new EmptyResponse(getGlobalContext()) {
            @Override
            public void onFrequent(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            // Marks the request in flight and shows progress. The stored batch info is not touched
            // on this path.
            @Override
            public void onRequest(Map<Class<?>, Object> params) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(true);
                showProgress("正在提取信息");
            }

            @Override
            public boolean showToastWhenError() {
                return false;
            }

            // A system error cancels and hides progress without a message.
            @Override
            public void onSystemError(int reason,
                                      MtopResponse response,
                                      Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                onCancel();
                hideProgress();
            }

            // Shows retMsg in the forced dialog under "b2c_dialog", a key kept apart from the
            // batch flow's "common_dialog". All callbacks cancel, and the positive button is
            // relabelled as an acknowledgement.
            @Override
            public void onError(int reason,
                                MtopResponse response,
                                Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                mDialogs.put("b2c_dialog",
                             showDialog(
                                     mDialogs.get("b2c_dialog"),
                                     response.getRetMsg(),
                                     R.layout.widget_dialog_forced,
                                     new Runnable() {
                                         @Override
                                         public void run() {
                                             onCancel();
                                         }
                                     },
                                     new Runnable() {
                                         @Override
                                         public void run() {
                                             onCancel();
                                         }
                                     },
                                     new Runnable() {
                                         @Override
                                         public void run() {
                                             onCancel();
                                         }
                                     },
                                     false,
                                     false)
                            );
                FFDialog dialog;
                if ((dialog = mDialogs.get("b2c_dialog")) != null) {
                    dialog.setPositiveButtonText("好的, 知道了");
                }
                hideProgress();
            }

            // Parses the whole data object into ScanResult and asks the user to confirm receipt.
            // The first and third callbacks cancel; the second accepts. Concatenating with ""
            // turns a null data object into the text "null" rather than throwing at that point.
            // Any exception while parsing or building the dialog cancels and hides progress.
            @Override
            public void onSuccess(int reason,
                                  MtopResponse response,
                                  BaseOutDo baseOutDo,
                                  Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                try {
                    onRequested(false);
                    final ScanResult res = com.alibaba.fastjson.JSON.parseObject(
                            response.getDataJsonObject() + "",
                            ScanResult.class
                    );
                    mDialogs.put("b2c_dialog",
                                 showDialog(mDialogs.get("b2c_dialog"),
                                            res.getText(),
                                            R.layout.widget_dialog,
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    onCancel();
                                                }
                                            },
                                            new Runnable() {
                                                @Override public void run() {
                                                    dex2jar0.b(dex2jar0.a() ? 1 : 0);
                                                    // Accepts under the server's order id when there is
                                                    // one. When it is null or empty, the scanned id is
                                                    // taken from context_ instead. Example: getOrderId()
                                                    // returning "" sends the accept request with the
                                                    // same string that was scanned. This runs later,
                                                    // from the dialog, outside the surrounding try.
                                                    String scanId = res.getOrderId();
                                                    if (TextUtils.isEmpty(scanId)) {
                                                        scanId = (String) context_;
                                                    }
                                                    b2cAcceptOrder(scanId);
                                                }
                                            },
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    onCancel();
                                                }
                                            },
                                            false,
                                            false)
                                );
                    // Relabels the scan dialog's positive button as cancel and its negative button
                    // as confirm-receipt.
                    FFDialog dialog;
                    if ((dialog = mDialogs.get("b2c_dialog")) != null) {
                        dialog.setPositiveButtonText("取消");
                        dialog.setNegtiveButtonText("确认收货");
                    }
                    hideProgress();
                } catch (Exception e) {
                    onCancel();
                    hideProgress();
                }
            }

            @Override
            public Request getRequest() {
                return request;
            }
        });

        request(params);
    }

    /**
     * Sends the acceptance for the confirmed order or cage id. On success it ends the flow with a
     * centred custom toast. It returns without sending anything when getGlobalContext() is null.
     */
    private void b2cAcceptOrder(final String _id) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (getGlobalContext() == null) {
            return;
        }

        final Map<Class<?>, Object> params = new ArrayMap<>();

        params.put(IRequest.Type.class, IRequest.Type.B2C_ACCEPT_ORDER);

        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable task) {
            }

            @Override
            public boolean getGeo(String geo, String... params) {
                return false;
            }

            @Override
            public boolean error(String... params) {
                return false;
            }

            @Override
            public boolean error(double lat, double lon, String... params) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lat, double lon, String... params) {
                return false;
            }
        });

        // The acceptance request carries the id chosen in the scan dialog's accept callback, plus
        // the courier token.
        final MtopWdkTmsB2cAcceptDeliveryOrderOrCageRequest request =
                new MtopWdkTmsB2cAcceptDeliveryOrderOrCageRequest();
        request.setOrderId(_id);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        params.put(IRequest.class, request);

        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            // Returns the accepted id. The callbacks below never read it.
            @Override
            public Object getContext() {
                return _id;
            }

            @Override
            public String getTlogTag(String default_) {
                return TAG;
            }
        });

        params.put(IResponse.class, new EmptyResponse(getGlobalContext()) {

            @Override
            public void onFrequent(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            // Marks the request in flight and shows progress.
            @Override
            public void onRequest(Map<Class<?>, Object> params) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(true);
                showProgress("正在提取信息");
            }

            @Override
            public boolean showToastWhenError() {
                return false;
            }

            // A system error cancels and hides progress without a message.
            @Override
            public void onSystemError(int reason,
                                      MtopResponse response,
                                      Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                onCancel();
                hideProgress();
            }

            // A failure shows retMsg in the "b2c_dialog" slot, replacing the entry that held the
            // scan dialog. All callbacks cancel, and the positive button gets the acknowledgement
            // label.
            @Override
            public void onError(int reason,
                                MtopResponse response,
                                Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                mDialogs.put("b2c_dialog",
                             showDialog(
                                     mDialogs.get("b2c_dialog"),
                                     response.getRetMsg(),
                                     R.layout.widget_dialog_forced,
                                     new Runnable() {
                                         @Override
                                         public void run() {
                                             onCancel();
                                         }
                                     },
                                     new Runnable() {
                                         @Override
                                         public void run() {
                                             onCancel();
                                         }
                                     },
                                     new Runnable() {
                                         @Override
                                         public void run() {
                                             onCancel();
                                         }
                                     },
                                     false,
                                     false)
                            );
                FFDialog dialog;
                if ((dialog = mDialogs.get("b2c_dialog")) != null) {
                    dialog.setPositiveButtonText("好的, 知道了");
                }
                hideProgress();
            }

            // Success cancels through the subclass, hides progress, then shows a toast built from
            // b2c_toast_success_show_msg. init leaves the inflated view unchanged.
            @Override
            public void onSuccess(int reason,
                                  MtopResponse response,
                                  BaseOutDo baseOutDo,
                                  Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                onCancel();
                hideProgress();
                Utils.showMsg(FFNewScanBaseActivity.this, new Utils.IToastCustom() {
                    @Override
                    public View getView(ViewGroup parent) {
                        dex2jar0.b(dex2jar0.a() ? 1 : 0);
                        // attachToRoot is false, so parent only supplies layout parameters and the
                        // view is returned unattached.
                        return getLayoutinflater().inflate(R.layout.b2c_toast_success_show_msg,
                                                           parent,
                                                           false);
                    }

                    @Override
                    public void init(View rootView_) {
                    }

                    @Override
                    public int gravity() {
                        return Gravity.CENTER;
                    }

                    // Returns the ordinal of ToastCustomViewID._1 as this toast's view id.
                    @Override
                    public int getViewId() {
                        return ToastCustomViewID._1.ordinal();
                    }
                });
            }

            @Override
            public Request getRequest() {
                return request;
            }
        });

        request(params);
    }

    /**
     * Positive-button text for the pending-deliveries dialog shown for an unshipped B2C batch.
     * Subclasses override it; the default returns "".
     */
    protected String getB2CCancelContent() {
        return "";
    }

    /**
     * Hook for the force-ship case. The default body never runs the runnable, so when force-ship
     * is enabled and "ret" is true, the flow stops here unless a subclass runs it.
     */
    protected void showForceShip(Runnable runnable) {
    }

    /**
     * Final batch step. It sends the ship-batch request for the batch id and maps known retCodes
     * to specific dialogs. On success it either shows a tip dialog or toasts and closes the
     * screen. It returns without sending anything when getGlobalContext() is null.
     */
    private void queryBatch(final String batchId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (getGlobalContext() == null) {
            return;
        }

        final Map<Class<?>, Object> params = new ArrayMap<>();

        params.put(IRequest.Type.class, IRequest.Type.SCAN);

        params.put(ILocation.class, new ILocation() {
            @Override
            public boolean location() {
                return false;
            }

            @Override
            public void onLocation() {
            }

            @Override
            public void onIgnore() {
            }

            @Override
            public boolean locationOnly() {
                return false;
            }

            @Override
            public boolean open() {
                return false;
            }

            @Override
            public void onOpen(Runnable task) {
            }

            @Override
            public boolean getGeo(String geo, String... params) {
                return false;
            }

            @Override
            public boolean error(String... params) {
                return false;
            }

            @Override
            public boolean error(double lat, double lon, String... params) {
                return false;
            }

            @Override
            public boolean lngAndLat(double lat, double lon, String... params) {
                return false;
            }
        });

        // The ship request sets the batch id before the token, the reverse of the earlier steps;
        // the two setters are independent.
        final MtopWdklocShipBatchRequest request = new MtopWdklocShipBatchRequest();
        request.setBatchId(batchId);
        request.setToken(DeliveryManInfo.getInstance().getToken());
        params.put(IRequest.class, request);

        // getContext returns the batch id itself. Neither onError nor onSuccess below reads its
        // context argument.
        params.put(IContext.class, new IParam() {
            @Override
            public String getTlogTag() {
                return null;
            }

            @Override
            public String getTlogTag(String default_) {
                return getClass().getSimpleName();
            }

            @Override
            public Object getContext() {
                return batchId;
            }
        });

        params.put(IResponse.class, new EmptyResponse(getGlobalContext()) {
            @Override
            public void onFrequent(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            @Override
            public void onTokenInvalid(Map<Class<?>, Object> params) {
                onCancel();
                hideProgress();
            }

            // Marks the request in flight without showing progress and without touching the stored
            // batch info that onSuccess reads.
            @Override
            public void onRequest(Map<Class<?>, Object> params) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(true);
            }

            @Override
            public boolean showToastWhenError() {
                return false;
            }

            // A system error cancels and hides progress without a message.
            @Override
            public void onSystemError(int reason,
                                      MtopResponse response,
                                      Object context) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                onCancel();
                hideProgress();
            }

            // Maps retCode through ErrorCode.convert. A code that is not listed, or a null one,
            // reaches the default case. Example: "3016" becomes WITHOUT_DEMAND and offers to open
            // FFRushHourActivity, while "9999" gives UNKNOWN and a plain toast of retMsg.
            @Override
            public void onError(int reason,
                                MtopResponse response,
                                Object context) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                switch (ErrorCode.convert(response.getRetCode())) {
                    // Cancelled batch: a forced dialog whose three callbacks all cancel, with an
                    // acknowledgement label on the positive button.
                    case BATCH_SHIP_CANCEL:
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             "批次已取消, 不需要配送",
                                             R.layout.widget_dialog_forced,
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             false,
                                             true)
                                    );
                        FFDialog dialog;
                        if ((dialog = mDialogs.get("common_dialog")) != null) {
                            dialog.setPositiveButtonText("好的, 知道了");
                        }
                        break;
                    // Unknown batch: the forced dialog asks the courier to scan the picker's
                    // barcode. All callbacks cancel, and the default button labels are kept.
                    case BATCH_NOT_EXIST:
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             "条形码异常，请扫描拣货员给\n到您的条形码",
                                             R.layout.widget_dialog_forced,
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             false,
                                             true)
                                    );
                        break;
                    // No time slot: the first callback cancels and opens FFRushHourActivity; the
                    // other two only cancel. The positive button points to the slot screen and the
                    // negative one cancels.
                    case WITHOUT_DEMAND:
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             "您暂无时段, 无法扫描接单",
                                             R.layout.widget_dialog,
                                             new Runnable() {
                                                 @Override public void run() {
                                                     dex2jar0.b(dex2jar0.a() ? 1 : 0);
                                                     onCancel();
                                                     Intent intent = new Intent(
                                                             FFNewScanBaseActivity.this,
                                                             FFRushHourActivity.class);
                                                     startActivity(intent);
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             false,
                                             true)
                                    );
                        FFDialog dialog_1;
                        if ((dialog_1 = mDialogs.get("common_dialog")) != null) {
                            dialog_1.setPositiveButtonText("去抢时段");
                            dialog_1.setNegtiveButtonText("取消");
                        }
                        break;
                    // On leave: a forced dialog with cancel-only callbacks and an acknowledgement
                    // label.
                    case DEMAND_NOT_LEAVE:
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             "已请假, 不能揽收",
                                             R.layout.widget_dialog_forced,
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             false,
                                             true)
                                    );
                        FFDialog dialog_2;
                        if ((dialog_2 = mDialogs.get("common_dialog")) != null) {
                            dialog_2.setPositiveButtonText("好的, 知道了");
                        }
                        break;
                    // Not signed in: the first callback cancels and opens FFMyWorkActivity; the
                    // other two only cancel. The positive button is labelled sign-in and the
                    // negative one cancel.
                    case DEMAND_NEED_SIGN:
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             "您还未签到, 无法扫描接单",
                                             R.layout.widget_dialog,
                                             new Runnable() {
                                                 @Override public void run() {
                                                     dex2jar0.b(dex2jar0.a() ? 1 : 0);
                                                     onCancel();
                                                     Intent intent = new Intent(
                                                             FFNewScanBaseActivity.this,
                                                             FFMyWorkActivity.class);
                                                     startActivity(intent);
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             false,
                                             true)
                                    );
                        FFDialog dialog_3;
                        if ((dialog_3 = mDialogs.get("common_dialog")) != null) {
                            dialog_3.setPositiveButtonText("签到");
                            dialog_3.setNegtiveButtonText("取消");
                        }
                        break;
                    // Not queued: the second callback cancels and closes the screen, and the
                    // others only cancel. The labels are set the other way round from the slot and
                    // sign-in cases: the queue action goes on the negative button and cancel on
                    // the positive one.
                    case OPERATOR_NEED_QUEUE:
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             "您暂未排队, 无法扫描接单",
                                             R.layout.widget_dialog,
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                     finish();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             false,
                                             true)
                                    );
                        FFDialog dialog_4;
                        if ((dialog_4 = mDialogs.get("common_dialog")) != null) {
                            dialog_4.setNegtiveButtonText("去排队");
                            dialog_4.setPositiveButtonText("取消");
                        }
                        break;
                    // UNKNOWN cancels at once and shows retMsg as a short toast, with no dialog.
                    default:
                        onCancel();
                        Toast.makeText(FFNewScanBaseActivity.this,
                                       response.getRetMsg(),
                                       Toast.LENGTH_SHORT)
                             .show();
                        break;
                }
                // Reached after every case, because each one ends with break.
                hideProgress();
            }

            // Success first reads the batch info stored by the package-info step. A stored B2C
            // batch gets a short toast, then cancel and finish. Otherwise the ship response is
            // parsed: special batches get a tip dialog that keeps the screen open until its first
            // callback finishes it, and the rest get the toast, cancel and finish.
            @Override
            public void onSuccess(int reason,
                                  MtopResponse response,
                                  BaseOutDo baseOutDo,
                                  Object context_) {
                dex2jar0.b(dex2jar0.a() ? 1 : 0);
                onRequested(false);
                // The entry is null unless the package-info step stored a B2C batch and no dialog
                // callback cleared it since. Null is handled the same as a non-B2C batch.
                final BatchInfo info = (BatchInfo) get("b2c_batch_info");
                if (info == null || !info.isB2COrder()) {
                    final MtopShipBatchResponse resp = com.alibaba.fastjson.JSON.parseObject(
                            response.getDataJsonObject().toString(), MtopShipBatchResponse.class);
                    // Passes the response's server_time to TimeManager on every non-B2C success,
                    // before the tip is chosen.
                    TimeManager.getInstance().storeTime(resp.server_time);
                    // A dialog is shown when business_type parses to 2, or the response is a rush
                    // or enterprise order. The || operators short-circuit left to right, so
                    // business_type is parsed before either flag is checked.
                    if (Integer.parseInt(resp.ret.business_type) == 2 || resp.isRushSendOrder

                            () || resp.isEnterpriseOrder()) {
                        // Rush is checked before enterprise, so it wins when both hold. Example:
                        // business_type "2", neither flag set, 3 orders and 5 packages gives the
                        // plain success tip with the counts 3 and 5, and isHtml false.
                        String tip = null;
                        boolean isHtml = true;
                        // The rush and enterprise tips start with a coloured font tag, so isHtml
                        // stays true for them; only the plain tip sets it to false.
                        if (resp.isRushSendOrder()) { // 极速达
                            tip = "<font color=\"#e60c0c\">【极速达】</font>" + "任务，揽收成功！ \n" + "该批次"
                                    + resp.getOrderCount() + "个订单，" + resp.getPackageCount() +
                                    "个包裹\n" + "请注意不要漏取";
                        } else if (resp.isEnterpriseOrder()) { // 企业团餐
                            tip = "<font color=\"#0AB1F2\">【企业团餐】</font>" + "团餐任务，请注意！\n" + "该批次"
                                    + resp.getOrderCount() + "个订单，" + resp.getPackageCount() +
                                    "个包裹\n" + "请注意不要漏取";
                        } else {
                            isHtml = false;
                            tip = "揽收成功\n" + "该批次" + resp.getOrderCount() + "个订单，" + resp
                                    .getPackageCount()
                                    + "个包裹\n" + "请注意不要漏取";
                        }
                        final String finalTip = tip;
                        final boolean finalIsHtml = isHtml;
                        // The first callback cancels and finishes; the other two only cancel,
                        // leaving the screen open. finalIsHtml is passed as the first of the two
                        // flags.
                        mDialogs.put("common_dialog",
                                     showDialog(
                                             mDialogs.get("common_dialog"),
                                             finalTip,
                                             R.layout.widget_dialog_forced,
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                     finish();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     onCancel();
                                                 }
                                             },
                                             finalIsHtml, true)
                                    );
                    } else {
                        // A non-B2C batch that needs no tip gets a short toast and the screen
                        // closes at once.
                        Toast.makeText(FFNewScanBaseActivity.this,
                                       "揽收成功", Toast.LENGTH_SHORT)
                             .show();
                        onCancel();
                        finish();
                    }
                } else {
                    // A B2C batch stored by the package-info step skips the tip dialog entirely.
                    Toast.makeText(FFNewScanBaseActivity.this,
                                   "揽收成功", Toast.LENGTH_SHORT)
                         .show();
                    onCancel();
                    finish();
                }
                hideProgress();
            }

            @Override
            public Request getRequest() {
                return request;
            }
        });
        request(params);
    }

    /**
     * Subclass hook that ends the current attempt. It is called on throttling, invalid tokens,
     * system errors, after order acceptance and batch-ship successes, and from many dialog
     * callbacks.
     */
    protected abstract void onCancel();

    /**
     * Parses the id as a long and returns -1 for any failure. Example: "123" gives 123, while
     * "abc", null (Long.parseLong throws NumberFormatException for it) and "99999999999999999999",
     * which overflows, all give -1. An input of "-1" also gives -1, so callers cannot tell that
     * input apart from a failure.
     */
    protected long safeLongParse(String _id_) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        long result;

        try {
            result = Long.parseLong(_id_);
        } catch (Exception ignored) {
            result = -1L;
        }

        return result;
    }

    /**
     * Server retCodes that queryBatch maps to specific dialogs. UNKNOWN is the fallback that
     * convert returns when nothing matches.
     */
    private enum ErrorCode {
        UNKNOWN("unknown"),
        BATCH_NOT_EXIST("FAIL_BIZ_BATCH_NOT_EXIST"),
        OPERATOR_NEED_QUEUE("2017"),
        BATCH_SHIP_CANCEL("3005"),
        WITHOUT_DEMAND("3016"),
        DEMAND_NEED_SIGN("3017"),
        DEMAND_NOT_LEAVE("3018"),
        ;

        /**
         * The retCode string this constant matches, compared exactly and case-sensitively.
         */
        private String code;

        ErrorCode(String code) {
            this.code = code;
        }

        /**
         * Returns the first constant, in declaration order, whose code equals the argument, or
         * UNKNOWN. A null argument never matches, because equals(null) is false. Example: "3005"
         * gives BATCH_SHIP_CANCEL, and "FAIL_BIZ_BATCH_NOT_EXIST" gives BATCH_NOT_EXIST.
         */
        public static ErrorCode convert(String code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code.equals(code)) {
                    return errorCode;
                }
            }

            return UNKNOWN;
        }
    }
}
