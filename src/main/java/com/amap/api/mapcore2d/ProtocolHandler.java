/*
 * Base for network tasks that fetch raw bytes through RequestExecutor and turn them into a result
 * with a subclass's parse. execute returns null without any request when no data was given;
 * otherwise it fetches with retries and parses. An AMapException triggers onFailure and is
 * rethrown as a new AMapException with the same message, while any other throwable is logged and
 * yields null.
 */
package com.amap.api.mapcore2d;

import com.amap.api.maps2d.AMapException;
import com.pnf.dex2jar2;

abstract class ProtocolHandler<T, V> extends BaseTask
{
  protected T data;
  private int maxRetries = 1;
  private int retryDelaySeconds = 0;

  public ProtocolHandler(T data)
  {
    // The no-argument constructor runs first, setting one attempt and a 2 second delay before data
    // is stored.
    this();
    this.data = data;
  }

  public ProtocolHandler() {
    this.maxRetries = 1;
    this.retryDelaySeconds = 2;
  }

  public final V execute()
    throws AMapException
  {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    return this.data != null ? fetchAndParse() : null;
  }

  protected byte[] fetchBytes()
    throws AMapException
  {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    byte[] arrayOfByte;
    int i = 0;
    // Retries failed requests, pausing between attempts
    while (i < this.maxRetries)
      {
        try {
          RequestExecutor.getInstance();
          arrayOfByte = RequestExecutor.request(this);
        } catch (NetworkException localNetworkException) {
          i++;
          if (i >= this.maxRetries) {
            throw new AMapException(localNetworkException.getErrorMessage());
          }
          try {
            Thread.sleep(this.retryDelaySeconds * 1000);
          } catch (InterruptedException e) {
            // An interrupt during the pause ends the retries with an AMapException.
            throw new AMapException(localNetworkException.getMessage());
          }
          ErrorLogger.log(localNetworkException, "ProtocalHandler", "getData");
          continue;
        }
        return arrayOfByte;
    	}
    // Reached only when maxRetries is 0 or less.
    return null;
  }

  protected abstract V parse(byte[] paramArrayOfByte)
    throws AMapException;

  private V parseBytes(byte[] paramArrayOfByte)
    throws AMapException
  {
    return parse(paramArrayOfByte);
  }

  protected V onFailure() {
    return null;
  }

  private V fetchAndParse()
    throws AMapException
  {
    dex2jar2.b(dex2jar2.a() ? 1 : 0);
    Object localObject = null;

    try {
      byte[] arrayOfByte = fetchBytes();
      localObject = parseBytes(arrayOfByte);
    }
    catch (AMapException localAMapException) {
      // onFailure's return value is discarded; the exception still propagates.
      onFailure();
      throw new AMapException(localAMapException.getErrorMessage());
    }
   catch (final Throwable e) {
       ErrorLogger.log(e, "ProtocalHandler", "GetDataMayThrow");
    }
    return (V) localObject;
  }
}
