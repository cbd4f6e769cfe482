/*
 * Declares an empty class with no fields or methods.
 */
package com.taotao.passenger.bean;

public class DestinationEntity {
}
