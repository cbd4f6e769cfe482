package library.cdpdata.com.cdplibrary;

/**
 * The name RentIDViewModel gives the CDP data SDK entry point: hands out the CdpLivenessSdk instance.
 */
public class CDPDataApi {
    public static CdpLivenessSdk getInstance() {
        return CdpLivenessSdk.getInstance();
    }
}
