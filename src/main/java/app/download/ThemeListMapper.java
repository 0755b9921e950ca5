package app.download;

import a0.s.b.o;

import com.sysalor.material.bean.Theme;

import x.a.a0.h;

public final class ThemeListMapper<T, R> implements h {

    /**
     * The mapper holds no state, so one shared instance serves every caller.
     */
    public static final ThemeListMapper instance = new ThemeListMapper<>();

    @Override
    public Object apply(Object theme) {
        Theme it = (Theme) theme;
        o.e(it, "it");
        // Keeps only the list inside dataX and drops the wrapper.
        Theme.DataBean dataX = it.getDataX();
        o.d(dataX, "it.dataX");
        return dataX.getList();
    }
}
