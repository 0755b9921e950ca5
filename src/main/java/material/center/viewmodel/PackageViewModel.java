/*
 * View model for one material package. It observes the stored package for a theme id, loads pages
 * of a package's themes as list entries, and starts a package download. The two read methods wrap
 * the database and list repositories, and startDownload2 builds a request through
 * MaterialDownloadManager's builder.
 */
package material.center.viewmodel;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.sysalor.material.MaterialManager;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.bean.MaterialCenterMutipleEntity;
import com.sysalor.material.repositorys.material.MaterialDbRepository;
import com.sysalor.material.repositorys.material.MaterialListRepository;
import com.sysalor.material.util.download.Config;
import com.sysalor.material.util.download.MaterialDownloadManager;

import androidx.lifecycle.AndroidViewModel;

import io.reactivex.Observable;

import java.util.List;

public final class PackageViewModel extends AndroidViewModel {
	public PackageViewModel(Application application) {
		super(application);
		Intrinsics.checkNotNullParameter(application, "application");
	}

	public final LiveData<MaterialPackageBean> findPackageByThemeId(String themeId) {
		Intrinsics.checkNotNullParameter(themeId, "themeId");

		MaterialDbRepository.Companion companion = MaterialDbRepository.Companion;
		// Maps the observed package list to its first entry, so the LiveData emits null while no
		// package matches the theme id.
		LiveData<MaterialPackageBean> installTheme = Transformations.map(MaterialDbRepository.getInstance().observePackages(themeId), FirstPackageMapper.INSTANCE::apply);

		Intrinsics.checkNotNullExpressionValue(installTheme, "Transformations.map(Mate\u2026]\n            }\n        }");
		return installTheme;
	}

	/** One page of the themes of a package, as list entries. */
	@SuppressWarnings("unchecked")
	public final Observable<List<MaterialCenterMutipleEntity>> getMaterialList(String themePackageId, int page, int pageSize) {
		// PackageEntityListMapper turns each bean into an entry and returns a mutable list.
		return MaterialListRepository.Companion.getInstance().loadMaterialPackages(themePackageId, page, pageSize)
				.map(PackageEntityListMapper.INSTANCE);
	}

	public final Observable<Integer> startDownload2(MaterialPackageBean materialPackageBean) {
		Intrinsics.checkNotNullParameter(materialPackageBean, "materialPackageBean");
		// The builder receives the result of clone(), not the caller's bean.
		MaterialPackageBean bean = materialPackageBean.clone();

		MaterialDownloadManager.Builder builder =
				(MaterialDownloadManager.INSTANCE.newBuilder().setMaterialPackageBean(bean));
		Config config = new Config();

		if (MaterialManager.Companion == null) {
			throw null;
		}

		// The config takes its prefix from MaterialManager.instance, and the free-use date is
		// turned off for this download.
		config.setAnalPrefix((MaterialManager.instance.getAnalPrefix()));
		config.setGiveFreeUseDate(false);
		// The returned Observable emits the Integer values produced by startDownload.
		return builder.setConfig(config).startDownload();
	}
}
