package library.cdpdata.com.cdplibrary.api;

import l.e0;
import l.x;

import o.v.j_2;
import o.v.m_2;
import o.v.o_2;
import o.v.r;

public interface FileUploadApi {
    /**
     * appkey is sent beside the part built by getMultipartBodyPart.
     */
    @j_2
    @m_2("img/upload")
    o.b<e0> imgUpload(@r("appkey") String appkey, @o_2 x.b image);
}
