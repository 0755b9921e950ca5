/*
 * Load-more trigger for background titles. It requests Background_Material materials with the
 * controller's current page value and 10, and maps each response through
 * MaterialPackageToBgTitleMapper. The work runs on the IO scheduler and results are delivered on
 * the Android main thread. Results go to BackgroundDataConsumer, which advances page after a
 * non-empty result, and errors go to BackgroundErrorConsumer. The subscription is added to the
 * controller's disposables.
 */
package app.ui.background.callbacks;

import kotlin.jvm.internal.Intrinsics;

import com.sysalor.insunny.repositorys.background.ReplaceBgRepository;
import com.sysalor.insunny.ui.fragment.eglimage.background.BackgroundController;
import com.sysalor.insunny.viewmodels.background.ReplaceBgViewModel;
import com.sysalor.material.data.service.MaterialServiceData;

import app.background.online.MaterialPackageToBgTitleMapper;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import io.reactivex.internal.functions.Functions;

import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public final class BackgroundLoader implements OnLoadMoreListener {
    public final BackgroundController backgroundController;

    public BackgroundLoader(BackgroundController controller) {
        this.backgroundController = controller;
    }

    @Override
    public final void onLoadMore() {
        BackgroundController controller = backgroundController;
        // Page is read once, before the request, so a later change to controller.page does not
        // alter this request.
        int i = controller.page;

        ReplaceBgViewModel viewModel = controller.getViewModel();
        // The view model and the repository are fetched only to be checked. requireNonNull throws
        // NullPointerException if either is null, before any request starts.
        Objects.requireNonNull(viewModel);

        ReplaceBgRepository replaceBgRepository = ReplaceBgRepository.Companion.getInstance();
        Objects.requireNonNull(replaceBgRepository);

        Observable m = MaterialServiceData.getInstance().requestMaterials("Background_Material", i, 10)
                .map(MaterialPackageToBgTitleMapper.instance)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Intrinsics.checkNotNullExpressionValue(m, "MaterialServiceData.inst…dSchedulers.mainThread())");
        // Applying subscribeOn and observeOn a second time changes no threads. The subscribeOn
        // nearest the source decides where the request runs, and delivery stays on the main
        // thread.
        final Observable optBackgroundByPage = m.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Disposable disposable = optBackgroundByPage.subscribe(
                new BackgroundDataConsumer<>(backgroundController),
                new BackgroundErrorConsumer<>(backgroundController),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
        );
        backgroundController.disposables.add(disposable);
    }
}
