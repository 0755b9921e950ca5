/*
 * Nested data types for a theme package list: packages hold themes, themes hold apps, and apps
 * hold pictures, each level reached through getters that return the lists as held. Except for one,
 * fields have no setters, so the values stay as filled. Theme.DataBean reuses ThemeListBean, so
 * one theme type serves both replies.
 */
package com.sysalor.material.bean;

import java.util.List;

/**
 * Material server answer for a theme package list: data.themePackageList[].themeList[].appList[].picList[].
 */
public class ThemePkg {
    /**
     * Null when the reply carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Returned as held; it can be null or empty, and callers walk it without a copy.
         */
        private List<ThemePackageListBean> themePackageList;

        public List<ThemePackageListBean> getThemePackageList() {
            return themePackageList;
        }

        public static class ThemePackageListBean {
            private String themePackageId;
            private String themePackageDescription;
            private String themePackageMainPic;
            /**
             * Plain ints, so an absent key reads as 0.
             */
            private int themePackageStyle;
            private int themePackageType;
            private List<ThemeListBean> themeList;

            public String getThemePackageId() {
                return themePackageId;
            }

            public String getThemePackageDescription() {
                return themePackageDescription;
            }

            public String getThemePackageMainPic() {
                return themePackageMainPic;
            }

            public int getThemePackageStyle() {
                return themePackageStyle;
            }

            public int getThemePackageType() {
                return themePackageType;
            }

            public List<ThemeListBean> getThemeList() {
                return themeList;
            }

            /**
             * Shared with Theme's reply, so a change to its fields changes how both replies are
             * read.
             */
            public static class ThemeListBean {
                private String themeId;
                private String themeTitle;
                private String themeImage;
                private String themeDescription;
                /**
                 * A field of the same name sits on the package level; here it is the only field
                 * with a setter, so it can be filled after parsing.
                 */
                private String themePackageDescription;
                private String themeWebLink;
                /**
                 * An int, so an absent key reads as 0.
                 */
                private int themeAdLock;
                /**
                 * An absent count or flag also reads as 0.
                 */
                private int downnum;
                private int favor;
                private int cancelfavor;
                /**
                 * Each theme carries its own list of apps, each with its pictures.
                 */
                private List<ArtFilterAppListBean> appList;

                public String getThemeId() {
                    return themeId;
                }

                public String getThemeTitle() {
                    return themeTitle;
                }

                public String getThemeImage() {
                    return themeImage;
                }

                public String getThemeDescription() {
                    return themeDescription;
                }

                public String getThemePackageDescription() {
                    return themePackageDescription;
                }

                public void setThemePackageDescription(String themePackageDescription) {
                    this.themePackageDescription = themePackageDescription;
                }

                public String getThemeWebLink() {
                    return themeWebLink;
                }

                public int getThemeAdLock() {
                    return themeAdLock;
                }

                public int getDownnum() {
                    return downnum;
                }

                public int getFavor() {
                    return favor;
                }

                public int getCancelfavor() {
                    return cancelfavor;
                }

                public List<ArtFilterAppListBean> getAppList() {
                    return appList;
                }

                public static class ArtFilterAppListBean {
                    private String id;
                    private String name;
                    /**
                     * Boxed, so an absent key stays null instead of 0; unboxing it needs a null
                     * check.
                     */
                    private Integer categoryId;
                    private String banner;
                    private String color;
                    private String showIcon;
                    private String thumbnailIcon;
                    /**
                     * Null when the app carries no parameter object; fusionParameter is read as a
                     * string.
                     */
                    private MulPara mulPara;
                    private List<PicListBean> picList;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public Integer getCategoryId() {
                        return categoryId;
                    }

                    public String getBanner() {
                        return banner;
                    }

                    public String getColor() {
                        return color;
                    }

                    public String getShowIcon() {
                        return showIcon;
                    }

                    public String getThumbnailIcon() {
                        return thumbnailIcon;
                    }

                    public MulPara getMulPara() {
                        return mulPara;
                    }

                    public List<PicListBean> getPicList() {
                        return picList;
                    }

                    public static class MulPara {
                        private String fusionParameter;

                        public String getFusionParameter() {
                            return fusionParameter;
                        }
                    }

                    /**
                     * One picture of an app, with its own lock flag beside the theme's
                     * themeAdLock.
                     */
                    public static class PicListBean {
                        private String pic;
                        private String icon;
                        private String idName;
                        /**
                         * A plain int, so an absent key reads as 0.
                         */
                        private int adLock;

                        public String getPic() {
                            return pic;
                        }

                        public String getIcon() {
                            return icon;
                        }

                        public String getIdName() {
                            return idName;
                        }

                        public int getAdLock() {
                            return adLock;
                        }
                    }
                }
            }
        }
    }
}
