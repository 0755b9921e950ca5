package app.viewmodel.album;

import androidx.lifecycle.ViewModel;

import com.sysalor.common.util.LanguageSPUtil;
import com.sysalor.insunny.App;
import com.sysalor.insunny.bean.language.LanguageBean;
import com.sysalor.insunny.repositorys.language.LanguageRepository;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The settings' language list: the bundled languages, and the chosen one stored.
 */
public final class AlbumViewModel extends ViewModel {

    /**
     * Waits for the repository's read of the bundled list (done on IO); callers run it off the main thread's work.
     */
    public final List<LanguageBean> getLanguages() throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new LanguageRepository().getLanguages(continuation));
    }

    public final void changeLanguage(String code) {
        LanguageSPUtil.setLanguageCode(App.Companion.getContext(), code);
    }
}
