package app.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner slot whose load, destroy, pause and resume go through the *AdTask runnables to its delegate.
 */
public abstract class BaseAdView extends FrameLayout {
    final AdViewDelegate delegate = new AdViewDelegate();

    protected BaseAdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest adRequest) {
        new LoadAdTask(this, adRequest).run();
    }

    public void destroy() {
        new DestroyAdTask(this).run();
    }

    public void pause() {
        new PauseAdTask(this).run();
    }

    public void resume() {
        new ResumeAdTask(this).run();
    }
}
