/*
 * Holds a lazily built singleton wrapping a Retrofit service, and a static filter that removes
 * listed ids from an image response in place.
 */
package app.background.online;

import com.sysalor.common.util.ListUtil;
import com.sysalor.insunny.api.RetrofitClient;
import com.sysalor.insunny.bean.background.PixaBayImageDataBean;

import java.util.Arrays;

import app.api.InSunnyService;

public class PixabayRepository {
    public InSunnyService api;

    /**
     * Holder idiom: the instance is built when this class is first used.
     */
    public static class InstanceHolder {
        public static PixabayRepository sInstance = new PixabayRepository();
    }

    private PixabayRepository() {
        this.api = RetrofitClient.getInstance().createService(InSunnyService.class);
    }

    // Removes the hits whose ids are on the blocked list
    public static PixaBayImageDataBean filterHits(PixaBayImageDataBean data) throws Exception {
        if (data == null || ListUtil.isEmpty(data.getHits())) {
            return data;
        }
        // Walks backward so removing index i does not shift hits still to be checked.
        for (int i = data.getHits().size() - 1; i >= 0; i--) {
            // Each id is turned into a decimal string and checked against the list, which is split
            // on full-width commas.
            if (Arrays.asList("2099203，1020914，3045901，720951，112116，714768，2965333，960494，2965332".split("，")).contains(data.getHits().get(i).getId() + "")) {
                data.getHits().remove(i);
            }
        }
        return data;
    }
}
