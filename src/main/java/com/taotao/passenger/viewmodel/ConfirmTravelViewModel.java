package com.taotao.passenger.viewmodel;

/**
 * The direct-order view model (DriverOrderViewModel) under the name ConfirmTravelActivity uses.
 */
public class ConfirmTravelViewModel extends DriverOrderViewModel {
}
