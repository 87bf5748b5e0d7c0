/*
 * Contract for joining, trying, querying and leaving a queue, optionally with shop ids, with
 * progress reported through an IQueueCallback. Status maps numeric queue states to enum constants.
 */
package com.garroto.flyingfish.queue;

import android.content.Context;

public interface IQueue {

    void queue(Context context, IQueueCallback callback);

    void queue(Context context, String hemaShopId, String wdkShopId, IQueueCallback callback);

    void tryQueue(Context context, String hemaShopId, String wdkShopId, IQueueCallback callback);

    void queryQueue(Context context, IQueueCallback callback);

    void dequeue(Context context, IQueueCallback callback);

    enum Status {
        INVALID(0),
        QUEUE(1),
        SHIPPING(2),
        RETURN(3),
        STOP_WORK(4),
        ;

        private int code;

        Status(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the constants; for example, 3 gives RETURN, while an unknown code such
         * as 7 falls back to INVALID instead of throwing.
         */
        public static Status convert(int code) {
            for (Status status : Status.values()) {
                if (code == status.getCode()) {
                    return status;
                }
            }
            return INVALID;
        }

        public final int getCode() {
            return code;
        }
    }

}
