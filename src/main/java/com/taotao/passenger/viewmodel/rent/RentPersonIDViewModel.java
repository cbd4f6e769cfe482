package com.taotao.passenger.viewmodel.rent;

import com.taotao.passenger.rent.TakePhotoViewModel;

/**
 * RentPersonIDActivity's view model: the photo helpers of TakePhotoViewModel (submitStateLiveData,
 * createImageFile, configTakePhoto).
 */
public class RentPersonIDViewModel extends TakePhotoViewModel {
}
