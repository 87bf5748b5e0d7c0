/*
 * Drives a courier's queue at a store: finding a nearby store, joining its queue, leaving it,
 * checking status and requeueing. Each operation fills a map keyed by role class (request type,
 * request object, location handler, log-tag and context provider, response handler) and hands it
 * to RequestUtil.start. Results go to the supplied IQueueCallback. Store lookup chains into
 * queueing by caching the chosen store code under KEY_SHOP_ID and passing coordinates and code to
 * the callback's QueueTask. Successful queue and requeue responses overwrite that cached code and
 * set DeliveryManInfo's work status to QUEUING; each request carries the courier token read at
 * call time.
 */
package com.garroto.flyingfish.queue;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.garroto.flyingfish.base.cache.NativeCache;
import com.garroto.flyingfish.base.network.EmptyResponse;
import com.garroto.flyingfish.base.network.IContext;
import com.garroto.flyingfish.base.network.ILocation;
import com.garroto.flyingfish.base.network.IParam;
import com.garroto.flyingfish.base.network.IRequest;
import com.garroto.flyingfish.base.network.IResponse;
import com.garroto.flyingfish.base.network.Request;
import com.garroto.flyingfish.base.network.RequestUtil;
import com.garroto.flyingfish.mtop.model.register.DeliveryManInfo;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsGetqueueRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsQueueRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsRequeueRequest;
import com.garroto.flyingfish.mtop.request.MtopWdkTmsStopworkRequest;
import com.garroto.flyingfish.mtop.request3.MtopWdkTmsListwarehouseRequest;
import com.garroto.flyingfish.utils.OrangeConfigUtil;
import com.garroto.flyingfish.utils.Utils;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 排队服务实现类
 *
 */
public final class Queue implements IQueue {

	/**
	 * Passed to cb.getQueueTag inside the catch blocks of the response handlers; the returned tag
	 * is discarded there.
	 */
	private static final String TAG = "Queue";

	/**
	 * Cache key for the current store code: written when the store lookup picks a store and when a
	 * queue or requeue succeeds, and read by queue(Context, cb) to skip the lookup.
	 */
	public final static String KEY_SHOP_ID = "queue_shop_id";

	/**
	 * Config key for the maximum store distance, parsed as a double with a default of "200." and
	 * compared against each store's distanceDouble multiplied by 1000.
	 */
	public final static String KEY_SHOP_DISTANCE_LIMIT = "shop_distance_limit";

