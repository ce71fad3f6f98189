/*
 * Declares an empty class, so an instance carries no data beyond its type.
 */
package com.talretix.ankao.event;

public class DialogDissmisEvent {
}
