package app.res.strings;

import com.Ralmemex.hyt.R;

/**
 * Layout ids under the name the code imports (app.res.strings.Layouts): each field is the id that
 * the resource link gives in R.layout.
 */
public final class Layouts {
    private Layouts() {
    }

    public static final int activity_splash = R.layout.activity_splash;
}
