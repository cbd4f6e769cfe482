package com.taotao.passenger.viewmodel.intercity;

/**
 * The intercity screens' view model: IntercityViewModel under the name the screens use.
 */
public class IntercityMainViewModel extends IntercityViewModel {
}
