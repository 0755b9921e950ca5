package com.sysalor.common.util;

/**
 * desc   : 打点数据(记录用户点击的)
 */
public final class ClickPosKt {

    /**
     * 首页相关操作
     */
    public static final int CLICK_HOME                = 10000; //首页点击次数
    public static final int CLICK_HOME_RECOMMEND      = 10016; // 首页推荐点击次数
    public static final int CLICK_ALSO_LIKE           = 10017; // 首页 “您可能还喜欢”点击次数
    public static final int CLICK_HOME_VIP_ICON       = 10043; // 首页VIP icon点击次数
    /**
     * 首页功能操作
     */
    public static final int CLICK_EDIT                = 10002; //编辑操作点击次数
    public static final int CLICK_WORKS               = 10003; //作品操作点击次数
    public static final int CLICK_FILTER              = 10004; //滤镜操作点击次数
    public static final int CLICK_QUICK_ART           = 10026; //一键转成美术画点击次数
    public static final int CLICK_EDIT_TEMPLATE       = 10006; //模板编辑单独的点击次数
    public static final int CLICK_EDIT_FUSION         = 10007; //融图编辑单独的点击次数
    public static final int CLICK_EDIT_STICKER        = 10008; //贴纸编辑单独的点击次数
    public static final int CLICK_MATERIAL_CENTER     = 10009; //素材中心单独的次数
    public static final int CLICK_EDIT_MOSAIC         = 10010; //涂鸦编辑单独点击次数
    public static final int CLICK_EDIT_TEXT           = 10011; //文字编辑单独点击次数
    public static final int CLICK_EDIT_CROP           = 10012; //裁剪编辑单独点击次数
    public static final int CLICK_EDIT_TEXTURE        = 10012; //纹理编辑单独的点击次数
    public static final int CLICK_SETTINGS            = 10013; //设置点击次数
    public static final int CLICK_REMOVE_BRUSH        = 10005; //橡皮擦编辑单独点击次数
    public static final int CLICK_RESCUE_BACKLIGHT    = 10033; //一键美化 暗仔强光
    public static final int CLICK_SIMPLE_COLOR        = 10032; //一键美化 绚丽渐变
    public static final int CLICK_PAPER_EFFECT        = 10029; //一键美化 纸质效果
    public static final int CLICK_REPLACE_SKY         = 10028; //一键美化 替换天空
    public static final int CLICK_COLOR_SKETCH        = 10030; //一键美化 彩色铅笔
    public static final int CLICK_STARRY_AVATAR       = 10031; //一键美化 星空头像
    public static final int CLICK_BIAS_COLOR          = 10038; //一键美化 局部变色
    public static final int CLICK_CARTOON             = 10037; //一键美化 立体漫画
    public static final int CLICK_PENCIL              = 10034; //一键美化 素描效果
    public static final int CLICK_CONT_RAST           = 10035; //一键美化 对比度
    public static final int CLICK_CHALK_DRAW          = 10036;//一键美化 柠檬彩绘
    public static final int CLICK_SKETCH              = 10039;  //一键美化 手绘
    public static final int CLICK_QUICK_ART_SPIRAL    = 10040;//一键美化 漩涡/螺旋效果
    public static final int CLICK_QUICK_ART_CYBERPUNK = 10079;//一键美化 赛博朋克
    public static final int CLICK_AI_ART              = 10041;//一键美化 ai上色/ai文字
    public static final int CLICK_REPLACE_BACKGROUND  = 10042;//一键美化 替换背景
    public static final int CLICK_DOUBLE_EXPOSURE     = 10045;//一键美化 双重曝光
    public static final int CLICK_QUICK_ART_BALLPOINT_PEN = 10046;   //圆珠笔

    public static final int CLICK_NEXT_DAY_SALE       = 10044;//次日特价优惠点击次数
    public static final int CLICK_ART_FILTER          = 10047;//美术滤镜使用使用

    /**
     * 打点点进 com.sysalor.editor editor的点击量
     */
    public static final int CLICK_COM_EDITOR          = 10048; //进入编辑页的次数
    public static final int CLICK_COM_EDITOR_FONT     = 10049; //进入编辑页字体的次数
    public static final int CLICK_COM_EDITOR_ADD      = 10065; //newEditor 添加按钮的点击量
    public static final int CLICK_COM_EDITOR_BG       = 10067; //newEditor 背景按钮的点击量
    public static final int CLICK_COM_EDITOR_CLIPBOARD= 10067; //newEditor 剪贴板按钮的点击量
    public static final int CLICK_COM_EDITOR_STICKER  = 10050; //进入编辑页贴纸tab
    public static final int CLICK_COM_EDITOR_CUTOUT   = 10051; //进入编辑页的抠图次数
    public static final int CLICK_STICKER_SHOP        = 10052; //在编辑页进入贴纸商店的次数
    public static final int CLICK_FONT_SHOP           = 10053; //进入编辑页字体商店
    public static final int CLICK_CUTOUT_REPLACE_BG   = 10054; //newEditor 替换背景点击量
    public static final int CLICK_COM_EDITOR_EXPORT   = 10055; //新编辑页导出按钮点击量
    public static final int CLICK_QUICK_MAGNIFIER     = 10056; //新编辑页放大镜点击量
    public static final int CLICK_CUTOUT_REPLACE_ONLINE_SEARCH = 10057; //抠图替换背景在线图片搜索按钮点击量
    public static final int CLICK_AD_DIALOG           = 10058; //999999样式升级弹框广告曝光
    public static final int CLICK_FILTER_SHOP         = 10059; //进入编辑页滤镜商店
    public static final int CLICK_COM_EDITOR_FILTER   = 10061;  //进入编辑页滤镜
    public static final int CLICK_COM_EDITOR_ADJUST_HSL   = 10060;  //进入编辑页 HSL调整
    public static final int CLICK_COM_EDITOR_CUTOUT_MATERIAL   = 10062;  //抠图背景素材
    public static final int CLICK_ART_FILTER_STYLE   = 10063;  //美术滤镜风格
    public static final int CLICK_ART_FILTER_PHOTO_FRAME   = 10064;  //进入照片边框编辑页
    public static final int CLICK_COM_EDITOR_PHOTO_FRAME   = 10078;  //进入照片边框编辑页
    public static final int CLICK_COM_EDITOR_DOUBLE_EXP   = 10066;  // 双重曝光
    public static final int CLICK_SHARE               = 10081;//分享
    public static final int CLICK_COM_EDITOR_ATMOSPHERE   = 10080;  //进入编辑页照片氛围

    public static final int CLICK_PHOTO_MASK   = 10082;  //照片特效-照片蒙版

}
