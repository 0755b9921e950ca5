package com.sysalor.ad.adbase.bean;

import com.sysalor.ad.adbase.type.AdSize;

/**
 * One ad of a placement, as AdConfigManager reads it from the ad configuration: which advertiser
 * serves it, its unit id and kind, and (for custom ads) the image, link and description to show.
 */
public class AdBean {
    private String placement;
    private String advertiser;
    private String id;
    private String adType;
    private String name;
    private String adstrategyId;
    private String img;
    private String link;
    private String des;
    private AdSize adSize;

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdstrategyId() {
        return adstrategyId;
    }

    public void setAdstrategyId(String adstrategyId) {
        this.adstrategyId = adstrategyId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** A line for the ad logs. */
    public String info() {
        return info(id);
    }

    /** A line for the ad logs, naming the unit id the load actually used. */
    public String info(String unitId) {
        return "广告位:" + placement + ", 广告商:" + advertiser + ", 类型:" + adType + ", id:" + unitId;
    }
}
