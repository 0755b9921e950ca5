package app.core.material.viewmodels.font

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sysalor.material.bean.FileDirectoryBean
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.repositorys.importfont.ImportFontRepository
import com.sysalor.material.repositorys.material.MaterialDbRepository
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.util.TTFParser
import com.sysalor.material.util.download.MaterialDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Imports a font the user picked: copies it into the font folder, checks that it reads as a font,
 * and stores it as a package of the Font category. Null when any step fails.
 */
class ImportFontViewModel(application: Application) : AndroidViewModel(application) {

    suspend fun importFont(bean: FileDirectoryBean): MaterialPackageBean? = withContext(Dispatchers.IO) {
        val uri = bean.uri ?: return@withContext null
        val folder = MaterialDownloadManager.getDestFolderFileByCategoryId(MaterialCategory.Font.categoryid)
        val file = File(folder, bean.titleName.ifEmpty { uri.lastPathSegment ?: "font.ttf" })
        try {
            getApplication<Application>().contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return@withContext null
            TTFParser().parse(file.absolutePath)
            val packageBean = ImportFontRepository.instance.buildPackage(file.absolutePath)
            MaterialDbRepository.instance.savePackages(listOf(packageBean))
            packageBean
        } catch (e: Exception) {
            file.delete()
            null
        }
    }
}
