package app.effect.callback;

import app.common.result.ResultData;

/**
 * A single-method listener that is given a ResultData.
 */
public interface ResultCallback {
    void onResult(ResultData result);
}
