/*
 * A Robolectric test of PixabayHitsFilter. Gson parses a search page of four hits, the page is
 * passed through the filter's apply, and the two blocked ids are removed while 11 and 12 stay in
 * their original order.
 */
package app.background.online;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sysalor.insunny.bean.background.PixaBayImageDataBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixabayHitsFilterTest {

    @Test
    public void blockedImagesLeaveTheSearchPage() throws Exception {
        PixaBayImageDataBean page = new Gson().fromJson(
                "{\"total\":4,\"totalHits\":4,\"hits\":[{\"id\":11},{\"id\":2099203},{\"id\":12},{\"id\":2965332}]}",
                PixaBayImageDataBean.class);

        PixaBayImageDataBean out = (PixaBayImageDataBean) PixabayHitsFilter.instance.apply(page);

        List<Long> ids = new ArrayList<>();
        for (PixaBayImageDataBean.HitsBean hit : out.getHits()) ids.add(hit.getId());
        assertEquals(List.of(11L, 12L), ids);
    }
}
