package gson.config.bean.local;

/**
 * Config bean, filled by Gson: the virtual id of one ad platform.
 */
public class VirIds {

    private int platformId;

    private String virId;

    public int getPlatformId() {
        return platformId;
    }

    public String getVirId() {
        return virId;
    }
}
