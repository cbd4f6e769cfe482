package com.taotao.passenger.viewmodel;

/**
 * The ride-hailing view model under the name the taxi tab uses.
 */
public class TaxiViewModel extends HailingViewModel {
}
