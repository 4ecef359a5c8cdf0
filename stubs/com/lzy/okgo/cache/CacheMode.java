// Stand-in for OkGo (com.lzy.okgo): how a request uses the response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** no cache */
    NO_CACHE,
    /** request; on failure answer from the cache */
    REQUEST_FAILED_READ_CACHE,
    /** answer from the cache when there is one, else request */
    IF_NONE_CACHE_REQUEST,
    /** answer from the cache first, then request */
    FIRST_CACHE_THEN_REQUEST
}
