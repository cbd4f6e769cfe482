package com.taotao.passenger.datasource;

import com.taotao.passenger.datasource.basic.BaseDataSource;

/**
 * Declares no members. All it offers comes from BaseDataSource.
 */
public class TargetAddressDataSource extends BaseDataSource {
}
