/*
 * Maps numeric click-position codes to analytics labels taken from string resources. The object's
 * init block fills clickPosMap once, on first access, and getFromAction only reads from it
 * afterwards. Callers pass a code and get back the resolved label text. A code with no entry gives
 * an empty string rather than null, so callers can use the result without a null check.
 */
package com.sysalor.common.util

import com.sysalor.common.R

object AnalyticsUtil {
    /**
     * Keyed by click-position code. The values are already-resolved label strings, not resource
     * ids, so a lookup needs no Context.
     */
    private var clickPosMap = HashMap<Int, String>()

    /**
     * Runs once, when AnalyticsUtil is first touched. Every resource string is resolved here, so
     * each label reflects the resources as they were at that moment and is not re-read on later
     * lookups. The codes are not in numeric order, so find an entry by searching for its code
     * rather than by position.
     */
    init {
        // Each line resolves one resource into its label at init time. Adding a code means adding
        // a line here, and getFromAction needs no change.
        clickPosMap[10036] = R.string.anal_chalk_drawing_contrast.resToString()
        clickPosMap[10031] = R.string.anal_starry_avatar.resToString()
        clickPosMap[10032] = R.string.anal_simple_color_contrast.resToString()
        clickPosMap[10035] = R.string.anal_radical_contrast.resToString()
        clickPosMap[10028] = R.string.anal_replace_sky.resToString()
        clickPosMap[10037] = R.string.anal_cartoon_contrast.resToString()
        clickPosMap[10038] = R.string.anal_bias_color_contrast.resToString()
        clickPosMap[10033] = R.string.anal_rescue_backlight_photo.resToString()
        clickPosMap[10039] = R.string.anal_sketch_effects.resToString()
        clickPosMap[10034] = R.string.anal_pencil_effect.resToString()
        clickPosMap[10029] = R.string.anal_paper_contrast.resToString()
        clickPosMap[10030] = R.string.anal_color_sketch_contrast.resToString()
        clickPosMap[10040] = R.string.anal_simple_spiral_contrast.resToString()
        clickPosMap[10046] = R.string.anal_ballpoint_effects.resToString()
        clickPosMap[10045] = R.string.anal_simple_double_exposure_contrast.resToString()
        clickPosMap[10056] = R.string.anal_magnifier_effects.resToString()
        clickPosMap[10002] = R.string.anal_graffiti_edit.resToString()
        clickPosMap[10003] = R.string.anal_works.resToString()
        clickPosMap[10041] = R.string.anal_photo_lab.resToString()
        clickPosMap[10005] = R.string.anal_remove_brush.resToString()
        clickPosMap[10043] = R.string.anal_home_vip_icon.resToString()
        clickPosMap[10044] = R.string.anal_next_day_sale.resToString()
        clickPosMap[10013] = R.string.anal_setting.resToString()
        clickPosMap[10004] = R.string.anal_edit_tool_filter.resToString()
        clickPosMap[10008] = R.string.anal_edit_tool_sticker.resToString()
        clickPosMap[10006] = R.string.anal_edit_tool_template.resToString()
        clickPosMap[10011] = R.string.anal_text_editor_1.resToString()
        clickPosMap[10012] = R.string.anal_edit_tool_texture.resToString()
        clickPosMap[10012] = R.string.anal_edit_tool_clip.resToString()
        clickPosMap[10010] = R.string.anal_mosaic.resToString()
        clickPosMap[10058] = R.string.anal_ad_dialog.resToString()
        clickPosMap[10047] = R.string.anal_art_filter.resToString()
        clickPosMap[10048] = R.string.anal_com_editor.resToString()
        clickPosMap[10049] = R.string.anal_com_editor_font.resToString()
        clickPosMap[10050] = R.string.anal_com_editor_sticker.resToString()
        clickPosMap[10051] = R.string.anal_com_editor_cutout.resToString()
        clickPosMap[10052] = R.string.anal_sticker_shop.resToString()
        clickPosMap[10053] = R.string.anal_font_shop.resToString()
        clickPosMap[10054] = R.string.anal_cutout_replace_bg.resToString()
        clickPosMap[10055] = R.string.anal_com_editor_export.resToString()
        clickPosMap[10057] = R.string.anal_cutout_replace_bg_online_search.resToString()
        clickPosMap[10060] = R.string.anal_adjust_hsl.resToString()
        clickPosMap[10059] = R.string.anal_filter_material_shop.resToString()
        clickPosMap[10061] = R.string.anal_com_editor_filter.resToString()
        clickPosMap[10062] = R.string.anal_cutout_material.resToString()
        clickPosMap[10063] = R.string.anal_art_filter_style.resToString()
        clickPosMap[10064] = R.string.anal_art_filter_photo_frame.resToString()
        clickPosMap[10065] = R.string.anal_editor_add.resToString()
        clickPosMap[10066] = R.string.anal_editor_double_exp.resToString()
        clickPosMap[10067] = R.string.anal_editor_clipboard.resToString()
        clickPosMap[10067] = R.string.anal_editor_bg.resToString()
        clickPosMap[10078] = R.string.anal_editor_photo_frame.resToString()
        clickPosMap[10079] = R.string.anal_cyberpunk_tone.resToString()
        clickPosMap[10080] = R.string.anal_atmosphere.resToString()
        clickPosMap[10081] = R.string.anal_share.resToString()
        clickPosMap[10082] = R.string.anal_photo_mask1.resToString()
    }

    /**
     * Looks up the label for a click position and falls back to an empty string when the code has
     * no entry. For example, 10081 yields the text of anal_share, while 10000, which is never
     * added, yields an empty string.
     */
    fun getFromAction(clickPos: Int): String {
        return clickPosMap[clickPos] ?: ""
    }
}