	/**
	 * Starts queueing without a known store. With a cached store code and cb.cache() true, it
	 * registers only a location handler, which hands the position and cached code straight to the
	 * QueueTask. Otherwise it sends a store-list request for the current position, picks a store
	 * within the distance limit, caches it and hands it to the QueueTask.
	 */
	@Override
	public final void queue(final Context context, final IQueueCallback cb) {

		// onQueueStart fires before any location or network work, on both branches.
		if (null != cb) {
			cb.onQueueStart();
		}

		// Each role is stored under its class key, so a second put under the same key would
		// replace the first.
		final Map<Class<?>, Object> params = new ArrayMap<>();

		// The cast assumes only Strings are cached under this key; null or empty here means
		// nothing was cached and forces the store-list branch.
		String cacheShopId = (String) NativeCache.getInstance().get(KEY_SHOP_ID);
		// A null callback never takes the cached path, because the cache flag and the QueueTask
		// both come from cb.
		if (null != cb && cb.cache() && !TextUtils.isEmpty(cacheShopId)) {
			// Copied into a final local so the anonymous location handler can capture it.
			final String shopId = cacheShopId;
			// Cached path: no IRequest, IContext or IResponse entry is added, and locationOnly()
			// returns true, so the handler's outcome methods are where the work continues.
			params.put(ILocation.class, new ILocation() {
				@Override
				public boolean location() {
					return true;
				}

				@Override
				public boolean getGeo(String geo, String... args) {
					return false;
				}

				@Override
				public boolean error(String... errorMsg) {
					/**
					 * 定位失败
					 * */
					IQueueCallback.QueueTask queueTask = cb.getQueueTask();
					// Without any coordinates the task still runs, with an empty lngLat string and
					// the cached code.
					if (null != queueTask) {
						queueTask.run("", shopId);
					}
					return false;
				}

				@Override
				public boolean error(double longitude, double latitude, String... errorMsg) {
					/**
					 * 定位失败 但是有经度维度
					 * */
					IQueueCallback.QueueTask queueTask = cb.getQueueTask();
					// The lngLat text is plain double concatenation, so longitude 120.1 and
					// latitude 30.2 give "120.1,30.2".
					if (null != queueTask) {
						queueTask.run(longitude + "," + latitude, shopId);
					}
					return false;
				}

				@Override
				public boolean lngAndLat(double longitude, double latitude, String... args) {
					/**
					 * gps 的longitude 和 latitude 成功
					 * */
					IQueueCallback.QueueTask queueTask = cb.getQueueTask();
					if (null != queueTask) {
						queueTask.run(longitude + "," + latitude, shopId);
					}
					// Each outcome handler on this path returns false after running the task; the
					// store-list path returns true for outcomes that carry coordinates.
					return false;
				}

				@Override
				public void onLocation() {
					/**
					 * 正在定位中
					 * */
					cb.onQueueLocation();
				}

				@Override
				public void onIgnore() {
					/**
					 * 忽略本次定位
					 * */
					cb.onQueueIgnore();
				}

				// The only location handler in this class whose locationOnly() returns true.
				@Override
				public boolean locationOnly() {
					/**
					 * 只用于定位
					 * */
					return true;
				}

				@Override
				public boolean open() {
					return true;
				}

				@Override
				public void onOpen(Runnable callback) {
					cb.onQueueOpen(callback);
				}
			});
		} else {
			// Store-list branch: the request is tagged PURPOSE_STORE_LIST and gets its coordinates
			// later, from the location handler below.
			params.put(IRequest.Type.class, IRequest.Type.PURPOSE_STORE_LIST);
			final MtopWdkTmsListwarehouseRequest request = new MtopWdkTmsListwarehouseRequest();
			request.setToken(DeliveryManInfo.getInstance().getToken());
			params.put(IRequest.class, request);

			// This handler writes the position into the same request object that getRequest()
			// returns, so coordinates must arrive before the request is sent; a failure with no
			// coordinates only reports onLocationFailed and returns false.
			params.put(ILocation.class, new ILocation() {
				@Override
				public boolean location() {
					return true;
				}

				@Override
				public boolean getGeo(String geo, String... args) {
					return false;
				}

				@Override
				public boolean error(String... errorMsg) {
					/**
					 * 定位失败
					 * */
					if (null != cb) {
						cb.onLocationFailed();
					}
					return false;
				}

				@Override
				public boolean error(double longitude, double latitude, String... errorMsg) {
					// Longitude and latitude are stored both as separate numbers and as a
					// "lng,lat" geo string; onSuccess later reads getLng and getLat back from the
					// request.
					request.setLng(longitude);
					request.setLat(latitude);
					request.setGeo(longitude + "," + latitude);
					/**
					 * 定位失败 但是有经度维度
					 * */
					return true;
				}

				@Override
				public boolean lngAndLat(double longitude, double latitude, String... args) {
					request.setLng(longitude);
					request.setLat(latitude);
					request.setGeo(longitude + "," + latitude);
					/**
					 * gps 的longitude 和 latitude 成功
					 * */
					return true;
				}

				@Override
				public void onLocation() {
					/**
					 * 正在定位中
					 * */
					if (null != cb) {
						cb.onQueueLocation();
					}
				}

				@Override
				public void onIgnore() {
					/**
					 * 忽略本次定位
					 * */
					if (null != cb) {
						cb.onQueueIgnore();
					}
				}

				@Override
				public boolean locationOnly() {
					/**
					 * 只用于定位
					 * */
					return false;
				}

				@Override
				public boolean open() {
					return true;
				}

				@Override
				public void onOpen(Runnable callback) {
					if (null != cb) {
						cb.onQueueOpen(callback);
					}
				}
			});

			// Unlike the other operations, getContext here returns the store-list request itself
			// rather than cb.getContext().
			params.put(IContext.class, new IParam() {
				@Override
				public String getTlogTag() {
					return null;
				}

				@Override
				public String getTlogTag(String defaultTag) {
					// The log tag comes from the callback, falling back to the given default when
					// there is no callback.
					if (null != cb) {
						return cb.getQueueTag(defaultTag);
					}
					return defaultTag;
				}

				@Override
				public Object getContext() {
					return request;
				}
			});

			// Routes each network outcome to the matching callback method; getRequest returns the
			// request the location handler fills.
			params.put(IResponse.class, new EmptyResponse(context) {
				@Override
				public void onFrequent(Map<Class<?>, Object> param) {
					if (null != cb) {
						cb.onQueueFrequent(param);
					}
				}

				@Override
				public void onTokenInvalid(Map<Class<?>, Object> param) {
					if (null != cb) {
						cb.onTokenInvalid(param);
					}
				}

				@Override
				public void onRequest(Map<Class<?>, Object> param) {
					if (null != cb) {
						cb.onQueueRequest(param);
					}
				}

				@Override
				public Request getRequest() {
					return request;
				}

				@Override
				public boolean showToastWhenSystemError() {
					return null != cb && cb.showToastWhenSystemError();
				}

				@Override
				public boolean showToastWhenError() {
					return null != cb && cb.showToastWhenError();
				}

				@Override
				public void onSystemError(int code, MtopResponse response, Object oriRequest) {
					// Exceptions thrown by the callback are caught here; the catch only calls
					// getQueueTag with TAG.
					try {
						if (null != cb) {
							cb.onQueueSystemError(code, response, oriRequest);
						}
					} catch (Exception exp) {
						cb.getQueueTag(TAG);
					}
				}

				@Override
				public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object oriRequest) {
					try {
						// Expects a "result" array of stores, each read for "distanceDouble" and
						// "code". A missing or empty array reports onDataEmpty; one store is
						// checked alone; with more, only the first two are compared.
						JSONObject jsonObject = response.getDataJsonObject();
						if (null != jsonObject) {
							JSONArray result = jsonObject.optJSONArray("result");
							if (null != result && result.length() > 0) {
								if (1 == result.length()) {
									JSONObject store = result.optJSONObject(0);
									// optDouble yields NaN for a missing field, and Double.compare
									// ranks NaN above every number, so such a store never passes
									// the limit check.
									double distance = store.optDouble("distanceDouble") * 1000;
									// The limit is re-read from config on every check and must be
									// strictly greater: distanceDouble 0.15 gives 150, which is
									// under 200 and accepted, while 0.25 gives 250 and triggers
									// onLocationOutOfLimit.
									if (Double.compare(distance,
											Utils.parseDoubleSecure(OrangeConfigUtil.getConfig(
													KEY_SHOP_DISTANCE_LIMIT, "200."))) < 0) {
										String shopId = store.optString("code");
										// The code is cached before the task runs, so a later
										// queue(Context, cb) call with cache() true reuses this
										// store.
										NativeCache.getInstance().put(KEY_SHOP_ID, shopId);
										// oriRequest is cast back to the store-list request to
										// read the coordinates the location handler stored on it.
										MtopWdkTmsListwarehouseRequest request = (MtopWdkTmsListwarehouseRequest) oriRequest;
										IQueueCallback.QueueTask queueTask = (null == cb ? null : cb.getQueueTask());
										if (null != queueTask) {
											queueTask.run(request.getLng() + "," + request.getLat(), shopId);
										}
									} else {
										if (null != cb) {
											cb.onLocationOutOfLimit();
										}
									}
								} else {
									// 取前两家门店中较近的一家
									JSONObject firstStore = result.optJSONObject(0);
									double firstDistance = firstStore.optDouble("distanceDouble") * 1000;
									JSONObject secondStore = result.optJSONObject(1);
									double secondDistance = secondStore.optDouble("distanceDouble") * 1000;
									// The nearer of the first two stores is chosen, and ties go to
									// the first. For example, 0.3 and 0.12 give 300 and 120, so
									// the second store is checked; 120 is under 200, so its code
									// is cached and passed on. If the nearer store exceeds the
									// limit, the farther one is not tried.
									if (Double.compare(firstDistance, secondDistance) <= 0) {
										if (Double.compare(firstDistance,
												Utils.parseDoubleSecure(OrangeConfigUtil.getConfig(
														KEY_SHOP_DISTANCE_LIMIT, "200."))) < 0) {
											String shopId = firstStore.optString("code");
											NativeCache.getInstance().put(KEY_SHOP_ID, shopId);
											MtopWdkTmsListwarehouseRequest request = (MtopWdkTmsListwarehouseRequest) oriRequest;
											IQueueCallback.QueueTask queueTask = (null == cb ? null : cb.getQueueTask());
											if (null != queueTask) {
												queueTask.run(request.getLng() + "," + request.getLat(), shopId);
											}
										} else {
											if (null != cb) {
												cb.onLocationOutOfLimit();
											}
										}
									} else {
										if (Double.compare(secondDistance,
												Utils.parseDoubleSecure(OrangeConfigUtil.getConfig(
														KEY_SHOP_DISTANCE_LIMIT, "200."))) < 0) {
											String shopId = secondStore.optString("code");
											NativeCache.getInstance().put(KEY_SHOP_ID, shopId);
											MtopWdkTmsListwarehouseRequest request = (MtopWdkTmsListwarehouseRequest) oriRequest;
											IQueueCallback.QueueTask queueTask = (null == cb ? null : cb.getQueueTask());
											if (null != queueTask) {
												queueTask.run(request.getLng() + "," + request.getLat(), shopId);
											}
										} else {
											if (null != cb) {
												cb.onLocationOutOfLimit();
											}
										}
									}
								}
							} else {
								// A result array that is present but empty is reported as
								// onDataEmpty, the same as missing data.
								if (null != cb) {
									cb.onDataEmpty();
								}
							}
						} else {
							if (null != cb) {
								cb.onDataEmpty();
							}
						}
					} catch (Exception exp) {
						if (null != cb) {
							cb.getQueueTag(TAG);
						}
					}
					// onQueueSuccess runs after the store-selection step whatever its outcome,
					// including when that step threw.
					try {
						if (null != cb) {
							cb.onQueueSuccess(code, response, baseOutDo, oriRequest);
						}
					} catch (Exception exp) {
						cb.getQueueTag(TAG);
					}
				}

				@Override
				public void onError(int code, MtopResponse response, Object oriRequest) {
					try {
						if (null != cb) {
							cb.onQueueError(code, response, oriRequest);
						}
					} catch (Exception exp) {
						cb.getQueueTag(TAG);
					}
				}
			});
		}
		// Every entry must be in the map before this call; the handlers above only run once
		// RequestUtil.start drives the request.
		RequestUtil.start(context, params);
	}

	/**
	 * Joins the queue at a known store. The caller supplies lngLat and the store code, so this
	 * location handler returns false from location() and open(), and its callbacks do nothing.
	 */
	@Override
	public final void queue(Context context, String lngLat, final String shopId, final IQueueCallback cb) {

		if (null != cb) {
			cb.onQueueStart();
		}

		final Map<Class<?>, Object> params = new ArrayMap<>();
		// The QUEUE-type request is fully populated up front with token, lngLat and warehouse
		// code; nothing is added to it later.
		params.put(IRequest.Type.class, IRequest.Type.QUEUE);
		final MtopWdkTmsQueueRequest request = new MtopWdkTmsQueueRequest();
		request.setToken(DeliveryManInfo.getInstance().getToken());
		request.setLngLat(lngLat);
		request.setWarehouseCode(shopId);
		params.put(IRequest.class, request);
		params.put(ILocation.class, new ILocation() {
			@Override
			public boolean location() {
				return false;
			}

			@Override
			public boolean getGeo(String geo, String... args) {
				return false;
			}

			@Override
			public boolean error(String... errorMsg) {
				/**
				 * 定位失败
				 * */
				return false;
			}

			@Override
			public boolean error(double longitude, double latitude, String... errorMsg) {
				/**
				 * 定位失败 但是有经度维度
				 * */
				return false;
			}

			@Override
			public boolean lngAndLat(double longitude, double latitude, String... args) {
				/**
				 * gps 的longitude 和 latitude 成功
				 * */
				return false;
			}

			@Override
			public void onLocation() {
				/**
				 * 正在定位中
				 * */
			}

			@Override
			public void onIgnore() {
				/**
				 * 忽略本次定位
				 * */
			}

			@Override
			public boolean locationOnly() {
				/**
				 * 只用于定位
				 * */
				return false;
			}

			@Override
			public boolean open() {
				return false;
			}

			@Override
			public void onOpen(Runnable callback) {
			}
		});

		params.put(IContext.class, new IParam() {
			@Override
			public String getTlogTag() {
				return null;
			}

			@Override
			public String getTlogTag(String defaultTag) {
				if (null != cb) {
					return cb.getQueueTag(defaultTag);
				}
				return defaultTag;
			}

			@Override
			public Object getContext() {
				// The context comes from the callback, or is null when there is no callback.
				return (null == cb ? null : cb.getContext());
			}
		});

		params.put(IResponse.class, new EmptyResponse(context) {
			@Override
			public void onFrequent(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueFrequent(param);
				}
			}

			@Override
			public void onTokenInvalid(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onTokenInvalid(param);
				}
			}

			@Override
			public void onRequest(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueRequest(param);
				}
			}

			@Override
			public Request getRequest() {
				return request;
			}

			@Override
			public boolean showToastWhenSystemError() {
				return null != cb && cb.showToastWhenSystemError();
			}

			@Override
			public boolean showToastWhenError() {
				return null != cb && cb.showToastWhenError();
			}

			@Override
			public void onSystemError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueSystemError(code, response, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}

			@Override
			public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object oriRequest) {
				try {
					JSONObject jsonObject = response.getDataJsonObject();
					if (null != jsonObject) {
						// getString throws if "ret" is missing. That skips the cache write, the
						// status change and the Runnable, but onQueueSuccess still fires below. On
						// success the server's "ret" replaces the cached store code.
						NativeCache.getInstance().put(KEY_SHOP_ID, jsonObject.getString("ret"));
						DeliveryManInfo.getInstance().setWorkStatus(DeliveryManInfo.WorkStatus.QUEUING.get_val());
						// oriRequest is run only if it implements Runnable; otherwise nothing
						// further happens in this step.
						if (oriRequest instanceof Runnable) {
							((Runnable) oriRequest).run();
						}
					} else {
						// A response with no data object leaves the cache and work status
						// unchanged.
						if (null != cb) {
							cb.onDataEmpty();
						}
					}
				} catch (Exception exp) {
					if (null != cb) {
						cb.getQueueTag(TAG);
					}
				}
				// onQueueSuccess fires after the cache and status step, even when that step threw.
				try {
					if (null != cb) {
						cb.onQueueSuccess(code, response, baseOutDo, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}

			@Override
			public void onError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueError(code, response, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}
		});
		RequestUtil.start(context, params);
	}

	/**
	 * Leaves the queue with a stop-work request tagged DEQUEUE. It asks for the current position,
	 * which is attached as lngLat when available, and it does not touch the cached store code or
	 * the work status.
	 */
	@Override
	public final void dequeue(Context context, final IQueueCallback cb) {

		if (null != cb) {
			cb.onQueueStart();
		}

		final Map<Class<?>, Object> params = new ArrayMap<>();
		params.put(IRequest.Type.class, IRequest.Type.DEQUEUE);

		// Created before the location handler so the handler can capture it; the token is set
		// after the handler is registered but before start.
		final MtopWdkTmsStopworkRequest request = new MtopWdkTmsStopworkRequest();
		params.put(ILocation.class, new ILocation() {
			@Override
			public boolean location() {
				return true;
			}

			@Override
			public boolean getGeo(String geo, String... args) {
				return false;
			}

			// A failure without coordinates returns true here, unlike the store lookup, which
			// returns false; lngLat is then left unset on the request.
			@Override
			public boolean error(String... errorMsg) {
				/**
				 * 定位失败
				 * */
				return true;
			}

			@Override
			public boolean error(double longitude, double latitude, String... errorMsg) {
				// The position is written as "longitude,latitude" text, the same format queue and
				// tryQueue receive from the caller.
				request.setLngLat(longitude + "," + latitude);
				/**
				 * 定位失败 但是有经度维度
				 * */
				return true;
			}

			@Override
			public boolean lngAndLat(double longitude, double latitude, String... args) {
				request.setLngLat(longitude + "," + latitude);
				/**
				 * gps 的longitude 和 latitude 成功
				 * */
				return true;
			}

			@Override
			public void onLocation() {
				/**
				 * 正在定位中
				 * */
				if (null != cb) {
					cb.onQueueLocation();
				}
			}

			@Override
			public void onIgnore() {
				/**
				 * 忽略本次定位
				 * */
				if (null != cb) {
					cb.onQueueIgnore();
				}
			}

			@Override
			public boolean locationOnly() {
				/**
				 * 只用于定位
				 * */
				return false;
			}

			@Override
			public boolean open() {
				return true;
			}

			@Override
			public void onOpen(Runnable callback) {
				if (null != cb) {
					cb.onQueueOpen(callback);
				}
			}
		});
		request.setToken(DeliveryManInfo.getInstance().getToken());
		params.put(IRequest.class, request);

		params.put(IContext.class, new IParam() {
			@Override
			public String getTlogTag() {
				return null;
			}

			@Override
			public String getTlogTag(String defaultTag) {
				if (null != cb) {
					return cb.getQueueTag(defaultTag);
				}
				return defaultTag;
			}

			@Override
			public Object getContext() {
				return (null == cb ? null : cb.getContext());
			}
		});

		// This handler does not override the two toast methods, so EmptyResponse decides whether
		// error toasts appear.
		params.put(IResponse.class, new EmptyResponse(context) {
			@Override
			public void onFrequent(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueFrequent(param);
				}
			}

			@Override
			public void onTokenInvalid(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onTokenInvalid(param);
				}
			}

			@Override
			public void onRequest(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueRequest(param);
				}
			}

			@Override
			public Request getRequest() {
				return request;
			}

			@Override
			public void onSystemError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueSystemError(code, response, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}

			@Override
			public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object oriRequest) {
				// The Runnable and onQueueSuccess share one try block, so if the Runnable throws,
				// onQueueSuccess is skipped for this response.
				try {
					if (oriRequest instanceof Runnable) {
						((Runnable) oriRequest).run();
					}
					if (null != cb) {
						cb.onQueueSuccess(code, response, baseOutDo, oriRequest);
					}
				} catch (Exception exp) {
					if (null != cb) {
						cb.getQueueTag(TAG);
					}
				}
			}

			@Override
			public void onError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueError(code, response, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}
		});
		RequestUtil.start(context, params);
	}

	/**
	 * Reads the courier's queue status with a request tagged QUERY_QUEUE that carries only the
	 * token. location() is false, but open() is true and forwards onOpen to the callback.
	 */
	@Override
	public final void queryQueue(Context context, final IQueueCallback cb) {

		if (null != cb) {
			cb.onQueueStart();
		}

		final Map<Class<?>, Object> params = new ArrayMap<>();
		params.put(IRequest.Type.class, IRequest.Type.QUERY_QUEUE);
		params.put(ILocation.class, new ILocation() {
			@Override
			public boolean location() {
				return false;
			}

			@Override
			public boolean getGeo(String geo, String... args) {
				return false;
			}

			@Override
			public boolean error(String... errorMsg) {
				/**
				 * 定位失败
				 * */
				return false;
			}

			@Override
			public boolean error(double longitude, double latitude, String... errorMsg) {
				/**
				 * 定位失败 但是有经度维度
				 * */
				return false;
			}

			@Override
			public boolean lngAndLat(double longitude, double latitude, String... args) {
				/**
				 * gps 的longitude 和 latitude 成功
				 * */
				return false;
			}

			@Override
			public void onLocation() {
				/**
				 * 正在定位中
				 * */
				if (null != cb) {
					cb.onQueueLocation();
				}
			}

			@Override
			public void onIgnore() {
				/**
				 * 忽略本次定位
				 * */
				if (null != cb) {
					cb.onQueueIgnore();
				}
			}

			@Override
			public boolean locationOnly() {
				/**
				 * 只用于定位
				 * */
				return false;
			}

			@Override
			public boolean open() {
				return true;
			}

			@Override
			public void onOpen(Runnable callback) {
				if (null != cb) {
					cb.onQueueOpen(callback);
				}
			}
		});
		params.put(IContext.class, new IParam() {
			@Override
			public String getTlogTag() {
				return null;
			}

			@Override
			public String getTlogTag(String defaultTag) {
				if (null != cb) {
					return cb.getQueueTag(defaultTag);
				}
				return defaultTag;
			}

			@Override
			public Object getContext() {
				return (null == cb ? null : cb.getContext());
			}
		});

		// Built after the other entries; it only has to be in the map before RequestUtil.start.
		final MtopWdkTmsGetqueueRequest request = new MtopWdkTmsGetqueueRequest();
		request.setToken(DeliveryManInfo.getInstance().getToken());

		params.put(IRequest.class, request);
		params.put(IResponse.class, new EmptyResponse(context) {
			@Override
			public void onFrequent(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueFrequent(param);
				}
			}

			@Override
			public void onTokenInvalid(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onTokenInvalid(param);
				}
			}

			@Override
			public void onRequest(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueRequest(param);
				}
			}

			@Override
			public Request getRequest() {
				return request;
			}

			@Override
			public boolean showToastWhenSystemError() {
				return null != cb && cb.showToastWhenSystemError();
			}

			@Override
			public boolean showToastWhenError() {
				return null != cb && cb.showToastWhenError();
			}

			// In this handler, exceptions from the callback are swallowed silently, without the
			// getQueueTag call used elsewhere.
			@Override
			public void onSystemError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueSystemError(code, response, oriRequest);
					}
				} catch (Exception exp) {
				}
			}

			@Override
			public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object oriRequest) {
				// A successful query only forwards the response; it changes neither the cache nor
				// the work status.
				try {
					if (null != cb) {
						cb.onQueueSuccess(code, response, baseOutDo, oriRequest);
					}
				} catch (Exception exp) {
				}
			}

			@Override
			public void onError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueError(code, response, oriRequest);
					}
				} catch (Exception exp) {
				}
			}
		});
		RequestUtil.start(context, params);
	}

	/**
	 * Requeues at a given store with a requeue request tagged TRY_QUEUE. Setup and success
	 * handling match queue(Context, lngLat, shopId, cb), but the error-toast methods are not
	 * overridden here.
	 */
	@Override
	public final void tryQueue(Context context, String lngLat, final String shopId, final IQueueCallback cb) {

		if (null != cb) {
			cb.onQueueStart();
		}

		final Map<Class<?>, Object> params = new ArrayMap<>();
		params.put(IRequest.Type.class, IRequest.Type.TRY_QUEUE);

		final MtopWdkTmsRequeueRequest request = new MtopWdkTmsRequeueRequest();
		request.setToken(DeliveryManInfo.getInstance().getToken());
		request.setLngLat(lngLat);
		// The caller's store code goes straight onto the request; it is not checked against the
		// cached code.
		request.setWarehouseCode(shopId);

		params.put(IRequest.class, request);
		params.put(ILocation.class, new ILocation() {
			@Override
			public boolean location() {
				return false;
			}

			@Override
			public boolean getGeo(String geo, String... args) {
				return false;
			}

			@Override
			public boolean error(String... errorMsg) {
				/**
				 * 定位失败
				 * */
				return false;
			}

			@Override
			public boolean error(double longitude, double latitude, String... errorMsg) {
				/**
				 * 定位失败 但是有经度维度
				 * */
				return false;
			}

			@Override
			public boolean lngAndLat(double longitude, double latitude, String... args) {
				/**
				 * gps 的longitude 和 latitude 成功
				 * */
				return false;
			}

			@Override
			public void onLocation() {
				/**
				 * 正在定位中
				 * */
			}

			@Override
			public void onIgnore() {
				/**
				 * 忽略本次定位
				 * */
			}

			@Override
			public boolean locationOnly() {
				/**
				 * 只用于定位
				 * */
				return false;
			}

			@Override
			public boolean open() {
				return false;
			}

			@Override
			public void onOpen(Runnable callback) {
			}
		});

		params.put(IContext.class, new IParam() {
			@Override
			public String getTlogTag() {
				return null;
			}

			@Override
			public String getTlogTag(String defaultTag) {
				if (null != cb) {
					return cb.getQueueTag(defaultTag);
				}
				return defaultTag;
			}

			@Override
			public Object getContext() {
				return (null == cb ? null : cb.getContext());
			}
		});

		params.put(IResponse.class, new EmptyResponse(context) {
			@Override
			public void onFrequent(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueFrequent(param);
				}
			}

			@Override
			public void onTokenInvalid(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onTokenInvalid(param);
				}
			}

			@Override
			public void onRequest(Map<Class<?>, Object> param) {
				if (null != cb) {
					cb.onQueueRequest(param);
				}
			}

			@Override
			public Request getRequest() {
				return request;
			}

			@Override
			public void onSystemError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueSystemError(code, response, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}

			@Override
			public void onSuccess(int code, MtopResponse response, BaseOutDo baseOutDo, Object oriRequest) {
				try {
					JSONObject jsonObject = response.getDataJsonObject();
					if (null != jsonObject) {
						// As in queue: "ret" becomes the cached store code and the work status
						// becomes QUEUING; a missing "ret" throws and skips both.
						NativeCache.getInstance().put(KEY_SHOP_ID, jsonObject.getString("ret"));
						DeliveryManInfo.getInstance().setWorkStatus(DeliveryManInfo.WorkStatus.QUEUING.get_val());
						if (oriRequest instanceof Runnable) {
							((Runnable) oriRequest).run();
						}
					} else {
						if (null != cb) {
							cb.onDataEmpty();
						}
					}
				} catch (Exception exp) {
					if (null != cb) {
						cb.getQueueTag(TAG);
					}
				}
				// Fires even if the cache and status step above threw, after its exception was
				// caught.
				try {
					if (null != cb) {
						cb.onQueueSuccess(code, response, baseOutDo, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}

			@Override
			public void onError(int code, MtopResponse response, Object oriRequest) {
				try {
					if (null != cb) {
						cb.onQueueError(code, response, oriRequest);
					}
				} catch (Exception exp) {
					cb.getQueueTag(TAG);
				}
			}
		});
		// The map is complete here; all further work happens in the handlers when
		// RequestUtil.start drives the request.
		RequestUtil.start(context, params);
	}
}
