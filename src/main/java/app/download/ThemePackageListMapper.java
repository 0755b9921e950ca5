package app.download;

import a0.s.b.o;

import com.sysalor.material.bean.ThemePkg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import x.a.a0.h;

public final class ThemePackageListMapper<T, R> implements h {

    public static final ThemePackageListMapper instance = new ThemePackageListMapper<>();

    @Override
    public Object apply(Object pkg) {
        ThemePkg themePkg = (ThemePkg) pkg;
        o.e(themePkg, "themePkg");
        ThemePkg.DataBean data = themePkg.getData();
        o.d(data, "themePkg.data");
        Collection<?> themeList = data.getThemePackageList();
        List<ThemePkg.DataBean.ThemePackageListBean> thList;
        // A null or empty package list becomes a new empty ArrayList, so this never returns a null
        // list.
        if (themeList == null || themeList.isEmpty()) {
            thList = new ArrayList<>();
        } else {
            // getData() is read a second time. Its list was just checked to be non-empty.
            ThemePkg.DataBean data2 = themePkg.getData();
            o.d(data2, "themePkg.data");
            thList = data2.getThemePackageList();
        }
        return thList;
    }
}
