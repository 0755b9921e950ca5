/*
 * Gives the UI its atmosphere materials as RxJava streams: a full list built by a loader over the
 * repository singleton, or one page fetched from the material service and parsed into materials.
 * Both streams do their work on the IO scheduler and deliver results on the Android main thread,
 * so subscribers can update views directly.
 */
package app.ui.viewmodel.atmosphere;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.insunny.repositorys.atmosphere.AtmosphereRepository;
import com.sysalor.material.data.service.MaterialServiceData;

import app.material.load.AtmosphereLoader;
import app.material.load.PackageJsonParser;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

public final class AtmosphereViewModel extends AndroidViewModel {

    public AtmosphereViewModel(@NotNull Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
    }

    @NotNull
    public final Observable<List<BaseMaterial>> getAtmosphereMaterials() {
        // Observable.create passes each subscriber to AtmosphereLoader, which emits the list;
        // nothing loads until someone subscribes.
        return Observable.create(new AtmosphereLoader<>(AtmosphereRepository.Companion.getInstance()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    @NotNull
    public final Observable<List<BaseMaterial>> loadMaterialsPage(int page) {
        AtmosphereRepository.Companion.getInstance();
        // Asks the service for the given page of "Atmosphere_Material" items, and
        // PackageJsonParser maps each response to a material list.
        return MaterialServiceData.Companion.getInstance().requestMaterials("Atmosphere_Material", page, 2)
                .map(PackageJsonParser.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
