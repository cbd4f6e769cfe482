package com.taotao.passenger.bean;

/**
 * Estimated carpool fee for one seat count.
 */
public class PcPredictFeeVoListBean {
    private PcFeeVoBean pcFeeVo;

    public PcFeeVoBean getPcFeeVo() {
        return pcFeeVo;
    }

    public void setPcFeeVo(PcFeeVoBean pcFeeVo) {
        this.pcFeeVo = pcFeeVo;
    }
}
