package com.sysalor.material.util

/**
 * Material types and the category ids the material server and the database use for them.
 * HDBackground and ThreeDimensionsBackground are the older names of HD_BACKGROUND and B3D_BACKGROUND
 * and carry the same ids.
 */
enum class MaterialCategory(val categoryid: Int) {
    Background(1),
    ATMOSPHERE(2),
    Frame(3),
    Sticker(4),
    Filter(5),
    SMART_ATMOSPHERE(6),
    HD_BACKGROUND(7),
    HDBackground(7),
    B3D_BACKGROUND(8),
    ThreeDimensionsBackground(8),
    BIG_BACKGROUND(9),
    SMALL_BACKGROUND(10),
    COLORFUL_FRAME(11),
    TEMPLATE_FRAME(12),
    Font(13),
    INDIVIDUALITY_TEXT_TEMPLATE(14),
    LABEL_TEXT_TEMPLATE(15),
    Graffiti(16),
    ART_FILTER(17),
    SKY_TEMPLATE_MATERIAL(18),
    FORMAL_WEAR(19),
    PHOTO_MASK(20),
    Tutorial_Video(21)
}
