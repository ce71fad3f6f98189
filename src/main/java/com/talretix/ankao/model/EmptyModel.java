/*
 * Declares an empty model class with no fields or methods.
 */
package com.talretix.ankao.model;

public class EmptyModel {
}
