/*
 * Builds posture materials from the bundled assets folder "posture" on the IO dispatcher, one
 * entry per subfolder. Each subfolder name supplies the icon and picture paths, the ids and a
 * package bean holding one material bean, all wrapped in a BaseMaterial. Callers reach it through
 * the lazily created shared instance and must call the suspend function from a coroutine.
 */
package com.sysalor.insunny.camera.repositorys

import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.getCornerType
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.BaseMaterial
import com.sysalor.material.bean.db.MaterialDbBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.util.MaterialCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PostureRepository private constructor(){
    /***********************************************************
     * 功能描述：获取姿势素材
     ************************************************************/

    suspend fun getPostureMaterials(): ArrayList<BaseMaterial> = withContext(Dispatchers.IO) {
        val pics = ArrayList<BaseMaterial>()

        //assets
        val assetsLists = App.instance.assets.list("posture")
        // A null listing returns an empty list; otherwise entries follow the order that
        // assets.list returns.
        assetsLists?.apply {
            for (entry in withIndex()){
                // The corner type depends on the entry's position within the whole list of names.
                val cornerType: CornerType = getCornerType(entry.index, this.toMutableList())

                val icon = "posture/${entry.value}/icon.webp"
                val loadIcon = MaterialLoadSealed.AssetsMaterial(icon)

                val pic = "posture/${entry.value}/pic.webp"
                val loadPic = MaterialLoadSealed.AssetsMaterial(pic)

                val materialPackageBean: MaterialPackageBean = MaterialPackageBean().apply {
                    themePackageId = "assets/posture"
                    themePackageDescription = entry.value
                    themeId = "assets/posture/${entry.value}"
                    categoryId = MaterialCategory.Background.categoryid
                }

                val materialDbBean: MaterialDbBean = MaterialDbBean().apply {
                    id = "assets/posture/${entry.value}"
                    titleBgColor = "#D5AEB3"
                    this.pic = "posture/${entry.value}/pic.webp"
                    categoryId = MaterialCategory.Background.categoryid
                    // ES plus the 1-based index padded to two digits: index 0 gives ES01, and
                    // index 11 gives ES12.
                    themeDescription = "ES${if (entry.index+1 < 10) "0${entry.index+1}" else "${entry.index+1}"}"
                }

                materialPackageBean.materialBeans = mutableListOf(materialDbBean)

                pics.add(BaseMaterial(2, materialPackageBean, loadPic, loadIcon, cornerType, false, true, false, 0))
            }
        }

        pics
    }

    companion object {

        /**
         * Created once on first access, with initialization guarded by a lock.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PostureRepository()
        }
    }
}
