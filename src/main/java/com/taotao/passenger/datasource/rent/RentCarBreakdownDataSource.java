/*
 * Declares no members; an instance holds only the Context field inherited from BaseDataSource.
 */
package com.taotao.passenger.datasource.rent;

import com.taotao.passenger.datasource.basic.BaseDataSource;

public class RentCarBreakdownDataSource extends BaseDataSource {

}
