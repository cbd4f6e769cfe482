package com.taotao.passenger.bean.rent;

/**
 * Custom rent configuration of a car model. No caller reads a member of it yet.
 */
public class RentCustomConfigVO {
}
