/*
 * Supplies theme materials to the UI and turns a chosen material into a Theme ready for rendering.
 * Material lists come straight from the ThemeRepository singleton as RxJava Observables.
 * getCameraThemeData loads a material's path and TemplateBean on the IO dispatcher through
 * getTemplateFrameInfoData and passes them to a callback. buildTheme then copies that pair into a
 * Theme. No state is kept between calls.
 */
package com.sysalor.insunny.viewmodels.theme

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.insunny.bean.template.TemplateBean
import com.sysalor.insunny.repositorys.theme.ThemeRepository
import com.sysalor.material.util.MaterialCategory
import com.brarazo.gles.theme.data.Puzzle
import com.brarazo.gles.theme.data.Theme
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThemeViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Passes paging straight to the repository, and the page value is not checked.
     */
    fun getThemeMaterials(page: Int): Observable<List<BaseMaterial>> {
        return ThemeRepository.getInstance().getThemeMaterial(page)
    }


    fun getLocalThemeMaterials(): Observable<List<BaseMaterial>> {
        return ThemeRepository.getInstance().getLocalThemeMaterial()
    }

    /**
     * Must be called from a coroutine. onResult runs back on the caller's context once the IO
     * lookup returns.
     */
    suspend fun getCameraThemeData(
        baseMaterial: BaseMaterial?,
        onResult: (String, TemplateBean) -> Unit
    ) {
        // A null material returns here and skips onResult.
        if (baseMaterial == null) return
        baseMaterial?.materialPackageBean?.categoryId.let {

            val pair =
                when {
                    it == MaterialCategory.TEMPLATE_FRAME.categoryid -> getTemplateFrameInfoData(
                        baseMaterial!!
                    )
                    it == MaterialCategory.Frame.categoryid -> getTemplateFrameInfoData(baseMaterial!!)
                    else -> getTemplateFrameInfoData(
                        baseMaterial!!
                    )
                }

            // onResult fires only when both the path and the template are non-null; otherwise the
            // call ends with no callback.
            if (pair?.first != null && pair.second != null) {
                onResult(pair.first!!, pair.second!!)
            }
        }
    }

    /**
     * Runs the repository lookup on Dispatchers.IO so the calling thread is not blocked while it
     * loads.
     */
    suspend fun getTemplateFrameInfoData(materialDataItemBean: BaseMaterial): Pair<String?, TemplateBean?>? =
        withContext(Dispatchers.IO) {
            return@withContext ThemeRepository.getInstance().getTemplateFrameInfoData(materialDataItemBean)
        }

    /**
     * Expects the path and template that getCameraThemeData's callback delivers.
     */
    fun buildTheme(
        path: String,
        template: TemplateBean
    ) = Theme().apply {
        this.path = path
        this.resType = template.resType
        this.width = template.width
        this.height = template.height
        bgColor = template.backgroundColor
        bgImage = template.backgroundImagePath
        bgFilter = template.bgFilterMaterialId
        bgBlur = template.bgBlurFilter
        bgColor = template.backgroundColor
        bgImage = template.backgroundImagePath
        bgFilter = template.bgFilterMaterialId
        bgBlur = template.bgBlurFilter

        val puzzles: MutableList<Puzzle> = mutableListOf<Puzzle>()
        // Each photo puzzle piece becomes one Puzzle in the template's order, so two pieces give a
        // list of two.
        template.photoPuzzlePieces.photoPuzzle.forEach {
            puzzles.add(
                Puzzle(
                    it.maskPath,
                    it.blurFilter,
                    it.filterMaterialId,
                    it.backgroundImagePath,
                    it.frameRectArray.getFrameRect(),
                    it.colorful,
                    it.type
                )
            )
        }
        this.puzzles = puzzles
        // The single image puzzle supplies the theme's mask image and its rectangle.
        maskImage = template.imagePuzzlePieces.imagePuzzle.imagePath
        maskRect = template.imagePuzzlePieces.imagePuzzle.frameRectArray.getFrameRect()
    }
}
