package cn.zensaro.biz.model;

/** An operation on a sent message, carried by a MessageOperationRequest. */
public class MessageOperation {
}
