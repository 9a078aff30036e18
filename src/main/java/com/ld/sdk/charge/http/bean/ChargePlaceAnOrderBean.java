/*
 * Plain data holder with a url, integer order id and state.
 */
package com.ld.sdk.charge.http.bean;

public class ChargePlaceAnOrderBean {
    public String url;
    public int orderId;
    public int state;
}
