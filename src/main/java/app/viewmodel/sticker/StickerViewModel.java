/*
 * Fetches one page of the "2d_Material" category from the material service and turns each response
 * into a list of BaseMaterial through the package parser. The work runs on the IO scheduler, and
 * the results arrive on the Android main thread.
 */
package app.viewmodel.sticker;

import android.app.Application;

import app.material.parser.MaterialPackageParser;

import com.sysalor.insunny.bean.BaseMaterial;
import com.sysalor.insunny.repositorys.stickers.StickersRepository;
import com.sysalor.material.data.service.MaterialServiceData;

import java.util.List;

import io.reactivex.Observable;

public final class StickerViewModel extends androidx.lifecycle.AndroidViewModel {

    public StickerViewModel(Application application) {
        super(application);
    }

    public final Observable<List<BaseMaterial>> getStickers(int page) {
        // Makes sure the shared sticker repository is initialised
        StickersRepository.Companion.getInstance();
        // map applies the parser to each response on the IO scheduler, and observeOn then delivers
        // the list on the main thread so that subscribers can update views directly.
        final Observable<List<BaseMaterial>> observable = MaterialServiceData.getInstance()
                .getMaterialData("2d_Material", page, 2)
                .map(MaterialPackageParser.INSTANCE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        return observable;
    }
}
