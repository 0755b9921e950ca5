package com.sysalor.insunny.bean.background;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an image search: the hits, each with its id, image URLs and size.
 */
public class PixaBayImageDataBean implements Serializable {
    public int total;
    public int totalHits;
    public List<HitsBean> hits;

    public List<HitsBean> getHits() {
        return hits;
    }

    public static class HitsBean implements Serializable {
        public long id;
        public String largeImageURL;
        public String webformatURL;
        public int imageWidth;
        public int imageHeight;

        public long getId() {
            return id;
        }
    }
}
