/*
 * Clickable text span that opens a FestivalWebActivity with its URL and title, using the guide
 * fragment's context, and draws its text in white.
 */
package app.ui.guide.listeners;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sysalor.insunny.ui.activity.FestivalWebActivity;
import com.sysalor.insunny.ui.fragment.splash.GuideFragment;

public final class AgreementSpan extends ClickableSpan {
    public final GuideFragment fragment;
    public final String url;
    public final String title;

    public AgreementSpan(GuideFragment fragment, String url, String title) {
        this.fragment = fragment;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View widget) {
        // getContext() is null once the fragment is detached, and the click is then ignored.
        Context it = fragment.getContext();
        if (it != null) {
            FestivalWebActivity.start(it, url, title);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link colour and underline first; the colour is then replaced.
        super.updateDrawState(ds);
        // white link text
        ds.setColor(-1);
    }
}
