/*
 * Stand-in for SubscriberOnNextListener of the maker's helper library (com.xfqz.xjd.mylibrary). Not
 * the original: a small replacement written for this app. Gets a request's result or its error.
 */
package com.xfqz.xjd.mylibrary;

public interface SubscriberOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
